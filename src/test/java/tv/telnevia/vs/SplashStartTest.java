/*
 * Drives the app's start from the launcher intent through the terms dialog, the storage permission
 * request and the splash ad countdown to the home screen, under Robolectric with the API server
 * running. Each test builds SplashActivity with launch(), then plays the user and the system:
 * clicking dialog buttons, granting or denying permissions, running the started service and
 * advancing the main looper's clock. Accepted terms persist in SpUtils under "user_terms1", which
 * two tests set directly to skip the terms dialog. The await helper polls the looper where work
 * finishes on other threads.
 */
package tv.telnevia.vs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowToast;

import apiserver.ApiServer;
import tv.telnevia.vs.common.utils.SpUtils;
import tv.telnevia.vs.home.HomeActivity;
import tv.telnevia.vs.home.view.HomeTabBarView;

/** The start and the home shell, through the launcher intent as the host starts the app. */
@RunWith(RobolectricTestRunner.class)
public class SplashStartTest {
    /**
     * Both storage permissions the splash asks for; the tests grant or deny them together, and the
     * first is checked as the one requested.
     */
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Runs before every test so the splash's network requests have a server to reach.
     */
    @Before
    public void server() throws Exception {
        ApiServer.start();
    }

    /**
     * Resolves the launcher intent the package manager holds for this app and asserts it targets
     * SplashActivity, so the test starts the app as the home screen would; setup() then takes the
     * activity from create through resume.
     */
    private static ActivityController<SplashActivity> launch() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        return Robolectric.buildActivity(SplashActivity.class, launch).setup();
    }

    /**
     * Delegates to TestSupport.await, which idles the main looper every 20 ms until the condition
     * holds or 60 seconds pass, then fails with "timed out".
     */
    static void await(java.util.function.BooleanSupplier condition) {
        TestSupport.await(condition);
    }

    @Test
    public void termsAcceptedThenPermissionThenSplashAdCountsDownToHome() throws Exception {
        // Resets the ChannelManager singleton, which an earlier test in the same JVM may have set
        // up, so the later wait on isInitialized proves this start did it.
        ChannelManager.getInstance().destroy(); // a new process: no voice engine set up yet
        SplashActivity splash = launch().get();
        Dialog terms = ShadowDialog.getLatestDialog();
        assertTrue(terms.isShowing());
        terms.findViewById(R.id.dialog_btn_right).performClick();
        // Acceptance is stored as 1; the default of 0 read back here would mean the click stored
        // nothing.
        assertEquals(1, SpUtils.getInt("user_terms1", 0));

        Dialog guide = ShadowDialog.getLatestDialog();
        assertTrue(guide.isShowing());
        guide.findViewById(R.id.tv_next).performClick();
        assertEquals(STORAGE[0], shadowOf(splash).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        // Robolectric delivers no permission result itself, so the test grants both in the shadow
        // application and then calls the callback with both granted.
        splash.onRequestPermissionsResult(0, STORAGE, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // the system runs the start-up service the splash started; it sets up the voice engine a voice channel joins through
        assertTrue(TestSupport.runStartedServices());
        await(() -> ChannelManager.getInstance().isInitialized());
        assertNull(ShadowToast.getTextOfLatestToast()); // the SDKs set up without a word (umeng finds its asms library)

        TextView skip = splash.findViewById(R.id.advertise_dialog_next);
        await(() -> skip.getVisibility() == View.VISIBLE);
        // The label shows 3 when it appears; idling 1 s drops it to 2, and 3 more seconds run the
        // countdown out, which starts HomeActivity and finishes the splash.
        assertEquals("跳过(3)", skip.getText().toString());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("跳过(2)", skip.getText().toString());
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);

        Intent home = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // Builds the home screen from the intent the splash sent; it opens on the home tab, and
        // tapping the my tab selects TAB_MY and adds its fragment under tag "tab4".
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, home).setup().get();
        HomeTabBarView bar = activity.findViewById(R.id.home_tab_bar);
        assertEquals(HomeTabBarView.TAB_HOME, bar.getCurrentIndex());
        activity.findViewById(R.id.layout_my_tab).performClick();
        assertEquals(HomeTabBarView.TAB_MY, bar.getCurrentIndex());
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("tab4"));
    }

    @Test
    public void backDuringSplashAdCountdownOpensNoHome() {
        SpUtils.putInt("user_terms1", 1); // terms accepted at an earlier start
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        SplashActivity splash = launch().get();
        TextView skip = splash.findViewById(R.id.advertise_dialog_next);
        await(() -> skip.getVisibility() == View.VISIBLE);
        splash.onBackPressed();
        // Idling 5 s covers the whole 3 s countdown, so a home intent would show up here had back
        // not stopped it.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity()); // the user left: no home comes up
    }

    @Test
    public void storageDeniedThenSettingsOpenedGoesHomeOnReturn() {
        SpUtils.putInt("user_terms1", 1); // terms accepted at an earlier start
        ActivityController<SplashActivity> controller = launch();
        SplashActivity splash = controller.get();
        splash.onRequestPermissionsResult(0, STORAGE, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        // Denying both shows a dialog whose right button opens this app's details screen in the
        // system settings.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_right).performClick();
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(splash).getNextStartedActivity().getAction());
        // Clears the recorded intents so the next read sees only what the return from settings
        // starts.
        shadowOf(splash).clearNextStartedActivities();
        controller.pause().stop().restart().resume(); // the user comes back from the settings
        Intent home = shadowOf(splash).getNextStartedActivity();
        assertNotNull(home);
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
    }

    @Test
    public void declinedTermsAskToExitAndExitFinishes() {
        SplashActivity splash = launch().get();
        // The left button declines, which shows a confirm dialog and leaves the terms flag at 0;
        // that dialog's left button finishes the splash.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_left).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        assertEquals(0, SpUtils.getInt("user_terms1", 0));
        confirm.findViewById(R.id.dialog_btn_left).performClick();
        assertTrue(splash.isFinishing());
    }
}
