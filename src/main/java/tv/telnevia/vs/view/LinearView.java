/*
 * Lays out one child per item of a BaseAdapter in a LinearLayout, with no scrolling or recycling
 * pool. When showCount is greater than 0, it shows one page of showCount equal-weight slots and
 * supports paging. Changes in adapter data go through PageDataObserver, which rebuilds or rebinds
 * the children and reapplies the selection. onTouchEvent does its own hit testing to drive the
 * pressed state, selection toggling and item click callbacks. Selection is stored as child
 * indices, so in paged mode it refers to slot positions, not adapter positions.
 */
package tv.telnevia.vs.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.graphics.drawable.StateListDrawable;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.LinkedList;

import tv.telnevia.vs.R;

public class LinearView extends LinearLayout {
    private AdapterView.OnItemClickListener adapterItemClickListener;
    private ItemClickListener itemClickListener;
    /**
     * Holds child indices of the selected children. In single-choice mode it holds at most one
     * entry.
     */
    private LinkedList<Integer> selectedItems = new LinkedList<>();
    private DataSetObserver adapterObserver = new PageDataObserver();
    private BaseAdapter adapter;
    /**
     * Zero-based page, used only when showCount is greater than 0.
     */
    private int currentPage;
    /**
     * A value above 0 switches to paged mode with that many slots, and 0 shows every adapter item.
     */
    private int showCount;
    private boolean singleChoice;
    private boolean deselectable;

    public LinearView(Context context) {
        this(context, null);
    }

    public LinearView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LinearView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Attributes are read by position in the LinearView styleable. Index 2 is the slot count.
        // Index 0 is the choice mode, where 0 means single choice. Index 1 is whether a selected
        // item can be unselected, which defaults to true.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LinearView);
        showCount = a.getInt(2, 0);
        singleChoice = a.getInt(0, 0) == 0;
        deselectable = a.getBoolean(1, true);
        a.recycle();

    }

    /**
     * Index of the child pressed in the current gesture, or -1 when none is.
     */
    private int pressedIndex = -1;
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isEnabled()) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // With no item listener and no state-list background on the first child, a
                    // press has no visible or reported effect, so tracking is skipped.
                    if (null == itemClickListener && null == adapterItemClickListener
                            && !(getChildCount() > 0 && getChildAt(0).getBackground() instanceof StateListDrawable)) {
                        break;
                    }
                    pressedIndex = getChildIndexAt((int) event.getX(), (int) event.getY());
                    if (pressedIndex != -1) {
                        // In single-choice mode, pressing a different child drops the old
                        // selection at once, before the finger lifts.
                        if (singleChoice && !selectedItems.isEmpty() && selectedItems.get(0) != pressedIndex) {
                            getChildAt(selectedItems.get(0)).setSelected(false);
                            selectedItems.remove(0);
                        }
                        getChildAt(pressedIndex).setPressed(true);
                    }

                    break;
                case MotionEvent.ACTION_MOVE:
                    if (pressedIndex != -1) {
                        Rect childRect = new Rect();
                        getChildAt(pressedIndex).getHitRect(childRect);
                        // Sliding off the pressed child ends the press and still toggles its
                        // selection, but no click callback fires.
                        if (!childRect.contains((int) event.getX(), (int) event.getY())) {
                            getChildAt(pressedIndex).setPressed(false);
                            toggleSelection(pressedIndex);
                            pressedIndex = -1;
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if (pressedIndex != -1) {
                        getChildAt(pressedIndex).setPressed(false);
                        toggleSelection(pressedIndex);
                        if (showCount > 0) {
                            // Turns the slot index into an adapter position: page 2 with 4 slots
                            // and slot 1 gives 9.
                            pressedIndex = pressedIndex + currentPage * showCount;
                        }
                        if (null != itemClickListener) {
                            itemClickListener.onItemClick(this, getChildAt(pressedIndex), pressedIndex);
                        }
                        if (null != adapterItemClickListener) {
                            adapterItemClickListener.onItemClick(null, getChildAt(pressedIndex), pressedIndex, 0);
                        }
                    } else {
                        // A release that did not land on a child counts as a click on the whole
                        // view.
                        performClick();
                    }
                    pressedIndex = -1;
                    break;
                case MotionEvent.ACTION_CANCEL:
                    if (pressedIndex != -1) {
                        getChildAt(pressedIndex).setPressed(false);
                    }
                    pressedIndex = -1;
                    break;
                default:
                    break;
            }
        }
        // Returning false stops further events of the gesture from reaching this view. The view
        // only claims touches when something would react to them.
        return null != itemClickListener || null != adapterItemClickListener
                || (getChildCount() > 0 && getChildAt(0).getBackground() instanceof StateListDrawable)
                || hasOnClickListeners();
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /**
     * Hit-tests each child's frame in this view's coordinates. In paged mode it returns the
     * adapter position, so slot 1 on page 2 with 4 slots gives 9. It returns -1 if no child
     * contains the point.
     */
    public int getChildIndexAt(int x, int y) {
        int count = getChildCount();
        Rect childRect = new Rect();
        if (count > 0) {
            for (int index = 0; index < count; index++) {
                getChildAt(index).getHitRect(childRect);
                if (childRect.contains(x, y)) {
                    if (showCount > 0) {
                        return index + showCount * currentPage;
                    }
                    return index;
                }
            }
        }
        return -1;
    }

    /**
     * A new slot count takes effect through the adapter notification, which rebuilds the children.
     */
    public void setShowCount(int showCount) {
        this.showCount = showCount;
        if (null != adapter) {
            adapter.notifyDataSetChanged();
        }
    }

    public ItemClickListener getOnItemClickListener() {
        return itemClickListener;
    }

    /**
     * The two listener setters clear each other, so only one kind of click callback is ever
     * active.
     */
    public void setOnItemClickListener(ItemClickListener onItemClickListener) {
        adapterItemClickListener = null;
        this.itemClickListener = onItemClickListener;
        if (null != adapter) {
            adapter.notifyDataSetChanged();
        }
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        itemClickListener = null;
        this.adapterItemClickListener = onItemClickListener;
        if (null != adapter) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Old children are removed and the observer moves to the new adapter. The immediate
     * notification builds the first set of children, and passing null leaves the view empty.
     */
    public void setAdapter(BaseAdapter adapter) {
        if (null != this.adapter) {
            this.adapter.unregisterDataSetObserver(adapterObserver);
        }
        removeAllViews();
        this.adapter = adapter;
        if (null != adapter) {
            this.adapter.registerDataSetObserver(adapterObserver);
            adapter.notifyDataSetChanged();
        }
    }

    public BaseAdapter getAdapter() {
        return adapter;
    }

    /**
     * Rebuilds the children whenever the adapter changes. It then marks every stored selection
     * index that still has a child as selected and drops the others.
     */
    private class PageDataObserver extends DataSetObserver {

        @Override
        public void onChanged() {
            if (adapter.getCount() <= 0) {
                removeAllViews();
                return;
            }

            if (showCount > 0) {
                layoutPageViews();
            } else {
                layoutItemViews();
            }

            // Iterates from the end, so removing a stale index does not shift entries that have
            // not been visited yet.
            for (int i = selectedItems.size() - 1, count = getChildCount(); i >= 0; i--) {
                if (selectedItems.get(i) < count) {
                    getChildAt(selectedItems.get(i)).setSelected(true);
                } else {
                    selectedItems.remove(i);
                }
            }
        }

        /**
         * Fills showCount slots with adapter positions from showCount*currentPage onward. With 10
         * items, 4 slots and page 2, slots 0 and 1 show items 8 and 9. Slots 2 and 3 become
         * INVISIBLE, which keeps their space.
         */
        private void layoutPageViews() {
            for (int i = 0, index = showCount * currentPage, count = adapter.getCount(); i < showCount; i++, index++) {
                RelativeLayout itemLayout;
                // Slots are created only while there are fewer than showCount of them. After that,
                // each existing slot at position i is reused.
                if (getChildCount() < showCount) {
                    itemLayout = new RelativeLayout(getContext());
                    LayoutParams layoutParams = getOrientation() == HORIZONTAL ? new LayoutParams(
                            0, ViewGroup.LayoutParams.WRAP_CONTENT, 1) : new LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, 0, 1);
                    itemLayout.setLayoutParams(layoutParams);
                    addView(itemLayout);
                } else {
                    itemLayout = (RelativeLayout) getChildAt(i);
                }
                if (index < count) {
                    View convertView;
                    // The slot's existing child is passed to the adapter as the convertView. If
                    // the adapter returns a different view, the slot's content is replaced.
                    if (itemLayout.getChildCount() == 0) {
                        convertView = adapter.getView(index, null, LinearView.this);
                        itemLayout.addView(convertView);
                        // addView gives the child RelativeLayout params, so the cast holds. The
                        // child then fills the slot's width.
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) convertView
                                .getLayoutParams();
                        layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                        layoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
                    } else {
                        convertView = adapter.getView(index, itemLayout.getChildAt(0), LinearView.this);
                        if (convertView != itemLayout.getChildAt(0)) {
                            itemLayout.removeAllViews();
                            itemLayout.addView(convertView);
                            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) convertView
                                    .getLayoutParams();
                            layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                            layoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
                        }
                    }

                    if (itemLayout.getVisibility() != View.VISIBLE) {
                        itemLayout.setVisibility(VISIBLE);
                    }
                } else {
                    itemLayout.setVisibility(View.INVISIBLE);
                }
            }
        }

        /**
         * Binds item i to child i, creating children only past the existing count. Children are
         * reused by passing them back to getView, and the return value is ignored. Reused views
         * must therefore be updated in place.
         */
        private void layoutItemViews() {
            int dataCount = adapter.getCount(), viewCount = getChildCount(), i = 0;

            for (; i < dataCount; i++) {
                if (i >= viewCount) {
                    View convertView = adapter.getView(i, null, LinearView.this);
                    LayoutParams layoutParams = (LayoutParams) convertView.getLayoutParams();
                    if (null == layoutParams) {
                        // An adapter view without params gets wrap-content along the layout's
                        // orientation and fills the other axis.
                        convertView
                                .setLayoutParams(getOrientation() == HORIZONTAL ? new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                        ViewGroup.LayoutParams.MATCH_PARENT) : new LayoutParams(
                                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    }
                    addView(convertView, i);
                } else {
                    adapter.getView(i, getChildAt(i), LinearView.this);
                }
            }

            // Removes trailing children that have no item, so 5 children for 3 items removes
            // indices 4 and then 3.
            viewCount = getChildCount() - 1;
            for (; i <= viewCount; viewCount--) {
                removeView(getChildAt(viewCount));
            }
        }
    }

    public LinkedList<Integer> getSelectedItems() {
        return selectedItems;
    }

    /**
     * In single-choice mode only the first id counts. Out-of-range ids are ignored. Toggling the
     * selected child again clears it only when deselectable is true.
     */
    public void toggleSelection(int... ids) {
        if (singleChoice) {
            int id = ids[0];
            if (id >= 0 && id < getChildCount()) {
                if (selectedItems.isEmpty()) {
                    getChildAt(id).setSelected(true);
                    selectedItems.add(id);
                } else if (selectedItems.get(0) != id) {
                    getChildAt(selectedItems.get(0)).setSelected(false);
                    getChildAt(id).setSelected(true);
                    selectedItems.set(0, id);
                } else if (deselectable) {
                    getChildAt(id).setSelected(false);
                    selectedItems.remove(0);
                }
            }
            return;
        }
        // In multi-choice mode each id flips state; ids are not range-checked here, so each must
        // be a current child index.
        for (int id : ids) {
            // The int is boxed, so this searches by value, and the remove below then removes by
            // list position.
            int selectedID = selectedItems.indexOf(id);
            if (selectedID != -1) {
                getChildAt(id).setSelected(false);
                selectedItems.remove(selectedID);
            } else {
                getChildAt(id).setSelected(true);
                selectedItems.add(id);
            }
        }

    }

    public int getShowCount() {
        return showCount;
    }

    /**
     * Works only in paged mode with an adapter and a page inside [0, getPageCount()). The rebuild
     * keeps stored selection indices, so a selected slot stays selected on the new page.
     */
    public boolean setCurrentPage(int pageIndex) {
        if (showCount != 0 && null != adapter && pageIndex >= 0 && pageIndex < getPageCount()) {
            currentPage = pageIndex;
            adapter.notifyDataSetChanged();
            return true;
        }
        return false;
    }

    public boolean previousPage() {
        return setCurrentPage(currentPage - 1);
    }

    public boolean nextPage() {
        return setCurrentPage(currentPage + 1);
    }

    public int getPageCount() {
        // Rounds up, so 10 items in slots of 4 gives 3 pages. With showCount 0 the double division
        // gives infinity, which the cast turns into Integer.MAX_VALUE.
        return null != adapter ? (int) Math.ceil(adapter.getCount() * 1.0 / showCount) : 0;
    }

    /**
     * Only direct children are changed, which in paged mode are the slot wrappers.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);

        for (int i = 0, count = getChildCount(); i < count; i++) {
            getChildAt(i).setEnabled(enabled);
        }
    }

    /**
     * An exception during restore is printed to the log and not rethrown.
     */
    @Override
    public void onRestoreInstanceState(Parcelable state) {
        try {
            super.onRestoreInstanceState(state);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
