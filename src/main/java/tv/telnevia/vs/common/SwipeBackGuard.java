package tv.telnevia.vs.common;

import android.app.Activity;

/**
 * Remembers the last flag passed to setSwipeBackEnable, so swipeBackward reaches the parent only after
 * setSwipeBackEnable(true). Until then swipeBackward does nothing.
 */
public class SwipeBackGuard extends cn.bingoogolapple.swipebacklayout.BGASwipeBackHelper {

    private boolean swipeEnabled;

    public SwipeBackGuard(Activity activity, cn.bingoogolapple.swipebacklayout.BGASwipeBackHelper.Delegate listener) {
        super(activity, listener);
    }

    @Override
    public cn.bingoogolapple.swipebacklayout.BGASwipeBackHelper setSwipeBackEnable(boolean enabled) {
        this.swipeEnabled = enabled;
        return super.setSwipeBackEnable(enabled);
    }

    @Override
    public void swipeBackward() {
        if (swipeEnabled) {
            super.swipeBackward();
        }
    }
}
