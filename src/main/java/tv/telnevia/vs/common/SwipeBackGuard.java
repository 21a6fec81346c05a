package tv.telnevia.vs.common;

import android.app.Activity;

/**
 * Remembers the last flag passed to a, so c reaches the parent only after a(true). Until then c
 * does nothing.
 */
public class SwipeBackGuard extends cn.bingoogolapple.swipebacklayout.b_2 {

    private boolean swipeEnabled;

    public SwipeBackGuard(Activity activity, cn.bingoogolapple.swipebacklayout.b_2.a_2 listener) {
        super(activity, listener);
    }

    @Override
    public cn.bingoogolapple.swipebacklayout.b_2 a(boolean enabled) {
        this.swipeEnabled = enabled;
        return super.a(enabled);
    }

    @Override
    public void c() {
        if (swipeEnabled) {
            super.c();
        }
    }
}
