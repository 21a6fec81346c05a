/*
 * Grid ViewGroup that builds its children from a BaseAdapter and places them in equal cells. A
 * DataSetObserver rebuilds the children on each adapter notification and records each new child's
 * index for click dispatch. onMeasure writes every cell's rectangle into the child's
 * MarginLayoutParams, and onLayout applies those rectangles unchanged. Cell height is either the
 * cell width times itemHeightProportion or the available height split across numRows.
 */
package tv.telnevia.vs.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;

import androidx.collection.SimpleArrayMap;

import tv.telnevia.vs.R;

public class TableView extends ViewGroup {
    private int numColumns;
    private int numRows;
    private int horizontalDividerSize;
    private int verticalDividerSize;
    public float itemHeightProportion;
    private ItemClickListener onItemClickListener;
    private BaseAdapter adapter;
    private SimpleArrayMap<View, Integer> viewPositions = new SimpleArrayMap<View, Integer>();
    private DataObserver observer = new DataObserver();

    public TableView(Context context) {
        this(context, null);
    }

    public TableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes are read by raw index: 1 horizontal divider, 5 vertical divider, 2 height
        // proportion, 3 columns defaulting to 1, 4 rows defaulting to 0.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TableView);
        horizontalDividerSize = ta.getDimensionPixelSize(1, 0);
        verticalDividerSize = ta.getDimensionPixelSize(5, 0);
        itemHeightProportion = ta.getFloat(2, 0);
        numColumns = ta.getInt(3, 1);
        numRows = ta.getInt(4, 0);
        ta.recycle();
    }

    /**
     * Coalesces re-entrant notifications: a change that arrives while refreshItems is running only
     * sets pendingChange, and the outer call keeps refreshing until none is pending.
     */
    class DataObserver extends DataSetObserver {
        private boolean dispatching = true;
        private boolean pendingChange;

        @Override
        public void onChanged() {
            if (dispatching) {
                dispatching = false;
                refreshItems();
                while (pendingChange) {
                    pendingChange = false;
                    refreshItems();
                }
                dispatching = true;
            } else {
                pendingChange = true;
            }
        }

        /**
         * Each existing child is handed to getView as the convertView for its index and kept. New
         * views are added only for indices past the current child count, and children past
         * itemCount are then dropped.
         */
        private void refreshItems() {
            int itemCount = adapter.getCount();
            if (itemCount > 0) {
                int i;
                for (i = 0; i < itemCount; i++) {
                    View view = adapter.getView(i, getChildAt(i), TableView.this);
                    if (getChildCount() <= i) {
                        // Added without triggering layout, using zero-size params that onMeasure
                        // later overwrites; one requestLayout after the loop covers every
                        // addition.
                        addViewInLayout(view, i, new MarginLayoutParams(0, 0), true);
                        view.setOnClickListener(itemClickListener);
                        viewPositions.put(view, i);
                    }
                }
                int childCount = getChildCount();
                // Unmaps surplus children from the last back to index i, then removes them
                // together. For example, 5 children with itemCount 3 unmaps children 4 and 3, then
                // calls removeViewsInLayout(3, 2).
                if (childCount - 1 >= i) {
                    while (true) {
                        childCount--;
                        viewPositions.remove(getChildAt(childCount));
                        if (childCount <= i) {
                            break;
                        }
                    }
                    removeViewsInLayout(i, getChildCount() - i);
                }
                requestLayout();
            } else if (getChildCount() > 0) {
                removeAllViews();
            }
        }
    }

    /**
     * One listener serves every cell: it looks up the index recorded when the child was added, and
     * stays silent while the table is disabled or has no item listener.
     */
    private OnClickListener itemClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (isEnabled() && onItemClickListener != null) {
                Integer position = viewPositions.get(v);
                if (position != null) {
                    onItemClickListener.onItemClick(TableView.this, v, position);
                }
            }
        }
    };

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY)
            throw new RuntimeException("width not exactly");
        if (getChildCount() > 0) {
            int itemWidth;
            int itemHeight;
            int column = 0;
            int final_column = numColumns - 1;
            // left starts at the top padding and holds the current row's y; top starts at the left
            // padding and holds the current column's x.
            int left = getPaddingTop();
            int top = getPaddingLeft();
            int childWidth = MeasureSpec.getSize(widthMeasureSpec) - (getPaddingRight() + top);
            // For example, width 1000, no padding, 3 columns and a vertical divider of 20 give
            // (1000 - 40) / 3 = 320, with any remainder dropped by integer division.
            itemWidth = (childWidth - (verticalDividerSize * (numColumns - 1))) / numColumns;
            if(itemHeightProportion!=0){
                itemHeight = (int)(itemWidth*itemHeightProportion);
            }else {
                // With no proportion, the height from the previous measure pass, minus vertical
                // padding and the dividers between rows, is split across numRows.
                childWidth = getMeasuredHeight() - (getPaddingTop() + getPaddingBottom());
                itemHeight = (childWidth - (horizontalDividerSize * (numRows - 1))) / numRows;
            }

            for (int i = 0, c = getChildCount(); i < c; i++) {
                View view = getChildAt(i);
                view.measure(MeasureSpec.makeMeasureSpec(itemWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY));
                // The cell is stored in absolute coordinates: leftMargin and topMargin hold its
                // left and top edges, and rightMargin and bottomMargin its right and bottom edges,
                // which onLayout passes straight to layout().
                MarginLayoutParams lp = (MarginLayoutParams) view.getLayoutParams();
                lp.height = itemHeight;
                lp.width = itemWidth;
                lp.leftMargin = top;
                lp.topMargin = left;
                lp.rightMargin = top + itemWidth;
                lp.bottomMargin = left + itemHeight;
                // Cells fill row by row. After the last column, x resets to the left padding and y
                // moves down one cell plus the horizontal divider; with 2 columns, itemWidth 320
                // and divider 20, x runs 0, 340, 0, 340.
                if (column != final_column) {
                    column++;
                    top += verticalDividerSize + itemWidth;
                } else {
                    column = 0;
                    top = getPaddingLeft();
                    left += horizontalDividerSize + itemHeight;
                }
            }
            if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
                // With no exact height, the table is as tall as ceil(children / columns) rows plus
                // the dividers between them and the padding. For example, 5 children in 2 columns
                // with itemHeight 100 and no dividers or padding gives 300.
                if(itemHeightProportion>0 && numColumns>0){
                    int rows = getChildCount()/numColumns+(getChildCount()%numColumns>0?1:0);
                    heightMeasureSpec = MeasureSpec.makeMeasureSpec(itemHeight*rows + horizontalDividerSize*(rows-1) + getPaddingTop() + getPaddingBottom(), MeasureSpec.EXACTLY);
                }
            }
        }
        // getDefaultSize keeps the spec size for EXACTLY and AT_MOST and the suggested minimum for
        // UNSPECIFIED, so a non-exact height is derived from the rows only when a proportion is
        // set.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean flag, int l, int i, int j, int k) {
        for (int m = 0, n = getChildCount(); m < n; m++) {
            View view = getChildAt(m);
            MarginLayoutParams lp = (MarginLayoutParams) view.getLayoutParams();
            view.layout(lp.leftMargin, lp.topMargin, lp.rightMargin, lp.bottomMargin);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (adapter == null || numColumns <= 0 || (numRows <= 0 && itemHeightProportion<=0)) {
        } else if (getMeasuredWidth() == 0) {
            // The cell width is unknown before the first measure, so the build waits for a global
            // layout with a non-zero width; the listener then removes itself and rechecks the
            // settings.
            getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (getMeasuredWidth() > 0) {
                        getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        if (adapter != null && numColumns > 0 && (numRows > 0 || itemHeightProportion>0)) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            });
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        onItemClickListener = listener;
    }

    /**
     * Unregisters from the old adapter and drops every child and its index, so no view is reused
     * across adapters; the new adapter is notified at once only if the table is attached, measured
     * and configured.
     */
    public void setAdapter(BaseAdapter adapter) {
        if (this.adapter != null)
            this.adapter.unregisterDataSetObserver(observer);
        this.viewPositions.clear();
        this.removeAllViews();
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
            if (isAttachedToWindow() && getMeasuredWidth() > 0 && numColumns > 0
                    && (numRows > 0 || itemHeightProportion>0)) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 每行显示的列数
     *
     */
    public void setNumColumns(int numColumns) {
        // Negative counts are stored as 0, and the refresh check reads the argument, so a
        // non-positive value is stored without a rebuild.
        if (this.numColumns == numColumns)
            return;
        this.numColumns = Math.max(numColumns, 0);
        if (adapter != null && isAttachedToWindow() && numColumns > 0 && (numRows > 0 || itemHeightProportion>0)) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 行数
     *
     */
    public void setNumRows(int numRows) {
        if (this.numRows == numRows)
            return;
        this.numRows = Math.max(numRows, 0);
        if (adapter != null && isAttachedToWindow() && numColumns > 0 && (numRows > 0 || itemHeightProportion>0)) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 每行的横分割线大小
     *
     */
    public void setHorizontalDividerSize(int horizontalDividerSize) {
        if (this.horizontalDividerSize == horizontalDividerSize)
            return;
        this.horizontalDividerSize = Math.max(horizontalDividerSize, 0);
        if (adapter != null && isAttachedToWindow() && numColumns > 0 && (numRows > 0 || itemHeightProportion>0)) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 每列的竖分割线大小
     *
     */
    public void setVerticalDividerSize(int verticalDividerSize) {
        if (this.verticalDividerSize == verticalDividerSize)
            return;
        this.verticalDividerSize = Math.max(verticalDividerSize, 0);
        if (adapter != null && isAttachedToWindow() && numColumns > 0 && (numRows > 0 || itemHeightProportion>0)) {
            adapter.notifyDataSetChanged();
        }
    }

    public void setItemHeightProportion(float item_height_proportion) {
        // Negative proportions are ignored rather than clamped, and unlike the other setters the
        // rebuild check here does not look at numRows.
        if (itemHeightProportion == item_height_proportion || item_height_proportion<0)
            return;
        itemHeightProportion = item_height_proportion;
        if (adapter != null && isAttachedToWindow() && numColumns > 0) {
            adapter.notifyDataSetChanged();
        }
    }
}
