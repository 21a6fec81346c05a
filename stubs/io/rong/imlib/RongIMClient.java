// Stand-in for the RongCloud IM SDK (not served): the IM client with no server. connect() succeeds locally for a
// non-empty token (while connected, it keeps the connection and answers that it exists); sent messages are kept in memory per conversation, get an id and a time, and are echoed to the
// receive listener; messages from others can be inserted as received; history, conversations, unread state, chat rooms and
// drafts are answered from that store, which is the current user's own. What the server sends a user (deliver, called by
// the API stand-in) reaches the receive listener at once while that user is connected here, else at that user's next connect;
// so does a sent message, as the server forwards it to the other user of a private chat or the other members of a group;
// a channel's history also holds what was sent in it before the member joined, as the server keeps a channel's messages.
package io.rong.imlib;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.BiFunction;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.imlib.typingmessage.TypingStatus;

public class RongIMClient {
    public static abstract class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    public static abstract class OperationCallback {
        public abstract void onSuccess();

        public abstract void onError(ErrorCode errorCode);
    }

    public static abstract class ConnectCallback extends ResultCallback<String> {
        public abstract void onTokenIncorrect();
    }

    public interface ConnectionStatusListener {
        enum ConnectionStatus {
            NETWORK_UNAVAILABLE, CONNECTED, CONNECTING, DISCONNECTED, KICKED_OFFLINE_BY_OTHER_CLIENT,
            TOKEN_INCORRECT, SERVER_INVALID, CONN_USER_BLOCKED
        }

        void onChanged(ConnectionStatus connectionStatus);
    }

    public interface TypingStatusListener {
        void onTypingStatusChanged(Conversation.ConversationType type, String targetId, Collection<TypingStatus> typingStatusSet);
    }

    public interface OnReceiveMessageListener {
        boolean onReceived(Message message, int left);
    }

    public static abstract class OnReceiveMessageWrapperListener implements OnReceiveMessageListener {
        @Override
        public boolean onReceived(Message message, int left) {
            return onReceived(message, left, false, false);
        }

        public abstract boolean onReceived(Message message, int left, boolean hasPackage, boolean offline);
    }

    public interface CustomServiceHumanEvaluateListener {
        void onHumanEvaluate(JSONObject evaluate);
    }

    public enum ErrorCode {
        UNKNOWN(-1, "unknown error"),
        RC_NET_CHANNEL_INVALID(30001, "not connected"),
        RC_NET_UNAVAILABLE(30002, "network unavailable"),
        RC_CONN_REDIRECTED(31010, "connection redirected"),
        RC_CONNECTION_EXIST(34001, "connection already exists"),
        NOT_IN_DISCUSSION(21406, "not in discussion"),
        NOT_IN_GROUP(22406, "not in group"),
        NOT_IN_CHATROOM(23406, "not in chat room"),
        PARAMETER_ERROR(33003, "parameter error");

        private final int value;
        private final String message;

        ErrorCode(int value, String message) {
            this.value = value;
            this.message = message;
        }

        public int getValue() {
            return value;
        }

        public String getMessage() {
            return message;
        }
    }

    private static final RongIMClient INSTANCE = new RongIMClient();
    private static ConnectionStatusListener connectionStatusListener;
    private static TypingStatusListener typingStatusListener;
    private static OnReceiveMessageListener receiveMessageListener;
    /** The server's members of a group or ultra group, by type and target id (user ids; null for none), set by the API stand-in. */
    public static BiFunction<Conversation.ConversationType, String, Collection<String>> groupMembers;

    private final Handler main = new Handler(Looper.getMainLooper());
    private ConnectionStatusListener.ConnectionStatus status = ConnectionStatusListener.ConnectionStatus.DISCONNECTED;
    private String currentUserId;
    private int lastMessageId;
    private final Map<String, List<Message>> messages = new HashMap<>();
    private final Map<String, Conversation> conversations = new LinkedHashMap<>();
    /** Messages the server holds for a user until that user connects, by user id. */
    private final Map<String, List<Message>> queued = new HashMap<>();
    /** What the server keeps of each ultra group channel ("target/channel"): its sent messages, each with the users it has reached. */
    private final Map<String, Map<Message, Set<String>>> channelMessages = new HashMap<>();
    private final Map<String, Conversation.ConversationNotificationStatus> notificationStatus = new HashMap<>();
    private final Map<String, String> drafts = new HashMap<>();
    private final Set<String> chatRooms = new HashSet<>();
    private CustomServiceHumanEvaluateListener humanEvaluateListener;

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    public static void setConnectionStatusListener(ConnectionStatusListener listener) {
        connectionStatusListener = listener;
    }

    public static void setTypingStatusListener(TypingStatusListener listener) {
        typingStatusListener = listener;
    }

    public static void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        receiveMessageListener = listener;
    }

    public static void connect(final String token, final ConnectCallback callback) {
        INSTANCE.doConnect(token, callback);
    }

    private void doConnect(String token, ConnectCallback callback) {
        final ConnectionStatusListener.ConnectionStatus newStatus;
        final List<Message> due;
        synchronized (this) {
            if (status == ConnectionStatusListener.ConnectionStatus.CONNECTED) {
                // A second connect keeps the connection there is and answers that it exists.
                post(() -> {
                    if (callback != null) callback.onError(ErrorCode.RC_CONNECTION_EXIST);
                });
                return;
            }
            if (TextUtils.isEmpty(token)) {
                newStatus = ConnectionStatusListener.ConnectionStatus.TOKEN_INCORRECT;
            } else {
                newStatus = ConnectionStatusListener.ConnectionStatus.CONNECTED;
                if (currentUserId == null) {
                    // Without a server the token cannot be resolved to a user; it stands for the user until
                    // the app sets the current user info.
                    currentUserId = token;
                }
            }
            status = newStatus;
            // what the server kept for the user arrives now
            due = newStatus == ConnectionStatusListener.ConnectionStatus.CONNECTED ? queued.remove(currentUserId) : null;
            for (int i = 0; due != null && i < due.size(); i++) {
                due.get(i).setMessageId(++lastMessageId);
                store(due.get(i));
            }
        }
        final String userId = currentUserId;
        post(() -> {
            notifyStatus(newStatus);
            if (callback != null) {
                if (newStatus == ConnectionStatusListener.ConnectionStatus.CONNECTED) {
                    callback.onSuccess(userId);
                } else {
                    callback.onTokenIncorrect();
                }
            }
            for (int i = 0; due != null && i < due.size(); i++) {
                if (receiveMessageListener != null) receiveMessageListener.onReceived(due.get(i), due.size() - 1 - i);
            }
        });
    }

    /** The server sends userId a message from senderUserId: received at once while that user is connected here, else at that user's next connect. */
    public void deliver(String userId, Conversation.ConversationType type, String senderUserId, MessageContent content) {
        deliver(userId, received(type, senderUserId, senderUserId, null, content, 0));
    }

    private void deliver(String userId, final Message message) {
        synchronized (this) {
            if (status != ConnectionStatusListener.ConnectionStatus.CONNECTED || !userId.equals(currentUserId)) {
                queued.computeIfAbsent(userId, k -> new ArrayList<>()).add(message);
                return;
            }
            message.setMessageId(++lastMessageId);
            store(message);
        }
        post(() -> {
            if (receiveMessageListener != null) receiveMessageListener.onReceived(message, 0);
        });
    }

    private void notifyStatus(ConnectionStatusListener.ConnectionStatus newStatus) {
        if (connectionStatusListener != null) {
            connectionStatusListener.onChanged(newStatus);
        }
    }

    public synchronized ConnectionStatusListener.ConnectionStatus getCurrentConnectionStatus() {
        return status;
    }

    public synchronized String getCurrentUserId() {
        return currentUserId;
    }

    /** The user that sent messages come from (set by the kit when the app sets its current user info). */
    public synchronized void setCurrentUserInfo(UserInfo userInfo) {
        if (userInfo != null && userInfo.getUserId() != null) {
            currentUserId = userInfo.getUserId();
        }
    }

    public void disconnect() {
        synchronized (this) {
            status = ConnectionStatusListener.ConnectionStatus.DISCONNECTED;
            chatRooms.clear();
        }
        post(() -> notifyStatus(ConnectionStatusListener.ConnectionStatus.DISCONNECTED));
    }

    public void logout() {
        synchronized (this) {
            currentUserId = null;
        }
        disconnect();
    }

    // ---- messages

    public void sendMessage(final Message message, String pushContent, String pushData, final IRongCallback.ISendMessageCallback callback) {
        if (message == null || message.getContent() == null || message.getConversationType() == null
                || TextUtils.isEmpty(message.getTargetId())) {
            post(() -> {
                if (callback != null) {
                    callback.onError(message, ErrorCode.PARAMETER_ERROR);
                }
            });
            return;
        }
        final ErrorCode error;
        synchronized (this) {
            if (status != ConnectionStatusListener.ConnectionStatus.CONNECTED) {
                error = ErrorCode.RC_NET_CHANNEL_INVALID;
            } else if (message.getConversationType() == Conversation.ConversationType.CHATROOM
                    && !chatRooms.contains(message.getTargetId())) {
                error = ErrorCode.NOT_IN_CHATROOM;
            } else {
                error = null;
            }
            message.setMessageId(++lastMessageId);
            message.setSentTime(System.currentTimeMillis());
            message.setSenderUserId(currentUserId);
            message.setMessageDirection(Message.MessageDirection.SEND);
            message.getReceivedStatus().setRead();
            if (message.getUId() == null) {
                message.setUId(UUID.randomUUID().toString());
            }
            message.setSentStatus(error == null ? Message.SentStatus.SENT : Message.SentStatus.FAILED);
            if (error != ErrorCode.NOT_IN_CHATROOM) {
                store(message);
            }
            if (error == null) {
                forward(message);
            }
        }
        post(() -> {
            if (callback != null) {
                callback.onAttached(message);
                if (error == null) {
                    callback.onSuccess(message);
                } else {
                    callback.onError(message, error);
                }
            }
            if (error == null && receiveMessageListener != null) {
                // Local echo: with no server the sent message is what this client receives.
                receiveMessageListener.onReceived(message, 0);
            }
        });
    }

    /** As the server does, a sent message reaches the other user of a private chat or the group's other members, as received from its sender. */
    private void forward(Message sent) {
        boolean direct = sent.getConversationType() == Conversation.ConversationType.PRIVATE;
        Collection<String> to = direct ? Collections.singletonList(sent.getTargetId())
                : groupMembers == null ? null : groupMembers.apply(sent.getConversationType(), sent.getTargetId());
        for (String userId : to == null ? Collections.<String>emptyList() : to) {
            if (userId.equals(sent.getSenderUserId())) continue;
            Message message = received(sent.getConversationType(), direct ? sent.getSenderUserId() : sent.getTargetId(),
                    sent.getSenderUserId(), null, sent.getContent(), sent.getSentTime());
            message.setChannelId(sent.getChannelId());
            deliver(userId, message);
        }
        if (sent.getConversationType() == Conversation.ConversationType.ULTRA_GROUP) {
            Set<String> reached = new HashSet<>(to == null ? Collections.<String>emptyList() : to);
            reached.add(sent.getSenderUserId());
            channelMessages.computeIfAbsent(sent.getTargetId() + "/" + sent.getChannelId(), k -> new LinkedHashMap<>()).put(sent, reached);
        }
    }

    /** Stores a message as received from the sender (the receive listener is not told); unread unless the status says read. */
    public void insertIncomingMessage(Conversation.ConversationType type, String targetId, String senderUserId,
                                      Message.ReceivedStatus receivedStatus, MessageContent content, long sentTime,
                                      ResultCallback<Message> callback) {
        Message message = received(type, targetId, senderUserId, receivedStatus, content, sentTime);
        synchronized (this) {
            message.setMessageId(++lastMessageId);
            store(message);
        }
        answer(callback, message);
    }

    /** A message as received from the sender, unread unless the status says read. */
    private static Message received(Conversation.ConversationType type, String targetId, String senderUserId,
                                    Message.ReceivedStatus receivedStatus, MessageContent content, long sentTime) {
        Message message = Message.obtain(targetId, type, content);
        message.setSentTime(sentTime > 0 ? sentTime : System.currentTimeMillis());
        message.setSenderUserId(senderUserId);
        message.setMessageDirection(Message.MessageDirection.RECEIVE);
        message.setReceivedStatus(receivedStatus == null ? new Message.ReceivedStatus(false) : receivedStatus);
        message.setUId(UUID.randomUUID().toString());
        return message;
    }

    private void store(Message message) {
        String key = key(message.getConversationType(), message.getTargetId(), message.getChannelId());
        List<Message> list = messages.get(key);
        if (list == null) {
            list = new ArrayList<>();
            messages.put(key, list);
        }
        list.remove(message); // a resent message is stored once, under its new id
        list.add(message);
        if (message.getConversationType() == Conversation.ConversationType.CHATROOM) {
            return; // chat rooms are not listed as conversations
        }
        Conversation conversation = conversations.get(key);
        if (conversation == null) {
            conversation = new Conversation(message.getConversationType(), message.getTargetId());
            conversations.put(key, conversation);
        }
        conversation.setLatestMessage(message);
        if (message.getMessageDirection() == Message.MessageDirection.RECEIVE && !message.getReceivedStatus().isRead()) {
            conversation.setUnreadMessageCount(conversation.getUnreadMessageCount() + 1);
        }
    }

    private String key(Conversation.ConversationType type, String targetId, String channelId) {
        return currentUserId + "/" + type + "/" + targetId + "/" + (channelId == null ? "" : channelId);
    }

    /** Messages older than {@code oldestMessageId} (all when it is -1), newest first. */
    public void getHistoryMessages(Conversation.ConversationType type, String targetId, int oldestMessageId, int count,
                                   ResultCallback<List<Message>> callback) {
        getHistoryMessages(type, targetId, null, oldestMessageId, count, callback);
    }

    /** The same for one channel of an ultra group (ChannelClient's). */
    void getHistoryMessages(Conversation.ConversationType type, String targetId, String channelId, int oldestMessageId, int count,
                            ResultCallback<List<Message>> callback) {
        List<Message> result = new ArrayList<>();
        synchronized (this) {
            // the channel's messages that have not reached this member (sent before the member joined) come from the server, as received
            Collection<String> members = groupMembers == null ? null : groupMembers.apply(type, targetId);
            boolean kept = false;
            for (Map.Entry<Message, Set<String>> e : channelMessages.getOrDefault(targetId + "/" + channelId, Collections.emptyMap()).entrySet()) {
                if (members == null || !members.contains(currentUserId) || !e.getValue().add(currentUserId)) continue;
                Message message = received(type, targetId, e.getKey().getSenderUserId(), new Message.ReceivedStatus(true), e.getKey().getContent(), e.getKey().getSentTime());
                message.setChannelId(channelId);
                message.setMessageId(++lastMessageId);
                store(message);
                kept = true;
            }
            List<Message> list = messages.get(key(type, targetId, channelId));
            if (kept) list.sort((m1, m2) -> Long.compare(m1.getSentTime(), m2.getSentTime()));
            if (list != null) {
                for (int i = list.size() - 1; i >= 0 && result.size() < count; i--) {
                    Message m = list.get(i);
                    if (oldestMessageId <= 0 || m.getMessageId() < oldestMessageId) {
                        result.add(m);
                    }
                }
            }
        }
        answer(callback, result);
    }

    /** Messages sent before {@code dateTime} (all when it is 0 or less), newest first; the local store stands in for the server. */
    public void getRemoteHistoryMessages(Conversation.ConversationType type, String targetId, long dateTime, int count,
                                         ResultCallback<List<Message>> callback) {
        List<Message> result = new ArrayList<>();
        synchronized (this) {
            List<Message> list = messages.get(key(type, targetId, null));
            if (list != null) {
                for (int i = list.size() - 1; i >= 0 && result.size() < count; i--) {
                    Message m = list.get(i);
                    if (dateTime <= 0 || m.getSentTime() < dateTime) {
                        result.add(m);
                    }
                }
            }
        }
        answer(callback, result);
    }

    public void getMessageByUid(String uid, ResultCallback<Message> callback) {
        Message found = null;
        synchronized (this) {
            for (List<Message> list : messages.values()) {
                for (Message m : list) {
                    if (uid != null && uid.equals(m.getUId())) {
                        found = m;
                    }
                }
            }
        }
        answer(callback, found);
    }

    public void deleteMessages(int[] messageIds, ResultCallback<Boolean> callback) {
        boolean removed = false;
        synchronized (this) {
            Set<Integer> ids = new HashSet<>();
            for (int id : messageIds) {
                ids.add(id);
            }
            for (Map.Entry<String, List<Message>> entry : messages.entrySet()) {
                boolean changed = false;
                for (Iterator<Message> it = entry.getValue().iterator(); it.hasNext(); ) {
                    if (ids.contains(it.next().getMessageId())) {
                        it.remove();
                        changed = true;
                    }
                }
                Conversation conversation = conversations.get(entry.getKey());
                if (changed && conversation != null && !entry.getValue().isEmpty()) {
                    conversation.setLatestMessage(entry.getValue().get(entry.getValue().size() - 1));
                }
                removed |= changed;
            }
        }
        answer(callback, removed);
    }

    // ---- conversations

    /** Conversations of the given types (all types when none are given), most recent first. */
    public void getConversationList(ResultCallback<List<Conversation>> callback, Conversation.ConversationType... types) {
        List<Conversation> result = new ArrayList<>();
        synchronized (this) {
            List<Conversation.ConversationType> wanted = types == null ? null : Arrays.asList(types);
            for (Map.Entry<String, Conversation> e : conversations.entrySet()) {
                Conversation c = e.getValue();
                if (e.getKey().startsWith(currentUserId + "/")
                        && (wanted == null || wanted.isEmpty() || wanted.contains(c.getConversationType()))) {
                    result.add(c);
                }
            }
        }
        Collections.sort(result, (a, b) -> Long.compare(b.getSentTime(), a.getSentTime()));
        answer(callback, result);
    }

    public void clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        synchronized (this) {
            String key = key(type, targetId, null);
            List<Message> list = messages.get(key);
            if (list != null) {
                for (Message m : list) {
                    m.getReceivedStatus().setRead();
                }
            }
            Conversation conversation = conversations.get(key);
            if (conversation != null) {
                conversation.setUnreadMessageCount(0);
            }
        }
        answer(callback, true);
    }

    public void removeConversation(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        boolean removed;
        synchronized (this) {
            removed = conversations.remove(key(type, targetId, null)) != null;
        }
        answer(callback, removed);
    }

    public void getConversationNotificationStatus(Conversation.ConversationType type, String targetId,
                                                  ResultCallback<Conversation.ConversationNotificationStatus> callback) {
        Conversation.ConversationNotificationStatus value;
        synchronized (this) {
            value = notificationStatus.get(key(type, targetId, null));
        }
        answer(callback, value == null ? Conversation.ConversationNotificationStatus.NOTIFY : value);
    }

    public void setConversationNotificationStatus(Conversation.ConversationType type, String targetId,
                                                  Conversation.ConversationNotificationStatus value,
                                                  ResultCallback<Conversation.ConversationNotificationStatus> callback) {
        synchronized (this) {
            notificationStatus.put(key(type, targetId, null), value);
        }
        answer(callback, value);
    }

    public void getTextMessageDraft(Conversation.ConversationType type, String targetId, ResultCallback<String> callback) {
        String draft;
        synchronized (this) {
            draft = drafts.get(key(type, targetId, null));
        }
        answer(callback, draft);
    }

    public void saveTextMessageDraft(Conversation.ConversationType type, String targetId, String content, ResultCallback<Boolean> callback) {
        synchronized (this) {
            drafts.put(key(type, targetId, null), content);
        }
        answer(callback, true);
    }

    // ---- chat rooms

    public void joinChatRoom(String chatRoomId, int defMessageCount, OperationCallback callback) {
        ErrorCode error = null;
        synchronized (this) {
            if (TextUtils.isEmpty(chatRoomId)) {
                error = ErrorCode.PARAMETER_ERROR;
            } else if (status != ConnectionStatusListener.ConnectionStatus.CONNECTED) {
                error = ErrorCode.RC_NET_CHANNEL_INVALID;
            } else {
                chatRooms.add(chatRoomId);
            }
        }
        operation(callback, error);
    }

    public void quitChatRoom(String chatRoomId, OperationCallback callback) {
        synchronized (this) {
            chatRooms.remove(chatRoomId);
            // Chat room messages are not kept once the room is left.
            String key = key(Conversation.ConversationType.CHATROOM, chatRoomId, null);
            messages.remove(key);
            conversations.remove(key);
        }
        operation(callback, null);
    }

    // ---- typing and customer service

    /** There is no other client to tell, so the typing status goes nowhere. */
    public void sendTypingStatus(Conversation.ConversationType type, String targetId, String typingContentType) {
    }

    /** Kept for the customer service server, which would ask for the evaluation; there is none here. */
    public void setCustomServiceHumanEvaluateListener(CustomServiceHumanEvaluateListener listener) {
        humanEvaluateListener = listener;
    }

    /** There is no customer service server to send the evaluation to. */
    public void evaluateCustomService(String targetId, int value, CustomServiceConfig.CSEvaSolveStatus solveStatus,
                                      String tagText, String suggest, String dialogId, String extra) {
    }

    // ---- helpers

    private void post(Runnable r) {
        main.post(r);
    }

    private <T> void answer(final ResultCallback<T> callback, final T value) {
        if (callback != null) {
            post(() -> callback.onSuccess(value));
        }
    }

    private void operation(final OperationCallback callback, final ErrorCode error) {
        if (callback != null) {
            post(() -> {
                if (error == null) {
                    callback.onSuccess();
                } else {
                    callback.onError(error);
                }
            });
        }
    }
}
