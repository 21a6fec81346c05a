// Stand-in for the DialogV3 library 3.2 (com.kongzue.dialog, not served): a small working replacement with the members this app calls.
package com.kongzue.dialog.v3;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.kongzue.dialog.util.BaseDialog;

import java.lang.ref.WeakReference;

/** A small "please wait" box with a spinner and a message; closed through WaitDialog.dismiss. */
public class WaitDialog extends BaseDialog {
    private static WaitDialog current;
    private CharSequence message;
    private int backgroundResId;

    private WaitDialog() {
    }

    public static WaitDialog build(AppCompatActivity context) {
        WaitDialog waitDialog = new WaitDialog();
        waitDialog.context = new WeakReference<AppCompatActivity>(context);
        return waitDialog;
    }

    public WaitDialog setMessage(int messageResId) {
        AppCompatActivity activity = context.get();
        message = activity == null ? null : activity.getString(messageResId);
        return this;
    }

    public WaitDialog setCustomDialogStyleId(int customDialogStyleId) {
        this.customDialogStyleId = customDialogStyleId;
        return this;
    }

    public WaitDialog setBackgroundResId(int backgroundResId) {
        this.backgroundResId = backgroundResId;
        return this;
    }

    public WaitDialog showNoAutoDismiss() {
        AppCompatActivity activity = context.get();
        if (activity == null) {
            return this;
        }
        cancelable = false;
        LinearLayout box = new LinearLayout(activity);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        int padding = (int) (16 * activity.getResources().getDisplayMetrics().density);
        box.setPadding(padding, padding, padding, padding);
        if (backgroundResId != 0) {
            box.setBackgroundResource(backgroundResId);
        }
        box.addView(new ProgressBar(activity));
        if (message != null) {
            TextView text = new TextView(activity);
            text.setText(message);
            text.setTextColor(Color.WHITE);
            box.addView(text);
        }
        if (current != null) {
            current.doDismiss();
        }
        current = this;
        showView(box);
        return this;
    }

    public static void dismiss(int millisecond) {
        final WaitDialog waitDialog = current;
        if (waitDialog == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                waitDialog.doDismiss();
                if (current == waitDialog) {
                    current = null;
                }
            }
        }, millisecond);
    }
}
