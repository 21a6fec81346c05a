package tv.telnevia.vs.common;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.telnevia.vs.data.EventBusKey;

/**
 * Base of the app's bottom sheets. It is built with its host activity and shown on it with
 * showDialog. Once the view exists the hooks run in this order: initialView, initialData,
 * initialEvent.
 */
public class BaseBottomDialogFragment extends BottomSheetDialogFragment {

    protected AppCompatActivity activity;
    protected AppCompatActivity mActivity;
    protected View rootView;

    public BaseBottomDialogFragment() {
    }

    public BaseBottomDialogFragment(AppCompatActivity activity) {
        this.activity = activity;
        this.mActivity = activity;
    }

    /** A sheet the system rebuilt was not given its host activity; it takes the one it is attached to. */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (activity == null && context instanceof AppCompatActivity) {
            activity = mActivity = (AppCompatActivity) context;
        }
    }

    /**
     * True when the dialog is null, detached or its host is gone.
     */
    public static boolean isInvalid(BaseBottomDialogFragment dialog) {
        return dialog == null || dialog.isUnavailable();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (rootView == null) {
            rootView = view;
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

    /**
     * Resets the dialog's data before it is shown again; nothing by default.
     */
    protected void onResetData() {
    }

    /** The same as showDialog(). */
    public void show() {
        showDialog();
    }

    public void showDialog() {
        AppCompatActivity host = activity != null ? activity : mActivity;
        if (host == null || host.isFinishing() || host.isDestroyed() || isAdded()) {
            return;
        }
        FragmentManager manager = host.getSupportFragmentManager();
        if (manager.isStateSaved()) {
            return;
        }
        onResetData();
        show(manager, getClass().getSimpleName());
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

    public boolean isActivityFinishing() {
        AppCompatActivity host = activity != null ? activity : mActivity;
        if (host == null && getActivity() != null) {
            return getActivity().isFinishing() || getActivity().isDestroyed();
        }
        return host == null || host.isFinishing() || host.isDestroyed();
    }

    public boolean isViewDestroyed() {
        return getView() == null;
    }

    /**
     * True when results must not touch this dialog: it is detached or its host is gone.
     */
    public boolean isUnavailable() {
        return !isAdded() || isActivityFinishing();
    }

    public boolean isInactive() {
        return isUnavailable();
    }

    @Override
    public void onDestroy() {
        unregisterEventBus();
        super.onDestroy();
    }
}
