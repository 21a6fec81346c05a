/*
 * Custom view pager that, after setEnableIntercept(true), can take horizontal drags away from its
 * children before its superclass decides. ACTION_DOWN records the start point and pointer, and
 * ACTION_MOVE measures later positions against them. Other actions, and moves below the threshold,
 * are left to CustomViewPager's own interception. Any exception thrown while deciding is printed
 * and reported as no interception.
 */
package tv.telnevia.vs.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.core.view.MotionEventCompat;
import androidx.core.view.ViewConfigurationCompat;

public class ViewPagerParent extends CustomViewPager {
    private static final int INVALID_POINTER_ID = -1;
    private int activePointerId = INVALID_POINTER_ID;

    /**
     * Paging touch slop in pixels, scaled for the device.
     */
    private int touchSlop;

    private float initialX;
    private float initialY;

    private float lastMotionX;
    private float lastMotionY;

    /**
     * Off by default, so the pager behaves like its superclass until enabled.
     */
    private boolean interceptEnabled = false;

    public ViewPagerParent(Context context) {
        super(context);
        initTouchSlop();
    }

    public ViewPagerParent(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTouchSlop();
    }

    private void initTouchSlop() {
        ViewConfiguration configuration = ViewConfiguration.get(getContext());
        touchSlop = ViewConfigurationCompat.getScaledPagingTouchSlop(configuration);
    }

    public void setEnableIntercept(boolean enableIntercept) {
        interceptEnabled = enableIntercept;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            if (interceptEnabled){
                final int action = ev.getAction();
                switch (action & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN: {
                        lastMotionX = initialX = ev.getX();
                        lastMotionY = initialY = ev.getY();
                        activePointerId = MotionEventCompat.getPointerId(ev, 0);
                        break;
                    }
                    case MotionEvent.ACTION_MOVE:
                        if (activePointerId != INVALID_POINTER_ID) {
                            final int activePointerIndex = MotionEventCompat.findPointerIndex(ev,
                                    activePointerId);
                            // The pointer is absent from this event, so this move is not checked.
                            if (activePointerIndex < 0) {
                                break;
                            }
                            final float x = MotionEventCompat.getX(ev, activePointerIndex);
                            final float deltaX = x - lastMotionX;
                            final float xDiff = Math.abs(deltaX);
                            final float y = MotionEventCompat.getY(ev, activePointerIndex);
                            // Vertical distance is measured from the down point, and horizontal
                            // distance from lastMotionX, which stays at the down point until the
                            // first interception.
                            final float yDiff = Math.abs(y - initialY);
                            // intercept mostly horizontal drags beyond the paging slop
                            if (xDiff > touchSlop && xDiff * 0.5f > yDiff) {
                                // Interception needs horizontal travel above the slop and more
                                // than twice the vertical: with a slop of 16, dx 30 and dy 10
                                // intercepts because 15 > 10, while dy 20 does not. lastMotionX
                                // then moves to the down point plus or minus the slop, in the drag
                                // direction.
                                lastMotionX = (deltaX > 0 ? initialX + touchSlop :
                                        initialX - touchSlop);
                                lastMotionY = y;
                                return true;
                            }
                        }
                        break;
                }
            }
            return super.onInterceptTouchEvent(ev);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
