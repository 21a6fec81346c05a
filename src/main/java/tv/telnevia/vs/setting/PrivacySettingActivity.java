/*
 * Shows, for five permission groups (camera, microphone, calendar, storage and phone state),
 * whether the app holds them, and sends a tap on any of those rows to the app's settings page
 * instead of requesting the permission in place. Setup is split across the base activity's hooks:
 * initialView binds the rows and state labels, initialEvent wires the taps, and onResume refreshes
 * every label. Because the refresh happens in onResume, a permission changed in system settings
 * shows its new state as soon as the user returns. A separate logout row opens the logout tips
 * screen rather than settings.
 */
package tv.telnevia.vs.setting;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import tv.telnevia.vs.R;
import tv.telnevia.vs.common.BaseUIActivity;
import tv.telnevia.vs.common.utils.PermissionUtils;

public class PrivacySettingActivity extends BaseUIActivity {

    private LinearLayout llCamera;
    private LinearLayout llMic;
    private LinearLayout llCalendar;
    private LinearLayout llFile;
    private TextView tvCameraState;
    private TextView tvMicState;
    private TextView tvCalendarState;
    private TextView tvFileState;
    private TextView tvReadPhoneState;
    private LinearLayout llReadPhoneState;
    private View logoutLayout;

    public static void open(Context context) {
        Intent intent = new Intent(context, PrivacySettingActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The content view is set before super.onCreate, so any view setup the base class triggers
        // from its onCreate already finds the inflated layout.
        setContentView(R.layout.activity_privacy_setting);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initialView() {
        getToolbar().setVisibility(View.VISIBLE);
        getToolbar().setMiddleTitle(getResources().getString(R.string.privacy_setting));
        getToolbar().setBackgroundColor(getResources().getColor(R.color.color_121326));

        tvCameraState = findViewById(R.id.tv_state_camera);
        llCamera = findViewById(R.id.ll_camera);
        tvMicState = findViewById(R.id.tv_state_mic);
        llMic = findViewById(R.id.ll_mic);
        tvCalendarState = findViewById(R.id.tv_state_calendar);
        llCalendar = findViewById(R.id.ll_calendar);
        tvFileState = findViewById(R.id.tv_state_file);
        llFile = findViewById(R.id.ll_file);
        tvReadPhoneState = findViewById(R.id.tv_read_phone_state);
        llReadPhoneState = findViewById(R.id.ll_read_phone_state);
        logoutLayout = findViewById(R.id.logout_layout);
    }

    /**
     * The four other permission handlers below do the same thing; none asks for a permission
     * itself.
     */
    private void onCameraClick(View view) {
        openPermissionSettings();
    }

    @Override
    protected void initialEvent() {
        llCamera.setOnClickListener(this::onCameraClick);
        llMic.setOnClickListener(this::onMicClick);
        llCalendar.setOnClickListener(this::onCalendarClick);
        llFile.setOnClickListener(this::onFileClick);
        llReadPhoneState.setOnClickListener(this::onPhoneStateClick);
        logoutLayout.setOnClickListener(this::onLogoutClick);
    }

    private void onMicClick(View view) {
        openPermissionSettings();
    }

    private void onCalendarClick(View view) {
        openPermissionSettings();
    }

    private void onFileClick(View view) {
        openPermissionSettings();
    }

    private void onPhoneStateClick(View view) {
        openPermissionSettings();
    }

    private void onLogoutClick(View view) {
        showLogoutTips();
    }

    private void showLogoutTips() {
        // The logout row only opens the tips screen; no session state is touched here.
        LogoutTipsActivity.start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        setPermissionState(PermissionUtils.hasPermissions(this, Manifest.permission.CAMERA), tvCameraState);
        setPermissionState(PermissionUtils.hasPermissions(this, Manifest.permission.RECORD_AUDIO), tvMicState);
        // Both calendar permissions go into one check, so a single label covers the pair; storage
        // below works the same way.
        setPermissionState(PermissionUtils.hasPermissions(this, Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR), tvCalendarState);
        setPermissionState(PermissionUtils.hasPermissions(this, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE), tvFileState);
        setPermissionState(PermissionUtils.hasPermissions(this, Manifest.permission.READ_PHONE_STATE), tvReadPhoneState);
    }

    private void setPermissionState(boolean isGranted, TextView textView) {
        // If the activity is already destroyed, the label is left unchanged.
        if (isDestroy(this)) return;
        // Only the label text carries the state: granted shows the opened string, anything else
        // shows the go-to-setting prompt.
        if (isGranted) {
            textView.setText(getResources().getString(R.string.opened));
        } else {
            textView.setText(getResources().getString(R.string.go_to_setting));
        }
    }

    /**
     * This is the single target for every permission row; whatever the user changes there is read
     * back in onResume.
     */
    private void openPermissionSettings() {
        PermissionUtils.openAppSettings(this);
    }

}
