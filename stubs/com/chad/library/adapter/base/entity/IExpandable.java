// Stand-in for BaseRecyclerViewAdapterHelper 2.9.x (not served): a small working replacement with the members this app calls.
package com.chad.library.adapter.base.entity;

import java.util.List;

/** An item that owns sub items shown below it while expanded. */
public interface IExpandable<T> {
    boolean isExpanded();

    void setExpanded(boolean expanded);

    List<T> getSubItems();

    int getLevel();
}
