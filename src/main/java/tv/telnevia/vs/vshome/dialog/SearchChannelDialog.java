/*
 * A bottom-sheet dialog that searches chat channels, passes the channel the user taps to an
 * OnChannelPickedListener, and then closes. Callers set it up with chained setters for channel id,
 * search type and listener. The initialEvent and initialData hooks use the adapter and text field
 * that initialView creates. Each text change and each keyboard search action calls
 * requestChannels. requestChannels picks an endpoint by channelType, sends the trimmed text with
 * chat or channel ids, and tags the call with requestSeq so only the newest response reaches the
 * list. An empty or failed result switches the list to an empty-state view.
 */
package tv.telnevia.vs.vshome.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.List;

import tv.telnevia.vs.R;
import tv.telnevia.vs.api.http.HttpCallback;
import tv.telnevia.vs.api.http.HttpRequest;
import tv.telnevia.vs.api.model.ResultData;
import tv.telnevia.vs.common.HeightFixedBottomDialogFragment;
import tv.telnevia.vs.common.utils.ListUtils;
import tv.telnevia.vs.common.view.ToastUtils;
import tv.telnevia.vs.api.ApiUrls;
import tv.telnevia.vs.data.vshome.ChatCategoryBean;
import tv.telnevia.vs.data.vshome.ChatCategoryChannelBean;
import tv.telnevia.vs.data.vshome.ChatChannelBean;
import tv.telnevia.vs.view.EmptyView;
import tv.telnevia.vs.vshome.adapter.SearchChannelItemAdapter;

/**
 * 搜索频道
 */

public class SearchChannelDialog extends HeightFixedBottomDialogFragment {
    /**
     * Search types chosen with setChannelType. Each non-default value selects its own endpoint and
     * lets a positive chat_id go out alongside a channel id. The value is also passed to the
     * adapter.
     */
    public final static int TYPE_DEFAULT = 0;
    public final static int TYPE_ONE = 1;
    public final static int TYPE_TWO = 2;
    public final static int TYPE_THREE = 3;

    private RecyclerView recyclerView;
    private SearchChannelItemAdapter adapter;
    private EditText searchEditText;

    /**
     * Zero means unset: with channelId 0 no chan_id is sent, and chatId is sent only under the
     * rules in requestChannels.
     */
    private int channelId = 0;
    private int chatId = 0;
    private int channelType;
    private OnChannelPickedListener listener;
    /**
     * Incremented for each request. A callback whose captured number no longer matches belongs to
     * a superseded search and is dropped.
     */
    private int requestSeq = 0;


    public SearchChannelDialog(AppCompatActivity activity, int chatId) {
        super(activity);
        this.chatId = chatId;
        this.setStyle(DialogFragment.STYLE_NORMAL, R.style.BottomDialogTheme2);
    }

    /**
     * The listener, if any, is notified before the dialog closes, so the choice is delivered even
     * though the dialog goes away right after.
     */
    private void onChannelChosen(ChatChannelBean channelBean) {
        if (listener != null) {
            listener.onChannelPicked(channelBean);
        }
        dismiss();
    }

    /**
     * Does nothing until initialView has built the adapter. A null or empty list shows the
     * empty-state view, which also clears any older rows.
     */
    private void showResults(List<ChatCategoryBean> results) {
        if (adapter != null) {
            if (ListUtils.isNotEmpty(results)) {
                adapter.setNewData(results);
            } else {
                showEmptyView();
            }
        }
    }

    /**
     * Clears the list, then starts a fresh search. If the field is already empty it loads
     * directly. Otherwise clearing the text fires the TextWatcher, which runs the search, so only
     * one request is sent in either case.
     */
    private void resetSearch() {
        if (adapter != null) {
            adapter.setNewData(null);
            if (searchEditText.getText().length() == 0) {
                loadChannels();
            } else {
                searchEditText.setText("");
            }
        }
    }

    private void loadChannels() {
        requestChannels();

    }

    /**
     * Builds and sends one search request. Example: type TYPE_TWO, chatId 5 and channelId 0 send
     * search and chat_id=5 to SEARCH_CHANNEL_TYPE_TWO. Type TYPE_DEFAULT with channelId 8 sends
     * search and chan_id=8 with no chat_id.
     */
    private void requestChannels() {
        String chanName = "";
        // Before initialView the field is null, and the search term stays empty.
        if (searchEditText != null && searchEditText.getText().toString() != null) {
            chanName = searchEditText.getText().toString().trim();
        }
        String url = null;
        switch (channelType) {
            case TYPE_DEFAULT:
                url = ApiUrls.SEARCH_CHANNEL;
                break;
            case TYPE_ONE:
                url = ApiUrls.SEARCH_CHANNEL_TYPE_ONE;
                break;
            case TYPE_TWO:
                url = ApiUrls.SEARCH_CHANNEL_TYPE_TWO;
                break;
            case TYPE_THREE:
                url = ApiUrls.SEARCH_CHANNEL_TYPE_THREE;
                break;
            // Unknown type values fall back to the default endpoint.
            default:
                url = ApiUrls.SEARCH_CHANNEL;
                break;
        }
        HttpRequest.Builder request = new HttpRequest.Builder()
                .url(url)
                .addParam("search", chanName);
        // Non-default types add chat_id only when it is positive.
        if (channelType > TYPE_DEFAULT) {
            if (chatId > 0) {
                request.addParam("chat_id", chatId);
            }
        }
        if (channelId > 0) {
            request.addParam("chan_id", channelId);
        } else if (channelType == TYPE_DEFAULT) {
            request.addParam("chat_id", chatId);
        }
        // Captured per request; both callbacks compare it with requestSeq.
        final int seq = ++requestSeq;
        request.build().request(new HttpCallback<ResultData<ChatCategoryChannelBean>>() {
            @Override
            public void onFail(int code, String message) {
                // The response can arrive after the dialog has gone or after a newer search, so
                // views are only touched for the latest search while the dialog is still usable.
                if (isUnavailable() || seq != requestSeq) {
                    return;
                }
                ToastUtils.show(message);
                showResults(null);
            }

            @Override
            public void onSuccess(ResultData<ChatCategoryChannelBean> data, String msg, int uid) {
                // A stale response is discarded before any other check.
                if (seq != requestSeq) {
                    return;
                }
                // A non-zero code is routed through onFail, which shows the server message and the
                // empty view.
                if (data == null || data.getCode() != 0) {
                    onFail(data.getCode(), data.getMessage());
                    return;
                }
                // A success with no payload leaves the current list untouched.
                if (data.getData() == null) {
                    return;
                }
                if (isUnavailable()) {
                    return;
                }

                showResults(data.getData().getList());
            }
        });
    }

    /**
     * A new empty view is built each time and installed before the data is cleared, so the cleared
     * list displays it.
     */
    private void showEmptyView() {
        EmptyView emptyView = new EmptyView(activity);
        emptyView.setImage(R.drawable.ic_empty_search);
        emptyView.setContent(getString(R.string.do_not_find_related_channel));
        adapter.setEmptyView(emptyView);
        adapter.setNewData(null);
    }

    /**
     * Handles the keyboard's search key by hiding the keyboard and searching again. Returning true
     * consumes the action; any other action returns false and is left to the system.
     */
    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            KeyboardUtils.hideSoftInput(searchEditText);
            requestChannels();
            return true;
        }
        return false;
    }

    /**
     * Setters return this so configuration can be chained before the dialog is shown.
     */
    public SearchChannelDialog setChannelId(int channelId) {
        this.channelId = channelId;
        return this;
    }

    public void setListener(OnChannelPickedListener listener) {
        this.listener = listener;
    }

    // The same three settings under the names the post-bar, reply and invite screens use.

    public SearchChannelDialog setChanId(int channelId) {
        return setChannelId(channelId);
    }

    public SearchChannelDialog setCategoryId(int channelId) {
        return setChannelId(channelId);
    }

    public SearchChannelDialog setMode(int channelType) {
        return setChannelType(channelType);
    }

    public SearchChannelDialog setSearchType(int channelType) {
        return setChannelType(channelType);
    }

    public SearchChannelDialog setActionType(int channelType) {
        return setChannelType(channelType);
    }

    public SearchChannelDialog setSearchMode(int channelType) {
        return setChannelType(channelType);
    }

    public void setOnChannelSelectListener(OnChannelPickedListener listener) {
        setListener(listener);
    }

    public void setOnChannelSelectedListener(OnChannelPickedListener listener) {
        setListener(listener);
    }

    public SearchChannelDialog setChannelType(int channelType) {
        this.channelType = channelType;
        return this;
    }

    /**
     * The first search runs with the field's current text.
     */
    @Override
    protected void initialData() {
        loadChannels();
    }

    @Override
    protected void initialEvent() {
        super.initialEvent();

        adapter.setOnChannelClickListener(item -> {
            onChannelChosen(item);
        });
        // Each text change, including the clear done by resetSearch, sends a new request.
        // requestSeq keeps out-of-order replies from overwriting newer results.
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                requestChannels();
            }
        });
        searchEditText.setOnEditorActionListener((v, actionId, event) -> {
            return onEditorAction(v, actionId, event);
        });
    }

    @Override
    protected void initialView(View view) {
        super.initialView(view);
        recyclerView = view.findViewById(R.id.recycler_items);
        searchEditText = view.findViewById(R.id.et_search);

        // The adapter receives channelType here, so setChannelType must be called before the view
        // is created to affect how items are displayed.
        adapter = new SearchChannelItemAdapter(channelType, null);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // Stops the field from restoring its previous text on recreation, so each opening starts
        // from an empty query.
        searchEditText.setSaveEnabled(false);
    }

    /**
     * Runs the base reset, then clears the list and reloads the search.
     */
    @Override
    public void onResetData() {
        super.onResetData();
        resetSearch();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The cast requires the base class to build a BottomSheetDialog.
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        // Once the dialog is shown, the sheet opens fully expanded. Dragging it down hides it
        // instead of collapsing it. Its container is made transparent so the layout's own
        // background shows.
        dialog.setOnShowListener(dialogInterface -> {
            BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) dialogInterface;
            FrameLayout bottomSheet =  bottomSheetDialog.findViewById(R.id.design_bottom_sheet);
            if(bottomSheet != null){
                BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                bottomSheet.setBackgroundResource(android.R.color.transparent);
                behavior.setSkipCollapsed(true);
                behavior.setHideable(true);
            }
        });
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_serach_channel, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    public interface OnChannelPickedListener {
        /**
         * 选择频道之后
         */
        void onChannelPicked(ChatChannelBean channel);
    }

}
