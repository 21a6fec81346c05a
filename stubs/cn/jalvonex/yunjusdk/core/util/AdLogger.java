// Stand-in for the YunJu ad SDK core (not served): the SDK log.
package cn.jalvonex.yunjusdk.core.util;

import android.util.Log;

public class AdLogger {
    private static final String TAG = "YJAd";

    public static void log(String message) {
        Log.i(TAG, String.valueOf(message));
    }

    public static void log(String message, Throwable t) {
        Log.e(TAG, String.valueOf(message), t);
    }
}
