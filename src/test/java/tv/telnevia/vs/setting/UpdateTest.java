/*
 * Robolectric tests of the update path from the about screen: the update check, UpdateDialog, the
 * download on a progress screen and the install intent that follows. about() opens the about
 * screen through settings and keeps its controller in aboutScreen, so the @After method can
 * destroy it along with any dialog it holds. Tests that change AccountRoutes.releases put the list
 * back in a finally block, because it is shared by the whole run. Storage stats are registered on
 * the download folder where a download runs, so that the free-space check passes.
 */
package tv.telnevia.vs.setting;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;

import apiserver.AccountRoutes;
import tv.telnevia.vs.AppBuildConfig;
import tv.telnevia.vs.R;
import tv.telnevia.vs.TestSupport;
import tv.telnevia.vs.login.LoginTest;
import tv.telnevia.vs.login.session.UserSession;
import tv.telnevia.vs.setting.view.UpdateDialog;

/** About → update check at the stand-in → update dialog → the release downloaded → install asked for. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
    @Before
    public void setUp() throws Exception {
        LoginTest.freshClickGuard();
        UserSession.logout();
        // Every test runs as uid 2001.
        TestSupport.login(2001);
    }

    private ActivityController<AboutUsActivity> aboutScreen;

    /** The update dialog lives with the about screen; it goes when the user leaves the screen. */
    @After
    public void leaveAbout() {
        // Null when a test failed before reaching about(); otherwise the screen is taken down in
        // lifecycle order.
        if (aboutScreen != null) aboutScreen.pause().stop().destroy();
    }

    private AboutUsActivity about() {
        SettingActivity setting = SettingsTest.settings().get();
        setting.findViewById(R.id.rl_about).performClick();
        // The about screen is built from the intent the settings row started, and the controller
        // is kept for teardown.
        aboutScreen = Robolectric.buildActivity(AboutUsActivity.class, shadowOf(setting).getNextStartedActivity()).setup();
        return aboutScreen.get();
    }

    /**
     * Returns the first UpdateDialog fragment that has a view, or null while none is shown.
     */
    private static View updateDialog(AboutUsActivity about) {
        for (Fragment f : about.getSupportFragmentManager().getFragments()) {
            if (f instanceof UpdateDialog && f.getView() != null) return f.getView();
        }
        return null;
    }

    @Test
    public void newerReleaseIsOfferedDownloadedAndHandedToTheInstaller() throws Exception {
        AboutUsActivity about = about();
        // the device's storage: free space for the download
        ShadowStatFs.registerStats(about.getExternalCacheDir(), 100_000, 50_000, 50_000);
        // The banner only shows after the check has replied.
        TestSupport.await(() -> about.findViewById(R.id.cl_update).getVisibility() == View.VISIBLE);
        about.findViewById(R.id.cl_update).performClick();
        TestSupport.await(() -> updateDialog(about) != null);
        View dialog = updateDialog(about);
        assertEquals("发现新版本", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        // The newest release in the account routes carries the version name 2.31.0.
        assertEquals("V2.31.0", ((TextView) dialog.findViewById(R.id.tv_version)).getText().toString());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.iv_close).getVisibility());

        dialog.findViewById(R.id.btn_update).performClick();
        UpdateProgressActivity progress = LoginTest.next(about, UpdateProgressActivity.class);
        // the download runs on okdownload's threads; the install is asked for 300 ms after it ends
        TestSupport.await(() -> {
            // The main looper is idled in 100 ms steps while polling, so the install posted 300 ms
            // after the end gets to run.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return shadowOf(progress).peekNextStartedActivity() != null;
        });
        Intent install = shadowOf(progress).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The install intent is a VIEW of an APK content URI from the app's provider authority.
        assertEquals("tv.telnevia.vs.provider", install.getData().getAuthority());
        assertEquals("100", ((TextView) progress.findViewById(R.id.tv_percent)).getText().toString());
        // The download goes to download/<app name>.apk under the external cache directory, the
        // same folder given free space above.
        File apk = new File(about.getExternalCacheDir(), "download/" + about.getString(R.string.app_name) + ".apk");
        AccountRoutes.Release latest = AccountRoutes.releases.get(AccountRoutes.releases.size() - 1);
        // The file on disk matches the newest release's bytes exactly.
        assertArrayEquals(latest.file, Files.readAllBytes(apk.toPath()));
    }

    @Test
    public void aDownloadThatFailsClosesTheProgressScreen() {
        AboutUsActivity about = about();
        ShadowStatFs.registerStats(about.getExternalCacheDir(), 100_000, 50_000, 50_000);
        TestSupport.await(() -> about.findViewById(R.id.cl_update).getVisibility() == View.VISIBLE);
        about.findViewById(R.id.cl_update).performClick();
        TestSupport.await(() -> updateDialog(about) != null);
        // the release is withdrawn before its file is fetched: the download ends with an error
        AccountRoutes.Release latest = AccountRoutes.releases.remove(AccountRoutes.releases.size() - 1);
        // The withdrawn release goes back to the shared list even if an assertion fails.
        try {
            updateDialog(about).findViewById(R.id.btn_update).performClick();
            UpdateProgressActivity progress = LoginTest.next(about, UpdateProgressActivity.class);
            TestSupport.await(progress::isFinishing);
            // The failure is reported with the operation_fail string as a toast.
            assertEquals(about.getString(R.string.operation_fail), LoginTest.toast());
        } finally {
            AccountRoutes.releases.add(latest);
        }
    }

    @Test
    public void theOtherProgressScreenKeepsTheDownloadInTheAppsOwnStorage() throws Exception {
        AboutUsActivity about = about();
        TestSupport.await(() -> about.findViewById(R.id.cl_update).getVisibility() == View.VISIBLE);
        about.findViewById(R.id.cl_update).performClick();
        TestSupport.await(() -> updateDialog(about) != null);
        updateDialog(about).findViewById(R.id.btn_update).performClick();
        // the same download, on the progress screen nothing starts today
        Intent download = new Intent(shadowOf(about).getNextStartedActivity()).setClass(about, UpdatePogressActivity.class);
        // the device's storage, the app's own and the shared: free space for the download
        ShadowStatFs.registerStats(about.getCacheDir(), 100_000, 50_000, 50_000);
        // Free space is registered on shared storage as well, so the storage check passes wherever
        // the screen checks.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100_000, 50_000, 50_000);
        ActivityController<UpdatePogressActivity> screen = Robolectric.buildActivity(UpdatePogressActivity.class, download).setup();
        try {
            UpdatePogressActivity progress = screen.get();
            TestSupport.await(() -> {
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
                return shadowOf(progress).peekNextStartedActivity() != null;
            });
            assertEquals("application/vnd.android.package-archive", shadowOf(progress).getNextStartedActivity().getType());
            File apk = new File(about.getCacheDir(), "download/" + about.getString(R.string.app_name) + ".apk");
            AccountRoutes.Release latest = AccountRoutes.releases.get(AccountRoutes.releases.size() - 1);
            assertArrayEquals(latest.file, Files.readAllBytes(apk.toPath()));
            // The APK lands under the internal cache directory, and no telnevia folder is made on
            // shared storage.
            assertFalse(new File(Environment.getExternalStorageDirectory(), "telnevia").exists());
        } finally {
            // This screen has its own controller, which @After does not know about, so it is
            // destroyed here.
            screen.pause().stop().destroy();
        }
    }

    @Test
    public void aForcedUpdateCannotBeClosed() {
        // A release two version codes above the build, with 16 zero bytes as its file; the asserts
        // below show the dialog treats it as forced.
        AccountRoutes.Release forced = new AccountRoutes.Release(AppBuildConfig.VERSION_CODE + 2, "3.0.0", "必须更新", 2, new byte[16]);
        AccountRoutes.releases.add(forced);
        try {
            AboutUsActivity about = about();
            TestSupport.await(() -> about.findViewById(R.id.cl_update).getVisibility() == View.VISIBLE);
            // In this test the dialog is opened from the version row rather than the banner.
            about.findViewById(R.id.rl_version).performClick();
            TestSupport.await(() -> updateDialog(about) != null);
            View dialog = updateDialog(about);
            assertEquals("版本更新", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
            assertEquals("当前版本过低，请更新后使用", ((TextView) dialog.findViewById(R.id.tv_hint)).getText().toString());
            assertEquals(View.GONE, dialog.findViewById(R.id.iv_close).getVisibility());
            // A forced dialog hides its close button and sets the static forced flag.
            assertTrue(UpdateDialog.isForcedShowing());
        } finally {
            // The forced release is removed again so that later tests see the usual list.
            AccountRoutes.releases.remove(forced);
        }
    }

    @Test
    public void theNewestBuildIsToldItIsUpToDate() {
        // With the newest release removed, nothing newer than the build remains, so the banner
        // stays gone.
        AccountRoutes.Release newer = AccountRoutes.releases.remove(AccountRoutes.releases.size() - 1);
        try {
            AboutUsActivity about = about();
            // The emptiness check keeps this from passing on a list emptied by some other test.
            TestSupport.await(() -> !AccountRoutes.releases.isEmpty() && about.findViewById(R.id.cl_update).getVisibility() == View.GONE);
            // the reply has come when the version row answers from it
            TestSupport.await(() -> {
                // The row is clicked on each poll: until the reply has come, a click yields no
                // toast.
                about.findViewById(R.id.rl_version).performClick();
                return "当前已是最新版本".equals(LoginTest.toast());
            });
            // Being up to date shows only the toast, never the dialog.
            assertNull(updateDialog(about));
        } finally {
            AccountRoutes.releases.add(newer);
        }
    }
}
