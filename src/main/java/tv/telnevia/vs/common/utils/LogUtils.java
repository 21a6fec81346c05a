/*
 * Sends messages to Logcat through android.util.Log under several method names. d, debug and both
 * log overloads write at debug level, i and info at info level, w at warning level, and error and
 * logError at error level. Only the one-argument log picks the tag itself.
 */
package tv.telnevia.vs.common.utils;

import android.util.Log;

/**
 * Logcat output. Messages are never null-checked by callers, so null prints as "null".
 */
public class LogUtils {

    /**
     * Used only by the one-argument log.
     */
    private static final String DEFAULT_TAG = "telnevia";

    /**
     * Protected rather than private so that Logger can extend the class.
     */
    protected LogUtils() {
    }

    public static void d(String tag, String message) {
        // String.valueOf hands Log a non-null message in every method here.
        Log.d(tag, String.valueOf(message));
    }

    public static void i(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    public static void w(String tag, String message) {
        Log.w(tag, String.valueOf(message));
    }

    public static void log(String message) {
        Log.d(DEFAULT_TAG, String.valueOf(message));
    }

    public static void log(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void debug(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void info(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    public static void error(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }

    public static void logError(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }
}
