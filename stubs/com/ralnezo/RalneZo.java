// Stand-in for the RalneZo install-attribution SDK (not served): no attribution server, so installs carry no data and no wake-up data exists.
package com.ralnezo;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.ralnezo.callback.AppDataListener;
import com.ralnezo.model.AppInfoContext;
import com.ralnezo.model.XAppData;

public class RalneZo {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private static Context context;
    private static boolean debug;
    private static boolean registered;

    public static void init(Context ctx) {
        context = ctx == null ? null : ctx.getApplicationContext();
    }

    public static void setDebug(boolean enable) {
        debug = enable;
    }

    public static void reportRegister() {
        registered = true;
    }

    /** Answers an empty XAppData, later on the main thread. */
    public static void getInstallParam(final AppDataListener listener) {
        if (listener != null) {
            MAIN.post(() -> listener.onAppData(new XAppData(), new AppInfoContext()));
        }
    }

    /** Answers no data (null), later on the main thread: no wake-up was attributed. */
    public static void getWakeUpParam(Context ctx, Intent intent, final AppDataListener listener) {
        if (listener != null) {
            MAIN.post(() -> listener.onAppData(null, new AppInfoContext()));
        }
    }
}
