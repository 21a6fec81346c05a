package tv.telnevia.vs.api;

/**
 * Further server paths (see ApiUrls for how paths are joined to the API server).
 */
public class ApiConfig {
    /** Creates a user event. */
    public static final String MATCH_CREATE = "/api/match_create";
    /** H5 page with the Brawl Stars ranking rules. */
    public static final String BRAWL_RANK_RULE_URL = ApiUrls.WEB_BASE_URL + "rank/brawl/rule/";
}
