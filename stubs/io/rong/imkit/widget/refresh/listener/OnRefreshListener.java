// Stand-in for RongCloud IMKit 5.x (not served): told when the user pulls the list down to refresh.
package io.rong.imkit.widget.refresh.listener;

import io.rong.imkit.widget.refresh.api.RefreshLayout;

public interface OnRefreshListener {
    void onRefresh(RefreshLayout refreshLayout);
}
