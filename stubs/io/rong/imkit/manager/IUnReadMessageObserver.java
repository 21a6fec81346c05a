// Stand-in for RongCloud IMKit 2.x (not served): told the unread total of the observed conversation types when it changes.
package io.rong.imkit.manager;

public interface IUnReadMessageObserver {
    void onCountChanged(int count);
}
