/*
 * Checks user pages opened by route 14 against the seeded in-process server, seen by another user
 * and by the owner. open logs the viewer in, dispatches route 14 for the shown uid, builds
 * UserActivity from the started intent and advances the looper one second so the first loads run.
 * Tests then poll the page text from TestSupport.text, whose pieces the assertions expect to be
 * joined by "|" or newlines. Other tests follow actions from the page: the team invite dialog, the
 * badge wall, a report with picture uploads, a share screenshot, and honor and badge dialogs that
 * must come back after their wall is recreated.
 */
package tv.telnevia.vs.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tv.telnevia.vs.TestSupport.await;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import apiserver.ProfileRoutes;
import apiserver.TeamRoutes;
import tv.telnevia.vs.TestSupport;
import tv.telnevia.vs.R;
import tv.telnevia.vs.enroll.view.ShareProfileDialog;
import tv.telnevia.vs.home.HomeActivity;
import tv.telnevia.vs.my.user.UserActivity;
import tv.telnevia.vs.my.user.badge.BadgeWallActivity;
import tv.telnevia.vs.my.user.honor.HonorWallActivity;
import tv.telnevia.vs.utils.DeepLinkRouter;

/** A user's page (route 14) — card, badges, invite to team, report and share. */
@RunWith(RobolectricTestRunner.class)
public class UserPageTest {
    private static UserActivity open(int viewer, int shown) throws Exception {
        HomeActivity home = ProfileUi.home(viewer);
        DeepLinkRouter.handleJsonRoute(home, new JSONObject().put("page", 14).put("uid", shown));
        UserActivity user = ProfileUi.open(UserActivity.class);
        // One second of looper time lets posted loading work run before tests start polling.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return user;
    }

    @Test
    public void anotherUsersPageShowsCardAndBadgesAndInvitesToMyTeam() throws Exception {
        UserActivity page = open(2001, 2002);
        // Waits for the milestone header, which the seed gives as one of two badges unlocked for
        // 2002.
        await(() -> TestSupport.text(page).contains("电竞里程碑  (1/2)"));
        String shown = TestSupport.text(page);
        // Nick, credit value and status must appear in this order on the card.
        assertTrue(shown, shown.contains("小鱼|信誉值: 115|周末在线|"));
        // her one room's 参赛纪念卡, as 我的奖品 lists it
        assertTrue(shown, shown.contains("累计获奖\n1个"));
        assertTrue(shown, shown.contains("TA的徽章"));
        assertTrue(shown, !shown.contains("TA还没有获得徽章"));
        // The report and invite-to-team bar is expected only on another user's page.
        assertTrue(shown, shown.contains("举报|邀请入队|"));

        // "更多" opens the badge wall for the shown user; getIntExtra returns 0 if the uid extra is
        // missing, which fails the check.
        ProfileUi.click(page.getWindow().getDecorView(), "更多");
        assertEquals(2002, ProfileUi.next(BadgeWallActivity.class).getIntExtra("uid", 0));

        // The positive button opens the invite dialog; a team row is chosen by its name and then
        // confirmed.
        page.findViewById(R.id.btn_positive).performClick();
        ShadowLooper.idleMainLooper();
        Dialog invite = ShadowDialog.getLatestDialog();
        RecyclerView teams = invite.findViewById(R.id.list_team);
        TestSupport.row(teams, "星耀战队").performClick();
        invite.findViewById(R.id.btn_sure).performClick();
        // The check expects the first seeded team to be the one picked by name.
        int team = ((Number) TeamRoutes.teams.get(0).get("team_id")).intValue();
        // Polls the server's invite list for an entry that matches both the uid and the team.
        await(() -> TeamRoutes.invites.stream().anyMatch(i -> num(i, "uid") == 2002 && num(i, "team_id") == team));
    }

    @Test
    public void ownPageShowsNoReportOrInviteBarAndItsBadgeWallOpensOnTheMilestones() throws Exception {
        UserActivity page = open(2001, 2001);
        await(() -> TestSupport.text(page).contains("管理"));
        String shown = TestSupport.text(page);
        // On my own page neither the report action nor the invite action may appear anywhere.
        assertFalse(shown, shown.contains("举报") || shown.contains("邀请入队"));
        // the wall's first tab, 电竞里程碑 (category 101), lists its badges
        page.findViewById(R.id.btn_manage).performClick();
        BadgeWallActivity wall = ProfileUi.open(BadgeWallActivity.class);
        // The wall's first tab shows the count of unlocked badges and lists both milestone badges.
        await(() -> TestSupport.text(wall).contains("已解锁徽章（1/2）|初次参赛|征战百场"));
    }

    @Test
    public void aUserWithoutBadgesShowsNoBadgeNumberBeforeTheNick() throws Exception {
        UserActivity page = open(2001, 5302);
        await(() -> TestSupport.text(page).contains("用户5302"));
        // With no badges, the badge number before the nick is GONE, not just empty.
        assertEquals(View.GONE, page.findViewById(R.id.tv_badge_dedicated_profile).getVisibility());
    }

    @Test
    public void dataCardsShowKillsAndDamagePerRoomAsTheRecordsDo() throws Exception {
        // 风行者 made 6 kills and 60 points in his 和平精英 room, 夜枭 5 and 50
        UserActivity first = open(2001, 900);
        // Kills show as KD and points appear multiplied by 100 as damage: 60 points shows 6000,
        // and 50 shows 5000.
        await(() -> TestSupport.text(first).contains("场均KD|6|场均伤害|6000|"));
        UserActivity second = open(2001, 901);
        await(() -> TestSupport.text(second).contains("场均KD|5|场均伤害|5000|"));
    }

    @Test
    public void aSeededPlayersPageShowsTheirNameAndTheRoomsTheyPlayedAndWon() throws Exception {
        // 风行者 (900) came first in each seeded finished event, one a game, with its prize; he bound no game account
        UserActivity page = open(2001, 900);
        // Waits for a 100.0% overall win rate, since 900 came first in every event he entered.
        await(() -> TestSupport.text(page).contains("总胜率\n100.0%"));
        String shown = TestSupport.text(page);
        // a room won gives its prize and a 参赛纪念卡
        assertTrue(shown, shown.contains("风行者") && shown.contains("累计参赛\n4|") && shown.contains("累计获奖\n8个"));
        // 比赛数据: a card per game played, known by the nick he played with
        assertTrue(shown, shown.contains("和平精英|风行者|累计参赛|1场|总胜率|100.00%|累计获奖|2个|") && !shown.contains("暂无数据"));
    }

    @Test
    public void reportNeedsAReasonAndAPicture() throws Exception {
        UserActivity page = open(2001, 2003);
        await(() -> TestSupport.text(page).contains("老K"));
        page.findViewById(R.id.btn_report).performClick();
        ReportUserActivity report = ProfileUi.open(ReportUserActivity.class);
        RecyclerView reasons = report.findViewById(R.id.rv);
        await(() -> TestSupport.text(reasons).contains("发布广告"));
        // Commit starts disabled, and picking a reason alone does not enable it.
        assertFalse(report.findViewById(R.id.btn).isEnabled());
        TestSupport.row(reasons, "发布广告").performClick();
        // a reason alone is not enough: the report needs at least one picture
        assertFalse(report.findViewById(R.id.btn).isEnabled());
        // No report for 2003 may be stored before submitting.
        assertTrue(ProfileRoutes.reports.stream().noneMatch(r -> "2003".equals(r.get("report_uid"))));

        // a picture picked from the system's picker is uploaded (the client AppIniService sets up), then sent and stored
        tv.telnevia.vs.fileupload.CosManager.getInstance().init(RuntimeEnvironment.getApplication());
        // The first photo slot starts the system picker, which is read from the application's
        // started-activity list.
        report.findViewById(R.id.photo_item_0).performClick();
        Intent pick = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // A small file under the cache dir is returned as the picked picture.
        File picture = new File(report.getCacheDir(), "evidence.png");
        java.nio.file.Files.write(picture.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        shadowOf(report).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // Each poll advances the looper by 100 ms so upload callbacks can run; commit enables once
        // one picture is in.
        await(() -> {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return report.findViewById(R.id.btn).isEnabled();
        });
        // a second picture in the next slot is sent and stored as img_url2
        report.findViewById(R.id.photo_item_1).performClick();
        shadowOf(report).receiveResult(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picture)));
        // The third slot becomes visible only after the second picture is accepted, so the poll
        // waits for it.
        await(() -> {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return report.findViewById(R.id.photo_item_2).getVisibility() == View.VISIBLE;
        });
        report.findViewById(R.id.btn).performClick();
        // The report is matched by report_uid as the string "2003". img_url must be non-empty, and
        // img_url2 must start with the host in the cos.host system property.
        await(() -> ProfileRoutes.reports.stream().anyMatch(r -> "2003".equals(r.get("report_uid")) && !"".equals(r.get("img_url"))
                && String.valueOf(r.get("img_url2")).startsWith(System.getProperty("cos.host"))));
    }

    @Test
    public void shareCapturesThePageAndOffersTheShareSheet() throws Exception {
        UserActivity page = open(2001, 2004);
        await(() -> TestSupport.text(page).contains("夏天"));
        // Share must show a ShareProfileDialog and write a non-empty screenshot to
        // printscreen/shareProfile.png under the external cache dir.
        page.findViewById(R.id.btn_share).performClick();
        await(() -> ShadowDialog.getLatestDialog() instanceof ShareProfileDialog && ShadowDialog.getLatestDialog().isShowing());
        File shot = new File(page.getExternalCacheDir(), "printscreen/shareProfile.png");
        assertTrue(shot.length() > 0);
    }

    @Test
    public void anOpenHonorDialogShowsTheHonorAgainWhenTheHonorWallIsRecreated() throws Exception {
        ProfileUi.login(3660);
        // The honors list is set before the page opens so the page loads honor 1.
        TeamRoutes.users.get(3660).put("honors", new java.util.ArrayList<>(java.util.Arrays.asList(1)));
        UserActivity page = open(3660, 3660);
        await(() -> TestSupport.text(page).contains("赛事冠军"));
        page.findViewById(R.id.btn_honor_manage).performClick();
        // The controller is kept so the wall can be recreated later.
        ActivityController<HonorWallActivity> wall = ProfileUi.openController(HonorWallActivity.class);
        await(() -> TestSupport.text(wall.get()).contains("赛事冠军"));
        ProfileUi.click(wall.get().getWindow().getDecorView(), "赛事冠军");
        // Waits until the dialog's title reads the honor's name.
        await(() -> "赛事冠军|".equals(TestSupport.text(ShadowDialog.getLatestDialog().findViewById(R.id.txt_title))));
        // e.g. the phone is turned: the system rebuilds the screen and the dialog on it
        wall.recreate();
        // After recreate, the latest dialog must be showing again with the same title.
        await(() -> ShadowDialog.getLatestDialog().isShowing()
                && "赛事冠军|".equals(TestSupport.text(ShadowDialog.getLatestDialog().findViewById(R.id.txt_title))));
    }

    @Test
    public void anOpenBadgeDialogShowsTheBadgeAgainWhenTheBadgeWallIsRecreated() throws Exception {
        UserActivity page = open(2001, 2001);
        await(() -> TestSupport.text(page).contains("管理"));
        page.findViewById(R.id.btn_manage).performClick();
        ActivityController<BadgeWallActivity> wall = ProfileUi.openController(BadgeWallActivity.class);
        await(() -> TestSupport.text(wall.get()).contains("初次参赛"));
        ProfileUi.click(wall.get().getWindow().getDecorView(), "初次参赛");
        await(() -> TestSupport.text(ShadowDialog.getLatestDialog().findViewById(R.id.caption_text)).length() > 1);
        // The caption is captured so it can be compared with the dialog rebuilt after recreate.
        String badge = TestSupport.text(ShadowDialog.getLatestDialog().findViewById(R.id.caption_text));
        // e.g. the phone is turned: the system rebuilds the screen and the dialog on it
        wall.recreate();
        await(() -> ShadowDialog.getLatestDialog().isShowing()
                && badge.equals(TestSupport.text(ShadowDialog.getLatestDialog().findViewById(R.id.caption_text))));
    }

    /**
     * Reads the value as a Number and returns its int value; a missing key throws
     * NullPointerException.
     */
    private static int num(Map<String, Object> m, String key) {
        return ((Number) m.get(key)).intValue();
    }
}
