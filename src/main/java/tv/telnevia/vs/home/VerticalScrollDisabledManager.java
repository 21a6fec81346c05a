/*
 * Lays rows out like a LinearLayoutManager but reports that it cannot scroll vertically, so a
 * RecyclerView using it does not scroll vertically by itself. All three constructors pass straight
 * to the parent.
 */
package tv.telnevia.vs.home;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;

public class VerticalScrollDisabledManager extends LinearLayoutManager {
    public VerticalScrollDisabledManager(Context context) {
        super(context);
    }

    public VerticalScrollDisabledManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public VerticalScrollDisabledManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
