// Stand-in for BaseRecyclerViewAdapterHelper 2.9.x (not served): a small working replacement with the members this app calls.
package com.chad.library.adapter.base.util;

import android.util.SparseIntArray;

import androidx.annotation.LayoutRes;

import java.util.List;

/** Chooses each row's view type from its item and maps view types to layouts. */
public abstract class MultiTypeDelegate<T> {

    private SparseIntArray layouts;

    public MultiTypeDelegate() {
    }

    public MultiTypeDelegate(SparseIntArray layouts) {
        this.layouts = layouts;
    }

    public final int getDefItemViewType(List<T> data, int position) {
        T item = data.get(position);
        return item != null ? getItemType(item) : -255;
    }

    protected abstract int getItemType(T t);

    public final int getLayoutId(int viewType) {
        if (layouts == null) {
            throw new IllegalStateException("no layout registered");
        }
        int id = layouts.get(viewType, -404);
        if (id == -404) {
            throw new IllegalArgumentException("no layout registered for view type " + viewType);
        }
        return id;
    }

    public MultiTypeDelegate<T> registerItemType(int type, @LayoutRes int layoutResId) {
        if (layouts == null) {
            layouts = new SparseIntArray();
        }
        layouts.put(type, layoutResId);
        return this;
    }
}
