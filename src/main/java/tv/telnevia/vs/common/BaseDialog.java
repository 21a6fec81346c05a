/*
 * Dialog base that defaults to the app's dialog theme. Its dismiss does nothing when the dialog is
 * hidden or when its host can no longer accept window changes.
 */
package tv.telnevia.vs.common;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import tv.telnevia.vs.R;

/**
 * 功能描述: 所有dialog基类
 */

public abstract class BaseDialog extends Dialog {
    protected final int dialogId = 11;
    protected static final float defaultScale = 1.0f;
    protected Context context;

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }
    public BaseDialog(Context context) {
        // Applies the R.style.dialog theme. The context is assigned again here, although the
        // delegated constructor already set it.
        this(context, R.style.dialog);
        this.context = context;
    }
    /**
     * Unchecked cast to whatever type the caller assigns to. A wrong type throws
     * ClassCastException at that assignment.
     */
    public <T> T getView(int viewId) {
        return (T)findViewById(viewId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void dismiss() {
        if (!isShowing() || context == null || getContext() == null) {
            return;
        }

        // With an AppCompatActivity host, dismisses only while the activity is neither finishing
        // nor destroyed. Any other context, including a plain Activity, dismisses unless it is
        // restricted, and exceptions from that dismiss are ignored.
        if (context instanceof AppCompatActivity) {
            AppCompatActivity activity = (AppCompatActivity) context;

            if (!activity.isFinishing() && !activity.isDestroyed()) {
                super.dismiss();
            }
        } else {
            if (!context.isRestricted()) {
                try {
                    super.dismiss();
                } catch (Exception e) {
                    //ignore this exception
                }
            }
        }
    }
}
