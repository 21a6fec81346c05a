package tv.telnevia.vs.enroll.delegate.view;

import android.app.Activity;

import tv.telnevia.vs.common.delegate.EventBusDelegate;

/**
 * Holds the latest value passed to setValue for subclasses to render.
 */
public class ValueDelegate<T> extends EventBusDelegate {

    protected T value;

    public ValueDelegate(Activity activity) {
        super(activity);
    }

    public void setValue(T value) {
        this.value = value;
    }
}
