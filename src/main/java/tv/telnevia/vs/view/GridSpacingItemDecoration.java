/*
 * Sets item offsets so that a grid gets even spacing between cells, using each item's adapter
 * position to find its column and row.
 */
package tv.telnevia.vs.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    private int spanCount;
    private int spacing;
    private boolean vertical;
    private boolean includeEdge = false;

    public GridSpacingItemDecoration(int spanCount, int spacing, boolean vertical) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.vertical = vertical;
    }

    public GridSpacingItemDecoration(int spanCount, int spacing, boolean vertical, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.vertical = vertical;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view); // item position
        int column = position % spanCount; // item column
        if (vertical) {
            if (!includeEdge) {
                // The column shares add up to spacing between neighbours; e.g. spanCount 3,
                // spacing 30 gives left/right of 30/10, 20/20 and 10/30, so each inner gap is 10 +
                // 20 = 30 and the outer edges get 30. Multiplying before dividing keeps integer
                // precision.
                outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
                outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)
            }
            // Only the first row gets a top offset, while every item gets a bottom offset, so rows
            // end up spacing apart.
            if (position < spanCount) { // top edge
                outRect.top = spacing;
            }
            outRect.bottom = spacing; // item bottom
        } else {
            if (!includeEdge) {
                // Here left/right run from 0 up to spacing across the columns, e.g. 0/20, 10/10,
                // 20/0 for spanCount 3 and spacing 30, so neighbours are 30 apart and the outer
                // edges get none.
                outRect.left = spacing * column / spanCount;
                outRect.right = spacing - (column + 1) * spacing / spanCount;
            }
            if (position >= spanCount) {
                outRect.top = spacing;
            }
        }
    }
}
