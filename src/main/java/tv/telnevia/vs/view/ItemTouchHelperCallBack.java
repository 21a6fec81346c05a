/*
 * Adapts RecyclerView's ItemTouchHelper drag and swipe callbacks to a simpler Listener. Grid
 * layouts allow dragging in four directions with no swipe. Any other layout manager allows
 * vertical drag plus a rightward swipe. Every callback forwards to the listener, which must move
 * or remove the adapter data itself. Nothing can be dragged until setEnabled(true) is called, and
 * the listener can also veto each holder.
 */
package tv.telnevia.vs.view;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class ItemTouchHelperCallBack extends ItemTouchHelper.Callback {

    /**
     * Used by every callback without a null check, so the constructor must be given a non-null
     * listener.
     */
    private Listener listener;
    /**
     * Starts false, which makes getMovementFlags return no movement until setEnabled(true).
     */
    private boolean enabled;

    public ItemTouchHelperCallBack(Listener listener) {
        this.listener = listener;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        //设置不可拖动
        if (!enabled || !listener.canMove(recyclerView, viewHolder)) {
            // makeFlag with the idle state and no directions yields 0, so ItemTouchHelper starts
            // neither a drag nor a swipe for this holder.
            return makeFlag(ItemTouchHelper.ACTION_STATE_IDLE, 0);
        }
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager
                || recyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager) {
            int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;//拖动
            int swipeFlags = 0;//滑动
            return makeMovementFlags(dragFlags, swipeFlags);
        } else {
            int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            int swipeFlags = ItemTouchHelper.RIGHT;
            return makeMovementFlags(dragFlags, swipeFlags);
        }
    }

    /**
     * Returning true tells ItemTouchHelper that the move is done. The listener has to reorder its
     * data and notify the adapter, or the items will snap back.
     */
    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        listener.onItemMoved(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        listener.onItemSwiped(viewHolder.getAdapterPosition());
    }

    @Override
    public boolean canDropOver(RecyclerView recyclerView, RecyclerView.ViewHolder current, RecyclerView.ViewHolder target) {
        return listener.canDropOver(recyclerView, current, target);
    }

    /**
     * ItemTouchHelper also calls this with a null holder when the state returns to idle, so
     * listeners must accept null here.
     */
    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
        listener.onItemSelected(viewHolder, actionState);
    }

    /**
     * Runs after a drag or swipe finishes and the library has reset the holder's view; this is
     * where a listener can restore the item's look.
     */
    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        listener.onItemCleared(recyclerView, viewHolder);
    }

    /**
     * canMove and isMovable default to true, and onItemSwiped defaults to doing nothing. A
     * listener for a list that cannot swipe only needs the four abstract methods.
     */
    public interface Listener {

        default boolean canMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            return isMovable(recyclerView, viewHolder);
        }

        default boolean isMovable(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            return true;
        }

        default void onItemSwiped(int pos) {
        }

        void onItemMoved(int start, int end);

        void onItemSelected(RecyclerView.ViewHolder viewHolder, int actionState);

        void onItemCleared(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder);

        boolean canDropOver(RecyclerView recyclerView, RecyclerView.ViewHolder current, RecyclerView.ViewHolder target);

    }
}
