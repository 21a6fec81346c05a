package tv.telnevia.vs.enroll.delegate;

import tv.telnevia.vs.common.BaseCompatActivity;
import tv.telnevia.vs.common.delegate.EventBusDelegate;
import tv.telnevia.vs.enroll.presenter.EventCallbacks;

/**
 * Delegate generic over the event bean type. Subclasses overriding setBean must call super so that
 * bean is stored.
 */
public abstract class GenericEnrollDelegate<T> extends EventBusDelegate implements EventCallbacks.BindingView<T> {
    protected T bean;

    public GenericEnrollDelegate(BaseCompatActivity activity) {
        super(activity);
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
