/*
 * Room-based enroll delegate that intercepts two start-game bus messages. A start message carrying
 * this event's room id opens NBARoomMatchingActivity for the match. An NBA start message carrying
 * this match id enters the room through TeamEnrollDelegate. Any other type goes to the superclass
 * handler.
 */
package tv.telnevia.vs.enroll.delegate;

import tv.telnevia.vs.common.BaseCompatActivity;
import tv.telnevia.vs.data.EventBusKey;
import tv.telnevia.vs.enroll.NBARoomMatchingActivity;
import tv.telnevia.vs.enroll.data.EventsModel;

public class RoomMatchingDelegate extends TeamEnrollDelegate {

    public RoomMatchingDelegate(BaseCompatActivity activity, EventsModel eventsModel) {
        super(activity, eventsModel);
    }

    @Override
    public void onEventMainThread(EventBusKey.EventBusMsg<Object> msg) {
        switch (msg.getType()) {
            case EventBusKey.EVENTBUS_START_GAME:
                // Both cases cast the message data to int, so the payload must be an Integer.
                // These two types never reach the superclass handler.
                if ((int) msg.getData() == event.getRoomId()) {
                    openRoomMatching();
                }
                break;
            case EventBusKey.EVENTBUS_NBA_START_GAME:
                int matchId = (int) msg.getData();
                if (matchId == event.getMatchId()) {
                    super.enterRoom();
                }
                break;
            default:
                super.onEventMainThread(msg);
                break;
        }
    }

    private void openRoomMatching() {
        NBARoomMatchingActivity.start(getContext(), event.getMatchId());
    }

}
