/*
 * Adjusts the activity sliding-back consumer so that detaching it from its wrapper closes any open
 * slide, resets the direction, and hides the drawer view and the scrim, leaving nothing of the
 * gesture on screen.
 */
package tv.telnevia.vs.enroll;

import android.app.Activity;
import android.view.View;

import com.billy.android.swipe.consumer.ActivitySlidingBackConsumer;

public class EnrollSwipeHelper extends ActivitySlidingBackConsumer {
    public EnrollSwipeHelper(Activity act) {
        super(act);
    }

    /**
     * Clears mPreviousActivityContentView's translation before dropping the reference, and hides mScrimView with View.GONE.
     */
    @Override
    protected void onDetachFromWrapper() {
        close();
        mDirection = DIRECTION_NONE;
        if (mCurDrawerView != null) {
            changeDrawerViewVisibility(View.INVISIBLE);
        }
        if (mScrimView != null) {
            // Clearing the listener, clickability and focus keeps the scrim from taking taps or
            // focus once it is gone.
            mScrimView.setOnClickListener(null);
            mScrimView.setClickable(false);
            mScrimView.setFocusable(false);
            mScrimView.setVisibility(View.GONE);
        }
        if (mPreviousActivityContentView != null) {
            mPreviousActivityContentView.setTranslationX(0);
            mPreviousActivityContentView.setTranslationY(0);
            mPreviousActivityContentView = null;
        }
    }
}
