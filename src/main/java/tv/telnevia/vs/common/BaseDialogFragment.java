package tv.telnevia.vs.common;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.telnevia.vs.data.EventBusKey;

/**
 * Base of the app's centred dialogs. The host activity is given by the creator (setActivity or
 * attachActivity) before showing. Once the view exists the hooks run in this order: initialView,
 * initialData, initialEvent. Dismiss callbacks let DialogQueue chain dialogs by priority.
 */
public class BaseDialogFragment extends DialogFragment {

    /**
     * Argument key under which subclasses keep their list data.
     */
    protected static final String dataKey = "dialog_data";

    /**
     * The host activity. Subclasses name it differently, so every name is kept in step by
     * setActivity; hostActivity() returns whichever is set.
     */
    protected AppCompatActivity activity;
    protected AppCompatActivity mActivity;
    protected AppCompatActivity context;
    protected AppCompatActivity hostActivity;
    protected View mRootView;

    private final List<Runnable> dismissCallbacks = new ArrayList<>();
    private Runnable callback;

    public void setActivity(AppCompatActivity activity) {
        this.activity = activity;
        this.mActivity = activity;
        this.context = activity;
        this.hostActivity = activity;
    }

    public void attachActivity(AppCompatActivity activity) {
        setActivity(activity);
    }

    public void setContext(AppCompatActivity activity) {
        setActivity(activity);
    }

    public void bindActivity(AppCompatActivity activity) {
        setActivity(activity);
    }

    public void setHostActivity(AppCompatActivity activity) {
        setActivity(activity);
    }

    private AppCompatActivity hostActivity() {
        if (activity != null) return activity;
        if (mActivity != null) return mActivity;
        if (context != null) return context;
        if (hostActivity != null) return hostActivity;
        return getActivity() instanceof AppCompatActivity ? (AppCompatActivity) getActivity() : null;
    }

    /**
     * Queue priority: larger values are shown first by DialogQueue.
     */
    public int getPriority() {
        return getDialogType();
    }

    public int getDialogType() {
        return getLayoutId();
    }

    public int getLayoutId() {
        return 0;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (mRootView == null) {
            mRootView = view;
        }
        initialView(view);
        initialData();
        initialEvent();
    }

    protected void initialView(View view) {
    }

    protected void initialData() {
    }

    protected void initialEvent() {
    }

    @Override
    public void onStart() {
        super.onStart();
        adjustBottomDialogWindow();
    }

    /**
     * Sizes the shown window; the dialog's own size is kept here. BottomDialogFragment makes it a
     * full-width sheet at the bottom.
     */
    protected void adjustBottomDialogWindow() {
    }

    /**
     * Shows the dialog on its host activity; does nothing when the host is gone or it is already
     * added.
     */
    public void display() {
        AppCompatActivity host = hostActivity();
        if (host == null || host.isFinishing() || host.isDestroyed() || isAdded()) {
            return;
        }
        FragmentManager manager = host.getSupportFragmentManager();
        if (manager.isStateSaved()) {
            return;
        }
        show(manager, getClass().getSimpleName());
    }

    public void showDialog() {
        display();
    }

    public void show() {
        display();
    }

    public void showDialog(AppCompatActivity activity) {
        show(activity);
    }

    public void show(AppCompatActivity activity) {
        setActivity(activity);
        display();
    }

    public void addDismissCallback(Runnable runnable) {
        if (runnable != null) {
            dismissCallbacks.add(runnable);
        }
    }

    /**
     * One callback run when the dialog is dismissed, besides those added with addDismissCallback.
     */
    public void setCallback(Runnable callback) {
        this.callback = callback;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        List<Runnable> runnables = new ArrayList<>(dismissCallbacks);
        dismissCallbacks.clear();
        for (Runnable runnable : runnables) {
            runnable.run();
        }
        if (callback != null) {
            callback.run();
        }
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

    /**
     * True when the host activity is missing, finishing or destroyed.
     */
    public boolean isContextDestroyed() {
        AppCompatActivity host = hostActivity();
        return host == null || host.isFinishing() || host.isDestroyed();
    }

    public boolean isHostDestroyed() {
        return isContextDestroyed();
    }

    /**
     * True when results must not touch this dialog: it is detached or its host is gone.
     */
    public boolean isUnavailable() {
        return !isAdded() || isContextDestroyed();
    }

    @Override
    public void onDestroy() {
        unregisterEventBus();
        super.onDestroy();
    }
}
