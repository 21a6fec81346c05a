/*
 * Wraps a KeyboardChangeListener built for one activity and adapts a KeyboardListener to it. After
 * release, the listener is cleared and the layout listener is unregistered, so no further changes
 * are reported.
 */
package tv.telnevia.vs.common;

import android.app.Activity;

/**
 * Reports keyboard show/hide for an activity through a KeyboardChangeListener, until release.
 */
public class KeyboardHelper {

    private final KeyboardChangeListener changeListener;

    private KeyboardHelper(Activity activity) {
        changeListener = KeyboardChangeListener.forActivity(activity);
    }

    public static KeyboardHelper create(Activity activity) {
        return new KeyboardHelper(activity);
    }

    public void setListener(KeyboardListener listener) {
        // A null listener clears the wrapped one; otherwise each change is passed straight through
        // by method reference.
        changeListener.setKeyboardListener(listener == null ? null : listener::onKeyboardChanged);
    }

    public void release() {
        changeListener.setKeyboardListener(null);
        changeListener.unregisterLayoutListener();
    }

    public interface KeyboardListener {
        void onKeyboardChanged(boolean isShow, int height);
    }
}
