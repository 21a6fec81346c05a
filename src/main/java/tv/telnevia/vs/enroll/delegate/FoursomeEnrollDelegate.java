/*
 * Runs the enroll screen for a four-player team event. The caller may pass a team leader uid; a
 * positive one makes the delegate join that leader's team (setRoomLeader), while zero makes it
 * enroll alone (enrollRoom / enrollRoomWithCode). Once logged in, each applyGameEvent reloads the
 * teammate list through a TeammatesPresenter; showTeammates stores the list, works out
 * isTeamMember and redraws. startChat picks the labels and states of the two buttons from start
 * time, enroll status, team mode and team size. It also sets the pending flag that showMessage
 * checks.
 */
package tv.telnevia.vs.enroll.delegate;

import android.view.View;
import android.widget.LinearLayout;

import java.util.List;

import tv.telnevia.vs.R;
import tv.telnevia.vs.api.model.ListData;
import tv.telnevia.vs.common.BaseCompatActivity;
import tv.telnevia.vs.common.BaseUIActivity;
import tv.telnevia.vs.data.EventBean;
import tv.telnevia.vs.data.EventBusKey;
import tv.telnevia.vs.data.FoursomeUserInfo;
import tv.telnevia.vs.data.GameEvent;
import tv.telnevia.vs.enroll.FoursomeMembersActivity;
import tv.telnevia.vs.enroll.adapter.FoursomeMemberListAdapter;
import tv.telnevia.vs.enroll.data.EventsModel;
import tv.telnevia.vs.enroll.event.EnrollApi;
import tv.telnevia.vs.enroll.event.EventActions;
import tv.telnevia.vs.enroll.presenter.TeammatesPresenter;
import tv.telnevia.vs.enroll.presenter.EventViews.TeammatesView;
import tv.telnevia.vs.login.session.UserSession;
import tv.telnevia.vs.utils.MatchNavigator;

public class FoursomeEnrollDelegate extends EventDetailDelegate implements TeammatesView {

    /**
     * Last non-empty teammate list from showTeammates, null until one arrives; startChat treats 4
     * or more entries as a full team.
     */
    private List<FoursomeUserInfo> teamMembers;

    /**
     * Zero means no leader to join. It is reset to zero when the teammate list comes back empty,
     * and onEnrollSuccess fills it with the current user's uid when it is not positive.
     */
    private int teamLeaderUid = 0;

    /**
     * Chooses "manage members" over "view teammate" for an enrolled user, and is passed to
     * verifyRoomMode after quitting.
     */
    private boolean isTeamMember = false;
    /**
     * Selects the join-leader path over solo enrollment in onStatusChanged, showMessage and
     * startChat.
     */
    private boolean hasTeam = false;

    /**
     * Example: leaderUid 0 leaves hasTeam false, so the user enrolls alone; leaderUid 5 sets
     * hasTeam and every enroll request joins uid 5's team.
     */
    public FoursomeEnrollDelegate(BaseCompatActivity activity, EventsModel model, int leaderUid) {
        super(activity, model);
        this.teamLeaderUid = leaderUid;
        if (leaderUid > 0) {
            hasTeam = true;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Logs only once createTime has been set above zero; the duration is wall-clock
        // milliseconds since then, tagged with the team flag.
        if (createTime > 0) {
            long duration = System.currentTimeMillis() - createTime;
            EventActions.logEventAccess(gameEvent, duration, hasTeam);
        }
    }

    @Override
    public void applyGameEvent(GameEvent event) {
        // The base keeps the event (gameEvent2, which the enroll checks read), requests enroll info
        // while no binding is loaded and redraws. Teammates are reloaded on every call.
        super.applyGameEvent(event);
        if (UserSession.isLogin()) {
            ((TeammatesPresenter)enrollPresenter).loadTeammates(gameEvent.getRoomId(), teamLeaderUid);
        }
    }

    @Override
    protected void initPresenter() {
        // Must stay a TeammatesPresenter, because applyGameEvent casts enrollPresenter to that
        // type.
        enrollPresenter = new TeammatesPresenter(this, eventsModel);
    }

    @Override
    public void showTeammates(ListData<FoursomeUserInfo> mem) {
        List<FoursomeUserInfo> members = mem.getList();
        // A null or empty list drops all team state, so the delegate falls back to solo enrollment
        // and the team-join paths are no longer taken.
        if (members != null && members.size() > 0) {
            teamMembers = members;
            // The current user's uid is checked against the loaded members to set isTeamMember.
            isTeamMember = FoursomeMemberListAdapter.isUserLeader(UserSession.getUser().getUid(), members);
            if (hasTeam) {
                members.size();
            }
        } else {
            isTeamMember = false;
            hasTeam = false;
            teamLeaderUid = 0;
        }
        // Redraws after both branches, so the buttons reflect the new team state.
        onEnrollClick();
    }

    @Override
    public void onStatusChanged() {
        EventActions.readRoomMode(gameEvent);
        // The room mode is read first so that the solo branch sends a current value.
        if (hasTeam) {
            EnrollApi.setRoomLeader(gameEvent.getRoomId(), teamLeaderUid);
        } else {
            EventActions.readRoomMode(gameEvent);
            EnrollApi.enrollRoom(gameEvent.getRoomMode(), gameEvent.getRoomId());
        }
    }

    @Override
    public void showMessage(String msg) {
        // startChat sets pending to true in the not-enrolled state and false once enrolled. While
        // not pending, the message is ignored.
        if (!this.isPending()) {
            return;
        }
        EventActions.readRoomMode(gameEvent);
        // The message is kept on the event as its third password; the solo path also sends it as
        // the fourth argument, with an empty string as the third.
        gameEvent.setThirdPwd(msg);
        if (hasTeam) {
            EnrollApi.setRoomLeader(gameEvent.getRoomId(), teamLeaderUid);
        } else {
            EventActions.readRoomMode(gameEvent);
            EnrollApi.enrollRoomWithCode(gameEvent.getRoomMode(), gameEvent.getRoomId(), "", msg);
        }
    }

    @Override
    public void showTeammatesError(int code, String msg) {

    }

    @Override
    public void onQuitSuccess() {
        EventActions.verifyRoomMode(gameEvent, isTeamMember);
    }

    @Override
    protected void showEnrollSuccess() {
        playEnrollAnimation();
    }

    @Override
    public void onEventMainThread(EventBusKey.EventBusMsg<Object> event) {
        // Only type EVENTBUS_GAME_EVENT_ENROLLED is handled here, and every other type goes to the base class. The data must
        // be an int room id, and only a matching room is updated.
        if (event.getType() != EventBusKey.EVENTBUS_GAME_EVENT_ENROLLED){
            super.onEventMainThread(event);
            return;
        }
        int roomId = (int)event.getData();
        if (gameEvent.getRoomId() == roomId) {
            gameEvent.setIsEnrolled(1);
            // Example: a solo user who just enrolled becomes a team member, so the next redraw
            // labels btn1 "manage members" instead of "view teammate".
            if (!hasTeam) {
                isTeamMember = true;
            }
            onEnrollClick();
            showEnrollSuccess();
        }
    }

    @Override
    protected void startChat(EventBean event) {
        LinearLayout.LayoutParams param = (LinearLayout.LayoutParams)btn1.getLayoutParams();

        btn1.setBackground(activity.getResources().getDrawable(R.drawable.default_button_selector1));
        btn2.setBackground(activity.getResources().getDrawable(R.drawable.default_button_selector));
        // Gives btn1 a right margin of dp_10 to separate it from btn2.
        param.setMargins(0,0, (int) activity.getResources().getDimension(R.dimen.dp_10),0);

        // The states are checked in order: started (start interval ≤ 0), then enrolled, then not
        // enrolled. A started event therefore shows a disabled "started" button even to enrolled
        // users, and pending is left unchanged in that branch.
        if (gameEvent.getStartInterval() <= 0) {
            btn2.setText(activity.getString(R.string.event_started));
            btn2.setEnabled(false);
            btn2.setVisibility(View.VISIBLE);
            btn1.setText(activity.getString(R.string.share));
            ((BaseUIActivity) activity).getToolbar().getRightTitle().setVisibility(View.GONE);
            if (hasTeam) {
                btn1.setVisibility(View.GONE);
                btn2.setBackground(activity.getResources().getDrawable(R.drawable.default_button_selector1));
            } else {
                btn1.setVisibility(View.VISIBLE);
                if (!isTeamMember) {
                    btn2.setBackground(activity.getResources().getDrawable(R.drawable.default_button_selector1));
                }
            }
            return;
        }
        if (gameEvent.getIsEnrolled() == 1) {
            btn1.setVisibility(View.VISIBLE);
            if (isTeamMember){
                btn1.setText(activity.getString(R.string.title_manage_member));
            } else {
                btn1.setBackground(activity.getResources().getDrawable(R.drawable.default_button_selector1));
                btn1.setText(activity.getString(R.string.view_teammate));
            }
            btn2.setText(activity.getString(R.string.entry_game));
            // While enrollTimeOut() is false, "enter game" stays disabled and the right title
            // shows the "more" icon. Once it is true, the button is enabled and the title hidden.
            if (!gameEvent.enrollTimeOut()) {
                btn2.setEnabled(false);
                rightTitle.setVisibility(View.VISIBLE);
                rightTitle.setCompoundDrawablesWithIntrinsicBounds(
                        0, 0, R.drawable.ic_profile_more, 0);
            } else {
                btn2.setEnabled(true);
                rightTitle.setVisibility(View.GONE);
            }
            this.pending = false;
            return;
        }

        rightTitle.setVisibility(View.VISIBLE);
        rightTitle.setCompoundDrawablesWithIntrinsicBounds(
                0, 0, R.drawable.ic_profile_share, 0);
        this.pending = true;
        // Example: joining a team with 4 loaded members shows "full", disabled. With 3 members and
        // no timeout, it shows an enabled "join" next to "view teammate".
        if (hasTeam) {
            if (teamMembers != null && teamMembers.size() >= 4) {
                btn2.setText(activity.getString(R.string.full));
                btn2.setEnabled(false);
            } else {
                if (gameEvent.enrollTimeOut()) {
                    btn2.setText(activity.getString(R.string.event_started));
                    btn2.setEnabled(false);
                    btn1.setVisibility(View.GONE);
                } else {
                    btn2.setText(activity.getString(R.string.join));
                    btn2.setEnabled(true);
                    btn1.setText(activity.getString(R.string.view_teammate));
                    btn1.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // Solo users see "full" when the event is full; otherwise updateEnrollButton sets the
            // label. btn1 is hidden in both cases.
            if (gameEvent.isEnrolledFull()) {
                btn2.setEnabled(false);
                btn2.setText(R.string.full);
            } else {
                btn2.setEnabled(true);
                updateEnrollButton(gameEvent);
            }

            btn1.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onRefresh() {
        super.onRefresh();
    }

    protected void onEnrollSuccess() {
        if (gameEvent.getIsEnrolled() == 1){
            // An enrolled user whose btn1 reads "share" or "share achievement" shares the event;
            // any other label opens the member screen.
            if (btn1.getText().equals(activity.getString(R.string.share)) ||
                    btn1.getText().equals(activity.getString(R.string.share_achievement))) {
                MatchNavigator.getInstance().shareEvent(activity, gameEvent);
                btn1.getText().equals(activity.getString(R.string.share_achievement));
            } else {
                // Example: with teamLeaderUid 0 and the user's uid 123, the field becomes 123 and
                // keeps that value for later calls.
                if (teamLeaderUid <= 0) {
                    teamLeaderUid = UserSession.getUser().getUid();
                }
                FoursomeMembersActivity.startWithLeader(activity, gameEvent, teamLeaderUid);
            }
        } else {
            // Not yet enrolled: the member screen opens with the current leader uid, which may
            // still be 0.
            FoursomeMembersActivity.startWithLeader(activity, gameEvent, teamLeaderUid);
        }

    }

    @Override
    protected void reportAccessDuration() {
        // Same logging as onPause, using the same createTime guard.
        if (createTime > 0) {
            long duration = System.currentTimeMillis() - createTime;
            EventActions.logEventAccess(gameEvent, duration, hasTeam);
        }
    }
}
