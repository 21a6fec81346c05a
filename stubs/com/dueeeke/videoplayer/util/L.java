// Stand-in for DKVideoPlayer 3.2 (not served): a plain player view with the members this app calls; it plays nothing.
package com.dueeeke.videoplayer.util;

import android.util.Log;

public final class L {
    private static final String TAG = "DKPlayer";
    private static boolean isDebug = true;

    public static void d(String msg) {
        if (isDebug) {
            Log.d(TAG, msg);
        }
    }

    public static void setDebug(boolean debug) {
        isDebug = debug;
    }
}
