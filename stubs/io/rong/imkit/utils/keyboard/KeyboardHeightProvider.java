// Stand-in for RongCloud IMKit 5.x (not served): the keyboard height watcher; the app only declares a (null) field of this type.
package io.rong.imkit.utils.keyboard;

public class KeyboardHeightProvider {
}
