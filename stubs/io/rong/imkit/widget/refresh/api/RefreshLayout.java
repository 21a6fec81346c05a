// Stand-in for RongCloud IMKit 5.x (not served): what refresh listeners get to end a refresh or load.
package io.rong.imkit.widget.refresh.api;

public interface RefreshLayout {
    RefreshLayout finishRefresh();

    RefreshLayout finishLoadMore();
}
