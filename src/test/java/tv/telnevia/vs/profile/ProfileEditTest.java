/*
 * Drives the profile-edit screen in Robolectric against the in-process test server. Each test
 * checks that an edit reaches the stored user record in TeamRoutes.users and is then shown. Every
 * test reaches ProfileEditActivity through openEdit, which makes the same taps a user makes from
 * the home screen, after logging in a uid of its own. Server writes land asynchronously, so
 * assertions poll with await: first the stored record, then the session or view that changes once
 * the reply is handled. Two tests check refusals: a nick another user already has, and a second
 * nick change when the stored change count is already used.
 */
package tv.telnevia.vs.profile;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tv.telnevia.vs.TestSupport.await;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URI;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import apiserver.ApiServer;
import apiserver.TeamRoutes;
import tv.telnevia.vs.R;
import tv.telnevia.vs.TestSupport;
import tv.telnevia.vs.home.HomeActivity;
import tv.telnevia.vs.login.session.UserSession;
import tv.telnevia.vs.my.user.UserActivity;
import tv.telnevia.vs.utils.DeepLinkRouter;

/** Editing my profile — avatar upload, nick (route 36's screen) and sign (route 46); each edit is stored and shown. */
@RunWith(RobolectricTestRunner.class)
public class ProfileEditTest {
    /** My own page (route 14 with my uid), its settings sheet, then "edit profile". */
    private static ActivityController<ProfileEditActivity> openEdit(int uid) throws Exception {
        // ProfileUi.home logs this uid in and sets up the home screen, which gives the route a
        // running activity to start from.
        HomeActivity home = ProfileUi.home(uid);
        // Route 14 carries my own uid here, so it opens my own page, which has the settings
        // button.
        DeepLinkRouter.handleJsonRoute(home, new JSONObject().put("page", 14).put("uid", uid));
        UserActivity page = ProfileUi.open(UserActivity.class);
        TestSupport.pause();
        // The settings button shows a sheet; the latest dialog is that sheet, and its btn_data
        // entry starts the edit screen.
        page.findViewById(R.id.btn_settings).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_data).performClick();
        // ProfileUi.next asserts the started intent targets ProfileEditActivity; setup drives it
        // through create, start and resume. The controller is returned so callers take get().
        return Robolectric.buildActivity(ProfileEditActivity.class, ProfileUi.next(ProfileEditActivity.class)).setup();
    }

    /**
     * Returns the server's live record map for uid, so each read sees writes the server made after
     * the call.
     */
    private static Map<String, Object> stored(int uid) {
        return TeamRoutes.users.get(uid);
    }

    @Test
    public void avatarPickedFromTheAlbumIsUploadedStoredAndServed() throws Exception {
        // the upload client is set up by the start-up service (AppIniService) the splash starts
        TestSupport.appServicesStarted();
        ProfileEditActivity edit = openEdit(3101).get();
        // Tapping the avatar opens a chooser sheet; ProfileUi.click finds the album entry by its
        // shown text and clicks it or its nearest clickable parent.
        edit.findViewById(R.id.aiv).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        ProfileUi.click(sheet.getWindow().getDecorView(), "从手机相册选择");

        ShadowActivity shadow = shadowOf(edit);
        // The album pick is started for a result, so it is read from the activity's shadow, not
        // from the application's started-activity list.
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // a file:// pick from outside the app's folders, as the start's pick:FILE answers
        File picture = File.createTempFile("avatar", ".png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Delivers the file URI as the picker's result, as if the user had chosen it.
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

        // Polls until the stored photo_url points under /img/; that URL is then captured for the
        // checks below.
        await(() -> String.valueOf(stored(3101).get("photo_url")).contains("/img/"));
        String url = String.valueOf(stored(3101).get("photo_url"));
        await(() -> url.equals(UserSession.getUser().getPhotoUrl())); // once the reply is in
        // The server keeps uploaded bytes keyed by URL path, and they must equal the picked file
        // byte for byte.
        assertArrayEquals(Files.readAllBytes(picture.toPath()), ApiServer.uploads.get(URI.create(url).getPath()));
        // the avatar shows the picked square picture, fetched back from where it was uploaded (not the fallback, not the old one)
        ImageView shown = edit.findViewById(R.id.iv_avatar_dedicated_profile);
        // An intrinsic size of 40 by 40 shows the fetched picture is the one just picked, not a
        // fallback or the previous avatar.
        await(() -> shown.getDrawable() != null && shown.getDrawable().getIntrinsicWidth() == 40 && shown.getDrawable().getIntrinsicHeight() == 40);
    }

    @Test
    public void newNickIsCheckedSavedAndShown() throws Exception {
        ProfileEditActivity edit = openEdit(3102).get();
        // Tapping the nick row starts EditNickActivity, which ProfileUi.open builds from that
        // started intent.
        edit.findViewById(R.id.rl_nickname).performClick();
        EditNickActivity nick = ProfileUi.open(EditNickActivity.class);
        ((EditText) nick.findViewById(R.id.et_nick)).setText("晚风");
        // The save action is the toolbar's right title. It becomes clickable only after the typed
        // nick is checked, so the test waits before tapping it.
        TextView save = nick.getToolbar().getRightTitle();
        await(() -> save.isClickable());
        save.performClick();

        await(() -> "晚风".equals(stored(3102).get("nick")));
        await(() -> "晚风".equals(((TextView) edit.findViewById(R.id.tv_nickname)).getText().toString())); // once the reply is in
        // Advances the main looper by one second so delayed work runs before isFinishing is
        // checked.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(nick.isFinishing());
    }

    @Test
    public void signFromRoute46IsSavedAndShown() throws Exception {
        ProfileEditActivity edit = openEdit(3103).get();
        // Route 46 is dispatched from the edit screen, whose tv_sign is then expected to show the
        // saved sign.
        DeepLinkRouter.handleJsonRoute(edit, new JSONObject().put("page", 46));
        ProfileEditSignActivity sign = ProfileUi.open(ProfileEditSignActivity.class);
        ((EditText) sign.findViewById(R.id.et_notice)).setText("  周末一起上分  ");
        sign.findViewById(R.id.btn_commit).performClick();

        await(() -> "周末一起上分".equals(stored(3103).get("introduction")));
        await(() -> "周末一起上分".equals(((TextView) edit.findViewById(R.id.tv_sign)).getText().toString())); // once the reply is in
        // Once a sign is shown, the hint row for an empty sign is hidden.
        assertEquals(View.GONE, edit.findViewById(R.id.tv_sign_hint).getVisibility());
    }

    @Test
    public void aNickAnotherUserHasCannotBeSaved() throws Exception {
        // The nick typed below belongs to another seeded user (2002's page shows it), so the check
        // must reject it.
        openEdit(3104).get().findViewById(R.id.rl_nickname).performClick();
        EditNickActivity nick = ProfileUi.open(EditNickActivity.class);
        ((EditText) nick.findViewById(R.id.et_nick)).setText("小鱼");
        TextView hint = nick.findViewById(R.id.tv_enable);
        // The availability row appears only after the check; its text must be the app's
        // disabled-nick string, and save stays unclickable.
        await(() -> nick.findViewById(R.id.ll_enable).getVisibility() == View.VISIBLE);
        assertEquals(nick.getString(R.string.congratulation_nick_disable), hint.getText().toString());
        assertFalse(nick.getToolbar().getRightTitle().isClickable());
    }

    @Test
    public void aSecondNickChangeWithoutVipOrRenameCardIsRefused() throws Exception {
        ProfileUi.login(3105);
        // The change count is set to 1 before the edit screen opens, so the nick screen loads in
        // the used-up state.
        stored(3105).put("nick_changes", 1);
        openEdit(3105).get().findViewById(R.id.rl_nickname).performClick();
        EditNickActivity nick = ProfileUi.open(EditNickActivity.class);
        TextView remind = nick.findViewById(R.id.tv_remind);
        // Waits for the remind line to report that no changes are left.
        await(() -> remind.getText().toString().startsWith("修改次数已用完"));
        // The current nick is captured so the test can check that the refused save left it
        // unchanged.
        String before = String.valueOf(stored(3105).get("nick"));
        ((EditText) nick.findViewById(R.id.et_nick)).setText("晨光");
        TextView save = nick.getToolbar().getRightTitle();
        // Save still becomes clickable for a valid new nick, so the refusal only shows up after
        // tapping it, as a toast.
        await(() -> save.isClickable());
        save.performClick();

        await(() -> "再次修改昵称需要改名卡或开通VIP".equals(ProfileUi.toast()));
        assertEquals(before, stored(3105).get("nick"));
        // After the refusal the nick screen stays open.
        assertFalse(nick.isFinishing());
    }
}
