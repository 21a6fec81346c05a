/*
 * An ItemTouchHelper callback for a draggable list that can lock single rows and reports when a
 * drag ends. With locking turned on and a BaseDragMultiAdapter given, rows that adapter marks as
 * not draggable get no drag or swipe flags. Other rows, and every row when locking is off, use the
 * base flags. Releasing a held row calls the DragEndListener.
 */
package tv.telnevia.vs.channel.view;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;

import tv.telnevia.vs.channel.adapter.BaseDragMultiAdapter;

public class ChannelSortDragCallback extends ItemDragAndSwipeCallback {

    private BaseDragMultiAdapter dragAdapter;
    private DragEndListener dragListener;
    /**
     * Starts false, so no row is locked until setDragEnabled(true) is called.
     */
    private boolean dragEnabled = false;

    public ChannelSortDragCallback(BaseItemDraggableAdapter adapter) {
        super(adapter);
        if (adapter instanceof BaseDragMultiAdapter) {
            this.dragAdapter = (BaseDragMultiAdapter) adapter;
        }
    }

    public void setDragEnabled(boolean enabled) {
        this.dragEnabled = enabled;
    }

    public void setDragListener(DragEndListener dragListener) {
        this.dragListener = dragListener;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        int adapterPosition = viewHolder.getAdapterPosition();
        // The adapter's per-row check runs only while the flag is on and the adapter is a
        // BaseDragMultiAdapter; otherwise every row takes the base flags.
        if (dragEnabled && dragAdapter != null && !dragAdapter.isDragEnabled(adapterPosition)) {
            int dragFlags = 0;
            int swipeFlags = 0;
            return ItemTouchHelper.Callback.makeMovementFlags(dragFlags, swipeFlags);
        }
        return super.getMovementFlags(recyclerView, viewHolder);
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
        // A null holder means the held row was released, which ends the drag.
        if (viewHolder == null) {
            if (dragListener != null) {
                dragListener.onDragEnd();
            }
        }
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder source, @NonNull RecyclerView.ViewHolder target) {
        return true;
    }

    public interface DragEndListener {
        void onDragEnd();
    }

}
