/*
 * Shows a bottom sheet that hosts ShareSelectTeamFragment, passing it the SimpleEventBean given at
 * construction. The dialog registers with EventBus when it is built and closes itself when an
 * EVENTBUS_SHARE_TO_TEAM event arrives. It unregisters both in dismiss() and in onDestroyView. The
 * content area is sized to 85% of the screen height, and onStart reuses that figure as the sheet's
 * peek height. showDialog does nothing when the activity is destroyed or the fragment is already
 * added.
 */
package tv.telnevia.vs.enroll.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.telnevia.vs.R;
import tv.telnevia.vs.common.BaseBottomDialogFragment;
import tv.telnevia.vs.common.BaseCompatActivity;
import tv.telnevia.vs.common.BaseFragment;
import tv.telnevia.vs.common.utils.ApplicationUtils;
import tv.telnevia.vs.data.EventBusKey;
import tv.telnevia.vs.data.SimpleEventBean;
import tv.telnevia.vs.data.TeamSelectBean;
import tv.telnevia.vs.enroll.fragment.ShareSelectTeamFragment;

public class ShareToTeamDialog extends BaseBottomDialogFragment {

    private View contentView;
    private SimpleEventBean eventBean;
    BaseFragment shareFragment;
    /**
     * Set in setupContent during onViewCreated and read in onStart, which runs later. It stays 0
     * if the layout has no view_content.
     */
    private double peekHeight;
    private TeamSelectBean selectedTeam;
    protected String tag;
    public ShareToTeamDialog(AppCompatActivity activity, SimpleEventBean eventBean) {
        super(activity);
        this.eventBean = eventBean;
        this.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.BottomDialogTheme);
        tag = this.getClass().getSimpleName();
        // Registration happens at construction, so events are received even before the dialog is
        // shown.
        registerEventBus();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.dialog_share_to_team, container, false);
        return contentView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupContent(contentView);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unregisterEventBus();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The content view's parent is the bottom-sheet container, which exists only once the view
        // is attached.
        if (contentView.getParent() != null) {
            BottomSheetBehavior<View> bottomSheetBehavior = BottomSheetBehavior.from((View) contentView.getParent());
            if (bottomSheetBehavior != null) {
                bottomSheetBehavior.setPeekHeight((int) peekHeight);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusKey.EventBusMsg<Object> event) {
        switch (event.getType()) {
            case EventBusKey.EVENTBUS_SHARE_TO_TEAM:
                dismiss();
                break;
        }
    }
    @Override
    public void showDialog() {
        if (BaseCompatActivity.isDestroy(activity)) {
            return;
        }
        // Showing a fragment that is already added would throw, so a second call is ignored.
        if (isAdded()) {
            return;
        }
        try {
            show(activity.getSupportFragmentManager(), tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void dismiss() {
        try {
            // Unregistering first means a repeated share event cannot call dismiss again. The
            // state-loss variant still works after the activity has saved its state.
            unregisterEventBus();
            dismissAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private void setupContent(View contentView) {
        if (eventBean==null||activity==null){
            dismiss();
        }
        View mRootView = contentView.findViewById(R.id.view_content);
        if (mRootView != null) {
            peekHeight = ApplicationUtils.getScreenHeight(activity) * 0.85;
            // Example: a 2000 px screen gives a 1700 px content height.
            ViewGroup.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) peekHeight);
            mRootView.setLayoutParams(layoutParams);
        }
        addSelectFragment();

    }

    private void addSelectFragment(){
        Bundle bundle = new Bundle();
        // putParcelable requires SimpleEventBean to be Parcelable. The child fragment receives it
        // as its arguments under this key.
        bundle.putParcelable("extra_params",eventBean);
        shareFragment = new ShareSelectTeamFragment();
        shareFragment.setArguments(bundle);
        getChildFragmentManager()
                .beginTransaction()
                .add(R.id.fragment_container,shareFragment)
                .commit();
    }

    protected void registerEventBus() {
        // The isRegistered checks make repeated calls harmless; EventBus throws if a subscriber
        // registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    protected void unregisterEventBus() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
