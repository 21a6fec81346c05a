/*
 * Item-touch callback for the library's draggable adapter that accepts every move and tells an
 * optional listener when the held item is released.
 */
package tv.telnevia.vs.channel.view;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;

public class CustomDragCallback extends ItemDragAndSwipeCallback {
    public CustomDragCallback(BaseItemDraggableAdapter adapter) {
        super(adapter);
    }

    private OnDragEndListener listener;

    public void setListener(OnDragEndListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder source, @NonNull RecyclerView.ViewHolder target) {
        return true;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // ItemTouchHelper passes a null holder when the current drag or swipe is cleared, so the
        // listener fires on each release, after the library's own handling in super has run. With
        // no listener set, nothing is reported.
        super.onSelectedChanged(viewHolder, actionState);

        if (viewHolder == null && listener != null) {
            listener.onDragEnd();
        }
    }

    public interface OnDragEndListener {
        public void onDragEnd();
    }
}
