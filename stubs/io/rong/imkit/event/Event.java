// Stand-in for RongCloud IMKit 5.x (not served): page events of the 5.x kit.
package io.rong.imkit.event;

import io.rong.imkit.event.uievent.PageEvent;
import io.rong.imkit.widget.refresh.constant.RefreshState;

public class Event {
    /** A pull-down refresh or pull-up load of the list has finished. */
    public static class RefreshEvent implements PageEvent {
        public final RefreshState state;

        public RefreshEvent(RefreshState state) {
            this.state = state;
        }
    }
}
