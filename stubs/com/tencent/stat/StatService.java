// Stand-in for Tencent MTA (not served): records page visits locally (logged in debug mode); nothing is reported to a server.
package com.tencent.stat;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class StatService {
    private static final String TAG = "StatService";
    private static final Map<String, Long> resumedAt = new HashMap<>();
    private static boolean registered;

    public static synchronized void registerActivityLifecycleCallbacks(Application application) {
        if (application == null || registered) {
            return;
        }
        registered = true;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity activity) {
                synchronized (StatService.class) {
                    resumedAt.put(activity.getClass().getName(), SystemClock.elapsedRealtime());
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                Long start;
                synchronized (StatService.class) {
                    start = resumedAt.remove(activity.getClass().getName());
                }
                if (start != null && StatConfig.isDebugEnable()) {
                    Log.d(TAG, "page " + activity.getClass().getName() + " " + (SystemClock.elapsedRealtime() - start) + " ms");
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }
}
