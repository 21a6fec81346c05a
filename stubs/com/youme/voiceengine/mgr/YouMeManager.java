// Stand-in for the YouMe voice engine (not served): holds the context the in-memory engine runs with.
package com.youme.voiceengine.mgr;

import android.content.Context;

import com.youme.voiceengine.api;

public class YouMeManager {
    private static volatile Context context;

    public static boolean Init(Context ctx) {
        if (ctx == null) {
            return false;
        }
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        return true;
    }

    /** Leaves every channel and drops the engine state; api.init must run again after Init. */
    public static void Uninit() {
        api.unInit();
        context = null;
    }

    public static boolean isInited() {
        return context != null;
    }
}
