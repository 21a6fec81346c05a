// Stand-in for RongCloud IMKit 5.x (not served): page event: scroll the list to its last row.
package io.rong.imkit.event.uievent;

public class ScrollToEndEvent implements PageEvent {
}
