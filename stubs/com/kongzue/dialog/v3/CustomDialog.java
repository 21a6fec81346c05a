// Stand-in for the DialogV3 library 3.2 (com.kongzue.dialog, not served): a small working replacement with the members this app calls.
package com.kongzue.dialog.v3;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.kongzue.dialog.util.BaseDialog;

import java.lang.ref.WeakReference;

/** A dialog showing a custom layout; onBind lets the caller fill it when it is shown. */
public class CustomDialog extends BaseDialog {
    private View customView;
    private int customLayoutId;
    private OnBindView onBindView;

    private CustomDialog() {
    }

    public static CustomDialog build(AppCompatActivity context, int layoutResId, OnBindView onBindView) {
        CustomDialog customDialog = new CustomDialog();
        customDialog.context = new WeakReference<AppCompatActivity>(context);
        customDialog.customLayoutId = layoutResId;
        customDialog.onBindView = onBindView;
        return customDialog;
    }

    public static CustomDialog build(AppCompatActivity context, View customView, OnBindView onBindView) {
        CustomDialog customDialog = new CustomDialog();
        customDialog.context = new WeakReference<AppCompatActivity>(context);
        customDialog.customView = customView;
        customDialog.onBindView = onBindView;
        return customDialog;
    }

    public CustomDialog setCancelable(boolean enable) {
        cancelable = enable;
        return this;
    }

    public CustomDialog setAlign(ALIGN align) {
        this.align = align;
        return this;
    }

    public CustomDialog setCustomDialogStyleId(int customDialogStyleId) {
        this.customDialogStyleId = customDialogStyleId;
        return this;
    }

    public CustomDialog show() {
        AppCompatActivity activity = context.get();
        if (activity == null) {
            return this;
        }
        if (customView == null) {
            customView = LayoutInflater.from(activity).inflate(customLayoutId, new FrameLayout(activity), false);
        }
        if (onBindView != null) {
            onBindView.onBind(this, customView);
        }
        showView(customView);
        return this;
    }

    public interface OnBindView {
        void onBind(CustomDialog dialog, View v);
    }
}
