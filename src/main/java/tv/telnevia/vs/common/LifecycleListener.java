package tv.telnevia.vs.common;

import android.app.Activity;
import android.view.View;

/**
 * A piece of a screen that follows its activity's lifecycle. The activity's LifecycleDispatcher
 * forwards start/resume/pause/stop/destroy to it; initView binds it to its part of the layout.
 */
public class LifecycleListener {

    protected Activity activity;
    protected View contentView;

    public LifecycleListener(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }

    public void initView(View view) {
        this.contentView = view;
    }

    public android.content.Context getContext() {
        return activity;
    }

    /**
     * Binds the part to its view: keeps it as contentView, then onViewCreated sets the part up.
     */
    public void bindView(View view) {
        initView(view);
        onViewCreated(view);
    }

    public void onViewCreated(View view) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void onRelease() {
    }

    /**
     * The part was shown (true) or hidden (false).
     */
    public void onFlagChanged(boolean flag) {
    }

    public void onIndexChanged(int index) {
    }

    public boolean isActivityFinished() {
        return activity == null || activity.isFinishing();
    }

    public boolean isActivityDestroyed() {
        return activity == null || activity.isDestroyed();
    }

    /**
     * True when the activity is gone or going, so results must not touch the views.
     */
    public boolean isInvalid() {
        return isActivityFinished() || isActivityDestroyed();
    }
}
