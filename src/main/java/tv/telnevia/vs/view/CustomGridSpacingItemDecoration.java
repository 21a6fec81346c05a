/*
 * Adds spacing around items in a grid RecyclerView so every column gets the same total horizontal
 * padding; the horizontal and vertical gaps can differ, and the three-argument constructor uses
 * one gap for both.
 */
package tv.telnevia.vs.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class CustomGridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int columnCount;
    private int spacing;
    private int topSpacing;
    private boolean includeEdge;
    private boolean ready = false;

    public CustomGridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.columnCount = spanCount;
        this.spacing = spacing;
        this.topSpacing = spacing;
        this.includeEdge = includeEdge;
    }

    public CustomGridSpacingItemDecoration(int spanCount, int spacing, int topSpacing, boolean includeEdge) {
        this.columnCount = spanCount;
        this.spacing = spacing;
        this.topSpacing = topSpacing;
        this.includeEdge = includeEdge;
    }

    /**
     * The column is position modulo columnCount, so columnCount must be nonzero and should match
     * the layout's span count.
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view); // item position
        int column = position % columnCount; // item column

        if (includeEdge) {
            // With edges, left plus right equals spacing plus spacing/columnCount. For 3 columns
            // and spacing 30, left/right are 30/10, 20/20 and 10/30, so the inner gaps and outer
            // edges are all 30; integer division truncates.
            outRect.left = spacing - column * spacing / columnCount; // spacing - column * ((1f / spanCount) * spacing)
            outRect.right = (column + 1) * spacing / columnCount; // (column + 1) * ((1f / spanCount) * spacing)

            if (position < columnCount) { // top edge
                outRect.top = topSpacing;
            }
            outRect.bottom = topSpacing; // item bottom
        } else {
            // Without edges, the same example gives 0/20, 10/10 and 20/0: inner gaps of 30 and no
            // outer margin.
            outRect.left = column * spacing / columnCount; // column * ((1f / spanCount) * spacing)
            outRect.right = spacing - (column + 1) * spacing / columnCount; // spacing - (column + 1) * ((1f / spanCount) * spacing)
            // Only rows after the first get a top gap, so no spacing is added above or below the
            // grid.
            if (position >= columnCount) {
                outRect.top = topSpacing; // item top
            }
        }
    }
}
