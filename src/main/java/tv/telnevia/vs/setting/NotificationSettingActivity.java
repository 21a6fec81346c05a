/*
 * Shows and edits notification settings: the system notification state, a calendar permission
 * toggle and a message notification status kept by the server. Each onResume re-reads the system
 * notification state and the calendar permissions, and asks the AccountPresenterImpl for the
 * message status, so changes made in the system or app settings screens opened from these rows
 * appear on return. The presenter reports back through showReceiveStatus and onStatusUpdated,
 * which write the status to the session user data and redraw the message toggle. onFinish and
 * onRetry show and hide the shared loading dialog, and addCall hands request calls to the base
 * activity's list.
 */
package tv.telnevia.vs.setting;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;

import com.bumptech.glide.Glide;

import tv.telnevia.vs.R;
import tv.telnevia.vs.api.model.UserData;
import tv.telnevia.vs.common.BaseUIActivity;
import tv.telnevia.vs.common.utils.ApplicationUtils;
import tv.telnevia.vs.common.utils.PermissionUtils;
import tv.telnevia.vs.login.session.UserSession;
import tv.telnevia.vs.setting.account.AccountContract;
import tv.telnevia.vs.setting.account.AccountPresenterImpl;
import tv.telnevia.vs.view.MonkeyLoadingDialog;

/**
 *  通知设置
 */
public class NotificationSettingActivity extends BaseUIActivity implements AccountContract.AccountView {

    private RelativeLayout totalLayout, noDisturbLayout, messageLayout, calendarLayout;
    private ImageView messageToggle, calendarToggle;
    private AccountPresenterImpl presenter;
    private TextView totalHintText, noDisturbText;

    /**
     * Uses a plain explicit intent with no extras, since every value shown is read from the system
     * or the session.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, NotificationSettingActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_setting_notification);
        super.onCreate(savedInstanceState);
        bindViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshState();
    }

    /**
     * The presenter is created on the first resume and reused after that; it must exist before
     * loadReceiveStatus here and before any message row click.
     */
    private void refreshState() {
        if (null == presenter) {
            presenter = new AccountPresenterImpl(this);
        }
        refreshNotificationStatus();
        refreshCalendarToggle();
        presenter.loadReceiveStatus();
    }

    @Override
    protected void initialView() {
        getToolbar().setVisibility(View.VISIBLE);
        getToolbar().setMiddleTitle(getString(R.string.notification_setting));
        bindViews();
    }

    /**
     * The listeners use the fields set by bindViews, so the views must be bound before this runs.
     */
    @Override
    protected void initialEvent() {
        totalLayout.setOnClickListener(NotificationSettingActivity::onTotalClick);
        noDisturbLayout.setOnClickListener(this::onNoDisturbClick);
        calendarLayout.setOnClickListener(this::onCalendarClick);
        messageLayout.setOnClickListener(this::onMessageClick);
    }

    /**
     * Static because it needs no activity state; the system notification settings it opens are
     * read back by refreshState on resume.
     */
    private static void onTotalClick(View view) {
        ApplicationUtils.openNotificationSettings();
    }

    private void onNoDisturbClick(View view) {
        NoDisturbSettingActivity.start(this);
    }

    private void onCalendarClick(View view) {
        openAppSettings();
    }

    /**
     * Flips the stored status between 1 and 2: a stored 1 sends 2, and 2 or any other value sends
     * 1. The toggle is redrawn later, in onStatusUpdated, not here.
     */
    private void onMessageClick(View view) {
        if (UserSession.getUserData().getMessageNotificationStatus() == 1) {
            presenter.updateStatus(2);
        } else {
            presenter.updateStatus(1);
        }
    }

    /**
     * Writes the loaded status to the session user data and draws the toggle on for 1 and off for
     * any other value. Unlike onStatusUpdated it does not call saveUserData, and it does nothing
     * once the activity is destroyed.
     */
    @Override
    public void showReceiveStatus(int status) {
        if (isDestroy(this)) {
            return;
        }
        UserSession.getUserData().setMessageNotificationStatus(status);
        if (status == 1) {
            Glide.with(this).load(R.drawable.ic_toggle_on2).into(messageToggle);
        } else {
            Glide.with(this).load(R.drawable.ic_toggle_off2).into(messageToggle);
        }
    }

    /**
     * Saves the new status to the session only when the update succeeded, and does so before the
     * destroyed check so the session stays current even if the screen has closed. The toggle is
     * then drawn from the status argument in either case.
     */
    @Override
    public void onStatusUpdated(boolean isUpdate, int status) {
        if (isUpdate) {
            UserData user = UserSession.getUserData();
            user.setMessageNotificationStatus(status);
            UserSession.saveUserData(user);
        }
        if (isDestroy(this)) {
            return;
        }
        if (status == 1) {
            Glide.with(this).load(R.drawable.ic_toggle_on2).into(messageToggle);
        } else {
            Glide.with(this).load(R.drawable.ic_toggle_off2).into(messageToggle);
        }
    }

    /**
     *  获取通知提示文案
     */
    private void refreshNotificationStatus() {
        if (NotificationManagerCompat.from(this).areNotificationsEnabled()) {
            totalHintText.setText(getString(R.string.opened));
            totalHintText.setTextColor(getResources().getColor(R.color.color_9191b0));
        } else {
            totalHintText.setText(getString(R.string.not_open_go_to_set));
            totalHintText.setTextColor(getResources().getColor(R.color.color_55556E));
        }
    }

    /**
     * The toggle shows on only when PermissionUtils.checkPermissions accepts both the write and
     * read calendar permissions; the row opens app settings, so the state is checked again on
     * resume.
     */
    private void refreshCalendarToggle() {
        if (PermissionUtils.checkPermissions(this, Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR)) {
            Glide.with(this).load(R.drawable.ic_toggle_on2).into(calendarToggle);
        } else {
            Glide.with(this).load(R.drawable.ic_toggle_off2).into(calendarToggle);
        }
    }

    private void openAppSettings() {
        PermissionUtils.openAppSettings(this);
    }

    /**
     * onFinish shows the shared loading dialog and onRetry dismisses the shared instance, so each
     * display needs a matching onRetry to close it.
     */
    @Override
    public void onFinish() {
        MonkeyLoadingDialog.displayLoading(this);
    }

    @Override
    public void onRetry() {
        MonkeyLoadingDialog.dismissInstance();
    }

    @Override
    public void addCall(okhttp3.Call call) {
        addCallToList(call);
    }

    private void bindViews() {
        totalLayout = findViewById(R.id.rl_total);
        totalHintText = findViewById(R.id.tv_total_hint);
        noDisturbLayout = findViewById(R.id.rl_no_disturb);
        messageLayout = findViewById(R.id.rl_message);
        calendarLayout = findViewById(R.id.rl_calendar);
        messageToggle = findViewById(R.id.iv_toggle_message);
        calendarToggle = findViewById(R.id.iv_toggle_calendar);
        noDisturbText = findViewById(R.id.tv_no_disturb);

    }
}
