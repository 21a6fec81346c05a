/*
 * Drives the in-app browser and the photo viewer under Robolectric, reaching each through the call
 * a real caller uses. That call starts an intent, which is taken from the starting context's
 * shadow and used to build the activity. The page's side is played by invoking the bridge's notice
 * method reflectively with a JSON array of messages. Results are read from the shadow web view's
 * last loaded URL, the next started intent or the latest toast. The main looper is idled after
 * each bridge call so the replies it queued have run before anything is asserted.
 */
package tv.telnevia.vs.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import tv.telnevia.vs.AppConstants;
import tv.telnevia.vs.R;
import tv.telnevia.vs.TestSupport;
import tv.telnevia.vs.browser.view.WebViewUserInfo;
import tv.telnevia.vs.common.PhotoView.PhotoViewActivity;
import tv.telnevia.vs.login.session.UserSession;
import tv.telnevia.vs.my.user.UserActivity;
import tv.telnevia.vs.utils.DeepLinkRouter;

/** Web pages, sharing and media, entered the way the app enters them. */
@RunWith(RobolectricTestRunner.class)
public class WebAndMediaTest {

    /**
     * Follows the terms dialog: showUserAgreement shows it, tapping tv_agreement2 starts an intent
     * on the host, and only after that intent is confirmed to target BrowserActivity is it used to
     * build the browser. The final idle runs whatever the browser's setup queued on the main
     * thread before the caller looks at the web view.
     */
    private static BrowserActivity openAgreementFromTerms() {
        Activity host = Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity.class).setup().get();
        DeepLinkRouter.showUserAgreement(host, null);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_agreement2).performClick();
        Intent page = shadowOf(host).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), page.getComponent().getClassName());
        BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class, page).setup().get();
        ShadowLooper.idleMainLooper();
        return browser;
    }

    /**
     * browser_web_view is a WebViewUserInfo wrapper, and getView is cast to the platform WebView
     * because that is the type whose shadow records loaded URLs and registered JavaScript
     * interfaces.
     */
    private static android.webkit.WebView systemView(BrowserActivity browser) {
        WebViewUserInfo web = browser.findViewById(R.id.browser_web_view);
        return (android.webkit.WebView) web.getView();
    }

    /** A message the page sends through the JS bridge. */
    private static void fromPage(android.webkit.WebView view, String json) throws Exception {
        // The bridge is fetched by the name it was registered under and called through reflection,
        // so the test needs no compile-time access to its class; setAccessible lets the call
        // through even when that class is not public.
        Object bridge = shadowOf(view).getJavascriptInterface("WVJBInterface");
        Method notice = bridge.getClass().getMethod("notice", String.class);
        notice.setAccessible(true);
        notice.invoke(bridge, json);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void agreementLinkOpensThePageAndThePageOpensAUserProfile() throws Exception {
        BrowserActivity browser = openAgreementFromTerms();
        android.webkit.WebView view = systemView(browser);
        // The first load must be exactly the agreement URL. The mkNavToUser message with uid 42
        // must then make the browser start UserActivity.
        assertEquals(AppConstants.USER_AGREEMENT_URL, shadowOf(view).getLastLoadedUrl());

        fromPage(view, "[{\"handlerName\":\"mkNavToUser\",\"data\":{\"uid\":42}}]");
        Intent user = shadowOf(browser).getNextStartedActivity();
        assertEquals(UserActivity.class.getName(), user.getComponent().getClassName());
    }

    @Test
    public void theUsersTokenGoesToTheAppsOwnPagesOnly() throws Exception {
        // Logging in as 2001 yields the token whose presence or absence in the page's replies is
        // what this test checks.
        String token = TestSupport.login(2001).getToken();
        try {
            BrowserActivity.openUrlWithTitle(RuntimeEnvironment.getApplication(), "帮助", AppConstants.HELP_CENTER_URL);
            android.webkit.WebView view = systemView(Robolectric.buildActivity(BrowserActivity.class,
                    shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get());
            // On the app's help-center page, a token request with callbackId js_1 is answered by a
            // load whose URL contains the token.
            fromPage(view, "[{\"handlerName\":\"agSynCurrentUserToken\",\"callbackId\":\"js_1\"}]");
            assertTrue(shadowOf(view).getLastLoadedUrl().contains(token));

            // the page follows an ordinary link to another site, which asks for the token and the user
            for (String handler : new String[] {"agSynCurrentUserToken", "agSynCurrentUser", "agAsynCurrentUser"}) {
                // shown again each time: Robolectric's web view takes a javascript: reply for the page's address
                shadowOf(view).pushEntryToHistory("https://news.example/today.html");
                // Each of the three handlers must still be answered, shown by its callback id
                // appearing in the reply URL, but no reply may carry the token while the page's
                // address is a foreign site.
                fromPage(view, "[{\"handlerName\":\"" + handler + "\",\"callbackId\":\"js_" + handler + "\"}]");
                String reply = shadowOf(view).getLastLoadedUrl();
                assertTrue(reply, reply.contains("js_" + handler) && !reply.contains(token));
            }
        } finally {
            // Logging out in finally keeps the 2001 session from leaking into later tests even
            // when an assertion fails.
            UserSession.logout();
        }
    }

    @Test
    public void shareToWechatFailsWhenTheClientIsNotInstalled() throws Exception {
        BrowserActivity.openUrlWithTitle(RuntimeEnvironment.getApplication(), "帮助", AppConstants.HELP_CENTER_URL);
        BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper();
        android.webkit.WebView view = systemView(browser);
        // The page's mkNavComponentHidden message, with share and close both 0, is sent before
        // top_img_share is tapped, and the share dialog is then expected to be showing.
        fromPage(view, "[{\"handlerName\":\"mkNavComponentHidden\",\"data\":{\"share\":0,\"close\":0},\"callbackId\":\"js_1\"}]");
        browser.findViewById(R.id.top_img_share).performClick();
        ShadowLooper.idleMainLooper();
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share.isShowing());
        share.findViewById(R.id.share_entry_wechat).performClick();
        ShadowLooper.idleMainLooper();
        // After WeChat is chosen, the page's reply is played by calling shareDataStart(false,
        // "shareToFriend") on the interface registered as androidObj.
        Object page = shadowOf(view).getJavascriptInterface("androidObj");
        page.getClass().getMethod("shareDataStart", boolean.class, String.class).invoke(page, false, "shareToFriend");
        // A single idle is not relied on here: the loop idles and sleeps 50 ms up to 10 times,
        // about half a second, and stops as soon as any toast exists.
        for (int i = 0; i < 10 && ShadowToast.getLatestToast() == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        ArrayList<android.view.View> found = new ArrayList<>();
        // Exactly one view in the toast must read 分享失败, the failure shown when no WeChat client is
        // present on the device.
        ShadowToast.getLatestToast().getView().findViewsWithText(found, "分享失败", android.view.View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, found.size());
    }

    @Test
    public void photoViewerOpensAtTheTappedPictureAndATapCloses() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Start index 1 selects the second of the two URLs, b.png.
        PhotoViewActivity.startWithUrls(host, new ArrayList<>(Arrays.asList("http://127.0.0.1:1/a.png", "http://127.0.0.1:1/b.png")), 1);
        PhotoViewActivity viewer = Robolectric.buildActivity(PhotoViewActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper();
        ViewPager pager = viewer.findViewById(R.id.vp);
        // The pager holds one page per URL, 2, and opens at the index given to startWithUrls, 1.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        viewer.findViewById(R.id.pv).performClick();
        assertTrue(viewer.isFinishing());
    }
}
