/*
 * Binds a subscriber to the host activity's lifecycle: the constructor registers this object on
 * the default EventBus and onDestroy unregisters it after the parent's teardown, with isRegistered
 * checks turning repeated calls into no-ops.
 */
package tv.telnevia.vs.common.delegate;

import android.app.Activity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.telnevia.vs.common.LifecycleListener;
import tv.telnevia.vs.data.EventBusKey;

public class EventBusDelegate extends LifecycleListener {
    public final String tag = EventBusDelegate.class.getSimpleName();

    public EventBusDelegate(Activity activity) {
        super(activity);
        registerEventBus();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterEventBus();
    }

    protected void registerEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    protected void unregisterEventBus() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusKey.EventBusMsg<Object> msg) {
    }

}
