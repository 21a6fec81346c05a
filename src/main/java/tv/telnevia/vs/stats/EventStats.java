package tv.telnevia.vs.stats;

import tv.telnevia.vs.analytics.Analytics;

/**
 * Event statistics; the events go through Analytics.
 */
public class EventStats {

    public static void onEvent(String eventId) {
        Analytics.onEvent(eventId);
    }

    public static void onEventWithLabel(String eventId, String label) {
        Analytics.onEventWithLabel(eventId, label);
    }
}
