/*
 * Keeps three separate throttles, each with its own timestamp, so a general tap check, a per-view
 * check and a double-click check never reset one another; every check is synchronized on the
 * class, so concurrent callers see one consistent timestamp. The remaining methods turn a click
 * into an action: a join-threshold label, a comma-joined string, a scheme or clipboard call handed
 * to AppUtils, and a wider drawer drag edge set through reflection.
 */
package tv.telnevia.vs.utils;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.customview.widget.ViewDragHelper;
import androidx.drawerlayout.widget.DrawerLayout;

import java.lang.reflect.Field;
import java.util.List;

import tv.telnevia.vs.App;
import tv.telnevia.vs.R;

/**
 * Click throttling plus a few small actions started from clicks (copy, open scheme, drawer edge).
 */
public class ClickUtils {

    /**
     * Window shared by isFastClick() and isDoubleClick(); the overloads take their own interval.
     */
    private static final int DEFAULT_INTERVAL = 500;
    /**
     * Each timestamp below belongs to exactly one check, so a tap accepted by one method still
     * counts as fresh for the others.
     */
    private static long lastClickTime;
    private static long lastDoubleClickTime;
    private static int lastViewId = View.NO_ID;
    private static long lastViewClickTime;

    private ClickUtils() {
    }

    /**
     * True for a click within 500 ms of the previous accepted one.
     */
    public static boolean isFastClick() {
        return isFastClick(DEFAULT_INTERVAL);
    }

    public static synchronized boolean isFastClick(int interval) {
        // elapsedRealtime only moves forward and ignores wall-clock changes, so a clock adjustment
        // cannot open or close the window.
        long now = SystemClock.elapsedRealtime();
        // Example: accepted at 1000 ms, tap at 1300 ms with interval 500 gives 300 < 500, so true,
        // and lastClickTime stays 1000; a rejected tap does not extend the window, so a tap at
        // 1500 ms is accepted.
        if (now - lastClickTime < interval) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    /**
     * Like isFastClick(interval), but only repeated clicks on the same view count.
     */
    public static synchronized boolean isFastClick(View view, int interval) {
        long now = SystemClock.elapsedRealtime();
        // A null view and views without an id all share NO_ID, so they throttle one another.
        int id = view == null ? View.NO_ID : view.getId();
        if (id == lastViewId && now - lastViewClickTime < interval) {
            return true;
        }
        // Any tap on a different view becomes the new reference, so taps A, B, A within the window
        // are all accepted.
        lastViewId = id;
        lastViewClickTime = now;
        return false;
    }

    public static synchronized boolean isDoubleClick() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastDoubleClickTime < DEFAULT_INTERVAL) {
            return true;
        }
        lastDoubleClickTime = now;
        return false;
    }

    /**
     * The label of a chat room's join threshold (1 to 4).
     */
    public static String formatInType(int inType) {
        Context context = App.getAppContext();
        // Any value other than 2, 3 or 4, including 0 or negative, gets the first label.
        switch (inType) {
            case 2:
                return context.getString(R.string.join_threshold2);
            case 3:
                return context.getString(R.string.join_threshold3);
            case 4:
                return context.getString(R.string.join_threshold4);
            default:
                return context.getString(R.string.join_threshold1);
        }
    }

    /**
     * The items joined with commas, e.g. [1, 2, 3] gives "1,2,3".
     */
    public static String listToString(List<?> list) {
        StringBuilder builder = new StringBuilder();
        if (list != null) {
            for (Object item : list) {
                // A comma goes before every item except the first; a null item is appended as
                // "null", and a null or empty list gives "".
                if (builder.length() > 0) {
                    builder.append(',');
                }
                builder.append(item);
            }
        }
        return builder.toString();
    }

    public static void openScheme(Context context, String scheme) {
        AppUtils.openUrl(context, scheme);
    }

    public static void copyText(Context context, String text, String hint) {
        AppUtils.copyToClipboard(context, text, hint);
    }

    public static void copyToClipboard(Context context, String text, String hint) {
        AppUtils.copyToClipboard(context, text, hint);
    }

    /**
     * Widens the area from which the left drawer can be dragged open to the given fraction of
     * the screen width.
     */
    public static void setDrawerEdge(Activity activity, DrawerLayout drawerLayout, float fraction) {
        if (activity == null || drawerLayout == null) {
            return;
        }
        try {
            // The field names are private androidx internals; if they are missing, the exception
            // is caught below and the drawer keeps its edge.
            Field draggerField = DrawerLayout.class.getDeclaredField("mLeftDragger");
            draggerField.setAccessible(true);
            ViewDragHelper dragger = (ViewDragHelper) draggerField.get(drawerLayout);
            Field edgeField = ViewDragHelper.class.getDeclaredField("mEdgeSize");
            edgeField.setAccessible(true);
            DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
            // Example: a 1080 px wide screen with fraction 0.3 gives 324 px.
            int edge = (int) (metrics.widthPixels * fraction);
            // Math.max keeps the current edge when it is already wider, so this call can only
            // widen it.
            edgeField.setInt(dragger, Math.max(edgeField.getInt(dragger), edge));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
