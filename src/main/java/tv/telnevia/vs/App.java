/*
 * Holds the process-wide Application instance, a stack of live activities kept by its own
 * lifecycle callbacks, and a started-activity counter for foreground checks. It also owns a
 * main-thread Handler and a cached background thread pool that the many post and run helpers wrap.
 * The static getters return null until onCreate has set instance and registered the callbacks that
 * fill the stack and the counter.
 */
package tv.telnevia.vs;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import tv.telnevia.vs.im.RongIMContext;
import tv.telnevia.vs.login.session.UserSession;
import tv.telnevia.vs.session.SessionManager;

/**
 * The Application: app-wide context, the activity stack, main-thread and background posting, and
 * the SDK keys that AppIniService reads.
 */
public class App extends Application implements Application.ActivityLifecycleCallbacks {
    public static String webBaseUrl = "https://web.app.example/";
    public static String umengAppKey = "";
    public static boolean umengDebug = false;
    public static String buglyAppId = "";
    public static String qiyukfAppKey = "";
    public static String youmeAppKey = "";
    public static String youmeAppToken = "";

    private static App instance;
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * A cached pool starts new threads as needed and reuses idle ones, with no bound on how many
     * run at once.
     */
    private static final ExecutorService background = Executors.newCachedThreadPool();
    private static final List<Activity> activities = new ArrayList<>();
    /**
     * Counts onActivityStarted calls minus onActivityStopped calls. While one activity opens
     * another, the new one starts before the old one stops, so the count stays above zero.
     */
    private static int startedCount;

    @Override
    public void onCreate() {
        super.onCreate();
        // instance is set before anything else here; code that reads it before onCreate sees null.
        instance = this;
        com.blankj.utilcode.util.Utils.init(this);
        com.liulishuo.okdownload.OkDownloadProvider.context = this;
        registerActivityLifecycleCallbacks(this);
    }

    public static App getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    /** The activity last created or resumed that is still alive, or null. */
    public static AppCompatActivity getCurrentActivity() {
        // Scans from the end, which holds the most recently created or resumed activity, and skips
        // activities that are not AppCompatActivity.
        for (int i = activities.size() - 1; i >= 0; i--) {
            if (activities.get(i) instanceof AppCompatActivity) {
                return (AppCompatActivity) activities.get(i);
            }
        }
        return null;
    }

    public static AppCompatActivity getTopActivity() {
        return getCurrentActivity();
    }

    public static boolean isAppInForeground() {
        return startedCount > 0;
    }

    public static void postToMainThread(Runnable r) {
        mainHandler.post(r);
    }

    public static void post(Runnable r) {
        mainHandler.post(r);
    }

    public static void postToMainThreadDelayed(Runnable r, long delayMillis) {
        mainHandler.postDelayed(r, delayMillis);
    }

    public static void postDelayed(Runnable r, long delayMillis) {
        mainHandler.postDelayed(r, delayMillis);
    }

    public static void runDelayed(Runnable r, long delayMillis) {
        mainHandler.postDelayed(r, delayMillis);
    }

    /** Runs at once when already on the main thread, else posts. */
    public static void runOnMainThread(Runnable r) {
        // On the main thread r runs synchronously before this returns; on any other thread it is
        // queued and runs later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            mainHandler.post(r);
        }
    }

    public static void runOnUiThread(Runnable r) {
        runOnMainThread(r);
    }

    public static void removeMainCallbacks(Runnable r) {
        // Removes only pending posts of r on the main Handler; tasks handed to the background pool
        // are not affected.
        mainHandler.removeCallbacks(r);
    }

    public static void removeCallbacks(Runnable r) {
        mainHandler.removeCallbacks(r);
    }

    public static void runInBackground(Runnable r) {
        background.execute(r);
    }

    public static void executeInBackground(Runnable r) {
        background.execute(r);
    }

    /** Starts the IM context for the logged-in session (vshome.MainActivity calls this when either is missing). */
    public void initServices() {
        // The order is kept so that SessionManager already holds the current token when the IM
        // context init runs.
        SessionManager.getInstance().token = UserSession.getToken();
        RongIMContext.init(this);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Removing and then adding moves an already listed activity to the end, so the list holds
        // each activity once, ordered by its last create or resume.
        activities.remove(activity);
        activities.add(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedCount++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        activities.remove(activity);
        activities.add(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedCount--;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Destroyed activities leave the stack, so getCurrentActivity does not return them.
        activities.remove(activity);
    }
}
