package tv.telnevia.vs.common;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.telnevia.vs.data.EventBusKey;

/**
 * Base of the app's fragments. Subclasses inflate their own view in onCreateView; once it exists
 * the hooks run in this order: initialView, initialData, initialEvent. The fragment listens on the
 * default EventBus while it is created, and cancels its tracked calls when destroyed.
 */
public class BaseFragment extends Fragment {

    protected Context mContext;
    protected AppCompatActivity mActivity;
    protected List<Call> mCalls = new ArrayList<>();
    /**
     * Whether the fragment is resumed and shown to the user; onVisible/onInvisible follow it.
     */
    private boolean visibleToUser;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
        if (context instanceof AppCompatActivity) {
            mActivity = (AppCompatActivity) context;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initFragment();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Runs once in onCreate, before any view exists.
     */
    protected void initFragment() {
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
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
    public void onResume() {
        super.onResume();
        updateVisibility(!isHidden());
    }

    @Override
    public void onPause() {
        super.onPause();
        updateVisibility(false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        updateVisibility(!hidden && isResumed());
    }

    private void updateVisibility(boolean visible) {
        if (visible == visibleToUser) {
            return;
        }
        visibleToUser = visible;
        if (visible) {
            onVisible();
        } else {
            onInvisible();
        }
    }

    /**
     * The fragment became visible to the user (resumed and not hidden).
     */
    protected void onVisible() {
    }

    protected void onInvisible() {
    }

    protected void addCallToList(Call call) {
        if (mCalls != null && call != null) {
            mCalls.add(call);
        }
    }

    protected void addCallTolist(Call call) {
        addCallToList(call);
    }

    /**
     * True when results must not touch this fragment any more: it is detached, or its activity is
     * gone or finishing.
     */
    public boolean isUnavailable() {
        return !isAdded() || getActivity() == null || getActivity().isFinishing()
                || getActivity().isDestroyed();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusKey.EventBusMsg<Object> msg) {
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Live calls are cancelled so their callbacks don't reach a destroyed fragment.
        if (mCalls != null) {
            for (Call call : mCalls) {
                if (call != null && !call.isCanceled()) {
                    call.cancel();
                }
            }
            mCalls.clear();
        }
        super.onDestroy();
    }
}
