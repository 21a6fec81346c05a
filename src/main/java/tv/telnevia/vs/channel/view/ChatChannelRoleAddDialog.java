/*
 * A bottom sheet for choosing roles of a channel. newInstance sets the channel id, type, filter
 * and preselected ids before the view exists. onCreateView then builds the list and has a
 * ChannelPresenter load the roles, with results coming back through the ChatChannelView callbacks.
 * When the list arrives, rows whose ids were passed in are marked selected. Tapping a row toggles
 * it and enables the confirm button only while some row is selected. Confirm sends the ids of all
 * selected rows to the listener and dismisses.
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

import java.util.ArrayList;
import java.util.List;

import tv.telnevia.vs.R;
import tv.telnevia.vs.api.model.ResultListData;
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

/**
 * 功能：选择角色
 */
public class ChatChannelRoleAddDialog extends BaseBottomDialogFragment implements ChatChannelView {

    private ChannelPresenter presenter;

    /**
     * Defaults to 1 unless newInstance overrides it, and is passed unchanged to loadRoleList.
     */
    private int filterType = 1;

    private int channelId;
    private int channelType;
    /**
     * Ids to mark as selected when the role list loads; newInstance stores the caller's list
     * reference, and this class only reads it.
     */
    private ArrayList<Integer> selectedRoleIds;
    private OnRolesChosenListener rolesChosenListener;
    private ConstraintLayout contentLayout;
    private TextView titleView;
    private RecyclerView recyclerView;
    private Button confirmButton;
    private RoleDialogListAdapter roleAdapter;
    RoleListItemBean selectedItem;

    public ChatChannelRoleAddDialog(AppCompatActivity activity) {
        super(activity);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        // On show, the sheet opens fully expanded, and skipping the collapsed state means a swipe
        // down hides it rather than stopping at peek height.
        dialog.setOnShowListener(dialogInterface -> {
            BottomSheetDialog d = (BottomSheetDialog) dialogInterface;
            // If the sheet container is not found, the default behaviour is left as it is.
            FrameLayout bottomSheet = d.findViewById(R.id.design_bottom_sheet);
            if (bottomSheet != null) {
                BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                behavior.setSkipCollapsed(true);
                behavior.setHideable(true);
            }
        });
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ConstraintLayout window = (ConstraintLayout) inflater.inflate(R.layout.dialog_chat_channel_role_filter, container, false);
        // initView must run first, because the load started in initData and the listeners in
        // initEvent both use roleAdapter and confirmButton.
        initView(window);
        initData();
        initEvent();
        return window;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Sets the content to 85 percent of screen height on every start, truncated to an int; for
        // example, a 2000 px screen gives 1700 px.
        contentLayout.getLayoutParams().height = (int) (ScreenUtils2.getScreenHeight(activity) * 0.85);
    }

    public interface OnRolesChosenListener {
        void onRolesChosen(ArrayList<Integer> selectedRoleIds);
    }

    private void initView(View view) {
        contentLayout = view.findViewById(R.id.cl_content);
        titleView = view.findViewById(R.id.tv_title);
        recyclerView = view.findViewById(R.id.rv);
        confirmButton = view.findViewById(R.id.btn);

        if (recyclerView.getItemAnimator() != null) {
            // A change duration of zero makes notifyItemChanged redraw a toggled row at once, with
            // no cross-fade.
            recyclerView.getItemAnimator().setChangeDuration(0);
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.addItemDecoration(new CustomLinearDecoration(activity, 0, 8, 1));
        roleAdapter = new RoleDialogListAdapter();
        recyclerView.setAdapter(roleAdapter);

        titleView.setText(getText(R.string.select_group));
    }

    private void initData() {
        presenter = new ChannelPresenter(this);
        presenter.loadRoleList(channelId, channelType, filterType);
    }

    private void initEvent() {
        roleAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            onItemChildClick(adapter, view, position);
        });
        confirmButton.setOnClickListener(this::onConfirmClicked);
    }

    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Only the tapped row is flipped and redrawn; other rows keep their state, so several
        // roles can be selected together.
        RoleListItemBean rolesBean = roleAdapter.getItem(position);
        rolesBean.setSelected(!rolesBean.isSelected());
        roleAdapter.notifyItemChanged(position);

        if (rolesBean.isSelected()) {
            selectedItem = rolesBean;
        }

        // The confirm button stays enabled while any row is selected.
        boolean anySelected = false;
        // The whole list is scanned because turning one row off may leave others on; for example,
        // with A and B selected, deselecting A still leaves the button enabled.
        for (RoleListItemBean bean : roleAdapter.getData()) {
            if (bean.isSelected()) {
                anySelected = true;
                break;
            }
        }
        if (anySelected) {
            confirmButton.setEnabled(true);
        } else {
            confirmButton.setEnabled(false);
        }
    }

    private void onConfirmClicked(View view) {
        if (rolesChosenListener != null) {
            // This local list shadows the field and holds the ids in adapter order, not in the
            // order they were passed in.
            ArrayList<Integer> selectedRoleIds = new ArrayList<>();
            List<RoleListItemBean> rolesBeans = roleAdapter.getData();
            for (RoleListItemBean rolesBean : rolesBeans) {
                if (rolesBean.isSelected()) {
                    selectedRoleIds.add(rolesBean.getRoleId());
                }
            }
            rolesChosenListener.onRolesChosen(selectedRoleIds);
            // The dialog is dismissed only inside the listener check, so with no listener set,
            // confirm does nothing and the sheet stays open.
            dismiss();
        }
    }

    @Override
    public void onRoleListLoaded(ResultListData<RoleListItemBean> data) {
        // Results are dropped when isUnavailable() is true, so no views or adapter are touched.
        if (isUnavailable()) {
            return;
        }
        // Mark the roles that were passed in as already selected
        List<RoleListItemBean> rolesBeanList = data.getList();
        // Preselection is skipped when either the loaded list or the passed-in ids are null or
        // empty.
        if (null != rolesBeanList && rolesBeanList.size() > 0) {
            if (null != selectedRoleIds && selectedRoleIds.size() > 0) {
                for (RoleListItemBean rolesBean : rolesBeanList) {
                    if (selectedRoleIds.contains(rolesBean.getRoleId())) {
                        rolesBean.setSelected(true);
                    }
                }
            }
        }
        // The list is handed to the adapter as it is, even when null or empty.
        roleAdapter.setNewData(rolesBeanList);
        // The empty view is attached after the data, so the adapter shows it whenever the loaded
        // list has no rows.
        showEmptyView();
    }

    private void showEmptyView() {
        EmptyView empty = new EmptyView(activity);
        empty.setImage(R.drawable.ic_empty_search1);
        empty.setContent(getString(R.string.create_custom_role_to_manager_chat_and_member));
        roleAdapter.setEmptyView(empty);
    }

    public void setOnRolesChosenListener(OnRolesChosenListener rolesChosenListener) {
        this.rolesChosenListener = rolesChosenListener;
    }

    /**
     * Use this instead of the constructor, so the fields are set before onCreateView starts the
     * load.
     */
    public static ChatChannelRoleAddDialog newInstance(AppCompatActivity context, int filterType, int channelId, int channelType, ArrayList<Integer> selectedRoleIds) {
        ChatChannelRoleAddDialog dialog = new ChatChannelRoleAddDialog(context);
        dialog.channelId = channelId;
        dialog.channelType = channelType;
        dialog.selectedRoleIds = selectedRoleIds;
        dialog.filterType = filterType;
        return dialog;
    }

    @Override
    public void showLoading() {
        // The loading indicator is shown through a static helper bound to the hosting activity and
        // is hidden by hideLoading.
        MonkeyLoadingDialog.showLoading(activity);
    }

    @Override
    public void hideLoading() {
        MonkeyLoadingDialog.hideLoading();
    }

    @Override
    public void onRequestResult(String url, int code, String msg) {
        if (isUnavailable()) {
            return;
        }
        // Only a result for the role-list request shows the empty view here, so a failed load
        // leaves a message instead of a blank sheet; results for any other URL are ignored.
        if (url.equals(ApiUrls.CHANNEL_ROLE_LIST)) {
            showEmptyView();
        }
    }
}
