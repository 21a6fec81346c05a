// Stand-in for Android-PickerView 4.1 (not served): a small working replacement with the members this app calls.
package com.contrarywind.interfaces;

/** An item that supplies its own text for a picker wheel. */
public interface IPickerViewData {
    String getPickerViewText();
}
