// Stand-in for RongCloud IMKit 5.x (not served): page event: the page is going away.
package io.rong.imkit.event.uievent;

public class PageDestroyEvent implements PageEvent {
}
