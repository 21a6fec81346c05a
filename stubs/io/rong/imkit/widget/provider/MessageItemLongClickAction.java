// Stand-in for RongCloud IMKit (not served): one entry of a message's long-press menu; menus list them by priority.
package io.rong.imkit.widget.provider;

public class MessageItemLongClickAction {
    public final String title;
    public final int priority;

    public MessageItemLongClickAction(String title, int priority) {
        this.title = title;
        this.priority = priority;
    }
}
