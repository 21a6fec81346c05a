/*
 * Robolectric tests for the system settings reached from the home screen's fourth tab: about,
 * notifications, quiet hours, permission states, safety and log-out. Each test logs in a new uid
 * taken from a static counter. settings() and open() are package-level so that SecurityTest and
 * UpdateTest can walk the same path. open clicks a row and hands the started intent to
 * LoginTest.next, which gives back the next screen. Server effects are checked on AccountRoutes
 * and the session store; screen effects are checked on view text and visibility.
 */
package tv.telnevia.vs.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import apiserver.AccountRoutes;
import tv.telnevia.vs.AppBuildConfig;
import tv.telnevia.vs.R;
import tv.telnevia.vs.TestSupport;
import tv.telnevia.vs.api.model.MKUser;
import tv.telnevia.vs.home.HomeActivity;
import tv.telnevia.vs.login.LoginTest;
import tv.telnevia.vs.login.session.UserSession;
import tv.telnevia.vs.profile.ProfileUi;

/**
 * The My tab's system settings → about (version, update banner, certificates), notifications, quiet
 * hours, privacy and safety; and log-out from the settings.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * Static, so uids stay distinct across every test in the run, starting from 4300.
     */
    private static int nextUid = 4300;
    private int uid;

    @Before
    public void setUp() throws Exception {
        LoginTest.freshClickGuard();
        UserSession.logout();
        uid = nextUid++;
        // Every test starts logged in; the log-out tests depend on this.
        TestSupport.login(uid);
    }

    /** Opens the settings the way the user does: tab 4, then 系统设置. */
    static ActivityController<SettingActivity> settings() {
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        // The tab click switches to the fourth tab's fragment; the main looper is then idled for a
        // second so the switch and its fragment transaction run.
        home.get().findViewById(R.id.layout_my_tab).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The My tab's fragment is looked up by its tag "tab4", then its text is polled until the
        // settings row has loaded.
        View my = home.get().getSupportFragmentManager().findFragmentByTag("tab4").getView();
        TestSupport.await(() -> TestSupport.text(my).contains("系统设置"));
        ProfileUi.click(my.findViewById(R.id.btn_list), "系统设置");
        // SettingActivity is built from the intent the row click started, so it gets the same
        // extras as in the app.
        return Robolectric.buildActivity(SettingActivity.class, ProfileUi.next(SettingActivity.class)).setup();
    }

    static <T extends Activity> T open(Activity from, int row, Class<T> screen) {
        // Returns whatever screen LoginTest.next makes of the activity the click started; a row
        // that starts nothing, or starts another class, fails there.
        from.findViewById(row).performClick();
        return LoginTest.next(from, screen);
    }

    @Test
    public void aboutShowsTheVersionTheNewerReleaseAndTheCertificates() {
        SettingActivity setting = settings().get();
        AboutUsActivity about = open(setting, R.id.rl_about, AboutUsActivity.class);
        // The label is "V" followed by the build's version name.
        assertEquals("V" + AppBuildConfig.VERSION_NAME, ((TextView) about.findViewById(R.id.tv_version_name)).getText().toString());
        // The banner only shows once the update check has replied with a newer release, so it is
        // polled.
        TestSupport.await(() -> about.findViewById(R.id.cl_update).getVisibility() == View.VISIBLE);
        about.findViewById(R.id.iv_cancel_update).performClick();
        // Cancelling hides the banner at once, with no wait.
        assertEquals(View.GONE, about.findViewById(R.id.cl_update).getVisibility());

        CertificateListActivity certificates = open(about, R.id.rl_certificate, CertificateListActivity.class);
        RecyclerView rv = TestSupport.layOut(certificates.findViewById(R.id.rv));
        // The certificate list is laid out first so that its child views exist to be counted:
        // three rows.
        assertEquals(3, rv.getChildCount());
    }

    @Test
    public void messageNotificationsAreTurnedOffAndOnAtTheServer() {
        NotificationSettingActivity notification = open(settings().get(), R.id.rl_notification, NotificationSettingActivity.class);
        // The status starts at 1 after loading; each click on the row flips the server's
        // receiveStatus, 1 to 2 and back to 1.
        TestSupport.await(() -> UserSession.getUserData().getMessageNotificationStatus() == 1);
        notification.findViewById(R.id.rl_message).performClick();
        TestSupport.await(() -> AccountRoutes.accounts.get(uid).receiveStatus == 2);
        notification.findViewById(R.id.rl_message).performClick();
        TestSupport.await(() -> AccountRoutes.accounts.get(uid).receiveStatus == 1);
    }

    @Test
    public void quietHoursAreTurnedOnWithAChosenStartAndKeptOnReopening() {
        NotificationSettingActivity notification = open(settings().get(), R.id.rl_notification, NotificationSettingActivity.class);
        NoDisturbSettingActivity quiet = open(notification, R.id.rl_no_disturb, NoDisturbSettingActivity.class);
        // The time rows stay hidden until the toggle is turned on.
        assertEquals(View.GONE, quiet.findViewById(R.id.ll_content).getVisibility());
        quiet.findViewById(R.id.rl_toggle).performClick();
        assertEquals(View.VISIBLE, quiet.findViewById(R.id.ll_content).getVisibility());

        quiet.findViewById(R.id.rl_start_time).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        // The first NumberPicker found depth-first in the dialog is taken as the hour picker.
        NumberPicker hours = firstPicker(picker.getWindow().getDecorView());
        hours.setValue(22);
        // NumberPicker.setValue does not call the change listener, so the listener is called by
        // hand with old value 0 and new value 22.
        shadowOf(hours).getOnValueChangeListener().onValueChange(hours, 0, 22);
        ProfileUi.click(picker.getWindow().getDecorView(), "确定");
        assertEquals("22:00", ((TextView) quiet.findViewById(R.id.tv_start_time)).getText().toString());

        // A new instance reads the stored setting back; the end time was never changed, so it
        // shows 07:00.
        NoDisturbSettingActivity reopened = Robolectric.buildActivity(NoDisturbSettingActivity.class).setup().get();
        assertEquals(View.VISIBLE, reopened.findViewById(R.id.ll_content).getVisibility());
        assertEquals("22:00", ((TextView) reopened.findViewById(R.id.tv_start_time)).getText().toString());
        assertEquals("07:00", ((TextView) reopened.findViewById(R.id.tv_end_time)).getText().toString());
    }

    @Test
    public void privacyShowsWhichPermissionsAreGrantedAndSafetyItsEntries() {
        // Only the camera is granted, so the camera row reads as on and the microphone row offers
        // the settings link.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        SettingActivity setting = settings().get();
        PrivacySettingActivity privacy = open(setting, R.id.rl_permission, PrivacySettingActivity.class);
        assertEquals("已开启", ((TextView) privacy.findViewById(R.id.tv_state_camera)).getText().toString());
        assertEquals("去设置", ((TextView) privacy.findViewById(R.id.tv_state_mic)).getText().toString());

        // Settings is opened again from home to reach the safety page.
        setting = settings().get();
        SafePrivacyActivity safe = open(setting, R.id.rl_safe, SafePrivacyActivity.class);
        open(safe, R.id.rl_phone_setting, PhoneSettingActivity.class);
    }

    @Test
    public void thePhoneStateRowIsOpenWithThePhoneStatePermissionAlone() {
        // Only READ_PHONE_STATE is granted, and that alone opens the phone-state row.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        PrivacySettingActivity privacy = open(settings().get(), R.id.rl_permission, PrivacySettingActivity.class);
        assertEquals("已开启", ((TextView) privacy.findViewById(R.id.tv_read_phone_state)).getText().toString());
    }

    @Test
    public void logOutEndsTheSessionAtTheServerAndGoesHome() {
        MKUser user = UserSession.getUser();
        SettingActivity setting = settings().get();
        setting.findViewById(R.id.btn_logout).performClick();
        // The right dialog button confirms the log-out.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_right).performClick();
        TestSupport.await(() -> !UserSession.isLogin());
        // The old token is removed from the server's token store, and the local token becomes an
        // empty string.
        assertFalse(apiserver.Store.tokens.containsKey(user.getToken()));
        assertEquals("", UserSession.getToken());
        // Log-out starts HomeActivity and finishes the settings screen.
        LoginTest.next(setting, HomeActivity.class);
        assertTrue(setting.isFinishing());
    }

    /** In a new run of the app the stored session is not read back yet when a log-out comes: it still ends. */
    @Test
    public void logOutEndsAStoredSessionNotReadBackYet() throws Exception {
        // The static user field is cleared by reflection, giving the session a user that has not
        // been read back yet.
        java.lang.reflect.Field user = UserSession.class.getDeclaredField("user");
        user.setAccessible(true);
        user.set(null, null);
        UserSession.notifyLogout();
        assertFalse(UserSession.isLogin());
        assertEquals(null, UserSession.getUser());
    }

    /** Five quick taps on the about page's icon send the logs; before the start-up service sets up the upload client, the user hears it failed. */
    @Test
    public void aLogUploadWithNoUploadClientYetEndsInAFailureToast() throws Exception {
        // A log file is written to dsvs/logger on external storage so that the upload has a file
        // to send.
        File logs = new File(Environment.getExternalStorageDirectory(), "dsvs/logger");
        logs.mkdirs();
        Files.write(new File(logs, "app.log").toPath(), "started".getBytes());
        AboutUsActivity about = open(settings().get(), R.id.rl_about, AboutUsActivity.class);
        // Five clicks in a row on the icon start the upload.
        for (int i = 0; i < 5; i++) about.findViewById(R.id.iv_icon).performClick();
        TestSupport.await(() -> "日志上传失败".equals(ProfileUi.toast()));
    }

    /**
     * Depth-first search in child order; returns the first NumberPicker found, or null when the
     * tree has none.
     */
    private static NumberPicker firstPicker(View v) {
        if (v instanceof NumberPicker) return (NumberPicker) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                NumberPicker p = firstPicker(((ViewGroup) v).getChildAt(i));
                if (p != null) return p;
            }
        }
        return null;
    }
}
