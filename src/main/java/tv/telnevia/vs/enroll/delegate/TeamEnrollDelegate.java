/*
 * Enrollment delegate for team mode. startChat sets the action buttons and the countdown from the
 * event's start interval, enrolled and in flags, fullness and enrollment timeout. onStatusChanged
 * and showMessage both lead to TeamSelectActivity unless enrollment is full. Closed-enrollment
 * tips show joined team badges, openWithdraw opens the team list, and a matching bus enrollment
 * message marks the event enrolled and reloads it.
 */
package tv.telnevia.vs.enroll.delegate;

import android.view.View;

import java.util.List;

import tv.telnevia.vs.App;
import tv.telnevia.vs.R;
import tv.telnevia.vs.api.model.team.TeamItemBean;
import tv.telnevia.vs.common.BaseCompatActivity;
import tv.telnevia.vs.common.utils.ListUtils;
import tv.telnevia.vs.common.utils.glide.ImageLoader2;
import tv.telnevia.vs.common.view.ToastUtil;
import tv.telnevia.vs.data.EventBean;
import tv.telnevia.vs.data.EventBusKey;
import tv.telnevia.vs.enroll.TeamSelectActivity;
import tv.telnevia.vs.enroll.data.EventsModel;
import tv.telnevia.vs.enroll.event.EventActions;
import tv.telnevia.vs.enroll.presenter.EventDetailPresenter;
import tv.telnevia.vs.enroll.presenter.EventViews;
import tv.telnevia.vs.team.MatchTeamListActivity;

/**
 * 车队模式 报名delegate
 */

public class TeamEnrollDelegate extends EventDetailDelegate implements EventViews.GameEventView {

    public TeamEnrollDelegate(BaseCompatActivity activity, EventsModel eventsModel) {
        super(activity, eventsModel);
    }

    @Override
    protected void initPresenter() {
        // The presenter reports back to this delegate as its GameEventView.
        enrollPresenter = new EventDetailPresenter(this, eventsModel);
    }

    @Override
    protected void startChat(EventBean event) {
        // Without an activity, no button state changes.
        if (activity == null) {
            return;
        }
        final long startInterval = event.getStartInterval();
        // Removes any pending refresh callback before laying out buttons. Nothing here schedules
        // it again.
        if (refreshRunnable != null) {
            App.removeMainCallbacks(refreshRunnable);
        }
        //startInterval小于0即正在比赛中
        if (startInterval > 0) {
            if (event.getIsEnrolled() == 1) {
                btn1.setVisibility(View.VISIBLE);
                // btn3 is changed only for source 1 events and only when that view exists.
                if (gameEvent.getSource() == 1 && btn3 != null) {
                    btn3.setVisibility(View.GONE);
                }
                // An enrolled team that is in shows "entry game". Before enrollment closes, only
                // btn1 is enabled and the countdown runs to enroll end. After it closes, only btn2
                // is enabled and the countdown runs to start.
                if (event.getIsIn() == 1) {
                    btn2.setText(activity.getString(R.string.entry_game));
                    if (!event.enrollTimeOut()) {
                        btn2.setEnabled(false);
                        btn1.setEnabled(true);
                        rightTitle.setVisibility(View.VISIBLE);
                        countdownView.start(gameEvent.getEnrollEndInterval());
                    } else {
                        //能进入房间
                        btn2.setEnabled(true);
                        btn1.setEnabled(false);
                        rightTitle.setVisibility(View.GONE);
                        countdownView.start(gameEvent.getStartInterval());
                    }
                } else {
                    // Enrolled but not in: a disabled "enrolled" label, with the countdown to
                    // start. btn1 stays visible.
                    btn2.setEnabled(false);
                    btn2.setText(activity.getString(R.string.enrolled));
                    countdownView.start(gameEvent.getStartInterval());
                }
            } else {
                if (gameEvent.getSource() == 1 && btn3 != null) {
                    btn3.setVisibility(View.VISIBLE);
                }
                // A full event shows a disabled "full" label and starts no countdown.
                if (event.isEnrolledFull()) {
                    btn2.setEnabled(false);
                    btn2.setText(R.string.full);
                } else {
                    // Enrollment still open: updateEnrollButton sets the label and the countdown
                    // runs to enroll end.
                    if (!event.enrollTimeOut()) {
                        btn2.setEnabled(true);
                        updateEnrollButton(event);
                        countdownView.start(gameEvent.getEnrollEndInterval());
                    } else {
                        // Enrollment missed and closed: a disabled in-play label, with the
                        // countdown to start.
                        btn2.setText(activity.getString(R.string.event_in_play));
                        btn2.setEnabled(false);
                        countdownView.start(gameEvent.getStartInterval());
                    }
                }
                btn1.setVisibility(View.GONE);
            }
        } else {
            // Game in progress: btn2 shows a disabled in-play label, btn1 is hidden, no countdown
            // is restarted and btn3 is left as it was.
            btn2.setText(activity.getString(R.string.event_in_play));
            btn2.setEnabled(false);
            btn2.setVisibility(View.VISIBLE);
            btn1.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStatusChanged() {
        if (isInvalid()) {
            return;
        }
        // Same flow as a special match: full events get a toast, and match type 3 copies the
        // series room id before team selection.
        EventActions.readRoomMode(gameEvent);
        if (gameEvent.isEnrolledFull()) {
            ToastUtil.showToastAsync(getActivity().getString(R.string.enrollment_is_full));
        } else {
            if (gameEvent.getMatchType() == 3) {
                gameEvent.setRoomId(seriesEvent.getRoomId());
            }
            TeamSelectActivity.start(getActivity(), gameEvent);
        }
    }

    @Override
    public void showMessage(final String message) {
        if (isInvalid()) {
            return;
        }
        EventActions.readRoomMode(gameEvent);
        // The message is stored with setThirdPwd before the full check, so the team-select screen
        // receives it in the event.
        gameEvent.setThirdPwd(message);
        if (gameEvent.isEnrolledFull()) {
            ToastUtil.showToastAsync(getActivity().getString(R.string.enrollment_is_full));
        } else {
            if (gameEvent.getMatchType() == 3) {
                gameEvent.setRoomId(seriesEvent.getRoomId());
            }
            TeamSelectActivity.start(getActivity(), gameEvent);
        }
    }

    @Override
    protected void showEnrollClosedTips() {
        participantsText.setText(activity.getResources().getString(R.string.teams_participating));
        // The full text appears only when the count equals the maximum exactly. For example, max
        // 16 and count 16 show it, and any other pair shows blank text.
        if (event.getEnrollMax() == event.getEnrollCount()) {
            participantsCountText.setText(getActivity().getString(R.string.already_full));
        } else {
            participantsCountText.setText("");
        }
        List<TeamItemBean> teamList = gameEvent.getTeamJoinedPeek();
        if (!ListUtils.isEmpty(teamList)) {
            participantsInfoLayout.setVisibility(View.VISIBLE);
            // The slot count comes from participantAvatars. With 5 slots and 3 teams, slots 0 to 2
            // show badges and slots 3 and 4 become INVISIBLE, keeping their space. With 7 teams,
            // only the first 5 are shown.
            int maxCount = participantAvatars.length;
            int size = teamList.size();
            for (int i = 0; i < maxCount; i++) {
                if (i < size) {
                    TeamItemBean bean = teamList.get(i);
                    participantAvatars[i].setVisibility(View.VISIBLE);
                    ImageLoader2.load(activity, bean.getBadgeUrl(), participantAvatars[i]);
                } else {
                    participantAvatars[i].setVisibility(View.INVISIBLE);
                }
            }
        } else {
            // A null or empty team list hides the whole participants row.
            participantsInfoLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 跳转至战队列表 查看所有报名成员
     */
    @Override
    protected void openWithdraw() {
        if (event != null) {
            // The match and room ids are passed as strings, built by concatenating each with an
            // empty string.
            MatchTeamListActivity.start(gameEvent.getMatchId() + "", gameEvent.getRoomId() + "");
        }
    }

    @Override
    public void onEventMainThread(EventBusKey.EventBusMsg<Object> msg) {
        // Message EVENTBUS_GAME_EVENT_ENROLLED carries a room id. For this room, enrollment is marked locally and the views
        // refresh at once, while the presenter reloads the event when one exists.
        if (msg.getType() == EventBusKey.EVENTBUS_GAME_EVENT_ENROLLED) {
            int roomId = (int) msg.getData();
            // The message data is a room id. Only this event's room marks enrollment, reloads
            // through the presenter when one exists, and runs onEnrollClick.
            if (gameEvent.getRoomId() == roomId) {
                gameEvent.setIsEnrolled(1);
                if (enrollPresenter != null) {
                    ((EventDetailPresenter) enrollPresenter).loadGameEvent(gameEvent.getMatchId());
                }
                onEnrollClick();
            }
        } else {
            super.onEventMainThread(msg);
        }
    }

    /**
     * Presenter errors produce no UI here.
     */
    @Override
    public void showError(int errCode, String message) {
    }

}
