// Stand-in for RongCloud IMKit 2.x (not served): the conversation screen. It shows the conversation named by its rong://
// uri (…/conversation/<type>?targetId=) in a list built in code over RongIMClient's in-memory store, pages older
// messages when the list is scrolled to its top, adds sent/received messages from the kit's event bus, sends what is
// typed in its RongExtension, joins (and on leaving quits) chat rooms, and resends a failed message when its row is tapped.
package io.rong.imkit.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import io.rong.eventbus.EventBus;
import io.rong.imkit.IExtensionClickListener;
import io.rong.imkit.RongExtension;
import io.rong.imkit.RongIM;
import io.rong.imkit.mention.RongMentionManager;
import io.rong.imkit.model.Event;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.AutoRefreshListView;
import io.rong.imkit.widget.adapter.MessageListAdapter;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

public class ConversationFragment extends UriFragment implements IExtensionClickListener {
    public enum LoadMessageDirection {
        DOWN, UP
    }

    protected Conversation.ConversationType mConversationType;
    protected String mTargetId;
    protected AutoRefreshListView mList;
    protected MessageListAdapter mListAdapter;
    protected RongExtension mRongExtension;
    protected boolean mHasMoreLocalMessagesUp = true;
    protected boolean mHasMoreLocalMessagesDown;
    /** When set (> 0), history is loaded downward from this time. */
    protected long indexMessageTime;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflateView(inflater, container);
        mList = find(root, AutoRefreshListView.class);
        mRongExtension = find(root, RongExtension.class);
        if (mList == null || mRongExtension == null) {
            LinearLayout wrapper = new LinearLayout(inflater.getContext());
            wrapper.setOrientation(LinearLayout.VERTICAL);
            if (root != null) {
                wrapper.addView(root, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            if (mList == null) {
                mList = new AutoRefreshListView(inflater.getContext());
                wrapper.addView(mList, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
            }
            if (mRongExtension == null) {
                mRongExtension = new RongExtension(inflater.getContext());
                wrapper.addView(mRongExtension);
            }
            root = wrapper;
        }
        mListAdapter = onResolveAdapter(inflater.getContext());
        mList.setAdapter(mListAdapter);
        mList.setOnRefreshListener(new AutoRefreshListView.OnRefreshListener() {
            @Override
            public void onRefreshFromStart() {
                if (mHasMoreLocalMessagesUp) {
                    getHistoryMessage(mConversationType, mTargetId, 10, AutoRefreshListView.Mode.START, 1, -1);
                } else {
                    getRemoteHistoryMessages(mConversationType, mTargetId, 10);
                }
            }

            @Override
            public void onRefreshFromEnd() {
                mList.onRefreshComplete(0, 0, false);
            }
        });
        mList.setOnItemClickListener((parent, view, position, id) -> {
            Object item = parent.getItemAtPosition(position);
            if (item instanceof UIMessage && ((UIMessage) item).getMessage().getSentStatus() == Message.SentStatus.FAILED) {
                onResendItemClick(((UIMessage) item).getMessage());
            }
        });
        mRongExtension.setExtensionClickListener(this);
        return root;
    }

    /** The adapter of the message rows; subclasses may supply their own. */
    public MessageListAdapter onResolveAdapter(Context context) {
        return new MessageListAdapter(context);
    }

    /** The fragment's own view; by default the message list over the input bar. */
    protected View inflateView(LayoutInflater inflater, ViewGroup container) {
        LinearLayout layout = new LinearLayout(inflater.getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(new AutoRefreshListView(inflater.getContext()),
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        layout.addView(new RongExtension(inflater.getContext()));
        return layout;
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Override
    protected void initFragment(Uri uri) {
        if (uri == null) {
            return;
        }
        String type = uri.getLastPathSegment();
        if (!TextUtils.isEmpty(type)) {
            try {
                mConversationType = Conversation.ConversationType.valueOf(type.toUpperCase(Locale.US));
            } catch (IllegalArgumentException e) {
                // keeps the type set before
            }
        }
        if (uri.getQueryParameter("targetId") != null) {
            mTargetId = uri.getQueryParameter("targetId");
        }
        if (mConversationType == null || TextUtils.isEmpty(mTargetId)) {
            return;
        }
        if (mRongExtension != null) {
            mRongExtension.setConversation(mConversationType, mTargetId);
        }
        if (mConversationType == Conversation.ConversationType.CHATROOM
                && RongIMClient.getInstance().getCurrentConnectionStatus() == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED) {
            RongIMClient.getInstance().joinChatRoom(mTargetId, -1, new RongIMClient.OperationCallback() {
                @Override
                public void onSuccess() {
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    onWarningDialog(errorCode.getMessage());
                }
            });
        }
        getHistoryMessage(mConversationType, mTargetId, 10, AutoRefreshListView.Mode.START, 3, -1);
        RongIMClient.getInstance().clearMessagesUnreadStatus(mConversationType, mTargetId, null);
    }

    // ---- history

    /**
     * Loads a page before the first row (START) or after the last row (END), unless {@code messageId} (>= 0) names the
     * anchor. scrollMode 3 jumps to the last row afterwards.
     */
    protected void getHistoryMessage(Conversation.ConversationType conversationType, String targetId, int reqCount,
                                     AutoRefreshListView.Mode pullMode, int scrollMode, int messageId) {
        if (conversationType == null || TextUtils.isEmpty(targetId) || mListAdapter == null) {
            return;
        }
        final LoadMessageDirection direction = pullMode == AutoRefreshListView.Mode.END ? LoadMessageDirection.DOWN : LoadMessageDirection.UP;
        if (messageId < 0 && mListAdapter.getCount() > 0) {
            messageId = mListAdapter.getItem(direction == LoadMessageDirection.UP ? 0 : mListAdapter.getCount() - 1).getMessageId();
        }
        final int lastId = messageId;
        mList.onRefreshStart(pullMode);
        getHistoryMessage(conversationType, targetId, lastId, reqCount, direction, new IHistoryDataResultCallback<List<Message>>() {
            @Override
            public void onResult(List<Message> data) {
                onHistoryResult(data, reqCount, direction, scrollMode, lastId);
            }

            @Override
            public void onError() {
                mList.onRefreshComplete(0, reqCount, false);
            }
        });
    }

    /** UP: up to reqCount messages older than lastMessageId (-1: the newest), newest first. DOWN: newer ones, oldest first. */
    protected void getHistoryMessage(Conversation.ConversationType conversationType, String targetId, final int lastMessageId,
                                     final int reqCount, final LoadMessageDirection direction,
                                     final IHistoryDataResultCallback<List<Message>> callback) {
        boolean up = direction == LoadMessageDirection.UP;
        RongIMClient.getInstance().getHistoryMessages(conversationType, targetId, up ? lastMessageId : -1,
                up ? reqCount : Integer.MAX_VALUE, new RongIMClient.ResultCallback<List<Message>>() {
                    @Override
                    public void onSuccess(List<Message> messages) {
                        if (direction == LoadMessageDirection.UP) {
                            callback.onResult(messages);
                            return;
                        }
                        List<Message> newer = new ArrayList<>();
                        for (int i = messages.size() - 1; i >= 0 && newer.size() < reqCount; i--) {
                            if (messages.get(i).getMessageId() > lastMessageId) {
                                newer.add(messages.get(i));
                            }
                        }
                        callback.onResult(newer);
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        callback.onError();
                    }
                });
    }

    /** Puts a loaded page into the list: UP pages (newest first) above the rows, DOWN pages (oldest first) below. */
    protected void onHistoryResult(List<Message> data, int reqCount, LoadMessageDirection direction, int scrollMode, int lastMessageId) {
        if (mListAdapter == null) {
            return;
        }
        boolean wasEmpty = mListAdapter.getCount() == 0;
        int size = data == null ? 0 : data.size();
        if (direction == LoadMessageDirection.UP) {
            mHasMoreLocalMessagesUp = size >= reqCount;
        } else {
            mHasMoreLocalMessagesDown = size >= reqCount;
        }
        if (data != null) {
            for (Message m : data) {
                if (mListAdapter.findPosition(m.getMessageId()) < 0) {
                    if (direction == LoadMessageDirection.UP) {
                        mListAdapter.add(UIMessage.obtain(m), 0);
                    } else {
                        mListAdapter.add(UIMessage.obtain(m));
                    }
                }
            }
        }
        mListAdapter.notifyDataSetChanged();
        mList.onRefreshComplete(size, reqCount, scrollMode == 3 || wasEmpty);
    }

    /** Older messages, from before the first row; the local store stands in for the server. */
    protected void getRemoteHistoryMessages(Conversation.ConversationType conversationType, String targetId, final int reqCount) {
        if (conversationType == null || TextUtils.isEmpty(targetId) || mListAdapter == null) {
            return;
        }
        long before = mListAdapter.getCount() == 0 ? 0 : mListAdapter.getItem(0).getSentTime();
        RongIMClient.getInstance().getRemoteHistoryMessages(conversationType, targetId, before, reqCount,
                new RongIMClient.ResultCallback<List<Message>>() {
                    @Override
                    public void onSuccess(List<Message> messages) {
                        onHistoryResult(messages, reqCount, LoadMessageDirection.UP, 1, -1);
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        mList.onRefreshComplete(0, reqCount, false);
                    }
                });
    }

    protected void getChatRoomHistoryMessage(String targetId, int reqCount) {
        getRemoteHistoryMessages(Conversation.ConversationType.CHATROOM, targetId, reqCount);
    }

    // ---- kit events

    /** A message sent or changed in any conversation; rows of this one are added or refreshed. */
    public void onEventMainThread(Message message) {
        if (mListAdapter == null || message == null || message.getConversationType() != mConversationType
                || mTargetId == null || !mTargetId.equals(message.getTargetId())) {
            return;
        }
        int position = mListAdapter.findPosition(message.getMessageId());
        boolean atEnd = mList.getLastVisiblePosition() >= mList.getCount() - 1;
        if (position < 0) {
            mListAdapter.add(UIMessage.obtain(message));
        }
        mListAdapter.notifyDataSetChanged();
        // With the new-message icon enabled, a reader scrolled up into the history is not moved.
        if (position < 0 && (atEnd || !RongIM.getInstance().isNewComingMessageIconEnabled())) {
            mList.setSelection(mListAdapter.getCount() - 1);
        }
    }

    public void onEventMainThread(Event.OnReceiveMessageEvent event) {
        Message message = event.getMessage();
        onEventMainThread(message);
        if (message != null && message.getConversationType() == mConversationType && mTargetId != null
                && mTargetId.equals(message.getTargetId())) {
            RongIMClient.getInstance().clearMessagesUnreadStatus(mConversationType, mTargetId, null);
        }
    }

    /** A failed send: the message is shown (marked failed) so it can be resent. */
    public void onEventMainThread(Event.OnMessageSendErrorEvent event) {
        onEventMainThread(event.getMessage());
    }

    /** Connected again: an empty screen loads its history. */
    public void onEventMainThread(Event.ConnectEvent event) {
        if (event.getConnectStatus() && mListAdapter != null && mListAdapter.getCount() == 0 && getUri() != null) {
            initFragment(getUri());
        }
    }

    // ---- actions

    public void onResendItemClick(Message message) {
        RongIM.getInstance().sendMessage(message, null, null, null);
    }

    public void onWarningDialog(String msg) {
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity).setMessage(msg).setPositiveButton(android.R.string.ok, null).show();
    }

    @Override
    public void onSendToggleClick(View v, String text) {
        if (mConversationType == null || TextUtils.isEmpty(mTargetId)) {
            return;
        }
        TextMessage content = TextMessage.obtain(text);
        content.setMentionedInfo(RongMentionManager.getInstance().buildMentionedInfo(text));
        RongIM.getInstance().sendMessage(Message.obtain(mTargetId, mConversationType, content), null, null, null);
    }

    @Override
    public void onPluginToggleClick(View v, ViewGroup extensionBoard) {
    }

    @Override
    public void onEmoticonToggleClick(View v, ViewGroup extensionBoard) {
    }

    // ---- customer-service hooks: the customer-service server that triggers them is absent, so by default they do nothing

    public void onShowAnnounceView(String announceMsg, String announceUrl) {
    }

    public void onShowStarAndTabletDialog(String dialogId) {
    }

    public void showStartDialog(String dialogId) {
    }

    /** Whether a row's long-press menu offers "more" (the rows of this kit have no long-press menu). */
    public boolean showMoreClickItem() {
        return true;
    }

    @Override
    public boolean onBackPressed() {
        if (mRongExtension != null && mRongExtension.isExtensionExpanded()) {
            mRongExtension.collapseExtension();
            return true;
        }
        return false;
    }

    /** This kit has no real-time location sharing, so nothing is ever being shared. */
    public boolean isLocationSharing() {
        return false;
    }

    public void showQuitLocationSharingDialog(final Activity activity) {
        new AlertDialog.Builder(activity).setMessage("退出会话将结束位置共享")
                .setPositiveButton(android.R.string.ok, (dialog, which) -> activity.finish())
                .setNegativeButton(android.R.string.cancel, null).show();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (mConversationType == Conversation.ConversationType.CHATROOM && !TextUtils.isEmpty(mTargetId)) {
            RongIMClient.getInstance().quitChatRoom(mTargetId, null);
        }
        super.onDestroy();
    }
}
