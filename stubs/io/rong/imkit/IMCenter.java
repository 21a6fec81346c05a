// Stand-in for RongCloud IMKit 5.x (not served): the 5.x kit entry point; sends and drafts go through RongIM / RongIMClient.
package io.rong.imkit;

import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

public class IMCenter {
    private static final IMCenter INSTANCE = new IMCenter();

    public static IMCenter getInstance() {
        return INSTANCE;
    }

    public void sendMessage(Message message, String pushContent, String pushData, IRongCallback.ISendMessageCallback callback) {
        RongIM.getInstance().sendMessage(message, pushContent, pushData, callback);
    }

    public void saveTextMessageDraft(Conversation.ConversationType type, String targetId, String content,
                                     RongIMClient.ResultCallback<Boolean> callback) {
        RongIMClient.getInstance().saveTextMessageDraft(type, targetId, content, callback);
    }
}
