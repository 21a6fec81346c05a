/*
 * Shows the logged-in user's teams in two sections, teams the user created and teams they hold in
 * any other role, plus a dot for pending invites. Every resume, pull-to-refresh, team exit and
 * relevant bus event reaches loadTeams, which empties the shared DataManager team list and fetches
 * all teams again. The response is split by role, written back into DataManager, and passed to
 * showTeams once for each section. The invite count is fetched on its own, on first data load and
 * on an invite event. The fragment registers on the rong EventBus in initialView and unregisters
 * in onDestroy, and it posts to the greenrobot bus when the message entry is tapped.
 */
package tv.telnevia.vs.team;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.rong.eventbus.EventBus;
import io.rong.imkit.model.Event;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.List;

import tv.telnevia.vs.R;
import tv.telnevia.vs.api.ApiUrls;
import tv.telnevia.vs.api.http.HttpCallback;
import tv.telnevia.vs.api.http.HttpClient;
import tv.telnevia.vs.api.model.ResultData;
import tv.telnevia.vs.api.model.team.TeamItemBean;
import tv.telnevia.vs.common.BaseFragment;
import tv.telnevia.vs.common.utils.ListUtils;
import tv.telnevia.vs.common.utils.ViewUtils;
import tv.telnevia.vs.common.view.ToastUtil;
import tv.telnevia.vs.data.DataManager;
import tv.telnevia.vs.data.EventBusKey;
import tv.telnevia.vs.data.TeamListBean;
import tv.telnevia.vs.login.session.UserSession;
import tv.telnevia.vs.team.adapter.TeamApplyInnerAdapter;
import tv.telnevia.vs.team.adapter.TeamCreateInnerAdapter;
import tv.telnevia.vs.team.common.eventbus.TeamEventbusBean;
import tv.telnevia.vs.team.model.Invite;
import tv.telnevia.vs.utils.TeamNavigator;

/**
 * 战队
 */
public class TeamFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Teams from the last successful response whose role is 1; it stays null until the first
     * successful load.
     */
    private List<TeamItemBean> createdTeams;
    private ImageView msgDot;
    private TextView createCountView;
    private TextView joinCountView;
    private LinearLayout applyLayout;
    private RecyclerView applyRecycler;
    private TeamApplyInnerAdapter applyAdapter;
    /**
     * Teams from the last response with any role other than 1; this is the same list passed to
     * applyAdapter.setNewData.
     */
    private List<TeamItemBean> joinedTeams;
    private TeamCreateInnerAdapter createAdapter;
    /**
     * Created-team count at which the add header is hidden; 2 is only the start value, and the
     * server's userCreateTeamLimit replaces it on every successful load.
     */
    private int createLimit = 2;
    /**
     * Header holding the add button for the created section; it is built once and then added or
     * removed by showTeams, never rebuilt.
     */
    private View createHeaderView;
    private View emptyLayout;
    private View dataLayout;
    private RecyclerView createRecycler;
    private TextView titleView;
    private View rootView;
    private ConstraintLayout msgLayout;
    private SmartRefreshLayout refreshLayout;
    private TextView createButton;

    public TeamFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_team, container,false);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    protected void initialView(View view) {
        // When isUnavailable() is true, nothing is registered or bound here.
        if (isUnavailable()) {
            return;
        }
        // This registration delivers both onEventMainThread callbacks; onDestroy reverses it.
        EventBus.getDefault().register(this);

        titleView = view.findViewById(R.id.tv_name);
        titleView.setText(getString(R.string.team));

        msgLayout = view.findViewById(R.id.cl_msg);
        msgLayout.setOnClickListener(this);
        msgDot = view.findViewById(R.id.iv_msg_dot);
        createCountView = view.findViewById(R.id.tv_count_create);
        joinCountView = view.findViewById(R.id.tv_count_join);

        refreshLayout = view.findViewById(R.id.refresh_layout);
        // Only pull-to-refresh is used, because the whole team list comes back in one request with
        // no paging.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadTeams();
            }
        });

        emptyLayout = view.findViewById(R.id.empty_layout);
        createButton = view.findViewById(R.id.btn_create);
        createButton.setOnClickListener(this);

        dataLayout = view.findViewById(R.id.data_layout);
        createRecycler = view.findViewById(R.id.rv_create);
        createRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        createAdapter = new TeamCreateInnerAdapter();
        createRecycler.setAdapter(createAdapter);
        // The header is created here but attached later by showTeams, depending on how many teams
        // were created compared with the limit.
        createHeaderView = buildHeaderView();

        createAdapter.setOnItemClickListener(this::onCreateItemClick);

        applyLayout = view.findViewById(R.id.apply_layout);
        applyRecycler = view.findViewById(R.id.rv_apply);
        applyRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        applyAdapter = new TeamApplyInnerAdapter(mActivity);
        applyRecycler.setAdapter(applyAdapter);
        applyAdapter.setOnItemChildClickListener(this::onApplyChildClick);
        applyAdapter.setExitListener(new TeamApplyInnerAdapter.ExitListener() {
            @Override
            public void onTeamExited(TeamItemBean teamItemBean) {
                // The team is dropped locally (the adapter may already have taken it out of the
                // shared list, leaving it empty) and everything is reloaded from the server.
                if (!ObjectUtils.isEmpty(joinedTeams)) {
                    joinedTeams.remove(teamItemBean);
                }
                loadTeams();
            }
        });
    }

    /**
     * Opens the created team at the clicked position through TeamNavigator, passing the whole
     * bean.
     */
    private void onCreateItemClick(BaseQuickAdapter adapter, View view, int position) {
        TeamItemBean teamItemBean = createAdapter.getItem(position);
        TeamNavigator.openTeam(getContext(), teamItemBean);
    }

    /**
     * Child clicks other than R.id.content do nothing, and a null item at the position is ignored;
     * otherwise the team is opened by its id alone.
     */
    private void onApplyChildClick(BaseQuickAdapter adapter, View view, int i) {
        int id = view.getId();
        if (id == R.id.content) {
            TeamItemBean item = (TeamItemBean) applyAdapter.getItem(i);
            if (item != null) {
                TeamNavigator.openTeamById(getContext(),item.getTeamId());
            }
        }
    }

    /**
     * Only the invite count is fetched here; the team list is loaded by onResume.
     */
    @Override
    protected void initialData() {
        requestInviteCount();
    }

    /**
     * Inflates the add header with no parent and sends its add_layout click to onClick, where it
     * shares the create path with btn_create; it also stores the view in createHeaderView itself.
     */
    private View buildHeaderView() {
        View headerView = getLayoutInflater().inflate(R.layout.item_team_create_header, null);
        headerView.findViewById(R.id.add_layout).setOnClickListener(this);
        createHeaderView = headerView;
        return headerView;
    }

    /**
     * Entry point for every full reload. Without a login nothing is requested and the views keep
     * what they show. Otherwise the shared DataManager list is emptied first, so other readers see
     * no teams until the response refills it.
     */
    private void loadTeams() {
        if (!UserSession.isLogin()) {
            //未登录不进行网络请求
            return;
        }
        List<TeamItemBean> teamList = DataManager.getInstance().getTeamList();
        if (ListUtils.isNotEmpty(teamList)) {
            teamList.clear();
        }
        requestTeamList();
    }

    public void openCreateTeam() {
        TeamCreateActivity.start(mActivity);
    }

    //请求战队列表
    private void requestTeamList() {
        // Fetches all of the user's teams in one call; the refresh animation is ended on success
        // and on failure alike.
        new HttpClient.RequestBuilder()
                .setUrl(ApiUrls.teamAll)
                .build()
                .execute(new HttpCallback<ResultData<TeamListBean>>() {
                    @Override
                    public void onSuccess(ResultData<TeamListBean> resultData, String msg, int code) {
                        ViewUtils.finishRefreshAndLoad(refreshLayout);
                        // A non-zero result code or missing data goes to onFail, which only ends
                        // the refresh, so both sections keep their previous contents.
                        if (resultData.getCode() == 0 && resultData.getData() != null) {
                            ArrayList<TeamItemBean> teamItemBeans = resultData.getData().getList();
                            ArrayList<TeamItemBean> joinedTeams = new ArrayList<>();
                            ArrayList<TeamItemBean> createdTeams = new ArrayList<>();
                            // Splits by role: role 1 goes to the created list and every other role
                            // to the joined list, so roles [1, 2, 1] give two created teams and
                            // one joined team.
                            for (TeamItemBean teamItemBean : teamItemBeans) {
                                if (teamItemBean.getRole() != 1) {
                                    joinedTeams.add(teamItemBean);
                                } else {
                                    createdTeams.add(teamItemBean);
                                }
                            }

                            // 保存全部数据
                            DataManager.getInstance().getTeamList().clear();
                            // DataManager receives the same bean objects as the split lists. The
                            // created section is shown before the joined one, so the empty state
                            // is only settled after the second showTeams call, once both fields
                            // hold this response's lists.
                            DataManager.getInstance().getTeamList().addAll(teamItemBeans);

                            // 显示创建的战队
                            showTeams(createdTeams, resultData.getData().getUserCreateTeamLimit(), 1);

                            // 显示加入的战队
                            showTeams(joinedTeams, resultData.getData().getUserTopTeamLimit(), 0);
                        } else {
                            onFail(code, msg);
                        }
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        ViewUtils.finishRefreshAndLoad(refreshLayout);
                    }
                });
    }

    //获取邀请消息的数量
    private void requestInviteCount() {
        // Requests up to 999 invite records from offset 0 but reads only the total, which drives
        // the message dot.
        new HttpClient.RequestBuilder()
                .addParam("limit", 999)
                .addParam("offset", "0")
                .setUrl(ApiUrls.teamInviteAuditList)
                .build()
                .execute(new HttpCallback<ResultData<Invite>>() {
                    @Override
                    public void onSuccess(ResultData<Invite> resultData, String msg, int code) {
                        // A non-zero code or missing data goes to onFail, which does nothing, so
                        // the dot keeps its current state.
                        if (resultData.getCode() == 0 && resultData.getData() != null) {
                            int total = resultData.getData().total;
                            updateMsgDot(total);
                        } else {
                            onFail(code, msg);
                        }
                    }

                    @Override
                    public void onFail(int code, String msg) {

                    }
                });
    }

    /**
     * typeInside 0 fills the joined section and 1 the created section; any other value changes
     * nothing. count is the server limit shown after the size, so 3 joined teams with a limit of 5
     * show the joined label followed by （3/5）.
     */
    private void showTeams(ArrayList<TeamItemBean> teamItemB, int count, int typeInside) {
        switch (typeInside) {
            case 0: // 加入了的战队
                this.joinedTeams = teamItemB;
                updateEmptyState();
                showJoinedTeams(this.joinedTeams);
                joinCountView.setText(getString(R.string.team_i_joined) + "（" + teamItemB.size() + "/" + count + "）");
                break;
            case 1: // 创建了的战队
                this.createdTeams = teamItemB;
                updateEmptyState();
                showCreatedTeams();

                // The add header stays only while the created count is below the limit: with a
                // limit of 2, one team adds it and two teams remove it. The header-count checks
                // stop it from being added or removed twice across reloads, and any adapter
                // exception is only printed.
                createLimit = count;
                int createSize = this.createdTeams.size();
                createCountView.setText(getString(R.string.team_i_created) + "（" + createSize + "/" + count + "）");

                if (createSize >= createLimit) {
                    //移除header
                    if (createAdapter.getHeaderLayoutCount() > 0) {
                        try {
                            createAdapter.removeHeaderView(createHeaderView);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    //添加header
                    if (createAdapter.getHeaderLayoutCount() == 0) {
                        try {
                            createAdapter.addHeaderView(createHeaderView);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
        }
    }

    private void updateEmptyState() {
        // The empty view shows only when ObjectUtils.isEmpty reports both lists as empty. The data layout always
        // takes the opposite visibility.
        boolean empty = ObjectUtils.isEmpty(createdTeams) && ObjectUtils.isEmpty(joinedTeams);
        ViewUtils.setVisibleOrGone(emptyLayout, empty);
        ViewUtils.setVisibleOrGone(dataLayout, !empty);
    }

    /**
     * Hides the whole joined section when the list is empty; updateApplyVisibility reads the
     * joinedTeams field, which showTeams set to this same list just before.
     */
    private void showJoinedTeams(List<TeamItemBean> joinedTeams) {
        applyAdapter.setNewData(joinedTeams);

        // 没数据隐藏
        updateApplyVisibility();
    }

    private void updateApplyVisibility() {
        boolean visible = !ObjectUtils.isEmpty(joinedTeams);
        ViewUtils.setVisibleOrGone(applyLayout, visible);
    }

    // 显示战队列表
    private void showCreatedTeams() {
        createAdapter.setNewData(this.createdTeams);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloads on every resume, so the screen shows fresh data after returning from team
        // creation, a team page or the invite screen.
        loadTeams();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override// 消息和创建战队
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_layout:
            case R.id.btn_create:
                // When NetworkUtils.isConnected() is false, a network-unavailable toast is shown and team
                // creation is not opened.
                if (!NetworkUtils.isConnected()) {
                    ToastUtil.showToast(getActivity().getString(R.string.network_unavailable_try_again));
                    return;
                }
                openCreateTeam();
                break;
            case R.id.cl_msg:// 消息
                // Posts EVENTBUS_OTHER_MSG_UNREAD_CLEAR with no data on the greenrobot EventBus,
                // which is a different bus from the rong one this fragment is registered on.
                org.greenrobot.eventbus.EventBus.getDefault().post(new EventBusKey.EventBusMsg(EventBusKey.EVENTBUS_OTHER_MSG_UNREAD_CLEAR, null));
                startActivity(new Intent(v.getContext(), TeamInviteActivity.class));
                // Hides the dot at once; the next invite-count fetch can show it again.
                updateMsgDot(0);
                break;
        }
    }

    /**
     * Delivered through the rong EventBus for each received message. Only group-conversation
     * messages are passed on, and they go to both adapters so either section can react.
     */
    public void onEventMainThread(Event.OnReceiveMessageEvent event) {
        Message message = event.getMessage();
        if (message.getConversationType() == Conversation.ConversationType.GROUP) {
            // 群组消息红点显示
            ViewUtils.onTeamMessageReceived(message, createAdapter);
            ViewUtils.onTeamMessageReceived(message, applyAdapter);
        }
    }

    @Override
    public void onEventMainThread(EventBusKey.EventBusMsg<Object> eventBusMsg) {
        // Drops events once the fragment is unavailable, because every branch below touches
        // adapters or starts loadTeams.
        if (isUnavailable()) return;
        int type = eventBusMsg.getType();
        // EVENT_BUS_LOGOUT_SUCCESS and EVENTBUS_RONG_LOGGED only redraw the lists that hold data. EVENTBUS_PROFILE_NICK_COLOR_CHANGED reloads, and EVENTBUS_TEAM_STATE_CHANGE is
        // handled only with a TeamEventbusBean payload. All other types are ignored.
        if (type == EventBusKey.EVENTBUS_RONG_LOGGED
                || type == EventBusKey.EVENT_BUS_LOGOUT_SUCCESS) {
            if (!ObjectUtils.isEmpty(createdTeams)) {
                createAdapter.notifyDataSetChanged();
            }
            if (!ObjectUtils.isEmpty(joinedTeams)) {
                applyAdapter.notifyDataSetChanged();
            }
            return;
        }
        if (type == EventBusKey.EVENTBUS_PROFILE_NICK_COLOR_CHANGED) {// 刷新列表
            loadTeams();
            return;
        }

        if (type == EventBusKey.EVENTBUS_TEAM_STATE_CHANGE) {
            Object data = eventBusMsg.getData();
            if (data instanceof TeamEventbusBean) {
                handleTeamEvent(((TeamEventbusBean) data));
            }
        }
    }

    /**
     * Position 8 refreshes only the invite count; every other position reloads all teams.
     */
    private void handleTeamEvent(TeamEventbusBean eventBusBean) {
        int position = eventBusBean.getPosition();
        if (position != 8) {
            loadTeams();
        } else {//邀请消息
            requestInviteCount();
        }
    }

    /**
     * Any positive total shows the dot; zero or a negative total hides it.
     */
    private void updateMsgDot(int total) {
        boolean visible = total > 0;
        msgDot.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
