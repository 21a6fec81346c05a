/*
 * Callback for a click on an item view inside a view group, with the item's position.
 */
package tv.telnevia.vs.view;

import android.view.View;
import android.view.ViewGroup;

public interface ItemClickListener {
    void onItemClick(ViewGroup viewGroup, View view, int position);
}
