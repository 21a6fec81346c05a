/*
 * Walks a logged-in user to the account-deletion form and checks how far it can be filled in.
 * setUp gives each test a new account and logs it in. form() passes through the privacy settings
 * and the notice, whose button stays off until its box is ticked, and sendCode requests a code and
 * reads it back from the server's record. The test then shows the form still cannot be sent and
 * the account is kept.
 */
package tv.telnevia.vs.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import apiserver.AccountRoutes;
import tv.telnevia.vs.R;
import tv.telnevia.vs.TestSupport;
import tv.telnevia.vs.login.LoginTest;
import tv.telnevia.vs.login.session.UserSession;
import tv.telnevia.vs.profile.ProfileUi;

/** Privacy settings → deletion notice → phone code and reason; the reasons (GameConfig.fixedNames) are first-commit hidden strings, so none can be picked and the form is not sent. */
@RunWith(RobolectricTestRunner.class)
public class DeleteAccountTest {
    /**
     * Each test takes the next uid, so accounts made in earlier tests are never reused.
     */
    private static int nextUid = 4500;
    private AccountRoutes.Account account;

    @Before
    public void setUp() throws Exception {
        LoginTest.freshClickGuard();
        UserSession.logout();
        // The new uid also sets the phone number: uid 4500 gives "13500004500".
        int uid = nextUid++;
        account = AccountRoutes.newAccount(uid, "1350000" + uid, "86");
        TestSupport.login(uid);
    }

    /** The deletion form, reached through the privacy settings and the notice the user agrees to. */
    private Logout2Activity form() {
        PrivacySettingActivity privacy = SettingsTest.open(SettingsTest.settings().get(), R.id.rl_permission, PrivacySettingActivity.class);
        privacy.findViewById(R.id.logout_layout).performClick();
        // The notice is built from the intent that the settings screen started, and setup runs it
        // through to resumed.
        LogoutTipsActivity tips = Robolectric.buildActivity(LogoutTipsActivity.class, ProfileUi.next(LogoutTipsActivity.class)).setup().get();
        assertFalse(tips.findViewById(R.id.btn).isEnabled());
        ((CheckBox) tips.findViewById(R.id.cb)).setChecked(true);
        assertTrue(tips.findViewById(R.id.btn).isEnabled());
        tips.findViewById(R.id.btn).performClick();
        Logout2Activity form = Robolectric.buildActivity(Logout2Activity.class, ProfileUi.next(Logout2Activity.class)).setup().get();
        // The form shows the account's own number with its country code.
        assertEquals("+86 " + account.phonenum, ((TextView) form.findViewById(R.id.tv_phone)).getText().toString());
        return form;
    }

    private String sendCode(Logout2Activity form) {
        form.findViewById(R.id.tv_count_down).performClick();
        // The code request goes through a captcha before any code is sent.
        LoginTest.passCaptcha();
        // The test waits until the server holds a code for this number, then reads it once more to
        // return it.
        TestSupport.await(() -> AccountRoutes.codeSentTo("86", account.phonenum) != null);
        return AccountRoutes.codeSentTo("86", account.phonenum);
    }

    @Test
    public void theFormSendsTheCodeToTheAccountsNumberAndWaitsForAReason() {
        Logout2Activity form = form();
        ((EditText) form.findViewById(R.id.et_verify_code)).setText(sendCode(form));
        // A correct code alone leaves the submit button off, because no reason has been picked.
        assertFalse(form.findViewById(R.id.btn).isEnabled());
        // The account still exists on the server.
        assertNotNull(AccountRoutes.accounts.get(account.uid));
    }
}
