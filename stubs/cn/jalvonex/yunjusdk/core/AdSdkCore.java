// Stand-in for the YunJu ad SDK core (not served): there is no ad server, so init fails and no ads are served.
package cn.jalvonex.yunjusdk.core;

import android.app.Application;

import cn.jalvonex.yunjusdk.core.util.AdLogger;
import cn.jalvonex.yunjusdk.core.util.UiThreadPoster;

public class AdSdkCore {
    /** States as the ad views read them: 0 not yet initialised, 1 ready, 2 failed. */
    private static final int STATE_NOT_INIT = 0;
    private static final int STATE_FAILED = 2;

    private static volatile int initState = STATE_NOT_INIT;
    private static Application application;
    private static String appKey;
    private static String channel;
    private static boolean debugMode;

    public static void init(Application app, String key, String chan) {
        application = app;
        appKey = key;
        channel = chan;
        initState = STATE_FAILED;
        AdLogger.log("ad sdk init failed: no ad server");
        // Views queued while init was pending are replayed, and now hear the failure.
        UiThreadPoster.getInstance().post(() -> {
            try {
                Class.forName("cn.jalvonex.yunjusdk.ad.YJBasicAdvertView").getMethod("refreshPreInitedAds").invoke(null);
            } catch (Exception e) {
                AdLogger.log("refreshPreInitedAds failed", e);
            }
        });
    }

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static boolean isDebugMode() {
        return debugMode;
    }

    public static void test() {
        AdLogger.log("ad sdk state " + initState + ", key " + appKey + ", channel " + channel);
    }

    public static String getSdkVersion() {
        return "0.0.0";
    }

    public static int getInitState() {
        return initState;
    }

    public static Application getApplication() {
        return application;
    }

    /** No ad platform is present: there are no platform view or receiver classes. */
    public static Class<?> getSplashViewClass() {
        return null;
    }

    public static Class<?> getBannerViewClass() {
        return null;
    }

    public static Class<?> getStreamViewClass() {
        return null;
    }

    public static Class<?> getInterstitialViewClass() {
        return null;
    }

    public static Class<?> getReceiverClass() {
        return null;
    }
}
