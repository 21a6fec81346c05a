package tv.telnevia.vs.utils;

import android.content.Context;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * Opens a link from a banner, message or post: app routes (dsvs, invites, teams) through
 * DeepLinkRouter, web links in the in-app browser.
 */
public class ExternalLinkOpener extends DeepLinkRouter {

    public static void open(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        handleUriString(context, url);
    }

    public static void openUrl(Context context, String url) {
        open(context, url);
    }

    public static void openLink(Context context, String url) {
        open(context, url);
    }

    public static void openFromParcel(Context context, Parcelable parcelable) {
        if (context != null && parcelable != null) {
            handleParcelable(context, parcelable);
        }
    }
}
