/*
 * Tests team management from TeamSettingActivity under Robolectric. Each case creates a team
 * through TeamRoutes, opens the home screen as its leader, and reaches the settings the way a user
 * does: team tab → the team's group chat → settings. The team is held as the live Map that the
 * routes keep, so each edit is checked twice, once in that map after the reply arrives and once on
 * the screen that shows it. Timed screen closes are moved forward with TeamUi.later, and
 * TeamUi.back returns to the screen below.
 */
package tv.telnevia.vs.team;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static tv.telnevia.vs.TestSupport.await;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import apiserver.ShopRoutes;
import apiserver.TeamRoutes;
import tv.telnevia.vs.R;
import tv.telnevia.vs.TestSupport;
import tv.telnevia.vs.home.HomeActivity;
import tv.telnevia.vs.im.ConversationActivity;
import tv.telnevia.vs.shop.goods.ShopGoodsDetailActivity;

/** Managing a team from its settings, reached from the team's group chat; each change is stored and shown. */
@RunWith(RobolectricTestRunner.class)
public class TeamAdminTest {
    /** A team led by the user, with one more member, opened the way its leader does: my teams → its chat → settings. */
    private static TeamSettingActivity settingsOf(String name, int leader, int member) {
        // Resets the server first, so each team is built on fresh route data.
        TestSupport.server();
        Map<String, Object> team = TeamRoutes.newTeam(name, leader, "", "#6D6BFF", 1);
        TeamRoutes.join(team, member);
        // Opens home as the leader, which openSettings then reads through TeamUi.top().
        TeamUi.home(leader);
        return openSettings(name);
    }

    private static TeamSettingActivity openSettings(String name) {
        HomeActivity home = (HomeActivity) TeamUi.top();
        home.findViewById(R.id.layout_team_tab).performClick();
        // "tab2" is the team tab, and rv_create there lists the teams this user leads.
        View tab = home.getSupportFragmentManager().findFragmentByTag("tab2").getView();
        RecyclerView mine = tab.findViewById(R.id.rv_create);
        await(() -> TestSupport.text(mine).contains(name));
        TestSupport.row(mine, name).performClick();
        // A tap on the team row starts the chat only after an asynchronous step, so the test waits
        // for a started activity before opening it.
        await(() -> org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        ConversationActivity chat = TeamUi.open(ConversationActivity.class);
        // The chat subtitle opens the team's settings.
        chat.findViewById(R.id.txt_sub_title).performClick();
        TeamSettingActivity settings = TeamUi.open(TeamSettingActivity.class);
        // Waits until the settings page has loaded the team and shows its name, so callers can
        // read its fields at once.
        await(() -> TestSupport.text(settings).contains(name));
        return settings;
    }

    /**
     * Reads the text of the TextView with the given id on the given screen.
     */
    private static String shown(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void signAndNoticeAreStoredAndShownInTheSettings() {
        TeamSettingActivity settings = settingsOf("设置测试队", 2501, 2502);
        // The live team map from the routes, used to see what the app's requests stored.
        Map<String, Object> team = TeamUi.team("设置测试队");

        settings.findViewById(R.id.cl_sign).performClick();
        TeamSignActivity sign = TeamUi.open(TeamSignActivity.class);
        ((EditText) sign.findViewById(R.id.et_notice)).setText("团结就是力量");
        sign.findViewById(R.id.btn_commit).performClick();
        // Waits for the stored signature first and then for the toast, because the toast only
        // follows the reply.
        await(() -> "团结就是力量".equals(team.get("signature")));
        await(() -> "保存成功".equals(TeamUi.toast()));

        // Moves time forward 200 ms, after which the sign screen is expected to have started
        // finishing.
        TeamUi.later(200);
        assertTrue(sign.isFinishing());
        TeamUi.back();
        settings.findViewById(R.id.cl_notice).performClick();
        TeamNoticeActivity notice = TeamUi.open(TeamNoticeActivity.class);
        ((EditText) notice.findViewById(R.id.et_notice)).setText("周六晚八点集合");
        notice.findViewById(R.id.btn_commit).performClick();
        await(() -> "周六晚八点集合".equals(team.get("notice")));
        await(() -> { // the screen closes a set time after the reply comes in
            TeamUi.later(200);
            return notice.isFinishing();
        });
        TeamUi.back();
        // After going back, the settings page shows both new values, so it reloads the team when
        // it returns to view.
        await(() -> "团结就是力量".equals(shown(settings, R.id.tv_sign)) && "周六晚八点集合".equals(shown(settings, R.id.tv_notice)));
    }

    @Test
    public void theActiveTimeIsStoredAndShown() {
        TeamSettingActivity settings = settingsOf("时间测试队", 2551, 2552);
        settings.findViewById(R.id.cl_active_time).performClick();
        TeamActiveTimeASettingActivity time = TeamUi.open(TeamActiveTimeASettingActivity.class);
        // Chooses every day, then confirms the start-time dialog as it opens.
        time.findViewById(R.id.ll_every_day).performClick();
        time.findViewById(R.id.cl_start_time).performClick();
        TeamUi.tap(TeamUi.dialog(), "确定");
        // After the start time is confirmed, the end field reads "02:00" without being set.
        assertEquals("02:00", shown(time, R.id.tv_end_time));
        time.findViewById(R.id.btn_commit).performClick();
        Map<String, Object> team = TeamUi.team("时间测试队");
        await(() -> "00:00".equals(team.get("active_start_time")) && "02:00".equals(team.get("active_end_time")));
        // The every-day choice is stored as active_date 3.
        assertEquals(3, team.get("active_date"));
        await(() -> { // the screen closes a set time after the reply comes in
            TeamUi.later(300);
            return time.isFinishing();
        });
        TeamUi.back();
        // The summary joins the day choice and the time range: "每天" then "00:00-02:00".
        await(() -> "每天 00:00-02:00".equals(shown(settings, R.id.tv_active_time)));
    }

    @Test
    public void membersCanBeMadeViceLeaderAndBlackListedThenTakenOffTheList() {
        TeamSettingActivity settings = settingsOf("成员测试队", 2511, 2512);
        Map<String, Object> team = TeamUi.team("成员测试队");
        // Adds a third member after settings are open, so the member list also has a row that can
        // be kicked.
        TeamRoutes.join(team, 2513);

        settings.findViewById(R.id.cl_member).performClick();
        TeamMemberManagerActivity members = TeamUi.open(TeamMemberManagerActivity.class);
        RecyclerView normal = members.findViewById(R.id.rv_normal);
        await(() -> TestSupport.text(normal).contains("用户2513"));
        TestSupport.row(normal, "用户2512").findViewById(R.id.iv_dot).performClick();
        TeamUi.tap(TeamUi.dialog(), "设为副队长");
        // "设为副队长" stores role 5 for the member.
        await(() -> TeamRoutes.roleOf(team, 2512) == 5);

        // The member also moves into the vice-leader list rv_vice.
        await(() -> TestSupport.text(members.findViewById(R.id.rv_vice)).contains("用户2512"));
        TestSupport.row(normal, "用户2513").findViewById(R.id.iv_dot).performClick();
        TeamUi.tap(TeamUi.dialog(), "踢出战队并拉黑");
        // "踢出战队并拉黑" removes the member, whose role then reads 0.
        await(() -> TeamRoutes.roleOf(team, 2513) == 0);

        members.findViewById(R.id.tv_black_list).performClick();
        TeamBlackListActivity blacks = TeamUi.open(TeamBlackListActivity.class);
        RecyclerView blackList = blacks.findViewById(R.id.rv);
        await(() -> TestSupport.text(blackList).contains("用户2513"));
        TestSupport.row(blackList, "用户2513").findViewById(R.id.rl_delete).performClick();
        // dialog_btn_right confirms the removal from the blacklist.
        TeamUi.dialog().findViewById(R.id.dialog_btn_right).performClick();
        await(() -> !TestSupport.text(blackList).contains("用户2513"));
        // The team's "blacks" list is empty again once the only blacklisted user is taken off.
        assertTrue(((java.util.List<?>) team.get("blacks")).isEmpty());
    }

    @Test
    public void pausedRecruitingIsStoredAndTurnsAwayApplicants() {
        TeamSettingActivity settings = settingsOf("招募测试队", 2541, 2542);
        // A new team starts on "审核后加入", which is the value shown before the change.
        await(() -> "审核后加入".equals(shown(settings, R.id.tv_audit_setting)));
        settings.findViewById(R.id.cl_audit_setting).performClick();
        TeamUi.tap(TeamUi.dialog(), "暂停招募");
        // Pausing recruitment stores entry_audit 2.
        await(() -> Integer.valueOf(2).equals(TeamUi.team("招募测试队").get("entry_audit")));
        await(() -> "暂停招募".equals(shown(settings, R.id.tv_audit_setting)));

        // Switches to user 2543, who is outside the team, and opens its home page through route
        // 15.
        TeamUi.home(2543);
        TeamUi.route("{\"page\":15,\"team_id\":" + TeamUi.id("招募测试队") + "}");
        TeamHomeActivity home = TeamUi.open(TeamHomeActivity.class);
        await(() -> "战队暂停招募".equals(shown(home, R.id.btn_bottom)));
        // The join button reads "战队暂停招募" and is disabled, so applicants cannot apply.
        assertFalse(home.findViewById(R.id.btn_bottom).isEnabled());
    }

    @Test
    public void theLeaderDissolvesTheTeam() {
        TeamSettingActivity settings = settingsOf("解散测试队", 2521, 2522);
        settings.findViewById(R.id.cl_dissolve).performClick();
        Dialog confirm = TeamUi.dialog();
        // In this confirm dialog the left button dissolves the team.
        confirm.findViewById(R.id.dialog_btn_left).performClick();
        await(() -> TeamUi.team("解散测试队") == null);
        await(settings::isFinishing);
        // The first back returns to the team's chat, which is closed. The second returns to home.
        TeamUi.back().finish();
        HomeActivity home = (HomeActivity) TeamUi.back();
        View tab = home.getSupportFragmentManager().findFragmentByTag("tab2").getView();
        // Once the team is gone, the team tab shows "你还没有战队" and no longer lists it.
        await(() -> TestSupport.text(tab).contains("你还没有战队"));
        assertFalse(TestSupport.text(tab).contains("解散测试队"));
    }

    @Test
    public void aNameChangedInTheSettingsShowsOnTheTeamHome() {
        TeamSettingActivity settings = settingsOf("旧名测试队", 2561, 2562);
        settings.findViewById(R.id.cl_nick).performClick();
        TeamEditNameActivity edit = TeamUi.open(TeamEditNameActivity.class);
        ((EditText) edit.findViewById(R.id.et_nick)).setText("新名测试队");
        // Saving is only tried after the name check reports the name free.
        await(() -> "恭喜，该名称可以使用".equals(shown(edit, R.id.tv_enable)));
        // The toolbar's right title saves the name.
        edit.getToolbar().getRightTitle().performClick();
        await(() -> TeamUi.team("新名测试队") != null);
        // Gives the edit screen 600 ms to close before going back to settings.
        TeamUi.later(600);
        TeamUi.back();
        await(() -> "新名测试队".equals(shown(settings, R.id.tv_nick)));
        // cl_home opens the team home, which must show the new name as well.
        settings.findViewById(R.id.cl_home).performClick();
        TeamHomeActivity page = TeamUi.open(TeamHomeActivity.class);
        await(() -> TestSupport.text(page).contains("新名测试队"));
    }

    @Test
    public void route37RenamesTheTeamAndATakenNameCannotBeSaved() {
        TestSupport.server();
        Map<String, Object> team = TeamRoutes.newTeam("改名测试队", 2531, "", "#6D6BFF", 1);
        TeamUi.home(2531);
        // Route 37 opens the name editor straight from home, without the settings page.
        TeamUi.route("{\"page\":37,\"team_id\":" + team.get("team_id") + "}");
        TeamEditNameActivity edit = TeamUi.open(TeamEditNameActivity.class);
        EditText name = edit.findViewById(R.id.et_nick);
        // "星耀战队" is a name the server already has, so the check reports it taken.
        name.setText("星耀战队");
        await(() -> "该名称已被使用".equals(shown(edit, R.id.tv_enable)));
        // While the name is taken the save button is not clickable.
        assertFalse(edit.getToolbar().getRightTitle().isClickable());

        name.setText("新名字战队");
        await(() -> "恭喜，该名称可以使用".equals(shown(edit, R.id.tv_enable)));
        edit.getToolbar().getRightTitle().performClick();
        // The live map shows the renamed team under its old entry, so the rename is made in place.
        await(() -> "新名字战队".equals(team.get("team_name")));
        await(() -> "修改成功".equals(TeamUi.toast()));
    }

    @Test
    public void aBadgeThatIsNoPresetIsSavedWithTheFirstColour() {
        // the team's badge is none of the presets, so no preset and no colour is chosen on opening
        TeamSettingActivity settings = settingsOf("徽章测试队", 2591, 2592);
        settings.findViewById(R.id.tv_badge).performClick();
        TeamBadgeEditActivity edit = TeamUi.open(TeamBadgeEditActivity.class);
        await(() -> edit.findViewById(R.id.preset_badge_list) != null
                && ((RecyclerView) edit.findViewById(R.id.preset_badge_list)).getAdapter() != null);
        edit.findViewById(R.id.header_text).performClick();
        // Saving with no colour picked stores "#121326" as the badge colour.
        await(() -> "#121326".equals(TeamUi.team("徽章测试队").get("badge_color")));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aFullTeamOffersTheExpansionWhichBoughtForItRaisesItsLimitAndTakesTheApplicantIn() {
        TeamSettingActivity settings = settingsOf("扩容测试队", 2581, 2582);
        Map<String, Object> team = TeamUi.team("扩容测试队");
        // 50 members (its limit), an application waiting, and the leader holding the expansion's price
        for (int uid = 25800; ((java.util.List<?>) team.get("members")).size() < 50; uid++) TeamRoutes.join(team, uid);
        ((java.util.List<Map<String, Object>>) team.get("applies")).add(apiserver.ApiServer.obj("uid", 2583, "announce", "求加入",
                "create_time", System.currentTimeMillis() / 1000, "status", 0, "readed", 0));
        // Gives the leader 50 diamonds, which is the price the payment step shows.
        ShopRoutes.items(2581).put(ShopRoutes.ITEM_DIAMOND, 50);

        settings.findViewById(R.id.cl_member).performClick();
        TeamMemberManagerActivity members = TeamUi.open(TeamMemberManagerActivity.class);
        // The member screen shows the limit as "/50" before the purchase.
        await(() -> "/50".equals(shown(members, R.id.tv_member_limit)));
        members.findViewById(R.id.cl_apply).performClick();
        TeamApplyAuditActivity audit = TeamUi.open(TeamApplyAuditActivity.class);
        await(() -> TestSupport.text(audit).contains("求加入"));
        audit.findViewById(R.id.btn_agree).performClick();
        // full: the expansion is offered, and its detail bought for the team at its price
        await(() -> TeamUi.dialog() instanceof TeamExpandDialog);
        TeamUi.dialog().findViewById(R.id.btn_positive).performClick();
        ShopGoodsDetailActivity detail = TeamUi.open(ShopGoodsDetailActivity.class);
        await(() -> "战队扩容卡".equals(shown(detail, R.id.tv_title)));
        detail.findViewById(R.id.btn).performClick();
        // The purchase asks which team to buy for. The sheet then lists the leader's teams.
        TeamUi.tap(TeamUi.dialog(), "选择战队");
        Dialog sheet = TeamUi.dialog();
        await(() -> TestSupport.text(sheet.getWindow().getDecorView()).contains("扩容测试队"));
        TeamUi.tap(sheet, "扩容测试队");
        // The first confirm moves the sheet to its payment step, which shows "立即支付50钻石". The
        // second confirm pays.
        sheet.findViewById(R.id.btn_confirm).performClick();
        await(() -> TestSupport.text(sheet.getWindow().getDecorView()).contains("立即支付50钻石"));
        sheet.findViewById(R.id.btn_confirm).performClick();
        await(() -> ShopRoutes.count(2581, ShopRoutes.ITEM_DIAMOND) == 0);
        // Paying uses all 50 diamonds and raises the team's limit from 50 to 60.
        assertEquals(60, team.get("team_max_user_count"));

        TeamUi.tap(TeamUi.dialog(), "太棒了，查看我的战队");
        TeamMemberManagerActivity raised = TeamUi.open(TeamMemberManagerActivity.class);
        await(() -> "/60".equals(shown(raised, R.id.tv_member_limit)));
        // Closes the raised member screen and the shop detail so that back leads to the audit
        // screen.
        raised.finish();
        detail.finish();
        TeamUi.back().findViewById(R.id.btn_agree).performClick();
        // With room in the team, the same agreement now makes 2583 a member with role 2.
        await(() -> TeamRoutes.roleOf(team, 2583) == 2);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the cell scales the picture up to its size, which takes real pixels
    public void twoPicturesPickedForTheAlbumAreStoredAndShowInItsGrid() throws Exception {
        // the upload client is set up by the start-up service (AppIniService) the splash starts
        TestSupport.appServicesStarted();
        TeamSettingActivity settings = settingsOf("相册测试队", 2571, 2572);
        settings.findViewById(R.id.cl_album).performClick();
        TeamAlbumActivity album = TeamUi.open(TeamAlbumActivity.class);
        Map<String, Object> team = TeamUi.team("相册测试队");
        org.robolectric.shadows.ShadowActivity system = org.robolectric.Shadows.shadowOf(album);
        // Adds one red and one green picture so that each grid cell can be told apart by its
        // colour.
        for (int colour : new int[] {Color.RED, Color.GREEN}) {
            album.findViewById(R.id.btn_upload).performClick();
            TeamUi.tap(TeamUi.dialog(), "从相册选择");
            // Takes the picker intent that the album started for a result, so the reply can be
            // sent back to the album.
            Intent pick = system.getNextStartedActivityForResult().intent;
            File picture = File.createTempFile("album", ".png");
            try (FileOutputStream out = new FileOutputStream(picture)) {
                // A 30×30 bitmap of one colour, saved as PNG, whose centre pixel later identifies
                // the picture.
                Bitmap bitmap = Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888);
                bitmap.eraseColor(colour);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            // Sends the picked file back as the picker's reply, which starts the upload.
            system.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
            // stored with the album: the first picture, then the second after a comma
            await(() -> String.valueOf(team.get("pics")).contains(colour == Color.RED ? "/img/" : ","));
        }
        // The button counts the uploaded pictures against the album's limit: 2 of 5.
        assertEquals("立即上传（2/5）", shown(album, R.id.btn_upload));
        // each cell shows its picture, fetched back from where it was uploaded
        RecyclerView grid = album.findViewById(R.id.rv);
        // layOut lays out the grid so that its view holders exist before cells 0 and 1 are read.
        await(() -> cell(TestSupport.layOut(grid), 0) == Color.RED && cell(grid, 1) == Color.GREEN);
    }

    /** The colour of the picture the album grid's cell shows, or 0 when it shows none. */
    private static int cell(RecyclerView grid, int position) {
        // Returns null when the position has no holder yet, which becomes 0 below.
        RecyclerView.ViewHolder holder = grid.findViewHolderForAdapterPosition(position);
        ImageView iv = holder == null ? null : holder.itemView.findViewById(R.id.iv);
        if (iv == null || !(iv.getDrawable() instanceof BitmapDrawable)) return 0;
        Bitmap shown = ((BitmapDrawable) iv.getDrawable()).getBitmap();
        // Reads the centre pixel of the shown bitmap. Red and green are not 0, so a 0 result can
        // only mean no picture.
        return shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2);
    }
}
