package tv.telnevia.vs.home.config;

import tv.telnevia.vs.api.ApiUrls;

/**
 * Values shares fall back on.
 */
public class ShareConstants {
    /** The picture a share carries when it has none of its own: the app's logo on the web host. */
    public static final String DEFAULT_SHARE_IMAGE = ApiUrls.WEB_BASE_URL + "share/logo.png";
}
