package tv.telnevia.vs.common.utils;

import android.app.Activity;

/**
 * State of a running match search. A suspended search is shown as the float window with the
 * elapsed time instead of the matching dialog.
 */
public class MatchingHelper {

    /**
     * True while the search runs in the float window.
     */
    public static boolean suspended;

    private MatchingHelper() {
    }

    public static void startMatching() {
        FloatWindowManager.startTimer();
    }

    public static void stopMatching() {
        suspended = false;
        FloatWindowManager.reset();
    }

    public static void setSuspended(Activity activity, boolean suspend) {
        suspended = suspend;
        FloatWindowManager.show(activity, 0, suspend);
    }
}
