/*
 * Lists the teams the user created or joined, the kind being fixed by listType, and lets each row
 * open its team home or start an upgrade. Items arrive from outside through updateTeamItems:
 * before the view exists they are parked in the arguments bundle, and initialData moves them into
 * the adapter once it is built. initialView therefore has to run before initialData and
 * initialEvent, which both use the adapter. A TeamListPresenter is created to send upgrade
 * requests, and most of the TeamView callbacks only forward to TeamUpdateViewHelper.
 */
package tv.telnevia.vs.team;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import okhttp3.Call;

import tv.telnevia.vs.R;
import tv.telnevia.vs.api.model.search.SearchBean;
import tv.telnevia.vs.api.model.search.SearchRecommendListBean;
import tv.telnevia.vs.api.model.search.SearchTeamBean;
import tv.telnevia.vs.api.model.search.SearchTeamInStatusBean;
import tv.telnevia.vs.api.model.search.SearchUserBean;
import tv.telnevia.vs.api.model.team.DoNotDisturbBean;
import tv.telnevia.vs.api.model.team.IsinBean;
import tv.telnevia.vs.api.model.team.TeamInApplyListBean;
import tv.telnevia.vs.api.model.team.TeamInPostBean;
import tv.telnevia.vs.api.model.team.TeamItemBean;
import tv.telnevia.vs.api.model.team.TeamUpgradeListBean;
import tv.telnevia.vs.common.BaseFragment;
import tv.telnevia.vs.common.CommonDialogs;
import tv.telnevia.vs.common.view.ToastUtils;
import tv.telnevia.vs.data.TeamDefaultBackgroundsBean;
import tv.telnevia.vs.data.TeamListBean;
import tv.telnevia.vs.data.TeamMemberBean;
import tv.telnevia.vs.shop.pay.model.AliBean;
import tv.telnevia.vs.shop.pay.model.WXBean;
import tv.telnevia.vs.team.adapter.TeamCreatedAdapter;
import tv.telnevia.vs.team.mvp.contract.TeamContract;
import tv.telnevia.vs.team.mvp.contract.TeamUpdateViewHelper;
import tv.telnevia.vs.team.mvp.presenter.TeamListPresenter;
import tv.telnevia.vs.team.network.entity.PaybadgeInfoBean;
import tv.telnevia.vs.team.network.entity.TeamBlackListBean;
import tv.telnevia.vs.team.network.entity.TeamRankBean;
import tv.telnevia.vs.team.view.TeamUpgradeConfirmDialog;
import tv.telnevia.vs.view.CustomLinearDecoration;
import tv.telnevia.vs.view.EmptyView;
import tv.telnevia.vs.view.MonkeyLoadingDialog;

/**
 * 创建，加入的团队列表
 */
public class TeamListFragment extends BaseFragment implements TeamContract.TeamView {

    private RecyclerView recyclerView;
    /**
     * Created in initialView; it is null before that, which updateTeamItems uses to decide whether
     * to set data now or park it in the arguments.
     */
    private TeamCreatedAdapter adapter;
    /**
     * Set through newInstance, which also keeps it in the arguments; initialView reads it back
     * from there when the system recreates the fragment. It selects the empty-view text, the
     * adapter mode and how the upgrade button behaves.
     */
    private int listType = 0; // 0 我创建的 1 我加入的
    /**
     * Created in initialData and used in this fragment only for requestTeamUpgrade.
     */
    private TeamListPresenter presenter;

    /**
     * Replaces the whole list; a null list, as when no "list" argument was stored, empties it so
     * the empty view shows.
     */
    private void setTeamItems(ArrayList<TeamItemBean> list) {
        adapter.setNewData(list);
    }

    @Override
    public void onMessageSent() {
        // Shows the fixed sent_msg_to_leader string; the callback carries no text of its own.
        ToastUtils.show(getString(R.string.sent_msg_to_leader));
    }

    private void onItemChildClicked(BaseQuickAdapter adapter, View view, int position) {
        // Read through this.adapter because the adapter parameter shadows the field and is
        // untyped.
        TeamItemBean item = this.adapter.getItem(position);

        if (view.getId() == R.id.iv_click) {
            TeamHomeActivity.start(item.getTeamId());
        } else if (view.getId() == R.id.btn_update) { //按钮升级
            // Created teams always open the confirm dialog; joined teams open it only once
            // isTeamUpgraded is true, and otherwise an upgrade request is sent with the team id.
            if (listType == 0) { // 我创建的直接显示弹窗
                TeamUpgradeConfirmDialog.newInstance(mActivity, item, listType).showDialog();
            } else { //我拼的
                if (item.isTeamUpgraded()) {
                    TeamUpgradeConfirmDialog.newInstance(mActivity, item, listType).showDialog();
                } else {
                    presenter.requestTeamUpgrade(item.getTeamId());
                }
            }
        }
    }

    public static TeamListFragment newInstance(int listType) {
        TeamListFragment fragment = new TeamListFragment();
        Bundle args = new Bundle();
        args.putInt("listType", listType);
        fragment.setArguments(args);
        fragment.listType = listType;
        return fragment;
    }

    private void initView(View rootView) {
        recyclerView = rootView.findViewById(R.id.rv);
    }

    private void showEmptyView() {
        // Built only once; the text depends on listType (0 created, any other value joined), while
        // the icon is the same for both.
        if (adapter.getEmptyViewCount() == 0) {
            EmptyView emptyView = new EmptyView(mActivity);
            if (listType == 0) { //创建的
                emptyView.setContent(getString(R.string.temp_no_created_team));
            } else {
                emptyView.setContent(getString(R.string.temp_no_joined_team));
            }
            emptyView.setImage(R.drawable.ic_empty_crown);
            adapter.setEmptyView(emptyView);
        }
    }

    /**
     * Can be called before the view exists: with no adapter yet, the list is stored under "list"
     * in the existing or a new arguments bundle, which keeps listType, and initialData reads it
     * later.
     */
    public void updateTeamItems(ArrayList<TeamItemBean> list) {
        if (adapter != null) {
            setTeamItems(list);
        } else {
            Bundle args = getArguments();
            if (args == null) {
                args = new Bundle();
            }
            args.putParcelableArrayList("list", list);
            setArguments(args);
        }
    }

    @Override
    public void showLoading() {
        MonkeyLoadingDialog.displayLoading(mActivity);
    }

    @Override
    public void hideLoading() {
        // Only dismisses the shared loading dialog; this screen has no refresh layout to finish.
        MonkeyLoadingDialog.dismissInstance();
    }

    @Override
    public void addDisposable(Call disposable) {
        addCallToList(disposable);
    }

    @Override
    public void showErrorMessage(String title, String msg) {
        if (isUnavailable()) return;
    }

    /**
     * This and most callbacks below only forward to TeamUpdateViewHelper with this fragment as the
     * view.
     */
    @Override
    public void onTeamDeleted() {
        TeamUpdateViewHelper.onTeamDeleted(this);
    }

    @Override
    public void showTeamApplyList(TeamInApplyListBean bean) {
        TeamUpdateViewHelper.showTeamApplyList(this, bean);
    }

    @Override
    public void showTeamList(TeamListBean bean) {
        TeamUpdateViewHelper.showTeamList(this, bean);
    }

    @Override
    public void onBlackListUpdated() {
        TeamUpdateViewHelper.onBlackListUpdated(this);
    }

    @Override
    public void onTeamCreated() {
        TeamUpdateViewHelper.onTeamCreated(this);
    }

    @Override
    public void onUpgradeStatusChanged(int status) {
        TeamUpdateViewHelper.onUpgradeStatusChanged(this, status);
    }

    @Override
    public void onTeamLeft() {
        TeamUpdateViewHelper.onTeamLeft(this);
    }

    @Override
    public void showTeamUpgradeList(TeamUpgradeListBean data, boolean refresh) {
        TeamUpdateViewHelper.showTeamUpgradeList(this, data, refresh);
    }

    @Override
    public void showSearchResult(SearchBean bean) {
        TeamUpdateViewHelper.showSearchResult(this, bean);
    }

    @Override
    public void showTeamMember(TeamMemberBean bean) {
        TeamUpdateViewHelper.showTeamMember(this, bean);
    }

    @Override
    public void showMemberList(List members) {
        TeamUpdateViewHelper.showMemberList(this, members);
    }

    @Override
    public void onTeamUpdated(TeamItemBean team) {
        TeamUpdateViewHelper.onTeamUpdated(this, team);
    }

    @Override
    public void showTeamRank(TeamRankBean bean) {
        TeamUpdateViewHelper.showTeamRank(this, bean);
    }

    @Override
    public void showUserSearchResult(SearchUserBean bean, int requestPage) {
        TeamUpdateViewHelper.showUserSearchResult(this, bean, requestPage);
    }

    @Override
    public void onWxPayResult(WXBean bean) {
        TeamUpdateViewHelper.onWxPayResult(this, bean);
    }

    @Override
    public void showTeamInPost(TeamInPostBean bean, int cost, int goldCost) {
        TeamUpdateViewHelper.showTeamInPost(this, bean, cost, goldCost);
    }

    @Override
    public void showTeamItem(TeamItemBean bean) {
        TeamUpdateViewHelper.showTeamItem(this, bean);
    }

    @Override
    public void showDefaultBackgrounds(TeamDefaultBackgroundsBean bean) {
        TeamUpdateViewHelper.showDefaultBackgrounds(this, bean);
    }

    @Override
    public void onTeamMemberLimit(int memberCount) {
        TeamUpdateViewHelper.onTeamMemberLimit(this, memberCount);
    }

    @Override
    public void onTeamNotFound() {
        TeamUpdateViewHelper.onTeamNotFound(this);
    }

    @Override
    public void showTeamInStatus(SearchTeamInStatusBean bean) {
        TeamUpdateViewHelper.showTeamInStatus(this, bean);
    }

    @Override
    public void onTeamNameChecked(String result) {
        TeamUpdateViewHelper.onTeamNameChecked(this, result);
    }

    @Override
    public void showTeamJoinResult(TeamInPostBean bean) {
        TeamUpdateViewHelper.showTeamJoinResult(this, bean);
    }

    @Override
    public void showToast(String msg) {
        CommonDialogs.showToast(this, msg);
    }

    @Override
    public void showDoNotDisturb(DoNotDisturbBean bean) {
        TeamUpdateViewHelper.showDoNotDisturb(this, bean);
    }

    @Override
    public void onRequestFinished() {
        TeamUpdateViewHelper.onRequestFinished(this);
    }

    @Override
    public void onTeamDetailLoaded() {
        TeamUpdateViewHelper.onTeamDetailLoaded(this);
    }

    @Override
    public void showBlackList(TeamBlackListBean bean) {
        TeamUpdateViewHelper.showBlackList(this, bean);
    }

    @Override
    public void onAliPayResult(AliBean bean) {
        TeamUpdateViewHelper.onAliPayResult(this, bean);
    }

    @Override
    public void showIsinStatus(IsinBean isinBean, int cost) {
        TeamUpdateViewHelper.showIsinStatus(this, isinBean, cost);
    }

    @Override
    public void onTeamNameChanged(String result) {
        TeamUpdateViewHelper.onTeamNameChanged(this, result);
    }

    @Override
    public void onTeamActionCompleted() {
        TeamUpdateViewHelper.onTeamActionCompleted(this);
    }

    @Override
    public void showSearchRecommendList(SearchRecommendListBean bean) {
        TeamUpdateViewHelper.showSearchRecommendList(this, bean);
    }

    @Override
    public void onTeamOperationCompleted() {
        TeamUpdateViewHelper.onTeamOperationCompleted(this);
    }

    @Override
    public void onTeamRequestCompleted() {
        TeamUpdateViewHelper.onTeamRequestCompleted(this);
    }

    @Override
    public void showPaybadgeInfo(PaybadgeInfoBean paybadgeInfoBean) {
        TeamUpdateViewHelper.showPaybadgeInfo(this, paybadgeInfoBean);
    }

    @Override
    public void onNoData() {
        TeamUpdateViewHelper.onNoData(this);
    }

    @Override
    public void onTeamStatusChanged(int status) {
        TeamUpdateViewHelper.onTeamStatusChanged(this, status);
    }

    @Override
    public void onTeamQuit() {
        TeamUpdateViewHelper.onTeamQuit(this);
    }

    @Override
    public void onTeamJoined(){
        TeamUpdateViewHelper.onTeamJoined(this);
    }

    @Override
    public void onTeamInfoUpdated() {
        TeamUpdateViewHelper.onTeamInfoUpdated(this);
    }

    @Override
    public void onMemberCountChanged(int memberCount) {
        TeamUpdateViewHelper.onMemberCountChanged(this, memberCount);
    }

    @Override
    public void onMemberListLoaded(){
        TeamUpdateViewHelper.onMemberListLoaded(this);
    }

    @Override
    public void showIsinResult(IsinBean isinBean) {
        TeamUpdateViewHelper.showIsinResult(this, isinBean);
    }

    @Override
    public void showTeamSearchResult(SearchTeamBean bean, int requestPage) {
        TeamUpdateViewHelper.showTeamSearchResult(this, bean, requestPage);
    }

    @Override
    protected void initialData() {
        presenter = new TeamListPresenter(this);
        // Applies any list parked by updateTeamItems before the adapter existed, so it needs the
        // adapter from initialView; with no "list" key the adapter gets null data.
        Bundle data = getArguments();
        if (data != null)
            setTeamItems(data.getParcelableArrayList("list"));
    }

    @Override
    protected void initialEvent() {
        // Only child-view clicks are listened to; onItemChildClicked reacts to the iv_click and
        // btn_update ids and ignores any other.
        adapter.setOnItemChildClickListener(this::onItemChildClicked);
    }

    @Override
    protected void initialView(View rootView) {
        Bundle args = getArguments();
        if (args != null) {
            // Restores listType from the arguments after recreation, falling back to the field's
            // current value when the key is missing.
            listType = args.getInt("listType", listType);
        }
        initView(rootView);
        adapter = new TeamCreatedAdapter();
        // The adapter mode follows the same listType as the empty text and the upgrade button.
        adapter.setMode(listType);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.addItemDecoration(new CustomLinearDecoration(mActivity, 8));

        // The empty view is installed before any data arrives, so an empty or null list shows the
        // prompt for this listType.
        showEmptyView();
    }

    @Nullable
    @Override
    public View onCreateView(@Nonnull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_team_list, container, false);
    }

    @Override
    public void onEventReceived(String event, int code, String msg) {
        // Every event goes to CommonDialogs without filtering by URL.
        CommonDialogs.onEventReceived(this, event, code, msg);
    }
}
