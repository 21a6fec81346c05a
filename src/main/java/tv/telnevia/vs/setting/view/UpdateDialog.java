/*
 * Shows a dialog about an available app update, reading an AppUpdateInfo from its arguments and
 * switching between an optional and a forced variant. newInstance stores the newest dialog in a
 * static field, which lets isInstanceShowing and isForcedShowing ask whether it is on screen;
 * onDestroy clears that field. onCreateView binds the views, fills them, then attaches listeners,
 * and onStart sizes the window and makes it non-cancelable. Each variant and each button logs its
 * own analytics event.
 */
package tv.telnevia.vs.setting.view;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import tv.telnevia.vs.R;
import tv.telnevia.vs.analytics.Analytics;
import tv.telnevia.vs.common.BaseDialogFragment;
import tv.telnevia.vs.common.utils.DensityUtils;
import tv.telnevia.vs.setting.UpdateProgressActivity;
import tv.telnevia.vs.setting.model.AppUpdateInfo;

public class UpdateDialog extends BaseDialogFragment {

    /**
     * The latest dialog created by newInstance; the static showing checks read it.
     */
    private static UpdateDialog instance;

    private ImageView bgImage;
    private TextView titleText;
    private TextView versionText;
    private TextView descText;
    private TextView hintText;
    private Button updateButton;
    private ImageView closeButton;

    private AppUpdateInfo updateInfo;

    public static UpdateDialog newInstance(AppCompatActivity activity, AppUpdateInfo updateInfo) {
        instance = new UpdateDialog();
        instance.setActivity(activity);
        instance.setStyle(BaseDialogFragment.STYLE_NO_TITLE, R.style.Translucent_NoTitle);
        Bundle extras = new Bundle();
        // Carried in the arguments so refreshContent can read it back when the view is built.
        extras.putParcelable("updateInfo", updateInfo);
        instance.setArguments(extras);
        return instance;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the field only when it still points at this dialog. That way, an older dialog
        // destroyed after a newer newInstance call does not erase the newer reference.
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ConstraintLayout layout = (ConstraintLayout) inflater.inflate(R.layout.dialog_update, container, false);
        // bindViews must run first, because refreshContent and bindListeners use the fields it
        // sets.
        bindViews(layout);
        refreshContent();
        bindListeners();
        return layout;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (null != dialog && dialog.getWindow() != null && getContext() != null) {
            // Width is fixed at 288 dp converted to pixels; height wraps the content.
            dialog.getWindow().setLayout(DensityUtils.dipToPx(getContext(), 288.0F), ConstraintLayout.LayoutParams.WRAP_CONTENT);
            // Back presses and outside taps no longer close it. Within this class, the close icon
            // is the only dismiss path, and that icon is hidden for forced updates.
            dialog.setCancelable(false);
        }
    }

    private void bindViews(View layout) {
        this.bgImage = layout.findViewById(R.id.iv_bg);
        this.titleText = layout.findViewById(R.id.tv_title);
        this.versionText = layout.findViewById(R.id.tv_version);
        this.descText = layout.findViewById(R.id.tv_desc);
        this.hintText = layout.findViewById(R.id.tv_hint);
        this.updateButton = layout.findViewById(R.id.btn_update);
        this.closeButton = layout.findViewById(R.id.iv_close);
    }

    private void refreshContent() {
        Bundle extras = getArguments();
        if (extras != null) {
            // If there are no arguments, updateInfo stays null and the texts keep whatever the
            // layout defines.
            updateInfo = extras.getParcelable("updateInfo");
        }
        if (updateInfo != null) {
            // For example, a version of "2.3.1" is shown as "V2.3.1".
            versionText.setText("V" + updateInfo.getVersion());
            descText.setText(updateInfo.getNewText());
            if (!isForced()) {
                Analytics.onEvent("Update_Popup");
                titleText.setText(getString(R.string.update_title0));
                hintText.setText(getString(R.string.update_hint0));
                closeButton.setVisibility(View.VISIBLE);
            } else {
                Analytics.onEvent("Forced_Update_Popup");
                titleText.setText(getString(R.string.update_title1));
                closeButton.setVisibility(View.GONE);
                hintText.setText(getString(R.string.update_hint1));
            }
        }
    }

    public static boolean isForcedShowing() {
        // True only while the last created dialog is showing and its info has need_update equal to
        // 2.
        return instance != null && instance.getDialog() != null && instance.getDialog().isShowing() && instance.isForced();
    }

    public static boolean isInstanceShowing() {
        return instance != null && instance.getDialog() != null && instance.getDialog().isShowing();
    }

    private boolean isForced() {
        // Same rule as AppUpdateInfo.isForced, with an added null check.
        return updateInfo != null && updateInfo.getNeedUpdate() == 2;
    }

    private void bindListeners() {
        closeButton.setOnClickListener(this::onSkipClick);
        updateButton.setOnClickListener(this::onUpdateClick);
    }

    private void onSkipClick(View view) {
        dismiss();
        Analytics.onEvent("Update_Popup_Skip");
    }

    private void onUpdateClick(View view) {
        // The dialog is not dismissed here; only the event name depends on whether the update is
        // forced.
        UpdateProgressActivity.open(activity, this.updateInfo);
        if (updateInfo != null && updateInfo.getNeedUpdate() == 2) {
            Analytics.onEvent("Forced_Update_Popup_Click");
        } else {
            Analytics.onEvent("Update_Popup_Click");
        }
    }

    @Override
    public int getDialogType() {
        return 3;
    }
}
