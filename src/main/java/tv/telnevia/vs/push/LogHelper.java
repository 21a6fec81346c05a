/*
 * Provides thin wrappers over android.util.Log, one for each of five levels. Each wrapper is gated
 * by one static flag.
 */
package tv.telnevia.vs.push;

import android.util.Log;

public class LogHelper {
    /**
     * Set to true, so every wrapper logs. Setting it to false silences all five methods at once.
     */
    private static final boolean ENABLED = true;

    public static void info(String tag, String msg) {
        if (ENABLED)
            Log.i(tag, msg);
    }

    public static void verbose(String tag, String msg) {
        if (ENABLED)
            Log.v(tag, msg);
    }

    public static void debug(String tag, String msg) {
        if (ENABLED)
            Log.d(tag, msg);
    }

    public static void warn(String tag, String msg) {
        if (ENABLED)
            Log.w(tag, msg);
    }

    public static void error(String tag, String msg) {
        if (ENABLED)
            Log.e(tag, msg);
    }
}
