// Stand-in for RongCloud IMKit 5.x (not served): states of the kit's refresh layout.
package io.rong.imkit.widget.refresh.constant;

public enum RefreshState {
    None, Refreshing, RefreshFinish, Loading, LoadFinish
}
