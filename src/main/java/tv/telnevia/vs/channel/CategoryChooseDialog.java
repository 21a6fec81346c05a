/*
 * Shows a bottom sheet that lists a channel's possible categories, lets the user pick one and
 * saves that pick to the server. The ChannelSettingSummaryBean given to the constructor supplies
 * the chat and channel ids for the list request and the current category name. After a successful
 * save, the same object is updated in place with the new name and id. It is then posted on
 * EventBus with code 1125 and reported to the optional OnCategoryChangedListener before the dialog
 * dismisses itself. Selection state is kept on the list beans themselves, and selectedItem points
 * at the row tapped last.
 */
package tv.telnevia.vs.channel;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import tv.telnevia.vs.R;
import tv.telnevia.vs.api.http.HttpCallback;
import tv.telnevia.vs.api.http.HttpRequest;
import tv.telnevia.vs.api.model.ResultData;
import tv.telnevia.vs.api.model.chat.CategoryListBean;
import tv.telnevia.vs.channel.adapter.CategoryListAdapter;
import tv.telnevia.vs.common.HeightFixedBottomDialogFragment;
import tv.telnevia.vs.common.view.ToastUtils;
import tv.telnevia.vs.api.ApiUrls;
import tv.telnevia.vs.data.EventBusKey;
import tv.telnevia.vs.data.channel.ChannelSettingSummaryBean;
import tv.telnevia.vs.view.CustomLinearDecoration;

/**
 * 频道设置-修改分区
 */
public class CategoryChooseDialog extends HeightFixedBottomDialogFragment {
    private RecyclerView recyclerView;
    private CategoryListAdapter adapter;
    /**
     * Holds the row tapped last, whether that tap selected or deselected it. Saving checks
     * isSelected() on this bean, so a row that was tapped off again never leads to a save.
     */
    private CategoryListBean.ListBean selectedItem;
    //这里要拿到频道id
    private ChannelSettingSummaryBean summary;
    private TextView currentCatName;
    private Button confirmButton;

    /**
     * Keeps the summary for initialData and saveCategory. If it is null, initialData loads nothing
     * and leaves the current-name label untouched.
     */
    public CategoryChooseDialog(AppCompatActivity context, ChannelSettingSummaryBean entryGetSettingBean) {
        super(context);
        summary = entryGetSettingBean;
    }

    /** Told when the channel's category was changed and saved. */
    public interface OnCategoryChangedListener {
        void onCategoryChanged();
    }

    /**
     * Optional and null until set. When it is null, a successful save still broadcasts and
     * dismisses and only skips this callback.
     */
    private OnCategoryChangedListener categoryChangedListener;

    public void setOnCategoryChangedListener(OnCategoryChangedListener listener) {
        this.categoryChangedListener = listener;
    }

    @Override
    protected void initialData() {
        // Reads currentCatName, which is found in initialView, so initialView must already have
        // run.
        super.initialData();
        if (summary != null) {
            // 加载分区列表
            loadCategories();
            // 显示当前分区名字
            currentCatName.setText(summary.getCatName());
        }
    }

    @Override
    protected void initialEvent() {
        // Uses adapter and confirmButton, which are both created in initialView, so this must run
        // after it.
        super.initialEvent();
        adapter.setOnItemClickListener((adapter, view, position) -> onItemClick(adapter, view, position));
        confirmButton.setOnClickListener(this::onConfirmClick);
    }

    @Override
    protected void initialView(View view) {
        super.initialView(view);
        recyclerView = view.findViewById(R.id.rv);
        currentCatName = view.findViewById(R.id.tv_current_cat_name);
        adapter = new CategoryListAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        // 设置布局管理器
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new CustomLinearDecoration(getContext(), 0, 8, 1));
        confirmButton = view.findViewById(R.id.btn);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the framework adds a fragment's view to its container
        // itself.
        return inflater.inflate(R.layout.dialog_choose_category,
                container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        toggleSelection(position);
    }

    /**
     * Keeps at most one row selected. For example, a tap on A selects it, sets selectedItem to A
     * and enables confirm. A tap on B then selects B, clears and redraws the still-selected A, and
     * sets selectedItem to B. A second tap on B clears it, leaves selectedItem as B and disables
     * confirm.
     */
    private void toggleSelection(int position) {
        if (adapter.getItemCount() > position) {
            CategoryListBean.ListBean item = adapter.getItem(position);
            if (item != null) {
                item.setSelected(!item.isSelected()); // 切换选择状态
                adapter.notifyItemChanged(position); // 更新UI
                // 之前选中的其他项目需要取消选中
                if (selectedItem != null && selectedItem != item && item.isSelected() && selectedItem.isSelected()) {
                    int pos = adapter.getData().indexOf(selectedItem);
                    if (pos >= 0) {
                        selectedItem.setSelected(false);
                        adapter.notifyItemChanged(pos);
                    }
                }
                selectedItem = item;
                // The button follows the tapped row's new state, so tapping off the only selected
                // row disables confirming.
                confirmButton.setEnabled(item.isSelected());
            }
        }
    }

    private void loadCategories() {
        new HttpRequest.Builder()
                .url(ApiUrls.CHANNEL_CATEGORY_LIST)
                .addParam("chat_id", summary.getChatId())
                .addParam("chan_id", summary.getChanId())
                .build()
                .get(new HttpCallback<ResultData<CategoryListBean>>() {
                    @Override
                    public void onFail(int code, String msg) {
                        // Skipped when isUnavailable() returns true. Otherwise null is handed to
                        // showCategories, so the adapter is given no data.
                        if (!isUnavailable()) {
                            showCategories(null);
                        }
                    }

                    @Override
                    public void onSuccess(ResultData<CategoryListBean> result, String desc, int ext) {
                        if (result != null && result.getCode() == 0) {
                            // A success code with null data, or an unavailable dialog, ends here
                            // without touching the list.
                            if (result.getData() == null || isUnavailable()) {
                                return;
                            }
                            showCategories(result.getData().getList());
                        } else {
                            // A null result or a non-zero code goes to onFail. It uses the
                            // response's own code and message when there is a response, and the
                            // callback's ext and desc when there is none.
                            onFail(result != null ? result.getCode() : ext, result != null ? result.getMessage() : desc);
                        }
                    }
                });
    }

    private void showCategories(List<CategoryListBean.ListBean> list) {
        // adapter is null only before initialView has run.
        if (adapter != null) {
            adapter.setNewData(list);
        }
    }

    private void onConfirmClick(View view) {
        saveIfSelected();
    }

    /**
     * Does nothing when no row was tapped or the last tapped row was deselected again.
     */
    private void saveIfSelected() {
        // 检查是否选中了项目
        if (selectedItem != null && selectedItem.isSelected()) {
            // 执行保存操作
            saveCategory();
        }
    }

    /**
     * chat_id is taken from the chosen category bean and chan_id from the summary; cat_id is the
     * chosen category's id.
     */
    private void saveCategory() {
        new HttpRequest.Builder()
                .url(ApiUrls.CHANNEL_CATEGORY_UPDATE)
                .addParam("chat_id", selectedItem.getChatId())
                .addParam("chan_id", summary.getChanId())
                .addParam("cat_id", selectedItem.getCatId())
                .build()
                .post(new HttpCallback<ResultData<CategoryListBean>>() {
                    @Override
                    public void onFail(int code, String msg) {
                        // Shows the failure message as a toast unless isUnavailable() returns
                        // true.
                        if (isUnavailable()) {
                            return;
                        }
                        ToastUtils.showMessage(msg);
                    }

                    @Override
                    public void onSuccess(ResultData<CategoryListBean> result, String desc, int ext) {
                        if (result != null && result.getCode() == 0) {
                            // A success code with null data returns here with no toast, no update
                            // and no dismiss, so the dialog stays open.
                            if (result.getData() == null || isUnavailable()) {
                                return;
                            }
                            ToastUtils.showMessage(getString(R.string.modify_succeed));
                            // The summary is changed before the EventBus post, so subscribers that
                            // receive it see the new name and id.
                            summary.setCatName(selectedItem.getName());
                            summary.setCatId(selectedItem.getCatId());
                            // 广播分区修改结果
                            EventBus.getDefault().post(new EventBusKey.EventBusMsg<>(1125, summary));
                            if (categoryChangedListener != null) {
                                categoryChangedListener.onCategoryChanged();
                            }
                            // Dismissal comes last, after the broadcast and the listener call.
                            dismiss();
                        } else {
                            //发生错误
                            onFail(result != null ? result.getCode() : ext, result != null ? result.getMessage() : desc);
                        }
                    }
                });

    }
}
