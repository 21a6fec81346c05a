/*
 * Tests the team group chat and the team voice room that route 43 opens. Each case makes a team
 * with a leader and one member through TeamRoutes, opens home as some user, and starts the app
 * services. The voice room is then checked through the voice engine's static api (channel
 * membership and speaker mute) and through TeamRoutes.voiceInvites. The chat cases reach
 * ConversationActivity from the team tab. After each test closeAll shuts the screens it opened.
 */
package tv.telnevia.vs.team;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static tv.telnevia.vs.TestSupport.await;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import com.youme.voiceengine.api;

import apiserver.TeamRoutes;
import tv.telnevia.vs.R;
import tv.telnevia.vs.TestSupport;
import tv.telnevia.vs.data.EventBusKey;
import tv.telnevia.vs.data.youme.ChannelEvent;
import tv.telnevia.vs.im.ConversationActivity;

/** The team group chat and the team's voice room (route 43), through the IM and voice stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class TeamChatTest {
    /**
     * Resets the server for the first call. A second call in the same test adds another team to
     * the same data.
     */
    private static Map<String, Object> team(String name, int leader, int member) {
        TestSupport.server();
        Map<String, Object> team = TeamRoutes.newTeam(name, leader, "", "#6D6BFF", 1);
        TeamRoutes.join(team, member);
        return team;
    }

    /**
     * Opens the team's voice room as the signed-in user, with the team id passed in the route's
     * JSON.
     */
    private static TeamDetailActivity voiceRoom(Map<String, Object> team) {
        TeamUi.route("{\"page\":43,\"team_id\":" + team.get("team_id") + "}");
        return TeamUi.open(TeamDetailActivity.class);
    }

    @After
    public void closeScreens() {
        // Closes every screen after each test, so no room is left open for the next one.
        TeamUi.closeAll();
    }

    @Test
    public void route43JoinsTheTeamVoiceChannelAndInvitesAMember() {
        Map<String, Object> team = team("语音测试队", 2601, 2602);
        // The voice channel is named by the team id, so this string is what api.isInChannel is
        // asked about.
        String channel = String.valueOf(team.get("team_id"));
        TeamUi.home(2601);
        TestSupport.appServicesStarted();
        TeamDetailActivity room = voiceRoom(team);
        await(() -> api.isInChannel(channel));
        assertEquals("语音测试队的语音", room.getToolbar().getMiddleTitle().getText().toString());
        // The second button reads "断开语音" once the room is connected.
        await(() -> "断开语音".equals(((TextView) room.findViewById(R.id.btn2)).getText().toString()));
        assertFalse(api.getSpeakerMute());
        await(() -> TestSupport.text(room.findViewById(R.id.list_members)).contains("用户2602"));

        room.findViewById(R.id.btn1).performClick();
        android.app.Dialog invite = TeamUi.dialog();
        RecyclerView members = invite.findViewById(R.id.recycler_items);
        await(() -> TestSupport.text(members).contains("用户2602"));
        TestSupport.row(members, "用户2602").performClick();
        // Picking one member enables the invite button.
        assertTrue(invite.findViewById(R.id.btn_invite).isEnabled());
        TestSupport.pause();
        invite.findViewById(R.id.btn_invite).performClick();
        await(() -> TeamRoutes.voiceInvites.stream().anyMatch(i -> channel.equals(String.valueOf(i.get("team_id")))
                && Integer.valueOf(2602).equals(i.get("invitee"))));
        // Waits for the stored invite first and then for the toast, which only follows the reply.
        await(() -> "已发送邀请".equals(TeamUi.toast())); // the toast follows the reply, after the stand-in stored the invite

        TestSupport.pause();
        room.findViewById(R.id.btn2).performClick();
        // Disconnecting mutes the speaker and switches the label back to "连接语音".
        assertTrue(api.getSpeakerMute());
        assertEquals("连接语音", ((TextView) room.findViewById(R.id.btn2)).getText().toString());
    }

    @Test
    public void someoneOutsideTheTeamIsTurnedAwayFromItsVoiceRoom() {
        Map<String, Object> team = team("外人测试队", 2611, 2612);
        // Opens home as 2613, who is in neither the team nor its member list.
        TeamUi.home(2613);
        TestSupport.appServicesStarted();
        TeamDetailActivity room = voiceRoom(team);
        await(room::isFinishing);
        assertEquals("你不在该战队中", TeamUi.toast());
        // A refused user is never left in the team's channel.
        assertFalse(api.isInChannel(String.valueOf(team.get("team_id"))));
    }

    @Test
    public void aVoiceRoomThatTurnsTheUserAwayLeavesTheJoinedRoomsMembersToInvite() {
        Map<String, Object> team = team("在线语音队", 2641, 2642);
        Map<String, Object> other = team("别家语音队", 2643, 2644);
        TeamUi.home(2641);
        TestSupport.appServicesStarted();
        TeamDetailActivity room = voiceRoom(team);
        await(() -> "断开语音".equals(((TextView) room.findViewById(R.id.btn2)).getText().toString()));
        // While the first room is joined, the user opens the room of a team they are not in, and
        // that room turns them away.
        TeamDetailActivity away = voiceRoom(other);
        await(away::isFinishing);
        TestSupport.pause();
        TeamUi.back().findViewById(R.id.btn1).performClick();
        RecyclerView members = TeamUi.dialog().findViewById(R.id.recycler_items);
        // the joined room's invite list offers none of the members of the team that turned the user away
        await(() -> members.getAdapter().getItemCount() > 0);
        assertFalse(TestSupport.text(members).contains("用户2644"));
    }

    @Test
    public void aKickFromTheVoiceChannelBeforeTheTeamLoadsClosesTheRoom() {
        Map<String, Object> team = team("早到踢出队", 2651, 2652);
        String channel = String.valueOf(team.get("team_id"));
        TeamUi.home(2652);
        TestSupport.appServicesStarted();
        TeamUi.route("{\"page\":43,\"team_id\":" + channel + "}");
        // only created: the team info has not answered yet when the engine's kick reaches the room
        ActivityController<TeamDetailActivity> room = Robolectric.buildActivity(TeamDetailActivity.class, TeamUi.next(TeamDetailActivity.class)).create();
        // Posts a voice-engine channel event for this team's channel on the app's EventBus, the
        // way the engine reports a kick.
        EventBus.getDefault().post(new EventBusKey.EventBusMsg(EventBusKey.EVENTBUS_YOUME_CHANNEL_EVENT,
                new ChannelEvent(65, 0, channel, "2651," + channel + ",0")));
        // The room finishes at once with "你已被踢出战队", even though the team info has not loaded yet.
        assertTrue(room.get().isFinishing());
        assertEquals("你已被踢出战队", TeamUi.toast());
        // Destroys the activity that was created by hand.
        room.destroy();
    }

    @Test
    public void theGroupChatOfAJoinedTeamLeadsToItsHomeAndVoiceRoom() {
        Map<String, Object> team = team("群聊测试队", 2621, 2622);
        android.view.View tab = teamTab(2622);
        // rv_apply lists the teams the user has joined but does not lead.
        RecyclerView joined = tab.findViewById(R.id.rv_apply);
        await(() -> TestSupport.text(joined).contains("群聊测试队"));
        TestSupport.row(joined, "群聊测试队").findViewById(R.id.content).performClick();
        await(() -> org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        ConversationActivity chat = TeamUi.open(ConversationActivity.class);
        // The chat is opened for the target "team_" followed by the team id.
        assertEquals("team_" + team.get("team_id"), chat.getIntent().getData().getQueryParameter("targetId"));

        // The chat's title opens the team home for the same team id.
        chat.findViewById(R.id.txt_bar_title).performClick();
        TeamHomeActivity page = TeamUi.open(TeamHomeActivity.class);
        assertEquals(((Number) team.get("team_id")).intValue(), page.getIntent().getIntExtra("team_id", 0));
        page.finish();
        TeamUi.back();
        // The chat's first right title opens the voice room, with the team id in
        // "extra_params_int".
        chat.findViewById(R.id.txt_right_title1).performClick();
        assertEquals(((Number) team.get("team_id")).intValue(), TeamUi.next(TeamDetailActivity.class).getIntExtra("extra_params_int", 0));
    }

    @Test
    public void aMessageSentInTheTeamChatShowsThere() {
        team("留言测试队", 2631, 2632);
        RecyclerView mine = teamTab(2631).findViewById(R.id.rv_create);
        await(() -> TestSupport.text(mine).contains("留言测试队"));
        TestSupport.row(mine, "留言测试队").performClick();
        await(() -> org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        ConversationActivity chat = TeamUi.open(ConversationActivity.class);
        ((android.widget.EditText) chat.findViewById(R.id.rc_edit_text)).setText("今晚八点开黑");
        chat.findViewById(R.id.rc_send_toggle).performClick();
        // The sent text shows up in the chat's message list rc_list.
        await(() -> TestSupport.text(chat.findViewById(R.id.rc_list)).contains("今晚八点开黑"));
    }

    /**
     * Opens home as the given user, switches to the team tab, and returns the view of the fragment
     * tagged "tab2".
     */
    private static android.view.View teamTab(int uid) {
        tv.telnevia.vs.home.HomeActivity home = TeamUi.home(uid);
        home.findViewById(R.id.layout_team_tab).performClick();
        return home.getSupportFragmentManager().findFragmentByTag("tab2").getView();
    }
}
