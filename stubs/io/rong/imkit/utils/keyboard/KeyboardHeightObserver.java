// Stand-in for RongCloud IMKit 5.x (not served): told when the soft keyboard's height changes.
package io.rong.imkit.utils.keyboard;

public interface KeyboardHeightObserver {
    void onKeyboardHeightChanged(int height, boolean isKeyboardShowing, int cacheKeyboardHeight);
}
