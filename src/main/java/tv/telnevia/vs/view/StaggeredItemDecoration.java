/*
 * Spaces items laid out by a StaggeredGridLayoutManager: every item gets a bottom gap, and items
 * outside the first span also get a left gap, so the grid's left edge stays flush.
 */
package tv.telnevia.vs.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class StaggeredItemDecoration extends RecyclerView.ItemDecoration {
    private int spanCount;
    private int spacing;

    public StaggeredItemDecoration(int spanCount, int spacing) {
        this.spanCount = spanCount;
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The cast requires a StaggeredGridLayoutManager; span indexes run below spanCount, so
        // only span 0 takes the branch with no left gap.
        StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
        if (layoutParams.getSpanIndex() % spanCount == 0) {
            outRect.left = 0;
        }else {
            outRect.left = spacing;
        }
        outRect.bottom = spacing;
    }
}
