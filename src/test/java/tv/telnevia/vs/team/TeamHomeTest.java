/*
 * Robolectric tests that drive a team's home, apply and audit screens as a user would, and check
 * both what the screens show and the team records in TeamRoutes. Each test logs a user in through
 * TeamUi.home, which also resets the screen stack, then builds the JSON route and calls
 * TeamUi.route. It then opens the started screen with TeamUi.open, so a route has to come before
 * the open that takes its intent. Loading finishes outside the call that opens a screen, so the
 * tests poll with await until the expected text or label is there. Writes go to the same team maps
 * the tests later read, which is how an application or a role change can be seen without a screen.
 */
package tv.telnevia.vs.team;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static tv.telnevia.vs.TestSupport.await;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import apiserver.EventRoutes;
import apiserver.TeamRoutes;
import tv.telnevia.vs.TestSupport;
import tv.telnevia.vs.R;

/** A team's home page (route 15) with the rooms its members played and won, its poster saved to the gallery, and applying to join; the application reaches the team's audit list (route 44). */
@RunWith(RobolectricTestRunner.class)
public class TeamHomeTest {
    /**
     * Route 15 carries team_id as a bare JSON number, while the audit routes below quote it as a
     * string. Waiting for the team's name makes sure the page has loaded before any button is
     * read.
     */
    private static TeamHomeActivity openHome(String team) {
        TeamUi.route("{\"page\":15,\"team_id\":" + TeamUi.id(team) + "}");
        TeamHomeActivity home = TeamUi.open(TeamHomeActivity.class);
        await(() -> TestSupport.text(home).contains(team));
        return home;
    }

    /**
     * The bottom button's label is how these tests tell the viewer's relation to the team: apply,
     * already applied, join directly, or share for the leader.
     */
    private static String bottom(TeamHomeActivity home) {
        return ((TextView) home.findViewById(R.id.btn_bottom)).getText().toString();
    }

    @Test
    public void anApplicationIsStoredAndTheLeaderPassesItFromTheAuditList() {
        // User 2401 starts outside the team, so the home offers an application rather than a share
        // or a direct join.
        TeamUi.home(2401);
        TeamHomeActivity home = openHome("星耀战队");
        assertTrue(TestSupport.text(home).contains("只招认真打比赛的队友"));
        await(() -> "申请加入战队".equals(bottom(home)));
        home.findViewById(R.id.btn_bottom).performClick();

        TeamApplyActivity apply = TeamUi.open(TeamApplyActivity.class);
        await(() -> TestSupport.text(apply).contains("星耀战队"));
        assertTrue(TestSupport.text(apply).contains("/50"));
        ((EditText) apply.findViewById(R.id.edit_application_declaration)).setText("每晚都在线，求带");
        apply.findViewById(R.id.btn_submit).performClick();
        // The apply page closes only once the submission has gone through, so the toast is read
        // after waiting for it to finish.
        await(apply::isFinishing);
        assertEquals("申请已提交，请等待审核", TeamUi.toast());
        // back() pops the finished apply page and resumes the home page that was under it.
        TeamUi.back();
        Map<String, Object> team = TeamUi.team("星耀战队");
        // Right after applying, the applicant's role in the team record is still 0; it becomes 2
        // only when the leader agrees.
        assertEquals(0, TeamRoutes.roleOf(team, 2401));

        TeamHomeActivity again = openHome("星耀战队");
        // A fresh home page reads the stored application, so the button now reports it as pending
        // and is disabled.
        await(() -> "已申请，等待审核".equals(bottom(again)));
        assertFalse(again.findViewById(R.id.btn_bottom).isEnabled());

        // The audit is run as user 2001, the account that sees the leader's share button in the
        // poster test.
        TeamUi.login(2001);
        TeamUi.route("{\"page\":44,\"team_id\":\"" + TeamUi.id("星耀战队") + "\"}");
        TeamApplyAuditActivity audit = TeamUi.open(TeamApplyAuditActivity.class);
        await(() -> TestSupport.text(audit).contains("每晚都在线，求带"));
        audit.findViewById(R.id.btn_agree).performClick();
        // The team map fetched before the audit is the same object the agree updates, so polling
        // roleOf on it sees the new role.
        await(() -> TeamRoutes.roleOf(team, 2401) == 2);
    }

    @Test
    public void theAuditPageWithoutApplicationsShowsNoButtons() {
        TeamUi.home(2001);
        // A new team created here has no applications, so the audit page has nothing to page
        // through.
        TeamRoutes.newTeam("无申请战队", 2001, "", "#FFFFFF", 1);
        TeamUi.route("{\"page\":44,\"team_id\":\"" + TeamUi.id("无申请战队") + "\"}");
        TeamApplyAuditActivity audit = TeamUi.open(TeamApplyAuditActivity.class);
        await(() -> audit.findViewById(R.id.txt_empty_data).isShown());
        // With an empty list, neither the refuse button nor the agree button is shown alongside
        // the empty-data text.
        assertFalse(audit.findViewById(R.id.btn_refuse).isShown() || audit.findViewById(R.id.btn_agree).isShown());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void refusingTheLastApplicationShowsTheOneBeforeIt() {
        TeamUi.home(2406);
        Map<String, Object> team = TeamRoutes.newTeam("翻页审核战队", 2406, "", "#FFFFFF", 1);
        // Two pending, unread applications from users 2407 and 2408 are appended straight to the
        // team's applies list, each stamped with the current time in seconds.
        for (int uid = 2407; uid <= 2408; uid++) ((java.util.List<Map<String, Object>>) team.get("applies")).add(apiserver.ApiServer.obj("uid", uid,
                "announce", "申请人" + uid, "create_time", System.currentTimeMillis() / 1000, "status", 0, "readed", 0));
        TeamUi.route("{\"page\":44,\"team_id\":\"" + TeamUi.id("翻页审核战队") + "\"}");
        TeamApplyAuditActivity audit = TeamUi.open(TeamApplyAuditActivity.class);
        // The audit opens on the first application added, so btn_next is needed to reach the
        // second one.
        await(() -> TestSupport.text(audit).contains("申请人2407"));
        audit.findViewById(R.id.btn_next).performClick();
        await(() -> TestSupport.text(audit).contains("申请人2408"));
        audit.findViewById(R.id.btn_refuse).performClick();
        // Refusing the last application drops it and moves back to the one before, instead of
        // showing an empty page.
        await(() -> TestSupport.text(audit).contains("申请人2407"));
        assertFalse(TestSupport.text(audit).contains("申请人2408"));
    }

    @Test
    public void aTeamWithoutAuditIsJoinedAtOnce() {
        TeamUi.home(2402);
        TeamHomeActivity home = openHome("开黑小队");
        // This team lets anyone join directly, so the bottom button joins at once with no
        // application step.
        await(() -> "直接加入".equals(bottom(home)));
        home.findViewById(R.id.iv_share).performClick();
        android.app.Dialog share = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(share.isShowing());
        assertEquals("分享战队", ((TextView) share.findViewById(R.id.dialog_title_text)).getText().toString());
        home.findViewById(R.id.btn_bottom).performClick();
        // A direct join makes the user a full member, with role 2, without any audit.
        await(() -> TeamRoutes.roleOf(TeamUi.team("开黑小队"), 2402) == 2);
        // After the join, a TeamAnimActivity is started with the team's name passed as the
        // team_name extra.
        assertEquals("开黑小队", TeamUi.next(TeamAnimActivity.class).getStringExtra("team_name"));
    }

    @Test
    public void theLeaderSavesTheTeamPosterToTheGallery() {
        // The media store is prepared so that saving the poster to the gallery can succeed under
        // Robolectric.
        TestSupport.mediaStore();
        TeamUi.home(2001);
        TeamHomeActivity home = openHome("星耀战队");
        // For the leader, the bottom button shares the team instead of applying, and it leads to
        // the poster dialog.
        await(() -> "分享我的战队".equals(bottom(home)));
        home.findViewById(R.id.btn_bottom).performClick();
        TeamUi.tap(TeamUi.dialog(), "生成海报");
        await(() -> "保存成功".equals(TeamUi.toast()));
    }

    @Test
    public void aGalleryPictureTheAppCannotReadIsReportedAsNotUploaded() {
        // the upload client is set up by the start-up service (AppIniService) the splash starts
        TestSupport.appServicesStarted();
        TeamUi.home(2406);
        // no background yet, so closing the background sheet offers the photo sources
        TeamRoutes.newTeam("背景测试队", 2406, "", "#FFFFFF", 1).remove("bg_image");
        TeamHomeActivity home = openHome("背景测试队");
        home.findViewById(R.id.iv_edit_background).performClick();
        TeamUi.dialog().dismiss();
        TeamUi.tap(TeamUi.dialog(), "从手机相册选择");
        org.robolectric.shadows.ShadowActivity system = org.robolectric.Shadows.shadowOf(home);
        // the gallery hands a picture the resolver cannot open, so the picker reports a failed pick
        system.receiveResult(system.getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/12")));
        assertEquals("上传图片失败", TeamUi.toast());
        // The failed pick leaves the team without a background; nothing was stored in bg_image.
        assertNull(TeamUi.team("背景测试队").get("bg_image"));
    }

    @Test
    public void theFiguresCountTheRoomsItsMembersPlayedOnceEachAndTheOnesWon() {
        // two members played 斗地主冠军赛, one of them first; one of them played 乱斗三人组队赛 too
        TeamUi.home(2404);
        // The team has members 2404 and 2405, and between them there are three plays across two
        // rooms.
        TeamRoutes.join(TeamRoutes.newTeam("战绩战队", 2404, "", "#FFFFFF", 1), 2405);
        EventRoutes.play(2404, "用户2404", match("斗地主冠军赛"), 1, 90, 4);
        EventRoutes.play(2405, "用户2405", match("斗地主冠军赛"), 2, 60, 2);
        EventRoutes.play(2405, "用户2405", match("乱斗三人组队赛"), 3, 30, 1);
        TeamHomeActivity home = openHome("战绩战队");
        // tv_count is 2 because two distinct rooms were played, even though 2404 and 2405 both
        // played the same final.
        await(() -> "2".equals(((TextView) home.findViewById(R.id.tv_count)).getText().toString()));
        // One of those two rooms was won, so the rate is 1 / 2, shown as 50.0%.
        assertEquals("50.0%", ((TextView) home.findViewById(R.id.tv_rate)).getText().toString());
        // 累计获奖 counts the prizes its members' cards count: the room won's prize and a 参赛纪念卡 a room each
        assertEquals("4", ((TextView) home.findViewById(R.id.tv_reward)).getText().toString());
    }

    private static int match(String name) {
        // This takes the match_id of the first event whose room_name matches. The get() throws
        // NoSuchElementException when no event has that name.
        return ((Number) EventRoutes.events.stream().filter(e -> name.equals(e.get("room_name"))).findFirst().get().get("match_id")).intValue();
    }

    @Test
    public void theActiveTimesAndTheGamePickedGoWithTheApplication() {
        TeamUi.home(2403);
        // Route 32 opens the apply page directly, without going through the team home.
        TeamUi.route("{\"page\":32,\"team_id\":\"" + TeamUi.id("星耀战队") + "\"}");
        TeamApplyActivity apply = TeamUi.open(TeamApplyActivity.class);
        await(() -> TestSupport.text(apply).contains("星耀战队"));
        // Picking every day and confirming the time dialog without changes leaves its initial
        // range, 00:00 to 02:00.
        apply.findViewById(R.id.txt_every_day).performClick();
        TeamUi.tap(TeamUi.dialog(), "确定");
        assertEquals("00:00", ((TextView) apply.findViewById(R.id.txt_start_time)).getText().toString());
        assertEquals("02:00", ((TextView) apply.findViewById(R.id.txt_end_time)).getText().toString());
        apply.findViewById(R.id.btn_often_play_game).performClick();
        TeamUi.tap(TeamUi.dialog(), "荒野乱斗");
        TeamUi.tap(TeamUi.dialog(), "确认");
        apply.findViewById(R.id.btn_submit).performClick();
        await(apply::isFinishing);

        Map<String, Object> application = null;
        // The loop keeps the last application in the list from user 2403.
        for (Object a : (java.util.List<?>) TeamUi.team("星耀战队").get("applies")) {
            if (Integer.valueOf(2403).equals(((Map<?, ?>) a).get("uid"))) application = (Map<String, Object>) a;
        }
        // The every-day choice is stored as active_date 3, next to the two times and the picked
        // game's name.
        assertEquals(3, application.get("active_date"));
        assertEquals("00:00", application.get("active_start_time"));
        assertEquals("02:00", application.get("active_end_time"));
        assertEquals("荒野乱斗", application.get("ga_games"));

        TeamUi.back();
        TeamUi.login(2001);
        TeamUi.route("{\"page\":44,\"team_id\":\"" + TeamUi.id("星耀战队") + "\"}");
        TeamApplyAuditActivity audit = TeamUi.open(TeamApplyAuditActivity.class);
        // The audit list shows the active days and the time range together on one line.
        await(() -> TestSupport.text(audit).contains("每天 00:00-02:00"));
    }
}
