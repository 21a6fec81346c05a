// Stand-in for BGASwipeBackLayout 2.0 (not served): a small working replacement with the members this app calls.
package cn.bingoogolapple.swipebacklayout;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Swipe right from the left edge to close the activity. The helper wraps the activity's content;
 * past the threshold the delegate's onSwipeBackLayoutExecuted is called, otherwise the content
 * slides back and onSwipeBackLayoutCancel is called.
 */
public class BGASwipeBackHelper {
    private final Activity mActivity;
    private final Delegate mDelegate;
    private SwipeBackLayout mSwipeBackLayout;
    private boolean mSwipeBackEnable = true;
    private boolean mIsOnlyTrackingLeftEdge = true;
    private boolean mIsWeChatStyle = true;
    private boolean mIsNeedShowShadow = true;
    private boolean mIsShadowAlphaGradient = true;
    private boolean mIsNavigationBarOverlap;
    private float mSwipeBackThreshold = 0.3f;
    private Drawable mShadow;

    public BGASwipeBackHelper(Activity activity, Delegate delegate) {
        mActivity = activity;
        mDelegate = delegate;
        if (mDelegate.isSupportSwipeBack()) {
            mSwipeBackLayout = new SwipeBackLayout(activity);
            ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
            View content = decorView.getChildAt(0);
            if (content != null) {
                ViewGroup.LayoutParams lp = content.getLayoutParams();
                decorView.removeView(content);
                mSwipeBackLayout.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                decorView.addView(mSwipeBackLayout, 0, lp != null ? lp : new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            } else {
                decorView.addView(mSwipeBackLayout, 0);
            }
        }
    }

    public BGASwipeBackHelper setSwipeBackEnable(boolean swipeBackEnable) {
        mSwipeBackEnable = swipeBackEnable;
        return this;
    }

    public BGASwipeBackHelper setIsOnlyTrackingLeftEdge(boolean isOnlyTrackingLeftEdge) {
        mIsOnlyTrackingLeftEdge = isOnlyTrackingLeftEdge;
        return this;
    }

    /**
     * The flag is stored but nothing in this stub reads it, so the activity underneath never
     * slides along with the swipe as in the library's WeChat style; only this activity's content
     * moves.
     */
    public BGASwipeBackHelper setIsWeChatStyle(boolean isWeChatStyle) {
        mIsWeChatStyle = isWeChatStyle;
        return this;
    }

    public BGASwipeBackHelper setShadowResId(int shadowResId) {
        try {
            mShadow = mActivity.getResources().getDrawable(shadowResId, mActivity.getTheme());
        } catch (RuntimeException e) {
            // no such drawable: the swipe is drawn without a shadow
            mShadow = null;
        }
        return this;
    }

    public BGASwipeBackHelper setIsNeedShowShadow(boolean isNeedShowShadow) {
        mIsNeedShowShadow = isNeedShowShadow;
        return this;
    }

    public BGASwipeBackHelper setIsShadowAlphaGradient(boolean isShadowAlphaGradient) {
        mIsShadowAlphaGradient = isShadowAlphaGradient;
        return this;
    }

    public BGASwipeBackHelper setSwipeBackThreshold(float threshold) {
        if (threshold > 0 && threshold < 1) {
            mSwipeBackThreshold = threshold;
        }
        return this;
    }

    /**
     * Stored but never read here, so the navigation bar is not taken into account when laying out
     * the swipe as the library does; the wrapper always fills the decor view.
     */
    public BGASwipeBackHelper setIsNavigationBarOverlap(boolean overlap) {
        mIsNavigationBarOverlap = overlap;
        return this;
    }

    public boolean isSliding() {
        return mSwipeBackLayout != null && mSwipeBackLayout.mSliding;
    }

    /** Closes the activity with the normal back animation. */
    public void backward() {
        // Only finishes with the system's default transition, while the library's backward also
        // applies its own slide-out animation.
        mActivity.finish();
    }

    /** Closes the activity after a completed swipe, without another exit animation. */
    public void swipeBackward() {
        mActivity.finish();
        mActivity.overridePendingTransition(0, 0);
    }

    private class SwipeBackLayout extends FrameLayout {
        private final int mTouchSlop;
        private final int mEdgeSize;
        private float mDownX;
        private float mDownY;
        private boolean mSliding;
        private float mOffset;

        SwipeBackLayout(Context context) {
            super(context);
            mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
            mEdgeSize = (int) (20 * context.getResources().getDisplayMetrics().density);
            setWillNotDraw(false);
        }

        private View content() {
            return getChildCount() > 0 ? getChildAt(0) : null;
        }

        /** Records the down point, and on a move starts sliding when the drag is a rightward swipe. */
        private boolean startsSliding(MotionEvent ev) {
            if (!mSwipeBackEnable || content() == null) {
                return false;
            }
            if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
                mDownX = ev.getX();
                mDownY = ev.getY();
            } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !mSliding) {
                float dx = ev.getX() - mDownX;
                boolean fromEdge = !mIsOnlyTrackingLeftEdge || mDownX <= mEdgeSize;
                mSliding = fromEdge && dx > mTouchSlop && dx > Math.abs(ev.getY() - mDownY) * 2;
            }
            return mSliding;
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            return startsSliding(ev);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (!mSliding) {
                // keeps receiving the gesture that no child took, so it can still become a swipe
                return startsSliding(event) || (mSwipeBackEnable && event.getActionMasked() == MotionEvent.ACTION_DOWN);
            }
            int width = getWidth();
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    slideTo(Math.max(0, Math.min(width, event.getX() - mDownX)), width);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    mSliding = false;
                    if (event.getActionMasked() == MotionEvent.ACTION_UP && mOffset >= mSwipeBackThreshold) {
                        slideTo(width, width);
                        mDelegate.onSwipeBackLayoutExecuted();
                    } else {
                        slideTo(0, width);
                        mDelegate.onSwipeBackLayoutCancel();
                    }
                    break;
                default:
                    break;
            }
            return true;
        }

        private void slideTo(float x, int width) {
            content().setTranslationX(x);
            mOffset = width > 0 ? x / width : 0;
            mDelegate.onSwipeBackLayoutSlide(mOffset);
            invalidate();
        }

        @Override
        protected void dispatchDraw(Canvas canvas) {
            super.dispatchDraw(canvas);
            View content = content();
            if (mIsNeedShowShadow && mShadow != null && content != null && content.getTranslationX() > 0) {
                int right = (int) content.getTranslationX();
                mShadow.setBounds(right - mShadow.getIntrinsicWidth(), 0, right, getHeight());
                mShadow.setAlpha(mIsShadowAlphaGradient ? (int) (255 * (1 - mOffset)) : 255);
                mShadow.draw(canvas);
            }
        }
    }

    public interface Delegate {
        boolean isSupportSwipeBack();

        void onSwipeBackLayoutSlide(float slideOffset);

        void onSwipeBackLayoutCancel();

        void onSwipeBackLayoutExecuted();
    }
}
