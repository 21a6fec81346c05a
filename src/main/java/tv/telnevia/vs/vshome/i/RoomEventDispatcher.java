package tv.telnevia.vs.vshome.i;

/**
 * The default body of {@link VoiceRoomCallbacks.Listener#onEventPosted}: a listener that does not
 * handle posted events forwards them here, and they are dropped.
 */
public final class RoomEventDispatcher {

    private RoomEventDispatcher() {
    }

    public static void dispatch(VoiceRoomCallbacks.Listener listener, Object event) {
    }
}
