/*
 * Robolectric tests that drive the safety and privacy screens and check both the screen and the
 * AccountRoutes account record after each step. Each test gets a new account in setUp, so phone
 * numbers and passwords never carry over from one test to the next. phoneSetting logs that account
 * in and opens the phone screen by the user's own clicks. codeAfterCaptcha is called after each
 * code request, because the captcha must be passed before the account routes record a code. The
 * password tests find their bottom sheet by fragment tag; the bind test opens its screen directly
 * from the safety page.
 */
package tv.telnevia.vs.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import apiserver.AccountRoutes;
import tv.telnevia.vs.R;
import tv.telnevia.vs.TestSupport;
import tv.telnevia.vs.login.LoginTest;
import tv.telnevia.vs.login.session.UserSession;

/**
 * Safety and privacy → phone (check the old number, then take a new one), login password (set, change),
 * QQ/WeChat binds; and the checks they rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class SecurityTest {
    /**
     * Static, so it keeps counting across every test in the run; it starts at 4400, a different
     * start from SettingsTest's 4300 counter.
     */
    private static int nextUid = 4400;
    private AccountRoutes.Account account;

    @Before
    public void setUp() throws Exception {
        // The click guard and the session are reset first, so a click or login left by an earlier
        // test cannot block or change this test's first step.
        LoginTest.freshClickGuard();
        UserSession.logout();
        int uid = nextUid++;
        // The number is the prefix plus the uid, e.g. uid 4400 gives "13700004400", 11 digits,
        // region "86".
        account = AccountRoutes.newAccount(uid, "1370000" + uid, "86");
    }

    private PhoneSettingActivity phoneSetting() {
        TestSupport.login(account.uid);
        // Reached through Settings and the safety row rather than built directly, so the screens
        // get the intents the app itself sends.
        SafePrivacyActivity safe = SettingsTest.open(SettingsTest.settings().get(), R.id.rl_safe, SafePrivacyActivity.class);
        return SettingsTest.open(safe, R.id.rl_phone_setting, PhoneSettingActivity.class);
    }

    /** The code the stand-in sent to the number, after the captcha the screen shows is passed. */
    private static String codeAfterCaptcha(String phone) {
        LoginTest.passCaptcha();
        // The code is sent off the main thread; the lookup is polled until a code is recorded,
        // then read once more to return it.
        TestSupport.await(() -> AccountRoutes.codeSentTo("86", phone) != null);
        return AccountRoutes.codeSentTo("86", phone);
    }

    @Test
    public void phoneIsChangedAfterTheOldNumberIsChecked() {
        String old = account.phonenum;
        PhoneSettingActivity setting = phoneSetting();
        TextView shown = setting.findViewById(R.id.tv_phone);
        // Masking keeps digits 0–2 and 7 onward: "13700004400" is shown as "+86 137****4400".
        assertEquals("+86 " + old.substring(0, 3) + "****" + old.substring(7), shown.getText().toString());

        PhoneCheckActivity check = SettingsTest.open(setting, R.id.btn_phone, PhoneCheckActivity.class);
        // On this screen tv_count_down asks for the code and btn_get_code submits the typed code,
        // which is the order the test uses.
        check.findViewById(R.id.tv_count_down).performClick();
        ((EditText) check.findViewById(R.id.et_verify_code)).setText(codeAfterCaptcha(old));
        check.findViewById(R.id.btn_get_code).performClick();
        // Verification answers asynchronously, so the test waits for a started activity before
        // taking the next screen.
        TestSupport.await(() -> shadowOf(check).peekNextStartedActivity() != null);
        PhoneBindActivity bind = LoginTest.next(check, PhoneBindActivity.class);

        EditText phone = bind.findViewById(R.id.et_phone);
        // This number is already registered in the account routes, so asking for a code is refused
        // with the hint and the button is disabled.
        phone.setText("13800138000");
        bind.findViewById(R.id.btn_get_code).performClick();
        TextView hint = bind.findViewById(R.id.tv_hint);
        TestSupport.await(() -> hint.getVisibility() == View.VISIBLE);
        assertEquals("该手机号已注册，请更换其他手机号", hint.getText().toString());
        assertFalse(bind.findViewById(R.id.btn_get_code).isEnabled());

        // The 1360000 prefix differs from the account's 1370000 one, so the new number is free:
        // uid 4400 gives "13600004400".
        String fresh = "1360000" + account.uid;
        phone.setText(fresh);
        bind.findViewById(R.id.btn_get_code).performClick();
        String code = codeAfterCaptcha(fresh);
        TestSupport.await(() -> shadowOf(bind).peekNextStartedActivity() != null);
        // No confirm button is pressed after this; typing the code alone completes the change.
        ChangePhoneVerifyCodeActivity verify = LoginTest.next(bind, ChangePhoneVerifyCodeActivity.class);
        ((EditText) verify.findViewById(R.id.et_verify_code)).setText(code);
        // Both the server record and the local session are awaited, since each is updated
        // separately after the reply.
        TestSupport.await(() -> fresh.equals(account.phonenum));
        TestSupport.await(() -> fresh.equals(UserSession.getUser().getPhonenum()));
        // Both earlier steps finish once the change is done, and the first screen's label shows
        // the new number masked the same way.
        assertTrue(check.isFinishing());
        assertTrue(bind.isFinishing());
        assertEquals("+86 136****" + fresh.substring(7), shown.getText().toString());
    }

    @Test
    public void aWrongCodeForTheOldNumberGoesNoFurther() {
        PhoneCheckActivity check = SettingsTest.open(phoneSetting(), R.id.btn_phone, PhoneCheckActivity.class);
        check.findViewById(R.id.tv_count_down).performClick();
        String code = codeAfterCaptcha(account.phonenum);
        ((EditText) check.findViewById(R.id.et_verify_code)).setText(code.equals("123456") ? "654321" : "123456");
        check.findViewById(R.id.btn_get_code).performClick();
        TestSupport.await(() -> "验证码错误".equals(LoginTest.toast()));
        // getNextStartedActivity returns null here because the wrong code started no screen.
        assertNull(shadowOf(check).getNextStartedActivity());
    }

    @Test
    public void aPasswordIsSetOnlyWhenBothEntriesMatch() {
        PhoneSettingActivity setting = phoneSetting();
        Button pwd = setting.findViewById(R.id.btn_pwd);
        assertEquals("设置登录密码", pwd.getText().toString());
        TestSupport.pause();
        pwd.performClick();
        View sheet = passwordSheet(setting);
        ((EditText) sheet.findViewById(R.id.et_password_new_input)).setText("pass1234");
        ((EditText) sheet.findViewById(R.id.et_password_new_confirm)).setText("pass1235");
        sheet.findViewById(R.id.btn_confirm).performClick();
        // The mismatch is caught on the device: the toast comes at once, with no wait, and the new
        // account's password stays null.
        assertEquals("两次输入的密码不一致", LoginTest.toast());
        assertNull(account.password);

        ((EditText) sheet.findViewById(R.id.et_password_new_confirm)).setText("pass1234");
        sheet.findViewById(R.id.btn_confirm).performClick();
        // After the server stores the password, the button label turns from the set text to the
        // change text.
        TestSupport.await(() -> "pass1234".equals(account.password));
        TestSupport.await(() -> "修改登录密码".equals(pwd.getText().toString()));
    }

    @Test
    public void aPasswordChangeNeedsTheOldPassword() {
        // Set on the record before login, so the screen opens in change mode with the old-password
        // row visible.
        account.password = "old12345";
        PhoneSettingActivity setting = phoneSetting();
        assertEquals("修改登录密码", ((Button) setting.findViewById(R.id.btn_pwd)).getText().toString());
        TestSupport.pause();
        setting.findViewById(R.id.btn_pwd).performClick();
        View sheet = passwordSheet(setting);
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.cl_old_pwd).getVisibility());
        ((EditText) sheet.findViewById(R.id.et_password_old)).setText("old99999");
        ((EditText) sheet.findViewById(R.id.et_password_new_input)).setText("new12345");
        ((EditText) sheet.findViewById(R.id.et_password_new_confirm)).setText("new12345");
        sheet.findViewById(R.id.btn_confirm).performClick();
        TestSupport.await(() -> "原密码错误".equals(LoginTest.toast()));
        // A wrong old password leaves the stored password as it was.
        assertEquals("old12345", account.password);

        ((EditText) sheet.findViewById(R.id.et_password_old)).setText("old12345");
        sheet.findViewById(R.id.btn_confirm).performClick();
        TestSupport.await(() -> "new12345".equals(account.password));
    }

    @Test
    public void weChatIsUnboundAndQqCannotBeBoundWithoutItsApp() {
        // Key 1 holds the bind shown in the nickname row checked below.
        account.thirdBinds.put(1, "微信昵称");
        TestSupport.login(account.uid);
        SafePrivacyActivity safe = SettingsTest.open(SettingsTest.settings().get(), R.id.rl_safe, SafePrivacyActivity.class);
        BindThirdActivity third = SettingsTest.open(safe, R.id.rl_bind_third_account, BindThirdActivity.class);
        TextView wechat = third.findViewById(R.id.tv_nick_wechat);
        TestSupport.await(() -> "微信昵称".equals(wechat.getText().toString()));

        third.findViewById(R.id.cl_wechat).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The left dialog button is the one that confirms the unbind.
        assertEquals("确认解除", ((TextView) confirm.findViewById(R.id.dialog_btn_left)).getText().toString());
        confirm.findViewById(R.id.dialog_btn_left).performClick();
        TestSupport.await(() -> account.thirdBinds.isEmpty());
        TestSupport.await(() -> wechat.getText().length() == 0);

        third.findViewById(R.id.cl_qq).performClick();
        assertEquals("请先安装QQ", LoginTest.toast());
        // No app for that login is installed under Robolectric, so the click only toasts and no
        // bind is added.
        assertTrue(account.thirdBinds.isEmpty());
    }

    /**
     * The sheet fragment is added asynchronously, so its tag is polled before its view is
     * returned.
     */
    private static View passwordSheet(PhoneSettingActivity setting) {
        TestSupport.await(() -> setting.getSupportFragmentManager().findFragmentByTag("PasswordSettingDialog") != null);
        return setting.getSupportFragmentManager().findFragmentByTag("PasswordSettingDialog").getView();
    }
}
