/*
 * Reports the soft keyboard's height for a window by listening to its decor view's global layouts
 * and comparing the whole view's height with the visible frame. Each of the three listener types
 * is adapted into the one OnHeightChangeListener, which hears only changes in height. Registration
 * starts in the constructor and ends with dismiss.
 */
package tv.telnevia.vs.channel.view;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;

/**
 * Watches a window for the soft keyboard and reports its height: the part of the window the
 * keyboard covers, 0 once it is gone. It watches until {@link #dismiss()}.
 */
public class KeyboardHeightHelper implements ViewTreeObserver.OnGlobalLayoutListener {

    public interface OnHeightChangeListener {
        void onHeightChanged(int height);
    }

    public interface OnHeightChangedListener {
        void onHeightChanged(int height);
    }

    public interface OnKeyboardHeightListener {
        void onHeightChanged(int height);
    }

    private final View root;
    private final Rect visible = new Rect();
    private OnHeightChangeListener listener;
    private int lastHeight;
    /**
     * True while the layout listener is registered; it stays false when no window was given.
     */
    private boolean showing;

    private KeyboardHeightHelper(Window window) {
        // With no window nothing is registered, so no heights are reported and dismiss does
        // nothing.
        root = window == null ? null : window.getDecorView();
        if (root != null) {
            root.getViewTreeObserver().addOnGlobalLayoutListener(this);
            showing = true;
        }
    }

    public static KeyboardHeightHelper create(Activity activity) {
        return new KeyboardHeightHelper(activity == null ? null : activity.getWindow());
    }

    /** Watches the dialog's window, or the activity's when the dialog has none. */
    public static KeyboardHeightHelper create(Activity activity, Dialog dialog) {
        if (dialog != null && dialog.getWindow() != null) {
            return new KeyboardHeightHelper(dialog.getWindow());
        }
        return create(activity);
    }

    public static KeyboardHeightHelper with(Activity activity) {
        return create(activity);
    }

    public KeyboardHeightHelper setListener(OnHeightChangeListener listener) {
        this.listener = listener;
        return this;
    }

    public KeyboardHeightHelper setOnHeightChangedListener(OnHeightChangedListener listener) {
        return setListener(listener == null ? null : listener::onHeightChanged);
    }

    public KeyboardHeightHelper setOnKeyboardHeightListener(OnKeyboardHeightListener listener) {
        return setListener(listener == null ? null : listener::onHeightChanged);
    }

    public boolean isShowing() {
        return showing;
    }

    /** Stops watching. */
    public void dismiss() {
        if (showing) {
            // The showing check keeps this from running on a null root or removing the listener
            // twice.
            root.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            showing = false;
        }
    }

    @Override
    public void onGlobalLayout() {
        root.getWindowVisibleDisplayFrame(visible);
        // This is the covered height: with a root view 2400 px tall and a visible frame ending at
        // 1500, it is 900.
        int height = root.getRootView().getHeight() - visible.bottom;
        // A small gap is the navigation bar, not a keyboard.
        if (height < root.getResources().getDisplayMetrics().density * 100) {
            height = 0;
        }
        // Only changes are reported; lastHeight starts at 0, so the first call comes when a
        // keyboard is seen.
        if (height != lastHeight) {
            lastHeight = height;
            if (listener != null) {
                listener.onHeightChanged(height);
            }
        }
    }
}
