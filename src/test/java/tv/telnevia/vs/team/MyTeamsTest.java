/*
 * Seeds memberships and invitations into TeamRoutes before the user's home screen opens, then
 * checks the team tab: the joined teams list, the unread-invitation dot, accepting an invitation
 * from a team's home, and quitting. Each test restarts the test server and uses a different uid,
 * so seeded rows from one test do not show in another. Server state is checked by polling
 * TeamRoutes.roleOf and the screens by waiting for their text.
 */
package tv.telnevia.vs.team;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static tv.telnevia.vs.TestSupport.await;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import apiserver.ApiServer;
import apiserver.TeamRoutes;
import tv.telnevia.vs.R;
import tv.telnevia.vs.TestSupport;
import tv.telnevia.vs.home.HomeActivity;

/** The team tab — my teams, the invitations I received, quitting a team. */
@RunWith(RobolectricTestRunner.class)
public class MyTeamsTest {
    /**
     * Tapping the tab creates its fragment, found under the tag tab2.
     */
    private static View teamTab(HomeActivity home) {
        home.findViewById(R.id.layout_team_tab).performClick();
        return home.getSupportFragmentManager().findFragmentByTag("tab2").getView();
    }

    @Test
    public void teamTabListsMyTeamsAndAnAcceptedInvitationMakesMeAMember() {
        TestSupport.server();
        // Makes 2201 a member of an existing team before the tab loads.
        TeamRoutes.join(TeamUi.team("星耀战队"), 2201);
        // Times are seconds since the epoch; the invitation expires one day later (86400 s), so it
        // is still open.
        long now = System.currentTimeMillis() / 1000;
        // status 0 and readed 0 make an open, unread invitation, which lights the dot checked
        // below.
        TeamRoutes.invites.add(ApiServer.obj("team_id", TeamUi.id("开黑小队"), "uid", 2201, "invite_uid", 2002, "status", 0,
                "readed", 0, "create_time", now, "expire_time", now + 86400));
        HomeActivity home = TeamUi.home(2201);
        View tab = teamTab(home);
        await(() -> TestSupport.text(tab.findViewById(R.id.rv_apply)).contains("星耀战队"));
        // One joined team out of a limit of five.
        assertEquals("我加入的战队（1/5）", ((TextView) tab.findViewById(R.id.tv_count_join)).getText().toString());
        await(() -> tab.findViewById(R.id.iv_msg_dot).getVisibility() == View.VISIBLE);

        tab.findViewById(R.id.cl_msg).performClick();
        // The dot goes away at the tap itself, before the invitation list has loaded.
        assertEquals(View.GONE, tab.findViewById(R.id.iv_msg_dot).getVisibility());
        TeamInviteActivity invites = TeamUi.open(TeamInviteActivity.class);
        // The list is found by type under the content view rather than by id.
        RecyclerView list = TeamUi.find(invites.findViewById(android.R.id.content), RecyclerView.class);
        await(() -> TestSupport.text(list).contains("开黑小队"));
        TestSupport.row(list, "开黑小队").performClick();

        TeamHomeActivity team = TeamUi.open(TeamHomeActivity.class);
        // The accept button shows only once the team's home has loaded the pending invitation.
        await(() -> team.findViewById(R.id.btn_accept).isShown());
        team.findViewById(R.id.btn_accept).performClick();
        // Role 2 means a member, not the creator.
        await(() -> TeamRoutes.roleOf(TeamUi.team("开黑小队"), 2201) == 2);
        // Only the started intent is checked; the success screen is not opened.
        assertEquals("开黑小队", TeamUi.next(TeamAnimActivity.class).getStringExtra("team_name"));
    }

    @Test
    public void anInvitationThatArrivesWhileTheListIsEmptyHidesTheEmptyTextOnReturn() {
        TestSupport.server();
        teamTab(TeamUi.home(2203)).findViewById(R.id.cl_msg).performClick();
        TeamInviteActivity invites = TeamUi.open(TeamInviteActivity.class);
        // The list is empty when first shown.
        await(() -> TestSupport.text(invites).contains("暂无战队邀请"));

        long now = System.currentTimeMillis() / 1000;
        // The invitation arrives after the empty list was loaded.
        TeamRoutes.invites.add(ApiServer.obj("team_id", TeamUi.id("开黑小队"), "uid", 2203, "invite_uid", 2002, "status", 0,
                "readed", 0, "create_time", now, "expire_time", now + 86400));
        // Route 45 starts a second invitation screen, which is finished at once, so going back
        // resumes the first one, which must reload.
        TeamUi.route("{\"page\":45}");
        TeamUi.open(TeamInviteActivity.class).finish();
        TeamUi.back();
        await(() -> TestSupport.text(invites).contains("开黑小队"));
        assertFalse(TestSupport.text(invites).contains("暂无战队邀请"));
    }

    @Test
    public void quittingAJoinedTeamRemovesMeAndTheRow() {
        TestSupport.server();
        TeamRoutes.join(TeamUi.team("开黑小队"), 2202);
        View tab = teamTab(TeamUi.home(2202));
        RecyclerView joined = tab.findViewById(R.id.rv_apply);
        await(() -> TestSupport.text(joined).contains("开黑小队"));

        // The row's right-hand button starts the quit.
        TestSupport.row(joined, "开黑小队").findViewById(R.id.right).performClick();
        Dialog confirm = TeamUi.dialog();
        assertTrue(TestSupport.text(confirm.getWindow().getDecorView()).contains("是否退出战队"));
        // The right button confirms the quit.
        confirm.findViewById(R.id.dialog_btn_right).performClick();
        // Role 0: the user is no longer in the team.
        await(() -> TeamRoutes.roleOf(TeamUi.team("开黑小队"), 2202) == 0);
        await(() -> tab.findViewById(R.id.empty_layout).getVisibility() == View.VISIBLE);
        // With no joined team left, the list part is hidden and the empty layout is shown.
        assertEquals(View.GONE, tab.findViewById(R.id.data_layout).getVisibility());
    }
}
