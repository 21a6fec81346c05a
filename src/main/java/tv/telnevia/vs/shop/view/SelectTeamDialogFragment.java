/*
 * Lists the user's teams so one can be picked in a shop flow. Confirm passes the picked team to a
 * ShopTeamBottomDialog, or opens team creation when the list is empty. The list arrives through
 * TeamViewListener callbacks, and a team-state-change event reloads it. A team preset with
 * setSelectedTeam is re-selected each time a list arrives. Every adapter data change re-evaluates
 * the confirm button's label and enabled state.
 */
package tv.telnevia.vs.shop.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jakewharton.rxbinding3.recyclerview.RxRecyclerViewAdapter;

import java.util.ArrayList;

import tv.telnevia.vs.R;
import tv.telnevia.vs.api.ApiUrls;
import tv.telnevia.vs.api.model.team.TeamItemBean;
import tv.telnevia.vs.common.BaseFragment;
import tv.telnevia.vs.common.utils.TeamItemConverter;
import tv.telnevia.vs.common.view.ToastUtil;
import tv.telnevia.vs.data.EventBusKey;
import tv.telnevia.vs.data.TeamListBean;
import tv.telnevia.vs.enroll.adapter.ShopSelectTeamAdapter;
import tv.telnevia.vs.team.TeamCreateActivity;
import tv.telnevia.vs.team.network.contract.TeamApi;
import tv.telnevia.vs.team.network.presenter.TeamPresenter;
import tv.telnevia.vs.view.CustomLinearDecoration;
import tv.telnevia.vs.view.EmptyView;

public class SelectTeamDialogFragment extends BaseFragment implements TeamApi.TeamViewListener {
    private TeamPresenter teamPresenter;

    private ConstraintLayout contentLayout;
    private ImageView backButton;
    private Button confirmButton;
    private RecyclerView teamList;

    private ShopSelectTeamAdapter adapter;
    private TeamItemBean selectedTeam;
    private ShopTeamBottomDialog bottomDialog;
    /**
     * With value 8, confirm refuses a team whose custom badge is already unlocked; the default 0
     * applies no such check.
     */
    private int badgeType = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_dialog_select_team, container, false);

        return v;
    }

    @Override
    protected void initialView(View v) {
        bindViews(v);

        adapter = new ShopSelectTeamAdapter();
        teamList.setLayoutManager(new LinearLayoutManager(mContext));
        teamList.addItemDecoration(new CustomLinearDecoration(mContext, 0, 8, LinearLayout.VERTICAL));

        teamList.setAdapter(adapter);
    }

    @Override
    protected void initialData() {
        loadTeams();
    }

    private void loadTeams() {
        if (teamPresenter == null) {
            teamPresenter = new TeamPresenter(this);
        }

        // Clears the selection before a reload so an old position cannot point into the new data.
        adapter.setSelectedPosition(-1);
        teamPresenter.onCancel();
    }

    @Override
    protected void initialEvent() {
        // The back icon passes the preset selectedTeam, not the list selection, to the bottom
        // dialog.
        backButton.setOnClickListener(view -> onTeamInfoClick(view));
        adapter.setOnItemClickListener((adapter, view, position) -> onItemClick(adapter, view, position));
        confirmButton.setOnClickListener(view -> onConfirmClick(view));
        // RxBinding emits once on subscribe and again on each data change, so the button is set up
        // at start and after every setNewData.
        RxRecyclerViewAdapter.dataChanges(adapter).doOnNext(teamListAdapter -> updateConfirmButton(teamListAdapter)).subscribe();
    }

    private void onTeamInfoClick(View view) {
        if (bottomDialog != null) {
            bottomDialog.showDetail(selectedTeam);
        }
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        this.adapter.setSelectedPosition(position);
    }

    private void onConfirmClick(View view) {
        // An empty list turns confirm into "create team now", matching the label set in
        // updateConfirmButton.
        if (adapter.getData().size() == 0) {
            TeamCreateActivity.start(mActivity);
        } else if (bottomDialog != null) {
            int selectPosition = adapter.getSelectedPosition();
            // The range check also covers -1, meaning nothing has been picked yet.
            if (selectPosition >= 0 && selectPosition < adapter.getData().size()) {
                TeamItemBean bean = adapter.getItem(selectPosition);
                // Example: with badgeType 8, a team with the custom badge unlocked gets a toast
                // instead of the detail view.
                if (badgeType == 8 && bean.isCustomBadgeUnlock()) {
                    ToastUtil.showToast(getString(R.string.team_custom_badge_has_already_unlocked));
                } else {
                    bottomDialog.showDetail(bean);
                }
            } else {
                ToastUtil.showToast(getString(R.string.please_select_team_first));
            }
        }
    }

    private void updateConfirmButton(ShopSelectTeamAdapter adapter) throws Exception {
        // Empty list: the button is enabled and labelled create. Non-empty list: it is labelled
        // confirm and is enabled only when a position is selected.
        if (this.adapter.getData().size() == 0) {
            confirmButton.setEnabled(true);
            confirmButton.setText(getString(R.string.create_team_now));
        } else {
            confirmButton.setText(getString(R.string.confirm1));
            if (this.adapter.getSelectedPosition() == -1) {
                confirmButton.setEnabled(false);
            } else {
                confirmButton.setEnabled(true);
            }
        }
    }

    private void selectCurrentTeam() {
        // setSelectedTeam can run before the views are bound; the preset is then applied when the
        // list loads.
        if (teamList == null) {
            return;
        }

        if (adapter.getData().size() == 0) {
            return;
        }

        if (selectedTeam != null) {
            for (int i = 0; i < adapter.getData().size(); i++) {
                TeamItemBean bean = adapter.getData().get(i);
                // Matches by team id, and the first match wins. If nothing matches, the selection
                // stays as it was, which is -1 after a reload.
                if (selectedTeam.getTeamId() == bean.getTeamId()) {
                    adapter.setSelectedPosition(i);
                    return;
                }
            }
        }
    }

    @Override
    public void onTeamListLoaded(TeamListBean data) {
        if (isUnavailable()) {
            return;
        }

        ArrayList<TeamItemBean> beans = TeamItemConverter.toList(data.getList());
        // An empty result still replaces the data and shows confirm, so the button switches to its
        // create role.
        if (beans.size() == 0) {
            showEmptyView();
        }
        adapter.setNewData(beans);
        confirmButton.setVisibility(View.VISIBLE);
        selectCurrentTeam();
    }

    @Override
    public void onRequestFailed(String url, int code, String text) {
        if (isUnavailable()) {
            return;
        }

        // Only a failure of the team list URL shows the empty state; other failures are ignored
        // here.
        if (url.equals(ApiUrls.teamAll)) {
            showEmptyView();
        }
    }

    @Override
    public void onEventMainThread(EventBusKey.EventBusMsg<Object> event) {
        super.onEventMainThread(event);
        // The base handler runs first, even when this fragment can no longer update its views.
        if (isUnavailable()) {
            return;
        }

        switch (event.getType()) {
            // EVENTBUS_TEAM_STATE_CHANGE reloads the list.
            case EventBusKey.EVENTBUS_TEAM_STATE_CHANGE:
                loadTeams();
                break;
        }
    }

    private void showEmptyView() {
        EmptyView emptyView = new EmptyView(mContext);
        emptyView.setImage(R.drawable.ic_empty_team);
        emptyView.setContent(getString(R.string.team_empty_hint));
        adapter.setEmptyView(emptyView);
    }

    private void bindViews(View v) {
        contentLayout = v.findViewById(R.id.cl_content);
        backButton = v.findViewById(R.id.iv_back);
        confirmButton = v.findViewById(R.id.btn_confirm);
        teamList = v.findViewById(R.id.rv_team);
    }

    public void setBottomDialog(ShopTeamBottomDialog dialog) {
        bottomDialog = dialog;
    }

    public void setSelectedTeam(TeamItemBean selectedTeam) {
        this.selectedTeam = selectedTeam;
        selectCurrentTeam();
    }

    public void setBadgeType(int badgeType) {
        this.badgeType = badgeType;
    }
}
