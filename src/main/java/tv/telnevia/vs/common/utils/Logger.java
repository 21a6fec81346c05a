package tv.telnevia.vs.common.utils;

import android.util.Log;

/**
 * LogUtils with the short error name.
 */
public class Logger extends LogUtils {

    public static void e(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }
}
