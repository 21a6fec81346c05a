/*
 * Gathers static helpers that read app and device state, open system settings screens, throttle
 * clicks and show or hide the soft keyboard. Most work from a passed context or from
 * App.getAppContext; the only state they share is the time of the last accepted click, kept by
 * isFastClick for every caller in the process. Several methods are second names that forward to
 * another method here or to DensityUtils and ScreenUtils.
 */
package tv.telnevia.vs.common.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.List;

import tv.telnevia.vs.App;

/**
 * App-wide helpers: manifest meta-data, preferences, network state, screen sizes, soft keyboard
 * and click throttling.
 */
public class ApplicationUtils {

    /**
     * Minimum gap in milliseconds between two accepted clicks.
     */
    private static final long FAST_CLICK_INTERVAL = 500;
    /**
     * Shared by every caller in the process, so an accepted click on one view also blocks a quick
     * click on another.
     */
    private static long lastClickTime;

    private ApplicationUtils() {
    }

    // Manifest and device

    /**
     * The value of a manifest meta-data entry as text, or "" when it is absent.
     */
    public static String getMetaDataValue(Context context, String key) {
        try {
            // GET_META_DATA is needed, otherwise metaData is left null.
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            if (metaData != null && metaData.get(key) != null) {
                // Entries of any type are turned into text, so an integer meta-data value comes
                // back as its digits.
                return String.valueOf(metaData.get(key));
            }
        } catch (Exception e) {
            // A lookup failure is logged and falls through to the empty result.
            e.printStackTrace();
        }
        return "";
    }

    public static String getString(Context context, String key) {
        return getMetaDataValue(context, key);
    }

    /**
     * The distribution channel from the manifest, "official" when none is set.
     */
    public static String getChannel() {
        String channel = getMetaDataValue(App.getAppContext(), "UMENG_CHANNEL");
        // An absent channel arrives as the empty string from getMetaDataValue and is replaced
        // here.
        return channel.isEmpty() ? "official" : channel;
    }

    public static String getModel() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    public static String getProcessName(Context context) {
        // From API 28 the platform gives the process name directly; earlier versions scan the
        // running processes for this pid.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return android.app.Application.getProcessName();
        }
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager != null && manager.getRunningAppProcesses() != null) {
            int pid = android.os.Process.myPid();
            for (ActivityManager.RunningAppProcessInfo info : manager.getRunningAppProcesses()) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        // When no entry matches, the package name is returned, which is the main process's name by
        // default.
        return context.getPackageName();
    }

    /**
     * True when this app's process is the one the user sees.
     */
    public static boolean isAppForegroundProcess(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            // Only the entry named after the package, the main process, is checked, and its
            // importance must be exactly foreground.
            if (info.processName.equals(context.getPackageName())) {
                return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }

    public static SharedPreferences getDefaultPrefs() {
        return PreferenceManager.getDefaultSharedPreferences(App.getAppContext());
    }

    public static void openNotificationSettings() {
        Context context = App.getAppContext();
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        // FLAG_ACTIVITY_NEW_TASK is needed because the intent is started from the application
        // context, not from an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            // If the notification settings screen cannot be started, the app details screen is
            // opened instead; an exception there is left to propagate.
            Intent details = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    android.net.Uri.fromParts("package", context.getPackageName(), null));
            details.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(details);
        }
    }

    // Activity state

    public static boolean isActivityAlive(Context context) {
        Activity activity = findActivity(context);
        // A context with no activity behind it counts as not alive here.
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    /**
     * Like isActivityAlive, but a context that is not an activity counts as alive.
     */
    public static boolean isContextAlive(Context context) {
        if (context == null) {
            return false;
        }
        // Example: the application context has no activity, so it counts as alive; a finishing
        // activity does not.
        return findActivity(context) == null || isActivityAlive(context);
    }

    private static Activity findActivity(Context context) {
        // Walks the chain of base contexts, such as a ContextThemeWrapper around an activity,
        // until it reaches an activity; a context that is not a wrapper ends the walk with null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    // Network

    public static boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) App.getAppContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        // No active network, or one not yet connected, counts as unavailable.
        return info != null && info.isConnected();
    }

    /**
     * Whether requests can go out now, i.e. the network is available.
     */
    public static boolean checkAppFlag() {
        // Equals isNetworkAvailable; nothing else is checked.
        return isNetworkAvailable();
    }

    // Clicks

    /**
     * True for a click within 500 ms of the previous accepted one; such clicks are to be ignored.
     */
    public static synchronized boolean isFastClick() {
        // elapsedRealtime does not jump when the wall clock is changed.
        long now = SystemClock.elapsedRealtime();
        // Example: clicks at 1000, 1300 and 1600 ms: the first is accepted, the second is rejected
        // and leaves lastClickTime at 1000, the third is accepted because 600 is not below 500.
        if (now - lastClickTime < FAST_CLICK_INTERVAL) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    /**
     * Shares lastClickTime with isFastClick, so all three names throttle together.
     */
    public static boolean isQuickClick() {
        return isFastClick();
    }

    public static boolean isFastDoubleClick() {
        return isFastClick();
    }

    // Screen

    public static int dipToPx(float dp) {
        return DensityUtils.dipToPx(App.getAppContext(), dp);
    }

    public static int getStatusBarHeight(Context context) {
        return ScreenUtils.getStatusBarHeight(context);
    }

    public static int getScreenWidth(Context context) {
        // Pixels of the area the app gets, which can leave out system bars; the full display size
        // comes from realMetrics.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    private static DisplayMetrics realMetrics(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        // getRealMetrics gives the whole display including system bars; without a WindowManager
        // the app's metrics are copied instead.
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (manager != null) {
            manager.getDefaultDisplay().getRealMetrics(metrics);
        } else {
            metrics.setTo(context.getResources().getDisplayMetrics());
        }
        return metrics;
    }

    /**
     * Full display height including the system bars.
     */
    public static int getRealScreenHeight(Context context) {
        return realMetrics(context).heightPixels;
    }

    public static int getRealScreenWidth(Context context) {
        return realMetrics(context).widthPixels;
    }

    public static int getRealScreenHeightDp(Context context) {
        DisplayMetrics metrics = realMetrics(context);
        // Example: 2340 px at density 3.0 gives 780 dp; the cast drops any fraction.
        return (int) (metrics.heightPixels / metrics.density);
    }

    /**
     * True when the device has neither a menu nor a back key, i.e. it uses an on-screen
     * navigation bar.
     */
    public static boolean hasNoHardwareMenuKey(Context context) {
        if (context == null) {
            return false;
        }
        boolean hasMenuKey = ViewConfiguration.get(context).hasPermanentMenuKey();
        // Both keys must be absent; a device with either hardware key returns false.
        boolean hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
        return !hasMenuKey && !hasBackKey;
    }

    // Soft keyboard

    public static void hideSoftKeyboard(Context context, EditText editText) {
        if (context == null || editText == null) {
            return;
        }
        // Hiding goes through the field's window token, so it only has an effect while the field
        // is attached to a window.
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    public static void hideSoftInput(Context context, EditText editText) {
        hideSoftKeyboard(context, editText);
    }

    public static void showSoftKeyboard(Context context, EditText editText) {
        if (context == null || editText == null) {
            return;
        }
        // Focus comes first because the input method shows only for the focused view.
        editText.requestFocus();
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            // SHOW_IMPLICIT lets the system decline to show the keyboard when the user did not ask
            // for it.
            manager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void showSoftInput(Context context, EditText editText) {
        showSoftKeyboard(context, editText);
    }
}
