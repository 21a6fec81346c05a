package tv.telnevia.vs.vshome.ultraconversation.viewmodel;

import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.util.SparseIntArray;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.rong.eventbus.EventBus;
import io.rong.imkit.event.Event;
import io.rong.imkit.event.uievent.PageEvent;
import io.rong.imkit.event.uievent.ScrollEvent;
import io.rong.imkit.event.uievent.ScrollToEndEvent;
import io.rong.imkit.event.uievent.ToastEvent;
import io.rong.imkit.model.UiMessage;
import io.rong.imkit.widget.refresh.constant.RefreshState;
import io.rong.imlib.ChannelClient;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;
import org.json.JSONException;
import org.json.JSONObject;
import tv.telnevia.vs.R;
import tv.telnevia.vs.api.ApiUrls;
import tv.telnevia.vs.api.http.HttpCallback;
import tv.telnevia.vs.api.http.HttpRequest;
import tv.telnevia.vs.api.model.ResultData;
import tv.telnevia.vs.api.model.ultra.MuteStatusBean;
import tv.telnevia.vs.api.model.ultra.UltraChannelMatchBean;
import tv.telnevia.vs.data.channel.AuthoritiesBean;
import tv.telnevia.vs.im.message.BaseMentionRouteMessage;
import tv.telnevia.vs.im.message.MKReferenceMessage;
import tv.telnevia.vs.login.session.UserSession;
import tv.telnevia.vs.vshome.ultraconversation.RankedItem;

/**
 * The messages of the ultra-group channel shown in a channel panel, with the user's rights, the
 * channel's event card and mute state, and the unread counters. Messages come from the IM
 * client: a channel's stored ones when it is opened, then those it receives.
 */
public class UltraMessageViewModel extends AndroidViewModel {
    /** The manage-messages right: pin messages. */
    private static final int AUTH_MANAGE_MESSAGE = 20004;
    private static final int PAGE_SIZE = 20;

    private final MutableLiveData<List<UiMessage>> uiMessageLiveData = new MutableLiveData<>();
    private final MutableLiveData<SparseArray<AuthoritiesBean>> authoritiesLiveData = new MutableLiveData<>(new SparseArray<>());
    private final MutableLiveData<UltraChannelMatchBean> matchLiveData = new MutableLiveData<>();
    private final MutableLiveData<MuteStatusBean> muteStatusLiveData = new MutableLiveData<>();
    private final MutableLiveData<SparseIntArray> messageMenuStateLiveData = new MutableLiveData<>(new SparseIntArray());
    private final MutableLiveData<Integer> newMessageUnreadLiveData = new MutableLiveData<>(0);
    private final MutableLiveData<Integer> historyMessageUnreadLiveData = new MutableLiveData<>(0);
    private final MutableLiveData<PageEvent> pageEventLiveData = new MutableLiveData<>();

    /** "chat…/chan…" -> the messages of that channel, oldest first. */
    private final Map<String, List<UiMessage>> channelMessages = new HashMap<>();
    /** How many of the current channel's messages are shown, counted from the newest. */
    private int shownCount = PAGE_SIZE;
    private String targetId;
    private String channelId;
    private int currentChannelId;
    private long chatJoinTime;
    /** Whether the newest message is in view, so new ones scroll in instead of counting. */
    private boolean atEnd = true;
    private boolean paused;

    public UltraMessageViewModel(@NonNull Application application) {
        super(application);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onCleared() {
        EventBus.getDefault().unregister(this);
        super.onCleared();
    }

    // ---- the conversation

    /** targetId "chat<chatId>", channelId "chan<chanId>". */
    public void bindConversation(String targetId, String channelId, Bundle bundle) {
        this.targetId = targetId;
        this.channelId = channelId;
        try {
            currentChannelId = Integer.parseInt(channelId.replace("chan", ""));
        } catch (NumberFormatException e) {
            currentChannelId = 0;
        }
        shownCount = PAGE_SIZE;
        atEnd = true;
        newMessageUnreadLiveData.setValue(0);
        historyMessageUnreadLiveData.setValue(0);
        publish();
        pageEventLiveData.setValue(new ScrollToEndEvent());
        loadStoredMessages(targetId, channelId);
    }

    /** What the IM client keeps of the channel, also what was sent before this model lived (a share). */
    private void loadStoredMessages(String targetId, String channelId) {
        ChannelClient.getInstance().getHistoryMessages(Conversation.ConversationType.ULTRA_GROUP, targetId, channelId, -1,
                Integer.MAX_VALUE, new RongIMClient.ResultCallback<List<Message>>() {
                    @Override
                    public void onSuccess(List<Message> messages) {
                        List<UiMessage> list = new ArrayList<>();
                        for (int i = messages.size() - 1; i >= 0; i--) {
                            list.add(new UiMessage(messages.get(i)));
                        }
                        channelMessages.put(key(targetId, channelId), list);
                        if (key(targetId, channelId).equals(key(UltraMessageViewModel.this.targetId, UltraMessageViewModel.this.channelId))) {
                            publish();
                            pageEventLiveData.setValue(new ScrollToEndEvent());
                        }
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                    }
                });
    }

    public void rejoinConversation() {
        if (targetId != null) {
            bindConversation(targetId, channelId, null);
        }
    }

    public void setChatJoinTime(long joinTime) {
        chatJoinTime = joinTime;
    }

    public Conversation.ConversationType getCurConversationType() {
        return Conversation.ConversationType.ULTRA_GROUP;
    }

    public int getCurrentChannelId() {
        return currentChannelId;
    }

    private static String key(String targetId, String channelId) {
        return targetId + "/" + channelId;
    }

    private List<UiMessage> current() {
        List<UiMessage> list = channelMessages.get(key(targetId, channelId));
        if (list == null) {
            list = new ArrayList<>();
            channelMessages.put(key(targetId, channelId), list);
        }
        return list;
    }

    /** The shown part of the current channel: the newest shownCount messages. */
    private void publish() {
        if (targetId == null) {
            uiMessageLiveData.setValue(new ArrayList<>());
            return;
        }
        List<UiMessage> all = current();
        int from = Math.max(0, all.size() - shownCount);
        uiMessageLiveData.setValue(new ArrayList<>(all.subList(from, all.size())));
    }

    /** The IM client received (or echoed back) a message. */
    public void onEventMainThread(io.rong.imkit.model.Event.OnReceiveMessageEvent event) {
        Message message = event.getMessage();
        if (message == null || message.getConversationType() != Conversation.ConversationType.ULTRA_GROUP) {
            return;
        }
        List<UiMessage> list = channelMessages.get(key(message.getTargetId(), message.getChannelId()));
        if (list == null) {
            list = new ArrayList<>();
            channelMessages.put(key(message.getTargetId(), message.getChannelId()), list);
        }
        for (UiMessage uiMessage : list) {
            if (uiMessage.getMessageId() == message.getMessageId()) {
                return;
            }
        }
        list.add(new UiMessage(message));
        if (message.getTargetId().equals(targetId) && message.getChannelId() != null
                && message.getChannelId().equals(channelId)) {
            shownCount++;
            publish();
            boolean own = UserSession.getUser() != null
                    && String.valueOf(UserSession.getUser().getUid()).equals(message.getSenderUserId());
            if (atEnd || own) {
                pageEventLiveData.setValue(new ScrollToEndEvent());
            } else {
                Integer unread = newMessageUnreadLiveData.getValue();
                newMessageUnreadLiveData.setValue(unread == null ? 1 : unread + 1);
            }
        }
    }

    public void refreshMessages() {
        publish();
    }

    /** Pull down: shows an older page. */
    public void onRefresh() {
        int before = Math.min(shownCount, current().size());
        shownCount += PAGE_SIZE;
        publish();
        int added = Math.min(shownCount, current().size()) - before;
        pageEventLiveData.setValue(new Event.RefreshEvent(RefreshState.RefreshFinish));
        if (added > 0) {
            pageEventLiveData.setValue(new ScrollEvent(added - 1));
        }
    }

    /** Pull up: everything newer is shown already. */
    public void onLoadMore() {
        pageEventLiveData.setValue(new Event.RefreshEvent(RefreshState.LoadFinish));
    }

    public void onScrolled(RecyclerView recyclerView, int dx, int dy, int headerCount, int footerCount) {
        if (!(recyclerView.getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int last = manager.findLastVisibleItemPosition() - headerCount;
        List<UiMessage> shown = uiMessageLiveData.getValue();
        atEnd = shown == null || shown.isEmpty() || last >= shown.size() - 1;
        if (atEnd) {
            newMessageUnreadLiveData.setValue(0);
        }
    }

    public boolean isNormalState() {
        return atEnd;
    }

    public void newMessageBarClick() {
        newMessageUnreadLiveData.setValue(0);
        atEnd = true;
        pageEventLiveData.setValue(new ScrollToEndEvent());
    }

    public void newMentionMessageBarClick() {
        newMessageBarClick();
    }

    public void unreadBarClick() {
        historyMessageUnreadLiveData.setValue(0);
        pageEventLiveData.setValue(new ScrollEvent(0));
    }

    public void onPause() {
        paused = true;
    }

    public void onResume() {
        if (paused) {
            paused = false;
            publish();
        }
    }

    public void onViewClick(int viewId, UiMessage uiMessage) {
    }

    public boolean onViewLongClick(int viewId, UiMessage uiMessage) {
        return false;
    }

    /** A forward picked in the forward screen: nothing is sent from here. */
    public void forwardMessage(Intent data) {
    }

    // ---- the channel: event card, rights, mute state

    public MutableLiveData<SparseArray<AuthoritiesBean>> getAuthoritiesLiveData() {
        return authoritiesLiveData;
    }

    public AuthoritiesBean getCurrentAuthorities() {
        SparseArray<AuthoritiesBean> authorities = authoritiesLiveData.getValue();
        return authorities == null ? null : authorities.get(currentChannelId);
    }

    /** The channel's event card: its name, icon and linked event. */
    public void loadChannelInfo(int chatId, int chanId) {
        new HttpRequest.Builder()
                .url(ApiUrls.ULTRA_CHANNEL_INFO)
                .addParam("chat_id", chatId)
                .addParam("chan_id", chanId)
                .build()
                .get(new HttpCallback<ResultData<UltraChannelMatchBean>>() {
                    @Override
                    public void onSuccess(ResultData<UltraChannelMatchBean> result, String json, int code) {
                        if (result.getCode() == 0 && chanId == currentChannelId) {
                            matchLiveData.setValue(result.getData());
                        }
                    }

                    @Override
                    public void onFail(int code, String msg) {
                    }
                });
        refreshChannelState(chanId);
    }

    /** The user's rights in the channel. */
    public void updateAuthorities(int chanId) {
        if (UserSession.getUser() == null) {
            return;
        }
        new HttpRequest.Builder()
                .url(ApiUrls.CHANNEL_AUTHORITIES)
                .addParam("chan_id", chanId)
                .addParam("uid", UserSession.getUser().getUid())
                .build()
                .get(new HttpCallback<ResultData<AuthoritiesBean>>() {
                    @Override
                    public void onSuccess(ResultData<AuthoritiesBean> result, String json, int code) {
                        if (result.getCode() != 0 || result.getData() == null) {
                            return;
                        }
                        SparseArray<AuthoritiesBean> authorities = authoritiesLiveData.getValue();
                        if (authorities == null) {
                            authorities = new SparseArray<>();
                        }
                        authorities.put(chanId, result.getData());
                        authoritiesLiveData.setValue(authorities);
                    }

                    @Override
                    public void onFail(int code, String msg) {
                    }
                });
    }

    /** Whether the user is muted in the channel. */
    public void refreshChannelState(int chanId) {
        new HttpRequest.Builder()
                .url(ApiUrls.ULTRA_MUTE_STATUS)
                .addParam("chan_id", chanId)
                .build()
                .get(new HttpCallback<ResultData<MuteStatusBean>>() {
                    @Override
                    public void onSuccess(ResultData<MuteStatusBean> result, String json, int code) {
                        if (result.getCode() == 0 && chanId == currentChannelId) {
                            muteStatusLiveData.setValue(result.getData());
                        }
                    }

                    @Override
                    public void onFail(int code, String msg) {
                    }
                });
    }

    public MutableLiveData<UltraChannelMatchBean> getMatchLiveData() {
        return matchLiveData;
    }

    public MutableLiveData<MuteStatusBean> getMuteStatusLiveData() {
        return muteStatusLiveData;
    }

    // ---- the long-press menu

    /**
     * Asks whether the message is pinned; the answer (message id -> 1 pinned, 0 not) arrives in the
     * menu state.
     */
    public void requestMessageMenuState(int chatId, int chanId, UiMessage uiMessage) {
        new HttpRequest.Builder()
                .url(ApiUrls.TOPPED_MESSAGES)
                .addParam("chat_id", chatId)
                .addParam("chan_id", chanId)
                .build()
                .get(new HttpCallback<ResultData<ToppedIds>>() {
                    @Override
                    public void onSuccess(ResultData<ToppedIds> result, String json, int code) {
                        SparseIntArray state = messageMenuStateLiveData.getValue();
                        if (state == null) {
                            state = new SparseIntArray();
                        }
                        boolean topped = result.getCode() == 0 && result.getData() != null && result.getData().list != null
                                && result.getData().list.contains(new ToppedId(uiMessage.getUId()));
                        state.put(uiMessage.getMessageId(), topped ? 1 : 0);
                        messageMenuStateLiveData.setValue(state);
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        SparseIntArray state = messageMenuStateLiveData.getValue();
                        messageMenuStateLiveData.setValue(state == null ? new SparseIntArray() : state);
                    }
                });
    }

    public MutableLiveData<SparseIntArray> getMessageMenuStateLiveData() {
        return messageMenuStateLiveData;
    }

    /** Copy for text; pin or unpin for those who manage the channel's messages. */
    public List<RankedItem> getMessageMenuItems(UiMessage uiMessage) {
        List<RankedItem> items = new ArrayList<>();
        Context context = getApplication();
        String text = textOf(uiMessage);
        if (text != null) {
            items.add(new RankedItem(context.getString(R.string.copy), R.drawable.ic_message_menu_copy, 3,
                    (ctx, message) -> {
                        ClipboardManager clipboard = (ClipboardManager) ctx.getSystemService(Context.CLIPBOARD_SERVICE);
                        clipboard.setPrimaryClip(ClipData.newPlainText("", text));
                        pageEventLiveData.setValue(new ToastEvent(ctx.getString(R.string.copied)));
                    }));
        }
        AuthoritiesBean authorities = getCurrentAuthorities();
        if (authorities != null && authorities.hasAuthority(AUTH_MANAGE_MESSAGE)) {
            SparseIntArray state = messageMenuStateLiveData.getValue();
            boolean topped = state != null && state.get(uiMessage.getMessageId()) == 1;
            items.add(new RankedItem(context.getString(topped ? R.string.cancel_topping : R.string.topping),
                    R.drawable.ic_message_menu_top, 2, (ctx, message) -> setTopped(message, !topped)));
        }
        return items;
    }

    private static String textOf(UiMessage uiMessage) {
        if (uiMessage.getContent() instanceof TextMessage) {
            return ((TextMessage) uiMessage.getContent()).getContent();
        }
        if (uiMessage.getContent() instanceof BaseMentionRouteMessage) {
            return ((BaseMentionRouteMessage) uiMessage.getContent()).getContent();
        }
        return null;
    }

    private void setTopped(UiMessage message, boolean top) {
        new HttpRequest.Builder()
                .url(top ? ApiUrls.ULTRA_MESSAGE_TOP : ApiUrls.CANCEL_TOPPING)
                .addParam("chat_id", targetId == null ? "" : targetId.replace("chat", ""))
                .addParam("chan_id", currentChannelId)
                .addParam("message_id", message.getUId())
                .addParam("content", toppedContent(message.getMessage()))
                .build()
                .post(new HttpCallback<ResultData<Object>>() {
                    @Override
                    public void onSuccess(ResultData<Object> result, String json, int code) {
                        if (result.getCode() != 0) {
                            onFail(result.getCode(), result.getMessage());
                            return;
                        }
                        pageEventLiveData.setValue(new ToastEvent(getApplication().getString(top ? R.string.topped : R.string.untopped)));
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        pageEventLiveData.setValue(new ToastEvent(msg));
                    }
                });
    }

    /** The pinned message as ToppedMessageActivity reads it back: the message, its encoded content and a quote's content. */
    private static String toppedContent(Message message) {
        try {
            JSONObject msg = new JSONObject();
            msg.put("targetId", message.getTargetId());
            msg.put("channelId", message.getChannelId());
            msg.put("messageId", message.getMessageId());
            msg.put("senderUserId", message.getSenderUserId());
            msg.put("sentTime", message.getSentTime());
            msg.put("objectName", message.getObjectName());
            msg.put("UId", message.getUId());
            JSONObject body = new JSONObject();
            body.put("message", msg.toString());
            body.put("messageContent", new String(message.getContent().encode(), StandardCharsets.UTF_8));
            if (message.getContent() instanceof MKReferenceMessage && ((MKReferenceMessage) message.getContent()).getReferMsg() != null) {
                body.put("refMessage", new String(((MKReferenceMessage) message.getContent()).getReferMsg().encode(), StandardCharsets.UTF_8));
            }
            return body.toString();
        } catch (JSONException e) {
            return "";
        }
    }

    // ---- counters and page events

    public MutableLiveData<List<UiMessage>> getUiMessageLiveData() {
        return uiMessageLiveData;
    }

    public MutableLiveData<Integer> getNewMessageUnreadLiveData() {
        return newMessageUnreadLiveData;
    }

    public MutableLiveData<Integer> getHistoryMessageUnreadLiveData() {
        return historyMessageUnreadLiveData;
    }

    public MutableLiveData<PageEvent> getPageEventLiveData() {
        return pageEventLiveData;
    }

    /** The pinned messages' ids. */
    static class ToppedIds {
        List<ToppedId> list;
    }

    static class ToppedId {
        @com.google.gson.annotations.SerializedName("message_id")
        String messageId;

        ToppedId(String messageId) {
            this.messageId = messageId;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof ToppedId && messageId != null && messageId.equals(((ToppedId) o).messageId);
        }

        @Override
        public int hashCode() {
            return messageId == null ? 0 : messageId.hashCode();
        }
    }
}
