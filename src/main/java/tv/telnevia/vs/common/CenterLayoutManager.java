/*
 * Linear layout manager whose scrollToCenter smooth-scrolls so the item at a position ends up
 * centered in the RecyclerView. The inner scroller replaces the usual start and end snapping with
 * a center-to-center offset and sets its own speed.
 */
package tv.telnevia.vs.common;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class CenterLayoutManager extends LinearLayoutManager {
    public CenterLayoutManager(Context context) {
        super(context);
    }

    public CenterLayoutManager(Context context, int orientation,
                               boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public CenterLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void scrollToCenter(RecyclerView recyclerView, int position) {
        // A new scroller is created for each call and targets the given adapter position.
        RecyclerView.SmoothScroller smoothScroller = new CenterSmoothScroller(recyclerView.getContext());
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }

    private static class CenterSmoothScroller extends LinearSmoothScroller {

        CenterSmoothScroller(Context context) {
            super(context);
        }

        @Override
        public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
            // Offset from the item's center to the box center, ignoring snapPreference. Example:
            // box 0 to 1000 and view 1200 to 1400 give 500 − 1300 = −800, shifting the view 800 px
            // back so its center lands at 500.
            return (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2);
        }

        /**
         * Time per pixel is 100 divided by densityDpi: at 160 dpi a pixel takes 0.625 ms, so 1000
         * px take 625 ms; at higher densities each pixel is faster.
         */
        @Override
        protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
            // 返回滑动一个pixel需要多少毫秒
            return 100f / displayMetrics.densityDpi;
        }

    }
}
