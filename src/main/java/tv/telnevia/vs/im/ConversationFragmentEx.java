package tv.telnevia.vs.im;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import io.rong.imkit.RongExtension;
import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.plugin.image.PictureSelectorActivity;
import io.rong.imkit.widget.adapter.MessageListAdapter;
import io.rong.imkit.widget.provider.MessageItemLongClickAction;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.telnevia.vs.R;
import tv.telnevia.vs.data.ChatStatusBean;
import tv.telnevia.vs.data.EventBusKey;
import tv.telnevia.vs.im.adapter.MessageListAdapterEx;

/**
 * The app's conversation screen: its own layout (an extra container above the list, a photo
 * button and a "can't speak" cover over the input bar), the app's message rows, a long-press menu
 * on the rows, and the app's event bus. Subclasses adjust the view in updatePartView.
 */
public class ConversationFragmentEx extends ConversationFragment {
    private static final int ACTION_COPY = 1;
    private static final int ACTION_DELETE = 2;

    /** The input field of the input bar. */
    protected EditText mTvInput;
    /** Covers the input bar when the user may not speak (e.g. a visitor in a chat room). */
    protected View mViewForbiddenSpeech;
    protected ListView listView;
    protected RongExtension rongExtension;
    /** The first unread message, when the list shows a divider above it. */
    protected Message firstUnreadMessage;
    /** The user's speaking and picture rights in this conversation, once known. */
    protected ChatStatusBean bean;

    private OnShowAnnounceListener onShowAnnounceListener;

    public interface OnShowAnnounceListener {
        void onShowAnnounceView(String announceMsg, String announceUrl);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        listView = mList;
        rongExtension = mRongExtension;
        mTvInput = mRongExtension.getInputEditText();
        mViewForbiddenSpeech = view.findViewById(R.id.view_forbidden_speech);
        View photo = view.findViewById(R.id.input_photo);
        if (photo != null) {
            // The picker answers the host activity, which sends the chosen images.
            photo.setOnClickListener(v -> getActivity().startActivityForResult(
                    new Intent(getActivity(), PictureSelectorActivity.class), ConversationActivity.REQ_SELECT_PHOTO));
        }
        mList.setOnItemLongClickListener((parent, row, position, id) -> {
            Object item = parent.getItemAtPosition(position);
            if (item instanceof UIMessage) {
                showOptionMenu((UIMessage) item);
                return true;
            }
            return false;
        });
        updatePartView(view);
        return view;
    }

    @Override
    protected View inflateView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_conversation_ex, container, false);
    }

    @Override
    public MessageListAdapter onResolveAdapter(Context context) {
        return new MessageListAdapterEx(context);
    }

    /** Hook for subclasses to adjust the inflated view (hints, extra views). */
    protected void updatePartView(View view) {
    }

    public void setOnShowAnnounceBarListener(OnShowAnnounceListener listener) {
        this.onShowAnnounceListener = listener;
    }

    @Override
    public void onShowAnnounceView(String announceMsg, String announceUrl) {
        if (onShowAnnounceListener != null) {
            onShowAnnounceListener.onShowAnnounceView(announceMsg, announceUrl);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusKey.EventBusMsg<Object> msg) {
    }

    /** Long press on a row: copy (text only) and delete, in the order of their priority. */
    private void showOptionMenu(final UIMessage uiMessage) {
        List<MessageItemLongClickAction> actions = new ArrayList<>();
        if (uiMessage.getContent() instanceof TextMessage) {
            actions.add(new MessageItemLongClickAction("复制", ACTION_COPY));
        }
        actions.add(new MessageItemLongClickAction("删除", ACTION_DELETE));
        Collections.sort(actions, ConversationFragmentExComparator.INSTANCE);
        String[] titles = new String[actions.size()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = actions.get(i).title;
        }
        new AlertDialog.Builder(getActivity()).setItems(titles, (dialog, which) -> {
            if (actions.get(which).priority == ACTION_COPY) {
                ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setPrimaryClip(ClipData.newPlainText(null, ((TextMessage) uiMessage.getContent()).getContent()));
            } else {
                RongIMClient.getInstance().deleteMessages(new int[]{uiMessage.getMessageId()}, null);
                int position = mListAdapter.findPosition(uiMessage.getMessageId());
                if (position >= 0) {
                    mListAdapter.remove(position);
                }
            }
        }).show();
    }

    /** Menu actions are listed by ascending priority. */
    static int _lambda$showOptionMenu$1(MessageItemLongClickAction a, MessageItemLongClickAction b) {
        return Integer.compare(a.priority, b.priority);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
