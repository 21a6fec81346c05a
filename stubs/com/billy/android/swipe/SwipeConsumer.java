// Stand-in for SmartSwipe 1.1 (not served): a small working replacement with the members this app calls.
package com.billy.android.swipe;

import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * Turns a horizontal drag from the left into swipe distances. Subclasses move their views in
 * onSwipe and act when the swipe is released far enough (onSwipeOpened) or not (close()).
 */
public abstract class SwipeConsumer {
    public static final int DIRECTION_NONE = 0;
    public static final int DIRECTION_LEFT = 1;

    protected SmartSwipeWrapper mWrapper;
    /** The direction being swiped now, DIRECTION_NONE when idle. */
    protected int mDirection = DIRECTION_NONE;
    private int mEnableDirection;
    private float mDownX;
    private float mDownY;
    private int mDistance;

    protected void onAttachToWrapper(SmartSwipeWrapper wrapper) {
        mWrapper = wrapper;
    }

    protected void onDetachFromWrapper() {
        close();
        mWrapper = null;
    }

    public SwipeConsumer enableLeft() {
        mEnableDirection |= DIRECTION_LEFT;
        return this;
    }

    public <T extends SwipeConsumer> T as(Class<T> clazz) {
        return clazz.cast(this);
    }

    boolean shouldIntercept(MotionEvent ev) {
        if ((mEnableDirection & DIRECTION_LEFT) == 0 || mWrapper == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                return false;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - mDownX;
                float dy = ev.getY() - mDownY;
                int slop = ViewConfiguration.get(mWrapper.getContext()).getScaledTouchSlop();
                if (dx > slop && Math.abs(dx) > Math.abs(dy) * 2) {
                    mDirection = DIRECTION_LEFT;
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    void onTouch(MotionEvent ev) {
        if (mDirection == DIRECTION_NONE || mWrapper == null) {
            return;
        }
        int width = mWrapper.getWidth();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                mDistance = (int) Math.max(0, Math.min(width, ev.getX() - mDownX));
                onSwipe(mDistance, width);
                break;
            case MotionEvent.ACTION_UP:
                if (width > 0 && mDistance > width / 3) {
                    onSwipe(width, width);
                    onSwipeOpened();
                } else {
                    close();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                close();
                break;
            default:
                break;
        }
    }

    /** Puts everything back as if no swipe happened. */
    public void close() {
        mDistance = 0;
        mDirection = DIRECTION_NONE;
        onSwipe(0, mWrapper == null ? 0 : mWrapper.getWidth());
    }

    protected abstract void onSwipe(int distance, int width);

    protected abstract void onSwipeOpened();
}
