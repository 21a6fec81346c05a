/*
 * A bottom dialog that lists a chat room's widgets in a three-column grid and lets the user add or
 * remove each one with a tap. initialData loads the list from TOOL_LIST for the room's chat id. A
 * tap flips the item's isAdd flag at once and sends ADD_TOOL or REMOVE_TOOL. If the request fails,
 * the flag is flipped back. On success an EventBus message carrying the chat id is posted and a
 * toast confirms the change. The adapter that initialView creates is used by the click handler and
 * by the list load.
 */
package tv.telnevia.vs.vshome.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import tv.telnevia.vs.R;
import tv.telnevia.vs.api.http.HttpCallback;
import tv.telnevia.vs.api.http.HttpRequest;
import tv.telnevia.vs.api.model.ResultData;
import tv.telnevia.vs.api.model.ResultListData;
import tv.telnevia.vs.common.HeightFixedBottomDialogFragment;
import tv.telnevia.vs.common.view.ToastUtils;
import tv.telnevia.vs.api.ApiUrls;
import tv.telnevia.vs.data.EventBusKey;
import tv.telnevia.vs.data.vshome.MainChatRoomBean;
import tv.telnevia.vs.data.vshome.ToolsBean;
import tv.telnevia.vs.view.GridSpacingItemDecoration;
import tv.telnevia.vs.vshome.adapter.WidgetAdapter;

/**
 * 挂件管理
 */

public class WidgetManagerDialog extends HeightFixedBottomDialogFragment {

    private RecyclerView recyclerView;
    private WidgetAdapter adapter;

    /**
     * Supplies the chat id for every request, so it must be non-null.
     */
    private MainChatRoomBean chatRoom;

    public WidgetManagerDialog(AppCompatActivity activity, MainChatRoomBean chatRoom) {
        super(activity);
        this.chatRoom = chatRoom;
    }

    /**
     * Optimistic toggle: the flag changes and the row redraws before the server answers, so the
     * tile reflects the tap immediately. Example: a tile with isAdd 0 becomes 1 and ADD_TOOL is
     * sent; a failure sets it back to 0.
     */
    private void toggleWidget(int position) {
        // Positions beyond the list are ignored.
        if (adapter == null || adapter.getItemCount() <= position) {
            return;
        }
        ToolsBean item = adapter.getData().get(position);
        if (item.getIsAdd() == 0) {
            item.setIsAdd(1);
            addWidget(item, position);
        } else {
            item.setIsAdd(0);
            removeWidget(item, position);
        }
        adapter.notifyItemChanged(position);
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        toggleWidget(position);
    }

    private void showWidgets(List<ToolsBean> tools) {
        if (adapter != null) {
            adapter.setNewData(tools);
        }
    }

    /**
     * The item and position are captured for the callback. On rollback, the row at that position
     * is redrawn, which requires the list not to have been replaced in the meantime.
     */
    private void removeWidget(ToolsBean item, int position) {
        new HttpRequest.Builder()
                .url(ApiUrls.REMOVE_TOOL)
                .addParam("tool_id", item.getToolId())
                .addParam("chat_id", chatRoom.getChatId())
                .build()
                .submit(new HttpCallback<ResultData<Object>>() {
                    @Override
                    public void onFail(int code, String message) {
                        // Once the dialog is unusable, nothing is touched. Otherwise the removal
                        // is undone by restoring isAdd to 1 and redrawing the row.
                        if (isUnavailable()) {
                            return;
                        }
                        item.setIsAdd(1);
                        adapter.notifyItemChanged(position);
                    }

                    @Override
                    public void onSuccess(ResultData<Object> data, String msg, int uid) {
                        if(data == null || data.getCode() != 0){
                            onFail(data.getCode(), data.getMessage());
                            return;
                        }
                        // A success without a payload ends silently, with no event or toast.
                        if (data.getData() == null){
                            return;
                        }
                        if (isUnavailable()) {
                            return;
                        }
                        // Posts the event with the chat id so EventBus subscribers learn the
                        // room's widgets changed; addWidget posts the same key.
                        EventBus.getDefault().post(new EventBusKey.EventBusMsg<>(1214, chatRoom.getChatId()));
                        ToastUtils.show(getString(R.string.remove_widget_success));
                    }
                });

    }

    /**
     * Same flow as removeWidget with the flag reversed: a failure resets isAdd to 0.
     */
    private void addWidget(ToolsBean item, int position) {
        new HttpRequest.Builder()
                .url(ApiUrls.ADD_TOOL)
                .addParam("tool_id", item.getToolId())
                .addParam("chat_id", chatRoom.getChatId())
                .build()
                .submit(new HttpCallback<ResultData<Object>>() {
                    @Override
                    public void onFail(int code, String message) {
                        if (isUnavailable()) {
                            return;
                        }
                        // Undoes the optimistic add so the tile shows the widget as not added
                        // again.
                        item.setIsAdd(0);
                        adapter.notifyItemChanged(position);
                    }

                    @Override
                    public void onSuccess(ResultData<Object> data, String msg, int uid) {
                        if(data == null || data.getCode() != 0){
                            onFail(data.getCode(), data.getMessage());
                            return;
                        }
                        if (data.getData() == null){
                            return;
                        }
                        if (isUnavailable()) {
                            return;
                        }
                        EventBus.getDefault().post(new EventBusKey.EventBusMsg<>(1214, chatRoom.getChatId()));
                        ToastUtils.show(getString(R.string.add_widget_success));
                    }
                });

    }

    /**
     * Fetches the room's widget list. A failure or non-zero code clears the grid; a success
     * without a payload leaves it as it is.
     */
    private void loadWidgets() {
        new HttpRequest.Builder()
                .url(ApiUrls.TOOL_LIST)
                .addParam("chat_id", chatRoom.getChatId())
                .build()
                .request(new HttpCallback<ResultData<ResultListData<ToolsBean>>>() {
                    @Override
                    public void onFail(int code, String message) {
                        // A late failure after the dialog is unusable is ignored.
                        if (isUnavailable()) {
                            return;
                        }
                        showWidgets(null);
                    }

                    @Override
                    public void onSuccess(ResultData<ResultListData<ToolsBean>> data, String msg, int uid) {
                        if(data == null || data.getCode() != 0){
                            onFail(data.getCode(), data.getMessage());
                            return;
                        }
                        if (data.getData() == null){
                            return;
                        }
                        if (isUnavailable()) {
                            return;
                        }
                        showWidgets(data.getData().getList());
                    }
                });
    }

    @Override
    protected void initialData() {
        super.initialData();
        // Starts the list load after the base data setup.
        loadWidgets();
    }


    @Override
    protected void initialEvent() {
        super.initialEvent();
        // Every tap toggles the tapped tile.
        adapter.setOnItemClickListener((adapter1, view, position) -> onItemClick(adapter1, view, position));
    }


    @Override
    protected void initialView(View view) {
        super.initialView(view);
        recyclerView = view.findViewById(R.id.recycler_items);
        adapter = new WidgetAdapter(null);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // Spaces tiles by 12dp, converted to pixels, across the same three columns as the layout
        // manager.
        GridSpacingItemDecoration spacingItemDecoration = new GridSpacingItemDecoration(3, SizeUtils.dp2px(12), false);
        recyclerView.addItemDecoration(spacingItemDecoration);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_widget_manager, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
