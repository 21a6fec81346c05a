// Stand-in for RongCloud IMKit 5.x (not served): page event: look again for unread mentions in the visible rows.
package io.rong.imkit.event.uievent;

public class ScrollMentionEvent implements PageEvent {
}
