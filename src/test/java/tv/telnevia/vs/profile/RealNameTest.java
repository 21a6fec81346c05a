/*
 * Covers real-name certification reached through routes 8 and 28 against the in-process server.
 * openForm logs a user in and opens the form through route 8. fill types a name, takes the
 * picker's default card type, and types a card number and code, then idles the looper so the
 * form's watchers update the commit button. started scans ProfileRoutes.certifications for an
 * entry with the uid, which tells whether a certification began on the server. Two tests check
 * that submitting stores nothing, with the payment app absent or present; the third seeds a
 * verified record and reads it back on the completed screen.
 */
package tv.telnevia.vs.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tv.telnevia.vs.TestSupport.await;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import apiserver.ProfileRoutes;
import apiserver.TeamRoutes;
import tv.telnevia.vs.R;
import tv.telnevia.vs.home.HomeActivity;
import tv.telnevia.vs.profile.authenticate.AuthenticateActivity;
import tv.telnevia.vs.profile.authenticate.AuthenticateCompletedActivity;
import tv.telnevia.vs.utils.DeepLinkRouter;

/** Real-name certification (routes 8 and 28); the face-verification SDK never passes by itself. */
@RunWith(RobolectricTestRunner.class)
public class RealNameTest {
    private static AuthenticateActivity openForm(int uid) throws Exception {
        HomeActivity home = ProfileUi.home(uid);
        DeepLinkRouter.handleJsonRoute(home, new JSONObject().put("page", 8));
        return ProfileUi.open(AuthenticateActivity.class);
    }

    /** Fills the form the way a user does; the card type comes from the picker's first row (ID card). */
    private static void fill(AuthenticateActivity form, String code) {
        ((EditText) form.findViewById(R.id.et_real_name)).setText("王小明");
        // The card-type field opens a picker dialog; confirming without moving it keeps the first
        // row.
        form.findViewById(R.id.tv_card_type).performClick();
        ProfileUi.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        ((EditText) form.findViewById(R.id.et_card_number)).setText("110101199001011234");
        ((EditText) form.findViewById(R.id.et_verify_code)).setText(code);
        // Idles the main looper so text watchers run before the caller checks the commit button.
        ShadowLooper.idleMainLooper();
    }

    private static boolean started(int uid) {
        // A linear scan of every certification; uid is read as a Number, so Integer and Long
        // values compare the same.
        for (Map<String, Object> c : ProfileRoutes.certifications.values()) {
            if (((Number) c.get("uid")).intValue() == uid) return true;
        }
        return false;
    }

    @Test
    public void route8FormNeedsAllFieldsAndWithoutAlipayNothingStarts() throws Exception {
        AuthenticateActivity form = openForm(3401);
        // The phone line shows "+ 86 " and then the user's seeded number, 13900003401 for uid
        // 3401.
        assertEquals("+ 86 13900003401", ((TextView) form.findViewById(R.id.tv_phone)).getText().toString());
        // A five-digit code leaves commit disabled, and six digits enable it: "12345" is rejected,
        // "123456" is accepted.
        fill(form, "12345");
        assertEquals("居民身份证", ((TextView) form.findViewById(R.id.tv_card_type)).getText().toString());
        assertFalse(form.findViewById(R.id.btn_commit).isEnabled());
        ((EditText) form.findViewById(R.id.et_verify_code)).setText("123456");
        ShadowLooper.idleMainLooper();
        assertTrue(form.findViewById(R.id.btn_commit).isEnabled());

        form.findViewById(R.id.btn_commit).performClick();
        // With no app registered for the payment scheme, commit only shows a toast and no
        // certification entry is created.
        assertEquals("未安装支付宝", ProfileUi.toast());
        assertFalse(started(3401));
    }

    @Test
    public void withAlipayInstalledTheVerificationSdkStillDoesNotPass() throws Exception {
        // Registers an activity for the alipays scheme with the shadow package manager, so the app
        // finds the payment app installed.
        ComponentName alipay = new ComponentName("com.eg.android.AlipayGphone", "com.alipay.mobile.quinox.SchemeLauncherActivity");
        IntentFilter scheme = new IntentFilter(Intent.ACTION_VIEW);
        scheme.addCategory(Intent.CATEGORY_DEFAULT);
        scheme.addDataScheme("alipays");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(alipay);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(alipay, scheme);

        AuthenticateActivity form = openForm(3402);
        fill(form, "123456");
        form.findViewById(R.id.btn_commit).performClick();
        // One second of looper time lets the SDK's start-up attempt fail and post its toast.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("认证服务初始化失败，请稍后重试", ProfileUi.toast());
        assertFalse(started(3402));
        // Boolean.TRUE.equals counts a missing face_verified key as not verified too.
        assertFalse(Boolean.TRUE.equals(TeamRoutes.users.get(3402).get("face_verified")));
        // The form stays open after the failure, so the user can try again.
        assertFalse(form.isFinishing());
    }

    @Test
    public void route28ShowsACertifiedUserTheirCertification() throws Exception {
        ProfileUi.login(3403);
        // The stored record is seeded as verified, with name, card number and idtype 0, before the
        // home screen loads it.
        Map<String, Object> u = TeamRoutes.users.get(3403);
        u.put("face_verified", true);
        u.put("idname", "李四");
        u.put("idcard", "110101199001011234");
        u.put("idtype", 0);
        HomeActivity home = ProfileUi.home(3403);
        // the My tab loads the user's details into the session, as on every visit
        home.findViewById(R.id.layout_my_tab).performClick();
        // Waits until the session reports the user as verified before dispatching route 28.
        await(() -> tv.telnevia.vs.login.session.UserSession.getUser().isFaceIdcardVerified());

        DeepLinkRouter.handleJsonRoute(home, new JSONObject().put("page", 28));
        AuthenticateCompletedActivity done = ProfileUi.open(AuthenticateCompletedActivity.class);
        assertEquals("李四", ((TextView) done.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("110101199001011234", ((TextView) done.findViewById(R.id.tv_card_number)).getText().toString());
        // idtype 0 must show the same card-type label that the picker's first row gives in the
        // form.
        assertEquals("居民身份证", ((TextView) done.findViewById(R.id.tv_card_type)).getText().toString());
    }
}
