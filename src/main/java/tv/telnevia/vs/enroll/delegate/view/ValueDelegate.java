package tv.telnevia.vs.enroll.delegate.view;

import android.app.Activity;
import android.view.View;

import tv.telnevia.vs.common.delegate.EventBusDelegate;

/**
 * Holds the latest value passed to setValue for subclasses to render.
 */
public class ValueDelegate<T> extends EventBusDelegate {

    protected T value;
    protected View rootView;

    public ValueDelegate(Activity activity) {
        super(activity);
    }

    /**
     * Binds this part to its page; subclasses look their views up under rootView.
     */
    public void bindView(View rootView) {
        this.rootView = rootView;
        initView(rootView);
    }

    /**
     * The page is gone: stop listening to the bus.
     */
    public void release() {
        unregisterEventBus();
    }

    public void setValue(T value) {
        this.value = value;
    }
}
