// Stand-in for RongCloud IMKit 2.x (not served): a ListView that asks its listener for more rows when a scroll stops at its top or bottom end.
package io.rong.imkit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

public class AutoRefreshListView extends ListView {
    public enum Mode {
        START, END, BOTH
    }

    public interface OnRefreshListener {
        void onRefreshFromStart();

        void onRefreshFromEnd();
    }

    private OnRefreshListener refreshListener;
    private boolean refreshing;

    public AutoRefreshListView(Context context) {
        this(context, null);
    }

    public AutoRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState != SCROLL_STATE_IDLE || refreshListener == null || refreshing || getCount() == 0) {
                    return;
                }
                if (getFirstVisiblePosition() == 0 && (getChildCount() == 0 || getChildAt(0).getTop() >= getPaddingTop())) {
                    onRefreshStart(Mode.START);
                    refreshListener.onRefreshFromStart();
                } else if (getLastVisiblePosition() == getCount() - 1) {
                    onRefreshStart(Mode.END);
                    refreshListener.onRefreshFromEnd();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    /**
     * This stub ignores the mode and shows no loading indicator, unlike the kit's list, which
     * shows a progress header or footer while a refresh runs.
     */
    public void onRefreshStart(Mode mode) {
        refreshing = true;
    }

    /** Ends the refresh started by onRefreshStart; {@code scrollToLast} jumps to the last row. */
    public void onRefreshComplete(int count, int pageSize, boolean scrollToLast) {
        refreshing = false;
        if (scrollToLast && getCount() > 0) {
            setSelection(getCount() - 1);
        }
    }
}
