package tv.telnevia.vs.enroll;

import android.app.Activity;

import com.billy.android.swipe.consumer.ActivitySlidingBackConsumer;

public class EnrollSwipeHelper extends ActivitySlidingBackConsumer {
    public EnrollSwipeHelper(Activity act) {
        super(act);
    }

    /**
     * Clears mPreviousActivityContentView's translation before dropping the reference, and hides mScrimView with View.GONE (8).
     */
    @Override
    protected void onDetachFromWrapper() {
        close();
        mDirection = 0;
        if (mCurDrawerView != null) {
            changeDrawerViewVisibility(4);
        }
        if (mScrimView != null) {
            mScrimView.setOnClickListener(null);
            mScrimView.setClickable(false);
            mScrimView.setFocusable(false);
            mScrimView.setVisibility(8);
        }
        if (mPreviousActivityContentView != null) {
            mPreviousActivityContentView.setTranslationX(0);
            mPreviousActivityContentView.setTranslationY(0);
            mPreviousActivityContentView = null;
        }
    }
}
