// Stand-in for RongCloud IMKit 5.x (not served): told about clicks on the views of a list row.
package io.rong.imkit.widget.adapter;

public interface IViewProviderListener<T> {
    void onViewClick(int clickType, T data);

    boolean onViewLongClick(int clickType, T data);
}
