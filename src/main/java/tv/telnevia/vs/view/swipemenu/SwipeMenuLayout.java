/*
 * Measures the first child at the full row width and the other children at their natural widths,
 * adding those widths into menuWidth. It then lays all children side by side, so the menu starts
 * just past the right edge. Opening scrolls this view's content between 0 (closed) and menuWidth
 * (open). Touch moves scroll it directly, a release snaps it with a Scroller, and computeScroll
 * steps that animation frame by frame. Horizontal drags past the touch slop are taken from the
 * children, and the parent is told not to intercept.
 */
package tv.telnevia.vs.view.swipemenu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * A list row whose first child is the content and whose other children are menu buttons laid
 * out to its right; dragging the row left reveals the menu, and it snaps open or closed.
 */
public class SwipeMenuLayout extends ViewGroup {

    private final Scroller scroller;
    private final int touchSlop;
    /**
     * When false, touch handling falls back to the ViewGroup defaults and the row is forced
     * closed.
     */
    private boolean swipeEnable = true;
    private float downX;
    private float lastX;
    private boolean dragging;
    /**
     * The sum of the visible menu children's widths, refreshed on every measure. It is also the
     * largest scroll offset allowed.
     */
    private int menuWidth;

    public SwipeMenuLayout(Context context) {
        this(context, null);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setSwipeEnable(boolean swipeEnable) {
        this.swipeEnable = swipeEnable;
        if (!swipeEnable) {
            quickClose();
        }
    }

    public boolean isSwipeEnable() {
        return swipeEnable;
    }

    public void quickClose() {
        // The running snap is aborted first; otherwise its next frame would scroll the row away
        // from 0 again.
        scroller.abortAnimation();
        scrollTo(0, 0);
    }

    public void smoothClose() {
        // A delta of minus the current scroll brings the row back to 0 from wherever it is.
        scroller.startScroll(getScrollX(), 0, -getScrollX(), 0);
        invalidate();
    }

    public void smoothOpen() {
        scroller.startScroll(getScrollX(), 0, menuWidth - getScrollX(), 0);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = 0;
        menuWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            if (i == 0) {
                // The content child gets exactly the row width, so it fills the row and the menus
                // sit off to the right.
                measureChild(child, MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
                height = Math.max(height, child.getMeasuredHeight());
            } else {
                // An UNSPECIFIED width lets each button take its own width. Buttons of 80px and
                // 100px make menuWidth 180.
                measureChild(child, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), heightMeasureSpec);
                menuWidth += child.getMeasuredWidth();
                height = Math.max(height, child.getMeasuredHeight());
            }
        }
        // Vertical padding is added to the tallest child, and resolveSize then applies the
        // parent's exact or at-most limit.
        height += getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
        // Menu buttons fill the row height.
        for (int i = 1; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                child.measure(MeasureSpec.makeMeasureSpec(child.getMeasuredWidth(), MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Children are placed from x 0 at the top, each right after the one before, so in a
            // 360px row the first button starts at 360.
            child.layout(left, 0, left + child.getMeasuredWidth(), child.getMeasuredHeight());
            left += child.getMeasuredWidth();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!swipeEnable) {
            return super.onInterceptTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Both values are recorded on the down event, so later moves have a starting point
                // even when a child handles the touch.
                downX = lastX = ev.getX();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Only the horizontal distance from the down point counts. Once it passes the
                // slop, the row takes the gesture and stops the parent from intercepting.
                if (Math.abs(ev.getX() - downX) > touchSlop) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!swipeEnable) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                return true;
            case MotionEvent.ACTION_MOVE:
                // dx is positive when the finger moves left, which raises the scroll and reveals
                // the menu.
                float dx = lastX - ev.getX();
                lastX = ev.getX();
                // Clamped to 0..menuWidth, so the row can't be dragged right of closed or past
                // fully open.
                int target = (int) Math.max(0, Math.min(menuWidth, getScrollX() + dx));
                scrollTo(target, 0);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The release snaps by position: with a 180px menu, a scroll of 100 opens the row
                // and a scroll of 90 closes it.
                if (getScrollX() > menuWidth / 2) {
                    smoothOpen();
                } else {
                    smoothClose();
                }
                dragging = false;
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    @Override
    public void computeScroll() {
        // computeScrollOffset returns true while the snap runs. Each frame scrolls to the next
        // point and invalidates to get another call.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            invalidate();
        }
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }
}
