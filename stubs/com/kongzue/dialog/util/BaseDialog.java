// Stand-in for the DialogV3 library 3.2 (com.kongzue.dialog, not served): a small working replacement with the members this app calls.
package com.kongzue.dialog.util;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;

import java.lang.ref.WeakReference;

/**
 * Common part of the dialogs: the owning activity, the style, cancelability and the window that
 * shows the content view.
 */
public abstract class BaseDialog {
    public enum ALIGN {
        DEFAULT, TOP, BOTTOM
    }

    public WeakReference<AppCompatActivity> context;
    protected Dialog dialog;
    protected int customDialogStyleId;
    protected boolean cancelable = true;
    protected ALIGN align = ALIGN.DEFAULT;

    protected void showView(View content) {
        AppCompatActivity activity = context == null ? null : context.get();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        dialog = new Dialog(activity, customDialogStyleId);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (content.getParent() instanceof ViewGroup) {
            ((ViewGroup) content.getParent()).removeView(content);
        }
        dialog.setContentView(content);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            if (align == ALIGN.BOTTOM) {
                window.setGravity(Gravity.BOTTOM);
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            } else if (align == ALIGN.TOP) {
                window.setGravity(Gravity.TOP);
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
        dialog.show();
    }

    public void doDismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
