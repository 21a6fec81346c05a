/*
 * Robolectric tests that drive the log-in screens against the test API server, reaching them
 * either from home-screen routes and taps or from the one-key fallback. setUp clears the session
 * and the click guard before each test. The public static helpers (next, passCaptcha, toast,
 * freshClickGuard) hold the steps most tests repeat, and the class exposes them so that other test
 * classes can use them too. Each test follows a screen to the next through the intent it started,
 * and waits on server state (codeSentTo, byPhone) or on the session before asserting.
 */
package tv.telnevia.vs.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import apiserver.AccountRoutes;
import tv.telnevia.vs.R;
import tv.telnevia.vs.TestSupport;
import tv.telnevia.vs.bind.AccountListActivity;
import tv.telnevia.vs.home.HomeActivity;
import tv.telnevia.vs.login.session.UserSession;
import tv.telnevia.vs.utils.DeepLinkRouter;

/**
 * A gated route while logged out → one-key page (unavailable) → phone + code log-in → the route;
 * password log-in and register, QQ/WeChat, binding a phone to an account that has none; and their error paths. Logged
 * out, the home screen's ways in: the Events lobby's cover and the My tab.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Before
    public void setUp() throws Exception {
        // Makes sure the test server is up before any screen calls it.
        TestSupport.server();
        // Every test starts logged out, so gated routes and the home screen's entries lead to
        // log-in.
        UserSession.logout();
        freshClickGuard();
    }

    /**
     * The app's quick-click guard keeps the time of the last accepted click in a static, while Robolectric
     * starts SystemClock again for each test: forget an earlier test's click, then let time pass.
     */
    public static void freshClickGuard() throws Exception {
        // Reflection is needed because the field is a private static with no reset method.
        java.lang.reflect.Field last = tv.telnevia.vs.common.utils.ApplicationUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        // Zero makes any click after the clock is advanced count as the first one.
        last.setLong(null, 0);
        // Without this step a click in a new test could land within the guard's window of an
        // earlier test's click and be swallowed.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
    }

    /** Follows the started intent and builds the activity it names. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        // getNextStartedActivity consumes the intent, so a second call returns the intent started
        // after it.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup() drives the activity through create, start and resume, so its views are laid out
        // and clickable.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Confirms the captcha of the VerifyPopupDialog now showing (its helper hands on a ticket). */
    public static void passCaptcha() {
        // The dialog shows after the click's work is posted, so the helper polls for it instead of
        // reading it at once.
        TestSupport.await(() -> captcha() != null);
        Dialog shown = captcha();
        TestSupport.await(() -> shown.findViewById(R.id.container) != null);
        // The container's first child is the web view, and that view's first child is the button
        // the test helper provides.
        ViewGroup web = (ViewGroup) ((ViewGroup) shown.findViewById(R.id.container)).getChildAt(0);
        web.getChildAt(0).performClick();
    }

    private static Dialog captcha() {
        Dialog captcha = null;
        // When more than one captcha dialog has been shown, the loop keeps the last one still
        // showing.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof VerifyPopupDialog && d.isShowing()) captcha = d;
        return captcha;
    }

    /** The text of the app's toast last shown (ToastUtil shows its own view). */
    public static String toast() {
        Toast t = ShadowToast.getLatestToast();
        // Returns null before any toast is shown; otherwise it reads the message view inside the
        // toast's own layout.
        return t == null ? null : ((TextView) t.getView().findViewById(R.id.message)).getText().toString();
    }

    /** The phone log-in page as the one-key page's fallback opens it. */
    static LoginPhoneActivity phonePage() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // One-key log-in is not available under Robolectric, so this call ends in the phone page
        // being started from home.
        UserSession.oneKeyLogin(home);
        TestSupport.await(() -> shadowOf(home).peekNextStartedActivity() != null);
        return next(home, LoginPhoneActivity.class);
    }

    @Test
    public void gatedRouteAsksForLoginThenPhoneCodeLogsInAndOpensTheRoute() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        DeepLinkRouter.handleJsonRoute(home, new JSONObject("{\"page\":3}"));
        TestSupport.await(() -> shadowOf(home).peekNextStartedActivity() != null);
        LoginPhoneActivity page = next(home, LoginPhoneActivity.class);

        ((EditText) page.findViewById(R.id.et_phone)).setText("13911112222");
        // The field groups the number 3-4-4 as it is typed, so the spaces are expected in the
        // text.
        assertEquals("139 1111 2222", ((EditText) page.findViewById(R.id.et_phone)).getText().toString());
        // With a phone number but no code, the log-in button stays disabled.
        assertFalse(page.findViewById(R.id.btn_login).isEnabled());
        page.findViewById(R.id.tv_count_down).performClick();
        passCaptcha();
        // The server records the code it sent for each dial code and number; the test reads it
        // back from there.
        TestSupport.await(() -> AccountRoutes.codeSentTo("86", "13911112222") != null);
        String code = AccountRoutes.codeSentTo("86", "13911112222");
        ((EditText) page.findViewById(R.id.et_verify_code)).setText(code);
        assertTrue(page.findViewById(R.id.btn_login).isEnabled());

        page.findViewById(R.id.btn_login).performClick();
        // Log-in completes off the click, so the test waits for the session instead of checking it
        // straight away.
        TestSupport.await(UserSession::isLogin);
        AccountRoutes.Account account = AccountRoutes.byPhone("86", "13911112222");
        assertNotNull(account);
        assertEquals(account.uid, UserSession.getUser().getUid());
        // The log-in page finishes itself and then opens the route that was pending.
        assertTrue(page.isFinishing());
        next(page, AccountListActivity.class);
    }

    @Test
    public void wrongCodeDoesNotLogIn() {
        LoginPhoneActivity page = phonePage();
        ((EditText) page.findViewById(R.id.et_phone)).setText("13911113333");
        page.findViewById(R.id.tv_count_down).performClick();
        passCaptcha();
        TestSupport.await(() -> AccountRoutes.codeSentTo("86", "13911113333") != null);
        String code = AccountRoutes.codeSentTo("86", "13911113333");
        ((EditText) page.findViewById(R.id.et_verify_code)).setText(code.equals("111111") ? "222222" : "111111");
        page.findViewById(R.id.btn_login).performClick();
        // This is the wrong-code toast.
        TestSupport.await(() -> "验证码错误".equals(toast()));
        assertFalse(UserSession.isLogin());
        assertFalse(page.isFinishing());
        // A failed log-in must not create an account for the number.
        assertEquals(null, AccountRoutes.byPhone("86", "13911113333"));
    }

    /** The captcha's script address can't be fetched (no network): the error shows and the empty captcha closes. */
    @Test
    public void captchaWhoseScriptCannotBeFetchedClosesWithTheError() {
        LoginPhoneActivity page = phonePage();
        ((EditText) page.findViewById(R.id.et_phone)).setText("13911116666");
        String base = System.getProperty("api.base");
        // Port 1 on loopback refuses connections, so fetching the captcha's script fails quickly.
        System.setProperty("api.base", "http://127.0.0.1:1/");
        Dialog shown;
        try {
            page.findViewById(R.id.tv_count_down).performClick();
            // Taken at once, while the dialog is still showing, because it closes once the error
            // comes back.
            shown = captcha();
            TestSupport.await(() -> toast() != null);
        } finally {
            // The finally block puts the base back even if the wait fails, so the change does not
            // leak into later tests.
            System.setProperty("api.base", base);
        }
        assertTrue(shown instanceof VerifyPopupDialog && !shown.isShowing());
    }

    /** The area the user picks is the dial code the number gets its code and account under. */
    @Test
    public void pickedAreaCodeGoesWithTheNumber() {
        LoginPhoneActivity page = phonePage();
        page.findViewById(R.id.cl_area).performClick();
        Intent pick = shadowOf(page).getNextStartedActivity();
        AreaActivity area = Robolectric.buildActivity(AreaActivity.class, pick).setup().get();
        androidx.recyclerview.widget.RecyclerView rv = TestSupport.layOut(area.findViewById(R.id.rv));
        TestSupport.row(rv, "中国香港").performClick();
        // Robolectric does not pass a result between activities built on their own, so the test
        // hands the area page's result to the phone page.
        shadowOf(page).receiveResult(pick, shadowOf(area).getResultCode(), shadowOf(area).getResultIntent());
        assertEquals("+852", ((TextView) page.findViewById(R.id.tv_area)).getText().toString());
        ((EditText) page.findViewById(R.id.et_phone)).setText("61234567");
        page.findViewById(R.id.tv_count_down).performClick();
        passCaptcha();
        // The code is looked up under 852 rather than 86, which shows the picked area went along
        // with the number.
        TestSupport.await(() -> AccountRoutes.codeSentTo("852", "61234567") != null);
    }

    /** The coach list link (the splash advert's) asks a logged-out user to log in, here with a password, then opens. */
    @Test
    public void passwordLogInOfAKnownNumberAfterAWrongPasswordOpensThePendingLink() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        DeepLinkRouter.handleParcelable(home, android.net.Uri.parse("dsvs://viewcoaches"));
        TestSupport.await(() -> shadowOf(home).peekNextStartedActivity() != null);
        LoginPhoneActivity phone = next(home, LoginPhoneActivity.class);
        ((EditText) phone.findViewById(R.id.et_phone)).setText("13800138000");
        phone.findViewById(R.id.tv_navigate_password).performClick();
        LoginPasswordCheckActivity page = next(phone, LoginPasswordCheckActivity.class);
        // The number typed on the phone page carries over, in its spaced form.
        assertEquals("138 0013 8000", ((EditText) page.findViewById(R.id.et_phone)).getText().toString());
        page.findViewById(R.id.btn_get_code).performClick();
        TestSupport.await(() -> page.findViewById(R.id.btn_login).getVisibility() == android.view.View.VISIBLE);
        assertEquals(android.view.View.GONE, page.findViewById(R.id.btn_register).getVisibility());

        EditText password = page.findViewById(R.id.et_password);
        password.setText("abc12399");
        page.findViewById(R.id.btn_login).performClick();
        // This is the wrong phone-or-password toast, and the user stays logged out.
        TestSupport.await(() -> "手机号或密码错误".equals(toast()));
        assertFalse(UserSession.isLogin());

        password.setText("abc12345");
        page.findViewById(R.id.btn_login).performClick();
        TestSupport.await(UserSession::isLogin);
        // In the test server, 13800138000 belongs to uid 2001 with the password abc12345.
        assertEquals(2001, UserSession.getUser().getUid());
        next(page, tv.telnevia.vs.team.CoachListActivity.class);
    }

    /** Logged out, the home screen leads to log-in: from the Events lobby's cover, the My tab and its avatar. */
    @Test
    public void loggedOutHomeLeadsToLogInFromTheLobbyCoverAndTheMyTab() throws Exception {
        tv.telnevia.vs.session.SessionManager.getInstance().token = null; // a new process: no IM session started yet
        // Ends any IM session left over from an earlier test, to match the fresh process set up on
        // the line above.
        io.rong.imlib.RongIMClient.getInstance().logout();
        org.robolectric.android.controller.ActivityController<HomeActivity> ctl = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = ctl.get();
        // The lobby cover's log-in prompt shows only once the home screen has loaded logged out.
        TestSupport.await(() -> TestSupport.text(home).contains("登录后参与聊天"));
        // The three views are the lobby's cover, the My tab button and the avatar on the My tab,
        // clicked in that order.
        for (int id : new int[]{R.id.view_forbidden_speech, R.id.layout_my_tab, R.id.img_head_portrait}) {
            // The three clicks come quickly one after another, so the guard is reset before each
            // to keep it from dropping them.
            freshClickGuard();
            home.findViewById(id).performClick();
            TestSupport.await(() -> shadowOf(home).peekNextStartedActivity() != null);
            // The log-in page is closed so that each round starts again from the home screen.
            next(home, LoginPhoneActivity.class).finish();
            ctl.pause().resume(); // back on the home screen, still logged out
        }
    }

    @Test
    public void newNumberRegistersWithAPasswordOfLettersAndDigitsOnly() {
        LoginPhoneActivity phone = phonePage();
        ((EditText) phone.findViewById(R.id.et_phone)).setText("13911114444");
        phone.findViewById(R.id.tv_navigate_password).performClick();
        LoginPasswordCheckActivity page = next(phone, LoginPasswordCheckActivity.class);
        page.findViewById(R.id.btn_get_code).performClick();
        // A number with no account shows the register button instead of log-in.
        TestSupport.await(() -> page.findViewById(R.id.btn_register).getVisibility() == android.view.View.VISIBLE);

        EditText password = page.findViewById(R.id.et_password);
        password.setText("abcdefgh");
        // A password of letters only fails the letters-and-digits rule before any code is asked
        // for.
        page.findViewById(R.id.tv_count_down).performClick();
        assertEquals("密码需为8-20位字母和数字组合", toast());
        // Checks that no captcha opened for the rejected password.
        assertFalse(ShadowDialog.getLatestDialog() instanceof VerifyPopupDialog);

        password.setText("pass1234");
        page.findViewById(R.id.tv_count_down).performClick();
        passCaptcha();
        TestSupport.await(() -> AccountRoutes.codeSentTo("86", "13911114444") != null);
        ((EditText) page.findViewById(R.id.et_verify_code)).setText(AccountRoutes.codeSentTo("86", "13911114444"));
        assertTrue(page.findViewById(R.id.btn_register).isEnabled());
        page.findViewById(R.id.btn_register).performClick();
        TestSupport.await(UserSession::isLogin);
        AccountRoutes.Account account = AccountRoutes.byPhone("86", "13911114444");
        // Registration stores the password entered on the page.
        assertEquals("pass1234", account.password);
        assertEquals(account.uid, UserSession.getUser().getUid());
    }

    @Test
    public void weChatAndQqAreNotAuthorisedHere() {
        LoginPhoneActivity page = phonePage();
        // Under Robolectric neither app is installed, so each button only shows its install-first
        // toast.
        page.findViewById(R.id.iv_login_wechat).performClick();
        TestSupport.await(() -> "请先安装微信".equals(toast()));
        page.findViewById(R.id.iv_login_qq).performClick();
        TestSupport.await(() -> "请先安装QQ".equals(toast()));
        assertFalse(UserSession.isLogin());
    }

    /** An account made by QQ log-in has no phone: the session asks for one, a used number is refused. */
    @Test
    public void accountWithoutPhoneBindsOneThenGoesHome() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // An account with no phone, given a third-party binding as its only way to log in.
        AccountRoutes.Account account = AccountRoutes.newAccount(2911, null, null);
        account.thirdBinds.put(2, "QQ用户");
        // Logging in with an account that has no phone makes the session open the bind-phone page
        // from home.
        TestSupport.login(2911);
        ThirdBindPhoneActivity bind = next(home, ThirdBindPhoneActivity.class);

        EditText phone = bind.findViewById(R.id.et_phone);
        phone.setText("13800138000");
        bind.findViewById(R.id.btn_get_code).performClick();
        TextView hint = bind.findViewById(R.id.tv_hint);
        TestSupport.await(() -> hint.getVisibility() == android.view.View.VISIBLE);
        // 13800138000 already has an account, so the hint refuses it and no captcha is shown.
        assertEquals("该手机号已注册，请更换其他手机号", hint.getText().toString());

        phone.setText("13911115555");
        bind.findViewById(R.id.btn_get_code).performClick();
        passCaptcha();
        TestSupport.await(() -> shadowOf(bind).peekNextStartedActivity() != null);
        BindPhoneVerifyCodeActivity verify = next(bind, BindPhoneVerifyCodeActivity.class);
        ((EditText) verify.findViewById(R.id.et_verify_code)).setText(AccountRoutes.codeSentTo("86", "13911115555"));
        // The server sets the phone on the account itself, which is what the test waits for.
        TestSupport.await(() -> "13911115555".equals(account.phonenum));
        TestSupport.await(() -> shadowOf(verify).peekNextStartedActivity() != null);
        // Binding finishes the first bind page as well as moving on from the code page.
        assertTrue(bind.isFinishing());
        BindPhoneSucceedActivity done = next(verify, BindPhoneSucceedActivity.class);
        done.findViewById(R.id.btn_back).performClick();
        // The back button on the success page leads to a new home screen.
        next(done, HomeActivity.class);
    }
}
