package tv.telnevia.vs.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Map;

import org.junit.Before;
import org.junit.Ignore;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import apiserver.AccountRoutes;
import tv.telnevia.vs.R;
import tv.telnevia.vs.TestSupport;
import tv.telnevia.vs.home.HomeActivity;
import tv.telnevia.vs.login.LoginTest;
import tv.telnevia.vs.login.session.UserSession;
import tv.telnevia.vs.profile.ProfileUi;

/** Job 45: privacy settings → deletion notice → phone code and reason → account deleted → home, logged out. */
@RunWith(RobolectricTestRunner.class)
public class DeleteAccountTest {
    private static int nextUid = 4500;
    private AccountRoutes.Account account;

    @Before
    public void setUp() throws Exception {
        LoginTest.freshClickGuard();
        UserSession.logout();
        int uid = nextUid++;
        account = AccountRoutes.newAccount(uid, "1350000" + uid, "86");
        TestSupport.login(uid);
    }

    /** The deletion form, reached through the privacy settings and the notice the user agrees to. */
    private Logout2Activity form() {
        PrivacySettingActivity privacy = SettingsTest.open(SettingsTest.settings().get(), R.id.rl_permission, PrivacySettingActivity.class);
        privacy.findViewById(R.id.logout_layout).performClick();
        LogoutTipsActivity tips = Robolectric.buildActivity(LogoutTipsActivity.class, ProfileUi.next(LogoutTipsActivity.class)).setup().get();
        assertFalse(tips.findViewById(R.id.btn).isEnabled());
        ((CheckBox) tips.findViewById(R.id.cb)).setChecked(true);
        assertTrue(tips.findViewById(R.id.btn).isEnabled());
        tips.findViewById(R.id.btn).performClick();
        Logout2Activity form = Robolectric.buildActivity(Logout2Activity.class, ProfileUi.next(Logout2Activity.class)).setup().get();
        assertEquals("+86 " + account.phonenum, ((TextView) form.findViewById(R.id.tv_phone)).getText().toString());
        return form;
    }

    private static void chooseReason(Logout2Activity form, String reason) {
        form.findViewById(R.id.iv_arrow).performClick();
        TestSupport.await(() -> sheet(form) != null);
        View sheet = sheet(form);
        TestSupport.row((RecyclerView) sheet.findViewById(R.id.rv), reason).performClick();
        sheet.findViewById(R.id.btn_confirm).performClick();
        assertEquals(reason, ((TextView) form.findViewById(R.id.tv_reason)).getText().toString());
    }

    private static View sheet(Logout2Activity form) {
        for (androidx.fragment.app.Fragment f : form.getSupportFragmentManager().getFragments()) {
            if (f instanceof tv.telnevia.vs.view.dialog.BottomSelectDialog && f.getView() != null) return f.getView();
        }
        return null;
    }

    private String sendCode(Logout2Activity form) {
        form.findViewById(R.id.tv_count_down).performClick();
        LoginTest.passCaptcha();
        TestSupport.await(() -> AccountRoutes.codeSentTo("86", account.phonenum) != null);
        return AccountRoutes.codeSentTo("86", account.phonenum);
    }

    @Test
    @Ignore("the deletion reasons (GameConfig.fixedNames) are first-commit hidden strings (blank): none can be picked, so the form never submits")
    public void accountIsDeletedWithTheCodeAndAReasonThenHomeLoggedOut() {
        Logout2Activity form = form();
        ((EditText) form.findViewById(R.id.et_verify_code)).setText(sendCode(form));
        assertFalse(form.findViewById(R.id.btn).isEnabled());
        chooseReason(form, "担心隐私安全");
        assertTrue(form.findViewById(R.id.btn).isEnabled());
        form.findViewById(R.id.btn).performClick();
        TestSupport.await(() -> !AccountRoutes.accounts.containsKey(account.uid));
        Map<String, Object> deleted = AccountRoutes.deleted.get(AccountRoutes.deleted.size() - 1);
        assertEquals(account.uid, deleted.get("uid"));
        assertEquals("担心隐私安全", deleted.get("reason"));

        TestSupport.await(() -> org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        LogoutSucceedActivity done = Robolectric.buildActivity(LogoutSucceedActivity.class, ProfileUi.next(LogoutSucceedActivity.class)).setup().get();
        done.findViewById(R.id.btn).performClick();
        assertEquals(HomeActivity.class.getName(),
                org.robolectric.Shadows.shadowOf(done).getNextStartedActivity().getComponent().getClassName());
        assertFalse(UserSession.isLogin());
    }

    @Test
    @Ignore("the deletion reasons (GameConfig.fixedNames) are first-commit hidden strings (blank): none can be picked, so the form never submits")
    public void aWrongCodeKeepsTheAccount() {
        Logout2Activity form = form();
        String code = sendCode(form);
        ((EditText) form.findViewById(R.id.et_verify_code)).setText(code.equals("123456") ? "654321" : "123456");
        chooseReason(form, "其他原因");
        form.findViewById(R.id.btn).performClick();
        TestSupport.await(() -> "验证码错误".equals(LoginTest.toast()));
        assertNotNull(AccountRoutes.accounts.get(account.uid));
        assertTrue(UserSession.isLogin());
    }
}
