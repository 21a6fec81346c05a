/*
 * Lists a team's members without coaches and opens a member's profile on tap, in team context when
 * the viewer leads the team. initialData loads the team info and the member list separately; the
 * team info is reloaded whenever the team state change event arrives. Both the leader flag and the
 * team info must have arrived before a tap opens the team-context profile.
 */
package tv.telnevia.vs.team;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Iterator;

import okhttp3.Call;

import tv.telnevia.vs.R;
import tv.telnevia.vs.analytics.Analytics;
import tv.telnevia.vs.api.model.team.TeamItemBean;
import tv.telnevia.vs.common.BaseUIActivity;
import tv.telnevia.vs.data.EventBusKey;
import tv.telnevia.vs.data.TeamMemberBean;
import tv.telnevia.vs.profile.ProfileActivity;
import tv.telnevia.vs.team.adapter.TeamMemberActivityAdapter;
import tv.telnevia.vs.team.model.TeamChatMember;
import tv.telnevia.vs.team.network.contract.TeamContract;
import tv.telnevia.vs.team.network.presenter.TeamNetworkPresenter;
import tv.telnevia.vs.view.MonkeyLoadingDialog;

/**
 * <p>
 * 战队成员列表
 * 
 */

public class TeamSettingMemberActivity extends BaseUIActivity implements TeamContract.TeamNetworkCallback {
    private static final String MEMBER_LIST_KEY = "member_list";

    private RecyclerView memberRecycler;

    private TeamMemberActivityAdapter memberAdapter;

    private TeamNetworkPresenter teamPresenter;

    private TeamItemBean teamItem;

    private int teamId;

    /**
     * Stays false until onTeamMembersLoaded sets it.
     */
    private boolean isLeader = false;

    /**
     * Puts the team id under "team_id", the key initialData reads back.
     */
    public static void start(Context context,int teamId) {

        Bundle args = new Bundle();
        args.putInt("team_id",teamId);
        Intent intent = new Intent(context, TeamSettingMemberActivity.class);
        intent.putExtras(args);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_team_setting_member);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initialView() {
        getToolbar().setVisibility(View.VISIBLE);
        getToolbar().setMiddleTitle("战队成员");
        memberRecycler = (RecyclerView) findViewById(R.id.rv);
        memberRecycler.setLayoutManager(new LinearLayoutManager(this));
        memberAdapter = new TeamMemberActivityAdapter();
        memberRecycler.setAdapter(memberAdapter);
    }

    @Override
    protected void initialData() {
        teamPresenter = new TeamNetworkPresenter(this);
        // Without extras nothing is loaded and teamId stays 0.
        Bundle intent = getIntent().getExtras();
        if (intent != null) {
            teamId = intent.getInt("team_id");
            teamPresenter.loadTeamInfo(teamId);
            teamPresenter.loadTeamMembers(teamId);
        }
    }

    @Override
    protected void initialEvent() {
        memberAdapter.setOnItemClickListener((adapter, view, position) -> {
            Analytics.onEvent("team_set_member_check");
            // Until the team info has loaded, or for a non-leader, the tap opens the plain
            // profile.
            if (teamItem != null && isLeader) {
                ProfileActivity.openFromTeam(
                        this,memberAdapter.getData().get(position).getUid(),
                        teamItem.getTeamId());
            } else {
                ProfileActivity.open(this,memberAdapter.getData().get(position).getUid());
            }
        });
    }

    @Override
    public void onTeamInfoLoaded(TeamItemBean teamItemBean) {
        if (isDestroy(this)) return;
        teamItem = teamItemBean;
    }

    @Override
    public void onTeamMembersLoaded(TeamMemberBean teamMemberBean) {
        if (isDestroy(this)) return;
        isLeader = teamMemberBean.isLeader();
        ArrayList<TeamChatMember> list = teamMemberBean.getList();
        // A null or empty list leaves the adapter as it was.
        if (list != null && list.size() > 0) {
            // Removes coaches through the iterator, which avoids the
            // ConcurrentModificationException a for-each removal would throw.
            Iterator<TeamChatMember> iterator = list.iterator();
            while (iterator.hasNext()) {
                TeamChatMember next = iterator.next();
                if (next.getIsCoach() == 1) {
                    iterator.remove();
                }
            }
            memberAdapter.setNewData(teamMemberBean.getList());
        }
    }

    @Override
    public void showLoading() {
        MonkeyLoadingDialog.displayLoading(this);
    }

    @Override
    public void hideLoading() {
        MonkeyLoadingDialog.dismissInstance();
    }

    @Override
    public void addCall(Call call) {
        addCallToList(call);
    }

    @Override
    public void onEventMainThread(EventBusKey.EventBusMsg<Object> message) {
        if (isDestroy(this)) return;
        // TeamEditActivity posts EVENTBUS_TEAM_STATE_CHANGE after a successful save, so the cached team info is
        // refreshed here.
        if (message.getType() == EventBusKey.EVENTBUS_TEAM_STATE_CHANGE) {
            // Reloads with the stored teamId so teamItem reflects the saved changes.
            teamPresenter.loadTeamInfo(teamId);
        }
    }
}
