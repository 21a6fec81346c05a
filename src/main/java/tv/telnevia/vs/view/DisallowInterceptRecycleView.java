/*
 * A RecyclerView that keeps its parent from taking over a horizontal swipe until the list can
 * scroll no further that way. Each gesture starts by asking the parent not to intercept. On each
 * move the horizontal distance from the down point is compared with the touch slop. When the list
 * already shows its first item fully (swiping right) or its last item fully (swiping left), the
 * parent may intercept again. The request is cleared on up or cancel, and the view's own
 * interception is still decided by RecyclerView.
 */
package tv.telnevia.vs.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 横向滑动时禁止父布局拦截，只有滑到首尾时才交给父布局处理
 */
public class DisallowInterceptRecycleView extends RecyclerView {

    private float downX;   //滑动过程中第一个down事件的x坐标
    /**
     * Stays 0 if no ViewConfiguration is returned, so any horizontal movement then counts as a
     * swipe.
     */
    private int touchSlop;  //判断是否移动的一个阈值

    public DisallowInterceptRecycleView(Context context) {
        super(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        if (configuration != null) {
            touchSlop = configuration.getScaledTouchSlop();
        }
    }

    public DisallowInterceptRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        if (configuration != null) {
            touchSlop = configuration.getScaledTouchSlop();
        }
    }

    public DisallowInterceptRecycleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        if (configuration != null) {
            touchSlop = configuration.getScaledTouchSlop();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        float currentX = ev.getX();
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                // Blocks the parent for the whole gesture unless a later move releases it.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // Measured from the down point, not the previous move; e.g. with slop 16, down at
                // 200 and now at 220, the delta is 20, a rightward swipe.
                float deltaX = currentX - downX;
                // Only a LinearLayoutManager or a subclass can release the parent; with any other
                // layout manager the parent stays blocked until the finger lifts.
                RecyclerView.LayoutManager layoutManager = getLayoutManager();
                if (deltaX > touchSlop) {
                    //向右滑动，到左边则交给父布局处理
                    if (layoutManager instanceof LinearLayoutManager) {
                        int firstCompletelyVisibleItemPosition = ((LinearLayoutManager) layoutManager).findFirstCompletelyVisibleItemPosition();
                        // <= 0 also covers -1, returned when no item is fully visible, so the
                        // parent gets the swipe in that case too.
                        if (firstCompletelyVisibleItemPosition <= 0) {
                            getParent().requestDisallowInterceptTouchEvent(false);
                        }
                    }
                } else if (deltaX < -touchSlop) {
                    //向左滑动，到右边则交给父布局处理
                    if (layoutManager instanceof LinearLayoutManager) {
                        int lastCompletelyVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastCompletelyVisibleItemPosition();
                        if (getAdapter() != null && lastCompletelyVisibleItemPosition == getAdapter().getItemCount() - 1) {
                            getParent().requestDisallowInterceptTouchEvent(false);
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
