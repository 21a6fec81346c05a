// Stand-in for RongCloud IMKit 5.x (not served): the message list of one conversation as LiveData, loaded from
// RongIMClient's store and kept up to date with the messages the kit posts on io.rong.eventbus.EventBus.
package io.rong.imkit.conversation.messgelist.viewmodel;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.List;

import io.rong.eventbus.EventBus;
import io.rong.imkit.event.Event;
import io.rong.imkit.event.uievent.PageEvent;
import io.rong.imkit.event.uievent.ScrollToEndEvent;
import io.rong.imkit.model.UiMessage;
import io.rong.imkit.widget.refresh.constant.RefreshState;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

public class MessageViewModel extends AndroidViewModel {
    private static final int PAGE = 20;
    private final MutableLiveData<List<UiMessage>> uiMessages = new MutableLiveData<>();
    private final MutableLiveData<PageEvent> pageEvents = new MutableLiveData<>();
    private final List<UiMessage> list = new ArrayList<>();
    private Conversation.ConversationType conversationType;
    private String targetId;

    public MessageViewModel(Application application) {
        super(application);
        EventBus.getDefault().register(this);
    }

    public void bindConversation(Conversation.ConversationType type, String targetId, Bundle extras) {
        this.conversationType = type;
        this.targetId = targetId;
        list.clear();
        // The extras are ignored in this stub, so the first page loaded is always the newest one.
        // The kit's own view model, by contrast, reads from them where the list should start.
        load(-1, false);
    }

    public MutableLiveData<List<UiMessage>> getUiMessageLiveData() {
        return uiMessages;
    }

    public MutableLiveData<PageEvent> getPageEventLiveData() {
        return pageEvents;
    }

    /** Pull down: the page of messages older than the first shown one. */
    public void onRefresh() {
        load(list.isEmpty() ? -1 : list.get(0).getMessageId(), true);
    }

    /** Pull up: messages newer than the last shown one. */
    public void onLoadMore() {
        if (conversationType == null) {
            pageEvents.setValue(new Event.RefreshEvent(RefreshState.LoadFinish));
            return;
        }
        final int lastId = list.isEmpty() ? 0 : list.get(list.size() - 1).getMessageId();
        RongIMClient.getInstance().getHistoryMessages(conversationType, targetId, -1, Integer.MAX_VALUE,
                new RongIMClient.ResultCallback<List<Message>>() {
                    @Override
                    public void onSuccess(List<Message> messages) {
                        for (int i = messages.size() - 1; i >= 0; i--) {
                            if (messages.get(i).getMessageId() > lastId) {
                                list.add(new UiMessage(messages.get(i)));
                            }
                        }
                        publish();
                        pageEvents.setValue(new Event.RefreshEvent(RefreshState.LoadFinish));
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        pageEvents.setValue(new Event.RefreshEvent(RefreshState.LoadFinish));
                    }
                });
    }

    /** The conversation is on screen: its messages count as read. */
    public void onResume() {
        if (conversationType != null) {
            RongIMClient.getInstance().clearMessagesUnreadStatus(conversationType, targetId, null);
        }
    }

    private void load(int beforeId, final boolean refresh) {
        if (conversationType == null) {
            return;
        }
        RongIMClient.getInstance().getHistoryMessages(conversationType, targetId, beforeId, PAGE,
                new RongIMClient.ResultCallback<List<Message>>() {
                    @Override
                    public void onSuccess(List<Message> messages) {
                        for (Message m : messages) {
                            if (indexOf(m.getMessageId()) < 0) {
                                list.add(0, new UiMessage(m));
                            }
                        }
                        publish();
                        if (refresh) {
                            pageEvents.setValue(new Event.RefreshEvent(RefreshState.RefreshFinish));
                        }
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        if (refresh) {
                            pageEvents.setValue(new Event.RefreshEvent(RefreshState.RefreshFinish));
                        }
                    }
                });
    }

    /** A sent or changed message (posted by the kit). */
    public void onEventMainThread(Message message) {
        if (message == null || conversationType != message.getConversationType() || targetId == null
                || !targetId.equals(message.getTargetId())) {
            return;
        }
        int index = indexOf(message.getMessageId());
        if (index >= 0) {
            list.get(index).setMessage(message);
        } else {
            list.add(new UiMessage(message));
        }
        publish();
        pageEvents.setValue(new ScrollToEndEvent());
    }

    /** A received message (posted by the kit). */
    public void onEventMainThread(io.rong.imkit.model.Event.OnReceiveMessageEvent event) {
        onEventMainThread(event.getMessage());
    }

    private int indexOf(int messageId) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getMessageId() == messageId) {
                return i;
            }
        }
        return -1;
    }

    private void publish() {
        List<UiMessage> copy = new ArrayList<>(list);
        if (Looper.myLooper() == Looper.getMainLooper()) {
            uiMessages.setValue(copy);
        } else {
            uiMessages.postValue(copy);
        }
    }

    @Override
    protected void onCleared() {
        EventBus.getDefault().unregister(this);
    }
}
