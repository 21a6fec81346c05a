package tv.telnevia.vs.common.swipeTab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager that leaves a swipe past its first or last page to its parents (for example the
 * swipe-back layout), as told by its SwipeCallback.
 */
public class SwipeViewPage extends ViewPager {

    private SwipeCallback swipeCallback;
    private float downX;

    public SwipeViewPage(Context context) {
        super(context);
    }

    public SwipeViewPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSwipeCallback(SwipeCallback swipeCallback) {
        this.swipeCallback = swipeCallback;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (swipeCallback != null) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = ev.getX();
                    break;
                case MotionEvent.ACTION_MOVE:
                    float dx = ev.getX() - downX;
                    if ((dx > 0 && !swipeCallback.hasPrevious()) || (dx < 0 && !swipeCallback.hasNext())) {
                        return false;
                    }
                    break;
                default:
                    break;
            }
        }
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    /**
     * Drops the listeners and the callback; the pager is not used after this.
     */
    public void release() {
        swipeCallback = null;
        clearOnPageChangeListeners();
    }

    public interface SwipeCallback {
        boolean hasPrevious();

        boolean hasNext();
    }
}
