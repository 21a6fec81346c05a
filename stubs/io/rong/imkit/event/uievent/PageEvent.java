// Stand-in for RongCloud IMKit 5.x (not served): an event a message list view model sends to its page.
package io.rong.imkit.event.uievent;

public interface PageEvent {
}
