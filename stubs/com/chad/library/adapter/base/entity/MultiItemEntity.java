// Stand-in for BaseRecyclerViewAdapterHelper 2.9.x (not served): a small working replacement with the members this app calls.
package com.chad.library.adapter.base.entity;

/** A row whose view type (and so layout) is chosen by the item itself. */
public interface MultiItemEntity {
    int getItemType();
}
