package tv.telnevia.vs.constant;

/**
 * Tags that name a request when its result is handed back to a view.
 */
public class RequestTags {
    public static final String SEARCH_CHANNEL_MEMBERS = "search_channel_members";
}
