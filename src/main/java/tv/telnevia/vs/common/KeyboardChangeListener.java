/*
 * Detects the soft keyboard appearing or disappearing in an activity or dialog by hooking global
 * layout passes on its content view. On each pass it subtracts the bottom of the window's visible
 * display frame from the display height, and treats a gap above the threshold as a shown keyboard.
 * The constructor registers the instance on the content view's ViewTreeObserver itself. The
 * callback set later receives only transitions, and unregisterLayoutListener removes the
 * registration.
 */
package tv.telnevia.vs.common;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;

public class KeyboardChangeListener implements ViewTreeObserver.OnGlobalLayoutListener {

    private static final String LOG_TAG = "KeyboardChangeListener";
    private View contentView;
    private boolean keyboardShown = false;
    private Window window;
    private KeyboardCallback keyboardListener;

    /**
     * Pixel gap above which the keyboard counts as shown; smaller gaps count as hidden.
     */
    public static final int KEYBOARD_HEIGHT_THRESHOLD = 300;

    /**
     * Only Activity and Dialog are handled; null or any other type leaves contentView and window
     * null, so nothing is registered and onGlobalLayout returns at once.
     */
    private KeyboardChangeListener(Object contextObj) {
        if (contextObj == null) {
            Log.d(LOG_TAG, "contextObj is null");
            return;
        }

        if (contextObj instanceof Activity) {
            Activity activity = (Activity) contextObj;
            contentView = findContentView(activity);
            window = activity.getWindow();
        } else if (contextObj instanceof Dialog) {
            contentView = findContentView((Dialog) contextObj);
            window = ((Dialog) contextObj).getWindow();
        }
        if (contentView != null && window != null) {
            registerLayoutListener();
        }
    }

    public void setKeyboardListener(KeyboardCallback listener) {
        keyboardListener = listener;
    }

    public static KeyboardChangeListener forActivity(Activity activity) {
        return new KeyboardChangeListener(activity);
    }

    public static KeyboardChangeListener forDialog(Dialog dialog) {
        return new KeyboardChangeListener(dialog);
    }

    private View findContentView(Activity activity) {
        return activity.findViewById(android.R.id.content);
    }

    private View findContentView(Dialog dialog) {
        return dialog.findViewById(android.R.id.content);
    }

    private void registerLayoutListener() {
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(KeyboardChangeListener.this);
    }

    @Override
    public void onGlobalLayout() {
        if (contentView == null || window == null) {
            return;
        }
        // Zero height means the content has not been laid out yet, so no reading is taken.
        if (contentView.getHeight() == 0) {
            Log.d(LOG_TAG, "currHeight is 0");
            return;
        }
        int screenHeight = getScreenHeight();
        Rect rect = new Rect();
        Window w = window;
        w.getDecorView().getWindowVisibleDisplayFrame(rect);
        int visibleDisplayHeight = rect.bottom;
        // Example: display height 2400 and visible frame bottom 1500 give 900, above 300, so the
        // keyboard is shown.
        int keyboardHeight = screenHeight - visibleDisplayHeight;
        Log.d(LOG_TAG, "onGlobalLayout() called  screenHeight " + screenHeight + " VisibleDisplayHeight " + visibleDisplayHeight);

        // keyboardShown changes only while a callback is set and starts false, so state is not
        // tracked before setKeyboardListener and the first report is always a shown keyboard.
        if (keyboardListener != null) {
            boolean isVisible = keyboardHeight > KEYBOARD_HEIGHT_THRESHOLD;
            if (keyboardShown != isVisible) {
                keyboardShown = isVisible;
                keyboardListener.onKeyboardChanged(keyboardShown, keyboardHeight);
            }
        }
    }

    private int getScreenHeight() {
        Display display = window.getWindowManager().getDefaultDisplay();
        Point point = new Point();
        // From API 17 the real size includes system decorations; older versions fall back to
        // getSize.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            display.getRealSize(point);
        } else {
            display.getSize(point);
        }
        return point.y;
    }

    public void unregisterLayoutListener() {
        // removeOnGlobalLayoutListener exists from API 16, so older versions keep the
        // registration.
        if (contentView != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            contentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
    }

    public interface KeyboardCallback {
        void onKeyboardChanged(boolean isShown, int keyboardHeight);
    }
}
