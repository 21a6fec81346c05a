/*
 * Shows one team's roster in three parts: the leader, a vice-leader list and an ordinary-member
 * list, with the pending-application count and the member count against the limit. The team id
 * comes from the launch extras, and each onResume calls onHidden(teamId) on a lazily created
 * TeamPresenter. onMemberLoaded redraws from a TeamMemberBean and records the viewer's own role in
 * isLeader and isViceLeader. Those flags decide which profile screen an avatar tap opens and which
 * actions the bottom-sheet menus offer. Menu actions go through the presenter, and
 * onLoadingHidden, onCancelled, onNetworkError and onSecondLeaderCancelled each reload the roster
 * and post a team-change event on EventBus.
 */
package tv.telnevia.vs.team;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

import tv.telnevia.vs.R;
import tv.telnevia.vs.common.BaseCompatActivity;
import tv.telnevia.vs.common.BaseUIActivity;
import tv.telnevia.vs.common.utils.StatusBarUtils;
import tv.telnevia.vs.common.view.ToastUtil;
import tv.telnevia.vs.data.EventBusKey;
import tv.telnevia.vs.data.TeamMemberBean;
import tv.telnevia.vs.my.user.UserActivity;
import tv.telnevia.vs.shop.goods.ShopGoodsDetailActivity;
import tv.telnevia.vs.team.adapter.TeamMemberActivityAdapter;
import tv.telnevia.vs.team.common.eventbus.TeamEventbusBean;
import tv.telnevia.vs.team.model.TeamChatMember;
import tv.telnevia.vs.team.network.contract.TeamApi;
import tv.telnevia.vs.team.network.presenter.TeamPresenter;
import tv.telnevia.vs.view.AvatarImageView;
import tv.telnevia.vs.view.BottomDialog1;
import tv.telnevia.vs.view.DialogTextItem;
import tv.telnevia.vs.view.MonkeyLoadingDialog;
import tv.telnevia.vs.view.NickTextView;
import tv.telnevia.vs.view.textview.NumberRegularTextView;

public class TeamMemberManagerActivity extends BaseUIActivity implements TeamApi.TeamViewListener {

    private ConstraintLayout topLayout;
    private View statusBarView;
    private RelativeLayout titleLayout;
    private RelativeLayout backLayout;
    private TextView blackListView;
    private ConstraintLayout applyLayout;
    private ConstraintLayout countLayout;
    private TextView applyTopText;
    private TextView limitTopText;
    private NumberRegularTextView applyCountText;
    private TextView applyCountUnitText;
    private NumberRegularTextView memberCountText;
    private NumberRegularTextView memberLimitText;
    private AvatarImageView avatarView;
    private NickTextView nickView;
    private TextView viceTitleView;
    private RecyclerView viceRecyclerView;
    private TeamMemberActivityAdapter viceAdapter;
    private TextView normalTitleView;
    private RecyclerView normalRecyclerView;
    private TeamMemberActivityAdapter normalAdapter;
    private BottomDialog1 bottomDialog;

    /**
     * Read from the "team_id" extra and stays 0 when the activity starts without extras; every
     * presenter call and the event filter below use it.
     */
    private int teamId;
    /**
     * The viewer's own role, copied from the last TeamMemberBean. Both stay false until the first
     * load, so until then avatar taps open plain profiles and the member menu leaves out the
     * set-vice item.
     */
    private boolean isLeader = false;
    private boolean isViceLeader = false;

    /**
     * Null until the first onMemberLoaded; the blacklist and member-count taps do nothing while it
     * is null.
     */
    private TeamMemberBean teamMember;

    /**
     * The last member in a loaded list whose isLeader() was true; the header avatar tap is ignored
     * while this is null.
     */
    private TeamChatMember leaderMember = null;
    private TeamPresenter teamRequest;

    /**
     * Stores the id under the "team_id" key that initialData reads back.
     */
    public static void start(Context context, int teamId) {
        Bundle bundle = new Bundle();
        bundle.putInt("team_id", teamId);
        Intent intent = new Intent(context, TeamMemberManagerActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so findViewById in bindViews can find the views
        // whenever initialView runs.
        setContentView(R.layout.activity_team_member_manager);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initialView() {
        bindViews();
        // The shared toolbar is hidden because this layout draws its own title bar with rl_back.
        getToolbar().setVisibility(View.GONE);
        normalRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        viceRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Each section gets its own adapter of the same type, so each keeps its own data and
        // permission flags.
        viceAdapter = new TeamMemberActivityAdapter();
        normalAdapter = new TeamMemberActivityAdapter();
        viceRecyclerView.setAdapter(viceAdapter);
        normalRecyclerView.setAdapter(normalAdapter);
    }

    @Override
    protected void initialData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            teamId = bundle.getInt("team_id");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume refreshes counts and roles after the user returns from the
        // blacklist, application, shop or profile screens this activity opens.
        loadTeamInfo();
    }

    private void loadTeamInfo() {
        // The presenter is created once and reused by the menu actions below, which call it
        // without a null check. It already exists by the time any tap can happen, because onResume
        // runs before user input.
        if (teamRequest == null) {
            teamRequest = new TeamPresenter(this);
        }
        teamRequest.onHidden(teamId);
    }

    private void onBackClick(View view) {
        finish();
    }

    @Override
    protected void initialEvent() {
        backLayout.setOnClickListener(this::onBackClick);
        blackListView.setOnClickListener(this::onBlackListClick);
        applyLayout.setOnClickListener(this::onApplyClick);
        countLayout.setOnClickListener(this::onCountClick);
        avatarView.setOnClickListener(this::onAvatarClick);

        viceAdapter.setOnItemChildClickListener(this::onViceChildClick);
        normalAdapter.setOnItemChildClickListener(this::onNormalChildClick);
    }

    private void onBlackListClick(View view) {
        if (teamMember != null) {
            // The second argument is true when the viewer is leader or vice-leader.
            TeamBlackListActivity.start(this, teamId, teamMember.isLeader() || teamMember.isViceLeader());
        }
    }

    private void onApplyClick(View view) {
        TeamApplyAuditActivity.start(this, String.valueOf(teamId));
    }

    private void onCountClick(View view) {
        if (teamMember != null) {
            // Non-admins only get a toast. For admins the shop detail opens only when the exchange
            // id is positive, so with an id of 0 the tap does nothing.
            if (!teamMember.isLeader() && !teamMember.isViceLeader()) {
                ToastUtil.showToast(getString(R.string.only_admin_operation));
            } else if (teamMember.getUnlockTeamMemberCountExchangeId() > 0) {
                ShopGoodsDetailActivity.start(this, teamMember.getUnlockTeamMemberCountExchangeId());
            }
        }
    }

    private void onAvatarClick(View view) {
        if (leaderMember != null) {
            UserActivity.start(this, leaderMember.getUid());
        }
    }

    @Override
    public void onFinish() {
        MonkeyLoadingDialog.displayLoading(this);
    }

    @Override
    public void onRetry() {
        MonkeyLoadingDialog.dismissInstance();
    }

    @Override
    protected void addCallToList(Call call) {
        onResponse(call);
    }

    @Override
    public void onMemberLoaded(TeamMemberBean memberBean) {
        // A result can arrive after the activity is destroyed; returning early keeps the code away
        // from dead views.
        if (BaseCompatActivity.isDestroy(this))
            return;
        // The spacer above the custom title bar is sized to the real status-bar height.
        int statusBarHeight = StatusBarUtils.getStatusBarHeight((Context) this);
        statusBarView.getLayoutParams().height = statusBarHeight;

        this.teamMember = memberBean;
        applyCountText.setText(memberBean.getUidApplyAuditCount() + "");
        memberCountText.setText(memberBean.getMemberCount() + "");
        // With 12 members and a limit of 50, the two fields read "12" and "/50".
        memberLimitText.setText("/" + memberBean.getTeamMaxUserCount());
        isLeader = memberBean.isLeader();
        isViceLeader = memberBean.isViceLeader();
        //处理数据
        List<TeamChatMember> viceList = new ArrayList<>();
        List<TeamChatMember> normalList = new ArrayList<>();
        // Leader is tested first, so a member flagged as both leader and vice-leader shows only in
        // the header, and if several are flagged leader the last one wins. Both lists are built
        // anew on each load and replace the adapters' data.
        for (TeamChatMember member : memberBean.getList()) {
            if (member.isLeader()) {
                leaderMember = member;
            } else if (member.isViceLeader()) {
                viceList.add(member);
            } else {
                normalList.add(member);
            }
        }
        //刷新UI
        if (leaderMember != null) {
            avatarView.setAvatar(leaderMember.getPhotoUrl());
            nickView.setNick(leaderMember.getNick());
            nickView.setBadge(leaderMember.getBadge());
            nickView.setUserType(leaderMember.getUserType());
        }
        // An empty section hides its title and list but leaves the adapter as it was. In the
        // adapters, manageable follows the viewer's leader role and editable follows the
        // vice-leader role.
        if (viceList.size() > 0) {
            viceTitleView.setVisibility(View.VISIBLE);
            viceRecyclerView.setVisibility(View.VISIBLE);
            viceAdapter.setManageable(memberBean.isLeader());
            viceAdapter.setEditable(memberBean.isViceLeader());
            viceAdapter.setNewData(viceList);
        } else {
            viceTitleView.setVisibility(View.GONE);
            viceRecyclerView.setVisibility(View.GONE);
        }

        if (normalList.size() > 0) {
            normalTitleView.setVisibility(View.VISIBLE);
            normalRecyclerView.setVisibility(View.VISIBLE);
            normalAdapter.setManageable(memberBean.isLeader());
            normalAdapter.setEditable(memberBean.isViceLeader());
            normalAdapter.setNewData(normalList);
        } else {
            normalTitleView.setVisibility(View.GONE);
            normalRecyclerView.setVisibility(View.GONE);
        }
    }

    private void onViceChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.id.aiv) {
            // A leader opens a vice-leader's profile through startWithTeam with this team id;
            // anyone else opens the plain profile.
            if (isLeader) {
                TeamChatMember member = viceAdapter.getData().get(position);
                UserActivity.startWithTeam(this, member.getUid(), teamId);
            } else {
                TeamChatMember member = viceAdapter.getData().get(position);
                UserActivity.start(this, member.getUid());
            }
        } else if (view.getId() == R.id.iv_dot) {
            // The dot opens the vice-leader menu whatever the viewer's role.
            showViceMenu(position);
        }
    }

    private void onNormalChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.id.aiv) {
            // Unlike the vice list, here vice-leaders as well as the leader get the team-aware
            // profile.
            if (isLeader || isViceLeader) {
                TeamChatMember member = normalAdapter.getData().get(position);
                UserActivity.startWithTeam(this, member.getUid(), teamId);
            } else {
                TeamChatMember member = normalAdapter.getData().get(position);
                UserActivity.start(this, member.getUid());
            }
        } else if (view.getId() == R.id.iv_dot) {
            showNormalMenu(position);
        }
    }

    //副队长菜单
    private void showViceMenu(int position) {
        // The uid is read now, so a menu choice acts on the tapped member even if the adapter data
        // changes while the menu is open.
        final int uid = viceAdapter.getData().get(position).getUid();
        bottomDialog = new BottomDialog1(this);
        DialogTextItem item1 = new DialogTextItem(getContext().getResources().getString(R.string.revocation_vice_leader));
        bottomDialog.addItem(item1);

        DialogTextItem item2 = new DialogTextItem(getContext().getResources().getString(R.string.kick_out_the_team));
        item2.setTextColor(R.color.color_ff2929);
        bottomDialog.addItem(item2);

        DialogTextItem item3 = new DialogTextItem(getContext().getResources().getString(R.string.kick_out_the_team_and_int_blacklist));
        item3.setTextColor(R.color.color_ff2929);
        bottomDialog.addItem(item3);
        bottomDialog.setTitleVisible(false);
        bottomDialog.setCancelVisible(true);
        bottomDialog.setItemClickListener(new BottomDialog1.ItemClickListener() {
            @Override
            public void onItemClick(DialogTextItem item) {
                // Style values are matched against the order the items were added above: 0 revokes
                // the vice role, 1 kicks out, 2 kicks out and blacklists. Adding or moving an item
                // means updating this switch too.
                switch (item.getStyle()) {
                    case 0:
                        revokeViceLeader(uid);
                        break;
                    case 1:
                        kickOut(uid);
                        break;
                    case 2:
                        kickOutAndBlacklist(uid);
                        break;
                }
            }

            @Override
            public void onCancel() {

            }
        });
        bottomDialog.show();
    }

    //成员菜单
    private void showNormalMenu(int position) {
        final int uid = normalAdapter.getData().get(position).getUid();
        bottomDialog = new BottomDialog1(this);
        // Only the leader gets the set-vice item, so the numbering differs by branch: here 0 sets
        // vice, 1 kicks out, 2 kicks out and blacklists.
        if (isLeader) {
            DialogTextItem item1 = new DialogTextItem(getContext().getResources().getString(R.string.set_as_vice_leader));
            bottomDialog.addItem(item1);
            DialogTextItem item2 = new DialogTextItem(getContext().getResources().getString(R.string.kick_out_the_team));
            item2.setTextColor(R.color.color_ff2929);
            bottomDialog.addItem(item2);
            DialogTextItem item3 = new DialogTextItem(getContext().getResources().getString(R.string.kick_out_the_team_and_int_blacklist));
            item3.setTextColor(R.color.color_ff2929);
            bottomDialog.addItem(item3);
            bottomDialog.setTitleVisible(false);
            bottomDialog.setCancelVisible(true);

            bottomDialog.setItemClickListener(new BottomDialog1.ItemClickListener() {
                @Override
                public void onItemClick(DialogTextItem item) {
                    switch (item.getStyle()) {
                        case 0:
                            setViceLeader(uid);
                            break;
                        case 1:
                            kickOut(uid);
                            break;
                        case 2:
                            kickOutAndBlacklist(uid);
                            break;
                    }
                }

                @Override
                public void onCancel() {
                }
            });

        } else {
            DialogTextItem item2 = new DialogTextItem(getContext().getResources().getString(R.string.kick_out_the_team));
            item2.setTextColor(R.color.color_ff2929);
            bottomDialog.addItem(item2);
            DialogTextItem item3 = new DialogTextItem(getContext().getResources().getString(R.string.kick_out_the_team_and_int_blacklist));
            item3.setTextColor(R.color.color_ff2929);
            bottomDialog.addItem(item3);
            bottomDialog.setTitleVisible(false);
            bottomDialog.setCancelVisible(true);
            bottomDialog.setItemClickListener(new BottomDialog1.ItemClickListener() {
                @Override
                public void onItemClick(DialogTextItem item) {
                    // Without the set-vice item the list starts at kick out, so style 0 kicks out
                    // and style 1 kicks out and blacklists.
                    switch (item.getStyle()) {
                        case 0:
                            kickOut(uid);
                            break;
                        case 1:
                            kickOutAndBlacklist(uid);
                            break;
                    }
                }

                @Override
                public void onCancel() {

                }
            });
        }
        bottomDialog.show();
    }

    /**
     * These action methods only send a request; the screen refresh comes from the callbacks
     * further down.
     */
    private void setViceLeader(int uid) {
        teamRequest.onRangeSelected(teamId, uid);
    }

    //撤销副队长
    private void revokeViceLeader(int uid) {
        teamRequest.onPairUpdated(teamId, uid);
    }

    //踢出俱乐部
    private void kickOut(int uid) {
        teamRequest.onCountChanged(teamId, uid);
    }

    //踢出俱乐部并拉入黑名单
    private void kickOutAndBlacklist(int uid) {
        teamRequest.onPageChanged(teamId, uid, 1);
    }

    /**
     * onLoadingHidden, onCancelled, onNetworkError and onSecondLeaderCancelled behave the same
     * way: they do nothing if destroyed, otherwise they reload the roster and then tell other
     * screens this team changed.
     */
    @Override
    public void onLoadingHidden() {
        if (isDestroy(this))
            return;
        loadTeamInfo();
        postTeamChangeEvent();
    }

    @Override
    public void onCancelled() {
        if (isDestroy(this))
            return;
        loadTeamInfo();
        postTeamChangeEvent();
    }

    @Override
    public void onNetworkError() {
        if (isDestroy(this))
            return;
        loadTeamInfo();
        postTeamChangeEvent();
    }

    @Override
    public void onSecondLeaderCancelled() {
        if (isDestroy(this))
            return;
        loadTeamInfo();
        postTeamChangeEvent();
    }

    private void postTeamChangeEvent() {
        // Type 0 with this team id. onEventMainThread below treats any type other than 3 or 6 as a
        // reason to reload, not to close.
        TeamEventbusBean teamEventbusBean = new TeamEventbusBean();
        teamEventbusBean.setType(0);
        teamEventbusBean.setTeamId(teamId);
        EventBusKey.EventBusMsg msg = new EventBusKey.EventBusMsg(EventBusKey.EVENTBUS_TEAM_STATE_CHANGE, teamEventbusBean);
        EventBus.getDefault().post(msg);
    }

    @Override
    public void onEventMainThread(EventBusKey.EventBusMsg<Object> event) {
        if (BaseCompatActivity.isDestroy(this))
            return;
        super.onEventMainThread(event);
        switch (event.getType()) {
            case EventBusKey.EVENTBUS_TEAM_STATE_CHANGE:
                if (event.getData() instanceof TeamEventbusBean) {
                    TeamEventbusBean teamEventbusBean = (TeamEventbusBean) event.getData();
                    if (teamEventbusBean.getTeamId() == teamId) {
                        int type = teamEventbusBean.getType();
                        if (type == 3 || type == 6) {
                            if (!isDestroy(this)) {
                                finish();
                            }
                            return;
                        }
                        loadTeamInfo();
                    }
                }
                break;
        }
    }

    private void bindViews() {
        // Each cast must match the widget type in activity_team_member_manager, or a
        // ClassCastException is thrown when the screen is built.
        topLayout = (ConstraintLayout) findViewById(R.id.cl_top);
        statusBarView = findViewById(R.id.status_bar);
        titleLayout = (RelativeLayout) findViewById(R.id.rl_title);
        backLayout = (RelativeLayout) findViewById(R.id.rl_back);
        blackListView = (TextView) findViewById(R.id.tv_black_list);
        applyLayout = (ConstraintLayout) findViewById(R.id.cl_apply);
        countLayout = (ConstraintLayout) findViewById(R.id.cl_count);
        applyTopText = (TextView) findViewById(R.id.tv_apply_top);
        limitTopText = (TextView) findViewById(R.id.tv_limit_top);
        applyCountText = (NumberRegularTextView) findViewById(R.id.tv_apply_count);
        applyCountUnitText = (TextView) findViewById(R.id.tv_apply_count_unit);
        memberCountText = (NumberRegularTextView) findViewById(R.id.tv_member_count);
        memberLimitText = (NumberRegularTextView) findViewById(R.id.tv_member_limit);
        avatarView = (AvatarImageView) findViewById(R.id.aiv);
        nickView = (NickTextView) findViewById(R.id.ntv_nick);
        viceTitleView = (TextView) findViewById(R.id.tv_vice);
        viceRecyclerView = (RecyclerView) findViewById(R.id.rv_vice);
        normalTitleView = (TextView) findViewById(R.id.tv_normal);
        normalRecyclerView = (RecyclerView) findViewById(R.id.rv_normal);
    }
}
