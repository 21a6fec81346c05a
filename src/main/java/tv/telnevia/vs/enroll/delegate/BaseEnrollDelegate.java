package tv.telnevia.vs.enroll.delegate;

import tv.telnevia.vs.common.BaseCompatActivity;
import tv.telnevia.vs.common.delegate.EventBusDelegate;
import tv.telnevia.vs.data.GameEvent;
import tv.telnevia.vs.enroll.data.BindInfo;
import tv.telnevia.vs.enroll.presenter.EventPresenter;
import tv.telnevia.vs.enroll.presenter.EventViews;

/**
 * Base for enrollment screens. It holds the event, the bind info and the presenter; subclasses
 * supply the UI reactions.
 */
public abstract class BaseEnrollDelegate extends EventBusDelegate implements EventViews.EventView {
    protected GameEvent gameEvent;
    protected BindInfo bindInfo;
    protected EventPresenter enrollController;
    /**
     * Only stored here; subclasses decide what it means.
     */
    protected boolean pending;

    public BaseEnrollDelegate(BaseCompatActivity activity) {
        super(activity);
    }

    public boolean isPending() {
        return pending;
    }

    public void setPending(boolean pending) {
        this.pending = pending;
    }

    public abstract void showMessage(String msg);

    public abstract void showGameEvent2(GameEvent event);

    @Override
    public abstract void onQuitSuccess();

    public abstract void onStatusChanged();

    public abstract void onEnrollClick();

    public abstract void onReserveClick();
}
