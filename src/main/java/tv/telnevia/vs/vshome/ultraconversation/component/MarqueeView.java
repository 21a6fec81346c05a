package tv.telnevia.vs.vshome.ultraconversation.component;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A one-line vertical marquee: shows one row of its adapter at a time and, while scrolling, moves
 * to the next row every few seconds, wrapping back to the first.
 */
public class MarqueeView extends RecyclerView {
    private static final long INTERVAL = 3000L;

    private boolean scrolling;
    private int position;
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            Adapter<?> adapter = getAdapter();
            if (!scrolling || adapter == null || adapter.getItemCount() == 0) {
                return;
            }
            position = (position + 1) % adapter.getItemCount();
            if (position == 0) {
                // The layout manager's jump, as RecyclerView's calls stopScroll, which ends the marquee.
                getLayoutManager().scrollToPosition(0);
            } else {
                smoothScrollToPosition(position);
            }
            postDelayed(this, INTERVAL);
        }
    };

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
        // Rows move only by the timer, not by touch.
        setNestedScrollingEnabled(false);
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        super.setAdapter(adapter);
        position = 0;
        getLayoutManager().scrollToPosition(0);
    }

    public void startScroll() {
        if (!scrolling) {
            scrolling = true;
            postDelayed(next, INTERVAL);
        }
    }

    public void stopScroll() {
        scrolling = false;
        removeCallbacks(next);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(next);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (scrolling) {
            removeCallbacks(next);
            postDelayed(next, INTERVAL);
        }
    }
}
