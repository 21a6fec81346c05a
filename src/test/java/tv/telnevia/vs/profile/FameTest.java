/*
 * Robolectric tests of the reputation screens, reached through deep-link routes 48 and 42.
 * openFame opens route 48 on a given tab from a logged-in home screen. states reads each right's
 * status from the rights list, so a test can compare the whole list as a single string. Some tests
 * change the server's reputation log or user fields before opening, and the screen shows those
 * changes.
 */
package tv.telnevia.vs.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static tv.telnevia.vs.TestSupport.await;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import apiserver.ApiServer;
import apiserver.ProfileRoutes;
import apiserver.TeamRoutes;
import tv.telnevia.vs.TestSupport;
import tv.telnevia.vs.R;
import tv.telnevia.vs.home.HomeActivity;
import tv.telnevia.vs.profile.fame.FameHomeActivity;
import tv.telnevia.vs.profile.fame.FameRecordActivity;
import tv.telnevia.vs.utils.DeepLinkRouter;

/** Reputation — the score and rights (route 48), the record of changes (route 42), rights by score. */
@RunWith(RobolectricTestRunner.class)
public class FameTest {
    /**
     * Tab 1 of route 48 is the rights list.
     */
    private static FameHomeActivity openFame(int uid) throws Exception {
        HomeActivity home = ProfileUi.home(uid);
        DeepLinkRouter.handleJsonRoute(home, new JSONObject().put("page", 48).put("tab", 1));
        // ProfileUi.open builds the activity the route started.
        FameHomeActivity fame = ProfileUi.open(FameHomeActivity.class);
        // Gives the fetch posted on the main looper a second to run, so the score and list are
        // filled in.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return fame;
    }

    /** The status each right shows, in order. */
    private static String states(FameHomeActivity fame) {
        // The rights list lives inside FameRightsFragment, so the test takes its rv from that
        // fragment rather than from the activity.
        RecyclerView rights = TestSupport.layOut(fame.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof tv.telnevia.vs.profile.fame.FameRightsFragment).findFirst().get()
                .getView().findViewById(R.id.rv));
        StringBuilder out = new StringBuilder();
        // Only the rows laid out are read, and they are read in their display order.
        for (int i = 0; i < rights.getChildCount(); i++) {
            out.append(((TextView) rights.getChildAt(i).findViewById(R.id.tv_status)).getText()).append(' ');
        }
        // trim drops the space added after the last status.
        return out.toString().trim();
    }

    @Test
    public void route48ShowsTheScoreAndRightsThenTheRecordOfChanges() throws Exception {
        FameHomeActivity fame = openFame(2001);
        TextView count = fame.findViewById(R.id.tv_count);
        await(() -> "115".equals(count.getText().toString()));
        // At a score of 115, none of the four rights is active.
        assertEquals("未激活 未激活 未激活 未激活", states(fame));

        // The toolbar's right title opens the record of changes.
        fame.getToolbar().getRightTitle().performClick();
        FameRecordActivity record = ProfileUi.open(FameRecordActivity.class);
        await(() -> TestSupport.text(record).contains("比赛中途退出"));
        String shown = TestSupport.text(record);
        // 2001 is not verified, so the record holds no real-name reward
        assertFalse(shown, shown.contains("完成实名信息"));
        // The midway-quit entry appears above the champion entry.
        assertTrue(shown, shown.indexOf("比赛中途退出") < shown.indexOf("赛事冠军"));
    }

    @Test
    public void route42OpensTheRecord() throws Exception {
        HomeActivity home = ProfileUi.home(2001);
        DeepLinkRouter.handleJsonRoute(home, new JSONObject().put("page", 42));
        FameRecordActivity record = ProfileUi.open(FameRecordActivity.class);
        await(() -> TestSupport.text(record).contains("比赛中途退出"));
    }

    @Test
    public void rightsTurnActiveAsTheScoreReachesTheirThreshold() throws Exception {
        ProfileUi.login(3603);
        // Adds 160 points for uid 3603 before the screen asks for the score.
        ProfileRoutes.reputationLog.add(ApiServer.obj("uid", 3603, "create_time", 1L, "icon", "", "source_name", "赛事冠军",
                "name", "", "change", 160));
        FameHomeActivity fame = openFame(3603);
        // 260 is the 100 the account shows without this entry plus the 160 added.
        await(() -> "260".equals(((TextView) fame.findViewById(R.id.tv_count)).getText().toString()));
        // At 260, the first two rights reach their thresholds and the other two do not.
        await(() -> "已激活 已激活 未激活 未激活".equals(states(fame)));
    }

    @Test
    public void anOpenRightSheetShowsTheSameRightAgainWhenTheScreenIsRecreated() throws Exception {
        DeepLinkRouter.handleJsonRoute(ProfileUi.home(2001), new JSONObject().put("page", 48).put("tab", 1));
        ActivityController<FameHomeActivity> fame = ProfileUi.openController(FameHomeActivity.class);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Tapping a right's row opens its bottom sheet.
        TestSupport.row(fame.get().findViewById(R.id.rv), "大师").performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(TestSupport.text(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("每月可领取一次专属礼包"));
        // e.g. the phone is turned: the system rebuilds the screen and the sheet on it
        fame.recreate();
        ShadowLooper.idleMainLooper();
        // After recreate the old dialog object is gone, so the sheet is found again through its
        // fragment tag in the new activity.
        android.app.Dialog sheet = ((androidx.fragment.app.DialogFragment) fame.get().getSupportFragmentManager()
                .findFragmentByTag("FameRightBottomDialog")).getDialog();
        assertTrue(sheet.isShowing());
        assertTrue(TestSupport.text(sheet.getWindow().getDecorView()).contains("每月可领取一次专属礼包"));
    }

    @Test
    public void theRulesShowTheProfileDoneOnceItsEditedFieldsAreFilledAndAskForTheRealName() throws Exception {
        ProfileUi.login(3604);
        Map<String, Object> u = TeamRoutes.users.get(3604);
        // These are the profile fields the rules count towards a completed profile.
        u.put("sex", 2);
        u.put("birthDay", "1998-06-01");
        u.put("zone", "上海 上海");
        u.put("job", "学生");
        u.put("introduction", "周末在线");
        // Tab 2 of route 48 is the rules page.
        DeepLinkRouter.handleJsonRoute(ProfileUi.home(3604), new JSONObject().put("page", 48).put("tab", 2));
        FameHomeActivity fame = ProfileUi.open(FameHomeActivity.class);
        // The rules view is inflated only after the page loads, so the wait guards against a null
        // view as well.
        await(() -> fame.findViewById(R.id.tv_complete) != null && fame.findViewById(R.id.tv_complete).getVisibility() == View.VISIBLE);
        // A filled profile hides the complete-profile button; the real name is still missing, so
        // its button shows and its done text stays hidden.
        assertEquals(View.GONE, fame.findViewById(R.id.btn_complete).getVisibility());
        assertEquals(View.VISIBLE, fame.findViewById(R.id.btn_auth).getVisibility());
        assertEquals(View.GONE, fame.findViewById(R.id.tv_auth).getVisibility());
        // a new user's deduction rules show the three rules' deductions
        assertEquals(String.valueOf(ProfileRoutes.deductions.get("使用外挂")), ((TextView) fame.findViewById(R.id.tv_lost2)).getText().toString());
    }
}
