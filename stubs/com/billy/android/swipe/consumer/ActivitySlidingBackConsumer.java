// Stand-in for SmartSwipe 1.1 (not served): a small working replacement with the members this app calls.
package com.billy.android.swipe.consumer;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.billy.android.swipe.SmartSwipeWrapper;
import com.billy.android.swipe.SwipeConsumer;

/**
 * Swipe right to go back: the activity's content follows the finger over a scrim and the activity
 * finishes when released past a third of the width.
 */
public class ActivitySlidingBackConsumer extends SwipeConsumer {
    protected final Activity mActivity;
    /** The content of the activity below; this host does not keep one, so it stays null. */
    protected View mPreviousActivityContentView;
    /** The drawer view of drawer-style consumers; sliding back has none. */
    protected View mCurDrawerView;
    /** Shown behind the content while swiping; swallows taps. */
    protected View mScrimView;
    protected float mRelativeMoveFactor = 0.5f;
    protected int mScrimColor;
    protected int mShadowColor;
    protected int mShadowSize;

    public ActivitySlidingBackConsumer(Activity activity) {
        mActivity = activity;
    }

    @Override
    protected void onAttachToWrapper(SmartSwipeWrapper wrapper) {
        super.onAttachToWrapper(wrapper);
        mScrimView = new View(mActivity);
        mScrimView.setClickable(true);
        mScrimView.setVisibility(View.GONE);
        wrapper.addView(mScrimView, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void onDetachFromWrapper() {
        if (mWrapper != null && mScrimView != null) {
            mWrapper.removeView(mScrimView);
        }
        super.onDetachFromWrapper();
    }

    protected void changeDrawerViewVisibility(int visibility) {
        if (mCurDrawerView != null) {
            mCurDrawerView.setVisibility(visibility);
        }
    }

    @Override
    protected void onSwipe(int distance, int width) {
        if (mWrapper == null) {
            return;
        }
        for (int i = 0; i < mWrapper.getChildCount(); i++) {
            View child = mWrapper.getChildAt(i);
            if (child != mScrimView) {
                child.setTranslationX(distance);
            }
        }
        if (mScrimView != null) {
            float progress = width > 0 ? 1f - (float) distance / width : 0f;
            mScrimView.setVisibility(distance > 0 ? View.VISIBLE : View.GONE);
            mScrimView.setBackgroundColor(Color.argb((int) (Color.alpha(mScrimColor) * progress),
                    Color.red(mScrimColor), Color.green(mScrimColor), Color.blue(mScrimColor)));
        }
        if (mPreviousActivityContentView != null) {
            mPreviousActivityContentView.setTranslationX(-(width - distance) * mRelativeMoveFactor);
        }
    }

    @Override
    protected void onSwipeOpened() {
        mActivity.finish();
    }

    public ActivitySlidingBackConsumer setRelativeMoveFactor(float factor) {
        mRelativeMoveFactor = Math.max(0f, Math.min(1f, factor));
        return this;
    }

    public ActivitySlidingBackConsumer setScrimColor(int color) {
        mScrimColor = color;
        return this;
    }

    public ActivitySlidingBackConsumer setShadowColor(int color) {
        mShadowColor = color;
        return this;
    }

    public ActivitySlidingBackConsumer setShadowSize(int size) {
        mShadowSize = size;
        return this;
    }
}
