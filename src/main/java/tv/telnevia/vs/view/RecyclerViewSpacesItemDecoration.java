/*
 * Adds fixed pixel spacing around RecyclerView items from a map of side keys to values, optionally
 * leaving the last item without spacing.
 */
package tv.telnevia.vs.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;

public class RecyclerViewSpacesItemDecoration extends RecyclerView.ItemDecoration {

    public static final String TOP_DECORATION_KEY = "top_decoration";
    public static final String BOTTOM_DECORATION_KEY = "bottom_decoration";
    public static final String LEFT_DECORATION_KEY = "left_decoration";
    public static final String RIGHT_DECORATION_KEY = "right_decoration";


    /**
     * Stored by reference and read on every offset call, so later edits to the map change the
     * spacing at the next layout pass.
     */
    private HashMap<String, Integer> spaces = null;
    private boolean skipLast = false;

    public RecyclerViewSpacesItemDecoration(HashMap<String, Integer> spaces) {
        this(spaces, false);
    }

    public RecyclerViewSpacesItemDecoration(HashMap<String, Integer> spaces, boolean skipLast) {
        this.spaces = spaces;
        this.skipLast = skipLast;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildLayoutPosition(view);
        // With skipLast set, the last adapter position returns before any side is set. With 3
        // items and a bottom of 20, positions 0 and 1 get a bottom of 20 and position 2 gets none.
        if (position == state.getItemCount() - 1 && skipLast) {
            return;
        }

        // A missing key leaves that side of outRect unchanged, so only sides present in the map
        // get spacing.
        if (spaces.get(TOP_DECORATION_KEY) != null) {
            outRect.top = spaces.get(TOP_DECORATION_KEY).intValue();
        }

        if (spaces.get(LEFT_DECORATION_KEY) != null) {
            outRect.left = spaces.get(LEFT_DECORATION_KEY);
        }

        if (spaces.get(RIGHT_DECORATION_KEY) != null) {
            outRect.right = spaces.get(RIGHT_DECORATION_KEY);
        }

        if (spaces.get(BOTTOM_DECORATION_KEY) != null) {
            outRect.bottom = spaces.get(BOTTOM_DECORATION_KEY);
        }
    }
}
