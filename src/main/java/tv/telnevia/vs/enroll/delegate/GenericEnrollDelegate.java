/*
 * Provides a typed base for enrollment delegates. It keeps the screen's bean of type T, which
 * setBean replaces, and an attached flag that release or onDestroy clears so that subclasses can
 * drop late bus messages. The binding-view callbacks and click hooks are left abstract.
 */
package tv.telnevia.vs.enroll.delegate;

import tv.telnevia.vs.common.BaseCompatActivity;
import tv.telnevia.vs.common.delegate.EventBusDelegate;
import tv.telnevia.vs.enroll.presenter.EventCallbacks;

public abstract class GenericEnrollDelegate<T> extends EventBusDelegate implements EventCallbacks.BindingView<T> {
    protected T bean;
    /**
     * True from construction until the activity is destroyed; bus messages are dropped after.
     */
    protected boolean attached = true;

    public GenericEnrollDelegate(BaseCompatActivity activity) {
        super(activity);
    }

    public void release() {
        attached = false;
    }

    @Override
    public void onDestroy() {
        attached = false;
        super.onDestroy();
    }

    public void setBean(T bean) {
        this.bean = bean;
    }

    public abstract void showMessage(String msg);

    @Override
    public abstract void onQuitSuccess();

    public abstract void onStatusChanged();

    public abstract void onEnrollClick();

    public abstract void onReserveClick();

    public abstract void onCancelClick();
}
