/*
 * Adds a fixed top gap above every RecyclerView item except the one at layout position 0, so the
 * spacing falls only between items, never above the first.
 */
package tv.telnevia.vs.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
    private int spacing;

    public SpacesItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildLayoutPosition(view);
        if (position > 0) {
            outRect.top = spacing;
        }
    }
}
