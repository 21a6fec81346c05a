// Stand-in for the RongCloud IM SDK (not served): the ultra-group channel client, working on RongIMClient's in-memory store.
package io.rong.imlib;

import java.util.List;

import io.rong.eventbus.EventBus;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

public class ChannelClient {
    private static final ChannelClient INSTANCE = new ChannelClient();

    public static ChannelClient getInstance() {
        return INSTANCE;
    }

    public void saveTextMessageDraft(Conversation.ConversationType type, String targetId, String channelId, String content,
                                     RongIMClient.ResultCallback<Boolean> callback) {
        RongIMClient.getInstance().saveTextMessageDraft(type, targetId + "/" + channelId, content, callback);
    }

    /** The channel's stored messages older than {@code oldestMessageId} (all when it is -1), newest first. */
    public void getHistoryMessages(Conversation.ConversationType type, String targetId, String channelId, int oldestMessageId,
                                   int count, RongIMClient.ResultCallback<List<Message>> callback) {
        RongIMClient.getInstance().getHistoryMessages(type, targetId, channelId, oldestMessageId, count, callback);
    }

    /** Replaces the content of the stored message with this UId and posts the changed message to the kit. */
    public void modifyUltraGroupMessage(String messageUId, final MessageContent newContent, final RongIMClient.OperationCallback callback) {
        RongIMClient.getInstance().getMessageByUid(messageUId, new RongIMClient.ResultCallback<Message>() {
            @Override
            public void onSuccess(Message message) {
                if (message == null) {
                    onError(RongIMClient.ErrorCode.PARAMETER_ERROR);
                    return;
                }
                message.setContent(newContent);
                EventBus.getDefault().post(message);
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                if (callback != null) {
                    callback.onError(errorCode);
                }
            }
        });
    }
}
