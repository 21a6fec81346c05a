// Stand-in for Android-PickerView 4.1 (not served): a small working replacement with the members this app calls.
package com.bigkoo.pickerview.listener;

public interface OnDismissListener {
    void onDismiss(Object o);
}
