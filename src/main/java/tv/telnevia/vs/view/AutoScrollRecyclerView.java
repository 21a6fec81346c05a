package tv.telnevia.vs.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A horizontal list that scrolls by itself, a little every frame, from startAutoScroll until
 * stopScroll. With looping it starts over from the first item at the end. Touches can be turned
 * off so the list only scrolls by itself.
 */
public class AutoScrollRecyclerView extends RecyclerView {

    private static final long FRAME_DELAY = 16;
    private static final int STEP = 2;

    private boolean autoScrolling;
    private boolean canTouch = true;
    private boolean loopEnabled = true;

    private final Runnable scrollTask = new Runnable() {
        @Override
        public void run() {
            if (!autoScrolling) {
                return;
            }
            if (!canScrollHorizontally(1)) {
                if (!loopEnabled) {
                    autoScrolling = false;
                    return;
                }
                // The layout manager's jump, as RecyclerView's calls stopScroll, which ends the
                // auto scroll. A list that fits stays at its start and is not jumped every frame.
                if (canScrollHorizontally(-1)) {
                    getLayoutManager().scrollToPosition(0);
                }
            } else {
                scrollBy(STEP, 0);
            }
            postDelayed(this, FRAME_DELAY);
        }
    };

    public AutoScrollRecyclerView(Context context) {
        super(context);
    }

    public AutoScrollRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoScrollRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void startAutoScroll() {
        removeCallbacks(scrollTask);
        autoScrolling = true;
        postDelayed(scrollTask, FRAME_DELAY);
    }

    /**
     * Stops the automatic scrolling as well as any fling.
     */
    @Override
    public void stopScroll() {
        autoScrolling = false;
        removeCallbacks(scrollTask);
        super.stopScroll();
    }

    public boolean isAutoScrolling() {
        return autoScrolling;
    }

    public void setCanTouch(boolean canTouch) {
        this.canTouch = canTouch;
    }

    public void setLoopEnabled(boolean loopEnabled) {
        this.loopEnabled = loopEnabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        return canTouch && super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        return canTouch && super.onTouchEvent(e);
    }
}
