package tv.telnevia.vs.utils;

import android.content.Context;
import android.content.Intent;

/**
 * DeepLinkRouter for screens that finish after a login: the intent they were opened with and any
 * data kept for after the login are routed on.
 */
public class ActivityRouter extends DeepLinkRouter {

    public static void handleIntent(Context context, Intent intent) {
        handleIntentParams(context, intent);
    }

    public static void handleInitData(Context context, Object data) {
        route(context, data);
    }
}
