/*
 * Shows a five-column grid of image expressions for one chat, selected by the integer passed under
 * the "params" argument and kept in chatId. A chatId of 0 fetches the list from the
 * expression-list endpoint on every onResume. A positive chatId asks DataManager for the emoji
 * config from initialData and keeps only the chat-room entry whose chat id matches. Without the
 * argument, or with -1, nothing is loaded. Both paths fill the same ExpressionAdapter and toggle
 * the empty view, and a tap forwards the item's image URL to the listener set through
 * setOnExpressionClickListener.
 */
package tv.telnevia.vs.vshome.ultraconversation.component.emoticon;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

import tv.telnevia.vs.R;
import tv.telnevia.vs.api.http.HttpCallback;
import tv.telnevia.vs.api.http.HttpRequest;
import tv.telnevia.vs.api.model.ChatExpressionBean;
import tv.telnevia.vs.api.model.ChatExpressionListBean;
import tv.telnevia.vs.api.model.ResultData;
import tv.telnevia.vs.api.model.ResultListData;
import tv.telnevia.vs.common.util.DensityUtils2;
import tv.telnevia.vs.common.utils.ListUtils;
import tv.telnevia.vs.common.view.ToastUtils;
import tv.telnevia.vs.api.ApiUrls;
import tv.telnevia.vs.data.DataManager;
import tv.telnevia.vs.view.CustomGridSpacingItemDecoration;

public class ExpressionFragment extends ExpressionBaseFragment {
    private RecyclerView recyclerView;

    private View emptyView;

    private EmoticonPanel.OnEmojiClickListener clickListener;

    private ExpressionAdapter adapter;

    private TextView emptyText;

    private ImageView emptyImage;

    private ImageView errorImage;

    /**
     * Stays -1 until initialData reads "params": 0 selects the HTTP list, a positive value selects
     * a chat room from the config, and -1 loads nothing.
     */
    private int chatId = -1;

    /**
     * Requests the expression list. A response whose code is not 0 goes to onFail, which shows its
     * message as a toast.
     */
    private void loadExpressions() {
        new HttpRequest.Builder().url(ApiUrls.CHAT_EXPRESSION_LIST)
                .build()
                .execute(new HttpCallback<ResultData<ResultListData<ChatExpressionBean>>>() {
                    @Override
                    public void onFail(int code, String error) {
                        ToastUtils.show(error);
                    }

                    @Override
                    public void onSuccess(ResultData<ResultListData<ChatExpressionBean>> data, String notice, int code) {
                        if (data != null && data.getCode() == 0) {
                            List<ChatExpressionBean> list = data.getData().getList();
                            if (ListUtils.isNotEmpty(list)) {
                                adapter.setNewData(list);
                                emptyView.setVisibility(View.GONE);
                            } else {
                                emptyView.setVisibility(View.VISIBLE);
                            }
                        } else {
                            onFail(data.getCode(), data.getMessage());
                        }
                    }
                });
    }

    /**
     * Reports chatId as the page type, which is -1 when no argument was given.
     */
    @Override
    public int getExpressionType() {
        return chatId;
    }

    @Override
    protected void initialData() {
        super.initialData();
        Bundle arguments = getArguments();
        if (arguments != null) {
            this.chatId = arguments.getInt("params", -1);
            // Only non-negative ids load anything here, and loadConfigIfNeeded then leaves id 0 to
            // onResume.
            if (chatId > -1) {
                loadConfigIfNeeded();
            }
        }
    }

    @Override
    protected void initialEvent() {
        super.initialEvent();
        adapter.setOnItemClickListener((adapter, view, position) -> {
            onExpressionClick(adapter, view, position);
        });
    }

    @Override
    protected void initialView(View rootView) {
        recyclerView = rootView.findViewById(R.id.rv);
        // Five columns, with 12dp passed for both spacing arguments of the decoration.
        GridLayoutManager layoutManager = new GridLayoutManager(rootView.getContext(), 5);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new CustomGridSpacingItemDecoration(5,
                DensityUtils2.dp2px(recyclerView.getContext(), 12.0F),
                DensityUtils2.dp2px(this.recyclerView.getContext(), 12.0F),
                false));
        // Created empty; loadExpressions or addChatRoomEmojis later fills it with setNewData.
        adapter = new ExpressionAdapter(null);
        recyclerView.setAdapter(adapter);
        emptyView = rootView.findViewById(R.id.empty_view);
        emptyText = rootView.findViewById(R.id.tv_empty);
        emptyImage = rootView.findViewById(R.id.iv_empty);
    }

    public void setOnExpressionClickListener(EmoticonPanel.OnEmojiClickListener listener) {
        this.clickListener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_expression_list, container, false);
    }

    /**
     * For type 0 the list is requested again on every resume, not only once.
     */
    @Override
    public void onResume() {
        super.onResume();
        // 类型 0 的表情通过接口加载
        if (chatId == 0) {
            loadExpressions();
        }
    }

    /**
     * Forwards the tapped item's image URL through onExpressionClick rather than onEmojiClick.
     * Nothing is sent when no listener is set.
     */
    private void onExpressionClick(BaseQuickAdapter adapter, View view, int position) {
        if (adapter.getItemCount() > position) {
            ChatExpressionBean item = (ChatExpressionBean) adapter.getItem(position);
            if (clickListener != null) {
                clickListener.onExpressionClick(item.getImgUrl());
            }
        }

    }


    /**
     * Applies one chat room entry only if its chat id equals this page's chatId. A matching entry
     * with no emojis shows the empty view instead.
     */
    private void addChatRoomEmojis(ChatExpressionListBean.ChatRoomBean bean) {
        if (bean.getChatId() == chatId) {
            if (ListUtils.isNotEmpty(bean.getEmojiList())) {
                adapter.setNewData(bean.getEmojiList());
                emptyView.setVisibility(View.GONE);
            } else {
                emptyView.setVisibility(View.VISIBLE);
            }
        }
    }

    private void fetchEmojiConfig() {
        // Hands this fragment to an EmojiConfigCallback so the config request can report back to
        // it.
        DataManager.getInstance().getChatEmojiConfig(new EmojiConfigCallback(this), false);
    }

    /**
     * A null or empty config changes nothing. If several entries share this chatId, the last one's
     * list stays in the adapter, since each match replaces the data.
     */
    private void handleEmojiConfig(ChatExpressionListBean bean) {
        if (bean != null) {
            if (ListUtils.isNotEmpty(bean.getList())) {
                bean.getList().stream().forEach(chatRoomBean -> {
                    addChatRoomEmojis(chatRoomBean);
                });
            }
        }
    }

    private void loadConfigIfNeeded() {
        // 类型 0 在 onResume 中通过接口加载，其余类型读取表情配置
        if (chatId != 0) {
            fetchEmojiConfig();
        }
    }

    /**
     * Passes a loaded config straight to handleEmojiConfig. It needs initialView to have run,
     * because matching entries write to the adapter and the empty view.
     */
    public void onEmojiConfigLoaded(ChatExpressionListBean bean) {
        handleEmojiConfig(bean);
    }

}
