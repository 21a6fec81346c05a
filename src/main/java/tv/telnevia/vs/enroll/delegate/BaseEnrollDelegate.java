/*
 * Gives enrollment screens a lifecycle-aware base built on the event-bus delegate. It holds the
 * current GameEvent, binding info and presenter for subclasses. It also tracks whether the screen
 * is resumed, still attached, and has an action pending. Newer event copies pass straight to
 * applyGameEvent, and the click and status hooks are left to subclasses.
 */
package tv.telnevia.vs.enroll.delegate;

import android.content.Context;

import tv.telnevia.vs.common.BaseCompatActivity;
import tv.telnevia.vs.common.delegate.EventBusDelegate;
import tv.telnevia.vs.data.GameEvent;
import tv.telnevia.vs.enroll.data.BindInfo;
import tv.telnevia.vs.enroll.presenter.EventPresenter;
import tv.telnevia.vs.enroll.presenter.EventViews;

public abstract class BaseEnrollDelegate extends EventBusDelegate implements EventViews.EventView {
    protected GameEvent gameEvent;
    protected BindInfo bindInfo;
    protected EventPresenter enrollController;
    protected boolean pending;
    /**
     * True from construction until the activity is destroyed; bus messages are dropped after.
     */
    protected boolean attached = true;
    /**
     * True between onResume and onPause; each change is made after the super call returns.
     */
    protected boolean resumed;

    public BaseEnrollDelegate(BaseCompatActivity activity) {
        super(activity);
    }

    public Context getContext() {
        return activity;
    }

    protected boolean isDestroyed() {
        return isInvalid();
    }

    /**
     * The screen hands in a newer copy of its event.
     */
    public void updateEvent(GameEvent event) {
        applyGameEvent(event);
    }

    public void release() {
        attached = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    public void onDestroy() {
        // Cleared before super.onDestroy, so any bus message delivered during teardown is already
        // ignored.
        attached = false;
        super.onDestroy();
    }

    public boolean isPending() {
        return pending;
    }

    public void setPending(boolean pending) {
        this.pending = pending;
    }

    public abstract void showMessage(String msg);

    public abstract void applyGameEvent(GameEvent event);

    @Override
    public abstract void onQuitSuccess();

    public abstract void onStatusChanged();

    public abstract void onEnrollClick();

    public abstract void onReserveClick();
}
