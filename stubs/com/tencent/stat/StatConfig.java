// Stand-in for Tencent MTA (not served): statistics settings.
package com.tencent.stat;

import android.content.Context;

public class StatConfig {
    private static boolean debugEnable;
    private static String installChannel;

    public static void setDebugEnable(boolean enable) {
        debugEnable = enable;
    }

    public static boolean isDebugEnable() {
        return debugEnable;
    }

    public static void setInstallChannel(Context context, String channel) {
        // The channel and the context are never read or reported, whereas MTA attaches the channel
        // to what it reports.
        installChannel = channel;
    }
}
