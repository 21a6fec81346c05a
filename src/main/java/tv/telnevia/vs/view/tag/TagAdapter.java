package tv.telnevia.vs.view.tag;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The tags of a TagFlexboxLayout: one view per item, made by getView.
 */
public abstract class TagAdapter<T> {

    private final List<T> items;

    public TagAdapter(List<T> items) {
        this.items = items == null ? new ArrayList<>() : items;
    }

    public int getCount() {
        return items.size();
    }

    public T getItem(int position) {
        return items.get(position);
    }

    /**
     * The view of the tag at position; parent is the holder it goes into.
     */
    public abstract View getView(TagView parent, T t, int position);
}
