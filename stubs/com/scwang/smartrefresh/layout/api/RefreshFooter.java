// Stand-in for SmartRefreshLayout 1.1.x (not served): a small working replacement with the members this app calls.
package com.scwang.smartrefresh.layout.api;

/** The view shown below the content while pulling up and loading more. */
public interface RefreshFooter extends RefreshInternal {
    /** Shows or hides the "no more data" look; returns whether the footer supports it. */
    default boolean setNoMoreData(boolean noMoreData) {
        return false;
    }
}
