/*
 * Writes debug and error lines to logcat under the tag the caller passes.
 */
package tv.telnevia.vs.common.util;

import android.util.Log;

/**
 * Logcat output under the caller's tag.
 */
public class LogUtil {

    private LogUtil() {
    }

    public static void log(String tag, String message) {
        // String.valueOf turns a null message into the text "null".
        Log.d(tag, String.valueOf(message));
    }

    public static void error(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }
}
