// Stand-in for the QIYU customer-service SDK (not served): keeps the settings and the user; no customer-service server is reachable, so the service is never available.
package com.qiyukf.unicorn.api;

import android.content.Context;

public class Unicorn {
    private static Context context;
    private static String appKey;
    private static YSFOptions options;
    private static UnicornImageLoader imageLoader;
    private static YSFUserInfo userInfo;

    public static boolean init(Context ctx, String key, YSFOptions opts, UnicornImageLoader loader) {
        if (ctx == null || key == null || key.isEmpty()) {
            return false;
        }
        context = ctx.getApplicationContext();
        appKey = key;
        options = opts;
        imageLoader = loader;
        return true;
    }

    public static boolean setUserInfo(YSFUserInfo info) {
        userInfo = info;
        return true;
    }

    public static void logout() {
        userInfo = null;
    }

    /** There is no customer-service server here. */
    public static boolean isServiceAvailable() {
        return false;
    }

    /** Without a service nothing opens; callers check isServiceAvailable first. */
    public static void openServiceActivity(Context ctx, String title, ConsultSource source) {
    }
}
