/*
 * Bottom-sheet dialog that loads a channel's custom roles, lets the user tick any number of them,
 * and hands the ticked role ids back through a listener. onCreateView builds the list, then
 * creates a ChannelPresenter with this dialog as its view and requests the roles for channelId.
 * The loaded list arrives in onRoleListLoaded, where ids passed to newInstance start out ticked.
 * Taps flip a selected flag on each adapter item, and the confirm button gathers the flagged ids
 * for the listener. Loading and error callbacks come through the ChatChannelView interface.
 */
package tv.telnevia.vs.channel.view;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;

import tv.telnevia.vs.R;
import tv.telnevia.vs.api.model.chat.RoleListBean;
import tv.telnevia.vs.api.model.chat.RoleListItemBean;
import tv.telnevia.vs.channel.adapter.RoleDialogListAdapter;
import tv.telnevia.vs.channel.chatsettings.ChannelPresenter;
import tv.telnevia.vs.channel.chatsettings.ChatContract.ChatChannelView;
import tv.telnevia.vs.common.BaseBottomDialogFragment;
import tv.telnevia.vs.common.util.ScreenUtils2;
import tv.telnevia.vs.api.ApiUrls;
import tv.telnevia.vs.view.CustomLinearDecoration;
import tv.telnevia.vs.view.EmptyView;
import tv.telnevia.vs.view.MonkeyLoadingDialog;

public class ChatRoleFilterDialog extends BaseBottomDialogFragment implements ChatChannelView {

    /**
     * Receives the ids of roles ticked at confirm time; the list is built fresh on each confirm
     * and is empty when nothing is ticked.
     */
    public interface OnRoleSelectedListener {
        void onRolesSelected(ArrayList<Integer> selectedRoleIds);
    }

    private OnRoleSelectedListener listener;
    private int channelId;
    /**
     * Ids to show as already ticked when the list loads; may be null, and is only read here, never
     * modified.
     */
    private ArrayList<Integer> selectedRoleIds;

    private ConstraintLayout contentLayout;
    private TextView titleView;
    private RecyclerView recyclerView;
    private Button confirmButton;

    private RoleDialogListAdapter adapter;
    private ChannelPresenter presenter;

    public ChatRoleFilterDialog(AppCompatActivity activity) {
        super(activity);
    }


    /**
     * Walks every adapter item in list order, so the ids come back in display order rather than in
     * the order of selectedRoleIds. With no listener set, the click does nothing and the dialog
     * stays open.
     */
    private void submitSelection(View v) {
        if (listener != null) {
            ArrayList<Integer> selectedIds = new ArrayList<>();
            for (RoleListItemBean item : adapter.getData()) {
                if (item.isSelected()) {selectedIds.add(item.getRoleId());}
            }
            listener.onRolesSelected(selectedIds);
            dismiss();
        }
    }

    /**
     * The fields are assigned directly after construction, so they are set only when the dialog is
     * built through this method; otherwise channelId stays 0.
     */
    public static ChatRoleFilterDialog newInstance(AppCompatActivity activity, int channelId, ArrayList<Integer> selectedRoleIds) {
        ChatRoleFilterDialog dialog = new ChatRoleFilterDialog(activity);
        dialog.channelId = channelId;
        dialog.selectedRoleIds = selectedRoleIds;
        return dialog;
    }

    /**
     * Registered as a child-click listener, so only clicks on child views the adapter wires up
     * reach here. The selection lives in each bean's flag, which submitSelection reads later, and
     * only the tapped row is refreshed.
     */
    private void toggleRoleSelected(BaseQuickAdapter adapter1, View view, int position) {
        RoleListItemBean item = adapter.getItem(position);
        item.setSelected(!item.isSelected());
        adapter.notifyItemChanged(position);
    }

    /**
     * Must run after initView, because the presenter's callbacks use the adapter.
     */
    private void initData() {
        // 获取频道角色列表

        presenter = new ChannelPresenter(this);
        presenter.getRoleList(channelId);

    }

    /**
     * Must follow initView, which creates the adapter and finds confirmButton; before that both
     * are null.
     */
    private void initEvent() {
        adapter.setOnItemChildClickListener(this::toggleRoleSelected);
        confirmButton.setOnClickListener(this::submitSelection);
    }

    private void initView(@NonNull View contentView) {
        contentLayout = contentView.findViewById(R.id.cl_content);
        titleView = contentView.findViewById(R.id.tv_title);
        recyclerView = contentView.findViewById(R.id.rv);
        confirmButton = contentView.findViewById(R.id.btn);

        // A zero change duration makes notifyItemChanged redraw a toggled row at once instead of
        // cross-fading it.
        if (recyclerView.getItemAnimator() != null) {
            recyclerView.getItemAnimator().setChangeDuration(0);
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.addItemDecoration(new CustomLinearDecoration(activity, 0, 8, 1));
        adapter = new RoleDialogListAdapter();
        recyclerView.setAdapter(adapter);
    }

    /**
     * Builds a new EmptyView on each call, which replaces the one already on the adapter.
     */
    private void showEmptyView() {
        EmptyView emptyView = new EmptyView(activity);
        emptyView.setImage(R.drawable.ic_empty_crown);
        emptyView.setContent(getString(R.string.create_custom_role_to_manager_chat_and_member));
        adapter.setEmptyView(emptyView);
    }

    @Override
    public void showLoading() {
        MonkeyLoadingDialog.showLoading(activity);
    }

    public void setOnRoleSelectedListener(OnRoleSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Pre-ticking runs only when both the loaded list and selectedRoleIds are non-empty. For
     * example, with loaded role ids 3, 5 and 9 and selected ids [5, 9], items 5 and 9 start ticked
     * and 3 stays as loaded. Selected ids that match no loaded role are ignored.
     */
    @Override
    public void onRoleListLoaded(RoleListBean roleListBean) {
        if (isUnavailable()) return;

        ArrayList<RoleListItemBean> data = roleListBean.getCustomList();

        if (data != null && data.size() > 0 && selectedRoleIds != null && selectedRoleIds.size() > 0) {
            for (RoleListItemBean item : data) {
                if (selectedRoleIds.contains(item.getRoleId()))
                    item.setSelected(true);

            }
        }

        adapter.setNewData(data);
        // Set after the data, so the prompt is already in place if the loaded list has no items.
        showEmptyView();

    }

    @Override
    public void hideLoading() {
        MonkeyLoadingDialog.hideLoading();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The cast relies on the base class creating a BottomSheetDialog.
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);

        // On show, the sheet opens fully expanded. Skipping the collapsed state means dragging it
        // down hides it instead of stopping at its peek height.
        dialog.setOnShowListener(dialogInterface -> {
            BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) dialogInterface;
            FrameLayout bottomSheet = bottomSheetDialog.findViewById(R.id.design_bottom_sheet);
            if (bottomSheet != null) {
                BottomSheetBehavior<FrameLayout> behavior = BottomSheetBehavior.from(bottomSheet);
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                behavior.setSkipCollapsed(true);
                behavior.setHideable(true);
            }
        });

        return dialog;
    }

    @Nullable
    @org.jetbrains.annotations.Nullable
    @Override
    public View onCreateView(@NonNull @NotNull LayoutInflater inflater, @Nullable @org.jetbrains.annotations.Nullable ViewGroup container, @Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {

        // initView must come first, since the presenter callbacks started in initData and the
        // listeners in initEvent both need the adapter and views it looks up.
        ConstraintLayout contentView = (ConstraintLayout) inflater.inflate(R.layout.dialog_chat_role_filter, container, false);

        initView(contentView);
        initData();
        initEvent();
        return contentView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // 强制设置高度为屏幕85%
        int layoutHeight = (int) (ScreenUtils2.getScreenHeight(activity) * 0.85);
        // Example: a screen height of 2340 px gives (int) 1989.0 = 1989 px. onStart runs after
        // onCreateView, so contentLayout has already been found.
        contentLayout.getLayoutParams().height = layoutHeight;

    }

    @Override
    public void onRequestError(String tag, int opcode, String errMsg) {
        // Only a failed role-list request shows the empty prompt; errors for any other tag are
        // ignored here.
        if (isUnavailable()) return;
        if(tag.equals(ApiUrls.CHANNEL_ROLE_LIST)){
            showEmptyView();
        }
    }

}
