// Stand-in for NiceDialog 1.x (not served): a small working replacement with the members this app calls.
package com.shehuan.nicedialog;

public abstract class ViewConvertListener {
    protected abstract void convertView(ViewHolder holder, BaseNiceDialog dialog);
}
