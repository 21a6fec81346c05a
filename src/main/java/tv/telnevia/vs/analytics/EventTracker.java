package tv.telnevia.vs.analytics;

/**
 * Tracks a behaviour event through Analytics.
 */
public class EventTracker {

    public static void onEvent(String eventId) {
        Analytics.onEvent(eventId);
    }
}
