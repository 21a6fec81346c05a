/*
 * A LinearLayoutManager whose smoothScrollToPosition uses its own LinearSmoothScroller with an
 * adjustable speed. The scroller is created once in the constructor and reused for every call, so
 * setScrollSpeed takes effect on the next scroll.
 */
package tv.telnevia.vs.profile.view.horizontalpicker;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class PickerManager extends LinearLayoutManager {
    private LinearSmoothScroller smoothScroller;
    /**
     * Stored as milliseconds per pixel times the screen density, and calculateSpeedPerPixel
     * divides the density back out. The default 0.6 therefore gives 0.6 / density: 0.2 ms per
     * pixel at density 3.
     */
    private float speedScale = 0.6f;
    private Context context;

    public PickerManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        this.context = context;
        this.smoothScroller = new LinearSmoothScroller(context) {
            @Override
            public PointF computeScrollVectorForPosition(int targetPosition) {
                // Delegates to the manager so the scroller knows in which direction the target
                // lies.
                return PickerManager.this.computeScrollVectorForPosition(targetPosition);
            }

            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                return speedScale / displayMetrics.density;
            }
        };
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        if (this.smoothScroller != null) {
            // The same scroller instance is retargeted and restarted for each request.
            smoothScroller.setTargetPosition(position);
            startSmoothScroll(smoothScroller);
        } else {
            super.smoothScrollToPosition(recyclerView, state, position);
        }
    }

    public void setScrollSpeed(float speedScale) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // The argument is milliseconds per pixel. Multiplying by density here cancels the division
        // in calculateSpeedPerPixel: setScrollSpeed(0.5f) on a density 3 screen stores 1.5 and
        // scrolls at 0.5 ms per pixel.
        this.speedScale = speedScale * displayMetrics.density;
    }
}
