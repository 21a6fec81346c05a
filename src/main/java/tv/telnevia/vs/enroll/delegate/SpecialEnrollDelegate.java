/*
 * Enrollment delegate for special matches, backed by an EventDetailPresenter. onStatusChanged
 * reads the special match data: enroll type 1 leads to team selection unless the event is full,
 * and any other type shows the cancel dialog. joinRoomWithCode takes the same full-check and
 * team-select path. A matching bus enrollment message marks the event enrolled and reloads it.
 */
package tv.telnevia.vs.enroll.delegate;

import tv.telnevia.vs.R;
import tv.telnevia.vs.common.BaseCompatActivity;
import tv.telnevia.vs.common.view.ToastUtil;
import tv.telnevia.vs.data.EventBusKey;
import tv.telnevia.vs.enroll.TeamSelectActivity;
import tv.telnevia.vs.enroll.data.EventsModel;
import tv.telnevia.vs.enroll.event.EventActions;
import tv.telnevia.vs.enroll.presenter.EventDetailPresenter;
import tv.telnevia.vs.enroll.presenter.EventViews;

/**
 * 特殊比赛 报名Delegate
 */
public class SpecialEnrollDelegate extends EventEnrollDelegate2 implements EventViews.GameEventView {

    public SpecialEnrollDelegate(BaseCompatActivity activity, EventsModel eventsModel) {
        super(activity, eventsModel);
    }

    @Override
    protected void initPresenter() {
        // This delegate is the presenter's view, so loaded events and errors come back here.
        enrollPresenter = new EventDetailPresenter(this, eventsModel);
    }

    @Override
    public void onStatusChanged() {
        // Without a game event or special match data, a status change does nothing.
        if (gameEvent != null && gameEvent.getSpecialMatchData() != null) {
            EventActions.readRoomMode(gameEvent);
            int enrollType = gameEvent.getSpecialMatchData().getEnrollType();
            if (enrollType == 1) {
                if (gameEvent.isEnrolledFull()) {
                    ToastUtil.showToastAsync(getActivity().getString(R.string.enrollment_is_full));
                } else {
                    // Match type 3 takes its room id from seriesEvent before team selection
                    // starts.
                    if (gameEvent.getMatchType() == 3) {
                        gameEvent.setRoomId(seriesEvent.getRoomId());
                    }
                    TeamSelectActivity.start(getActivity(), gameEvent);
                }
            } else {
                showCancelDialog();
            }
        }
    }

    @Override
    protected void joinRoomWithCode(String eventKey) {
        // The eventKey argument is not read. The same full check and team-select start as enroll
        // type 1 apply.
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
    public void onEventMainThread(EventBusKey.EventBusMsg<Object> msg) {
        // Message EVENTBUS_GAME_EVENT_ENROLLED carries a room id. On a match, enrollment is set locally, the event reloads,
        // and the views refresh.
        if (msg.getType() == EventBusKey.EVENTBUS_GAME_EVENT_ENROLLED) {
            int roomId = (int) msg.getData();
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
