/*
 * Exercises matching and the rooms that follow it, using the app's socket client against the
 * apiserver's MatchingSocket. The apiserver's rooms, bindings, enrolments and collections are
 * static collections shared between tests, so helpers remove earlier rooms, rebind users and reset
 * the DataManager's matching data before each session. Room state is read under the Store class
 * lock that the socket threads also take. Activities that the app starts are caught from
 * Robolectric's started-intent queue and built by hand. Two cases end with a real local WebSocket
 * server to check resending of unconfirmed transmissions and pinging after heartbeats.
 */
package tv.telnevia.vs.enroll;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static tv.telnevia.vs.enroll.EventEnrollTest.bind;
import static tv.telnevia.vs.enroll.EventEnrollTest.event;
import static tv.telnevia.vs.enroll.EventEnrollTest.fresh;
import static tv.telnevia.vs.enroll.EventEnrollTest.later;
import static tv.telnevia.vs.enroll.EventEnrollTest.login;
import static tv.telnevia.vs.enroll.EventEnrollTest.next;
import static tv.telnevia.vs.TestSupport.pause;
import static tv.telnevia.vs.enroll.EventEnrollTest.route;
import static tv.telnevia.vs.enroll.EventEnrollTest.shows;
import static tv.telnevia.vs.enroll.EventEnrollTest.tapRow;
import static tv.telnevia.vs.enroll.EventEnrollTest.toast;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;
import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import apiserver.ApiServer;
import apiserver.EnrollRoutes;
import apiserver.EventRoutes;
import apiserver.MatchingSocket;
import apiserver.Store;
import com.shehuan.nicedialog.BaseNiceDialog;
import com.youme.voiceengine.MemberChange;
import tv.telnevia.vs.R;
import tv.telnevia.vs.TestSupport;
import tv.telnevia.vs.data.DataManager;
import tv.telnevia.vs.data.EventBusKey;
import tv.telnevia.vs.data.youme.MemberChangeEvent;
import tv.telnevia.vs.enroll.fragment.TemporaryVoiceDialog;
import tv.telnevia.vs.enroll.view.DDZStartConfirmDialog;
import tv.telnevia.vs.enroll.view.HYLDBanHeroesDialog;
import tv.telnevia.vs.game.utils.WebSocketUtil;
import tv.telnevia.vs.home.HomeActivity;
import tv.telnevia.vs.my.user.badge.BadgeAwardDialog;
import tv.telnevia.vs.team.model.TeamChatMember;

/**
 * Matching through the app's socket client against the stand-in's matching socket, and the rooms it leads to:
 * the brawl prepare room (ban, temporary voice, launching the game), the kart room's hand-off to the game, the card
 * table's start, cancelling, the NBA room.
 */
@RunWith(RobolectricTestRunner.class)
public class MatchRoomTest {
    /**
     * Same user id as HszzEventTest; the badge case uses a separate id 5601 that has not taken
     * part before.
     */
    private static final int UID = 2001;

    /** The event's newest matching room, if the socket has seated uid in it. */
    static Map<String, Object> seatOf(Map<String, Object> event, int uid) {
        // the socket's threads change the rooms under this lock
        synchronized (Store.class) {
            // The last room in the map's iteration order that carries the event's match_id wins;
            // only that room is then searched for the seat.
            Map<String, Object> newest = null;
            for (Map<String, Object> room : MatchingSocket.rooms.values()) {
                if (room.get("match_id").equals(event.get("match_id"))) newest = room;
            }
            if (newest == null) return null;
            // Uids are compared as strings, so a seat holding 2001 as an Integer, a Long or the
            // text "2001" all match uid 2001.
            for (Object s : (List<?>) newest.get("seats")) {
                if (String.valueOf(uid).equals(String.valueOf(((Map<?, ?>) s).get("uid")))) return newest;
            }
            // Also null when only an earlier room of the event seats the user.
            return null;
        }
    }

    static int seats(Map<String, Object> room) {
        synchronized (Store.class) {
            // The seat list is read under the same lock because socket threads add and remove
            // seats while tests poll.
            return ((List<?>) room.get("seats")).size();
        }
    }

    static BaseNiceDialog matchingDialog(androidx.fragment.app.FragmentActivity activity) {
        // Takes the first BaseNiceDialog fragment it finds, so any other BaseNiceDialog shown
        // earlier would be returned in place of the matching dialog.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) if (f instanceof BaseNiceDialog) return (BaseNiceDialog) f;
        return null;
    }

    @Test
    public void brawlMatchingSeatsThePlayerWithAnOpponentAndTheFullRoomOpensThePrepareRoom() throws Exception {
        login(UID);
        bind(UID, 5);
        // Matching data lives in the DataManager singleton, which outlives each test's activities,
        // so it is cleared before a new session.
        DataManager.getInstance().getMatchingData().reset();
        Map<String, Object> event = event("乱斗三人组队赛");
        EventsDetailActivity detail = route(40, event, EventsDetailActivity.class);
        TextView start = detail.findViewById(R.id.btn2);
        TestSupport.await(() -> start.isEnabled() && detail.getString(R.string.enroll_start_matching).equals(start.getText().toString()));
        start.performClick();

        // Waits for both sides: the server seat and the client's matching dialog.
        TestSupport.await(() -> seatOf(event, UID) != null && matchingDialog(detail) != null);
        // The room map is fetched once; later checks read that same map, which the socket keeps
        // changing.
        Map<String, Object> room = seatOf(event, UID);
        TextView action = matchingDialog(detail).getDialog().findViewById(R.id.tv_action);
        // the stand-in seats a robot opponent once the player has waited alone; the full room starts with no accepting step
        TestSupport.await(() -> seats(room) == 2 && Boolean.TRUE.equals(room.get("started")));
        TestSupport.await(() -> {
            later(100);
            // Once an opponent is found, the action shows the found-opponent text and is disabled
            // so the player can no longer cancel.
            return action.getText().toString().startsWith("已找到对手") && !action.isEnabled();
        });

        TestSupport.await(() -> {
            later(500);
            // Peeking leaves the intent queued, so the next call can still take it.
            return shadowOf(detail).peekNextStartedActivity() != null;
        });
        Intent prepare = shadowOf(detail).getNextStartedActivity();
        assertEquals(EventsPrepareScheduleActivity.class.getName(), prepare.getComponent().getClassName());
        // Robolectric does not launch started activities, so the prepare room is built from the
        // captured intent.
        EventsPrepareScheduleActivity page = Robolectric.buildActivity(EventsPrepareScheduleActivity.class, prepare).setup().get();

        // Row 1 of the hero list is selected; after confirming, the room's banned map is expected
        // to hold the list [2] under this user.
        tapRow(page.findViewById(R.id.list_heroes), 1);
        pause();
        page.findViewById(R.id.btn_ban).performClick();
        Dialog ban = ShadowDialog.getLatestDialog();
        assertTrue(ban instanceof HYLDBanHeroesDialog);
        pause();
        ban.findViewById(R.id.btn_confirm).performClick();
        TestSupport.await(() -> List.of(2).equals(((Map<?, ?>) room.get("banned")).get(UID)));

        pause();
        page.findViewById(R.id.tv_temp_chat).performClick();
        Dialog voice = ShadowDialog.getLatestDialog();
        assertTrue(voice instanceof TemporaryVoiceDialog && voice.isShowing());
        // The seated opponent's nick has to show inside the temporary voice dialog's window.
        TestSupport.await(() -> shows(voice.getWindow().getDecorView(), "阿飞"));
        voice.findViewById(R.id.iv_close).performClick();

        // Ready asks for the room's launch link first, then opens the game with it; the game is not
        // installed here, so that ends in the app's notice.
        pause();
        page.findViewById(R.id.tv_ready).performClick();
        pause();
        later(0);
        page.findViewById(R.id.tv_ready).performClick();
        TestSupport.await(() -> "未安装游戏客户端".equals(toast()));
    }

    /** A member's hearing state stays with that member: the row another member's leaving hands on shows its new member's own state. */
    @Test
    public void aTemporaryVoiceRowShowsItsOwnMembersHearingState() throws Exception {
        login(UID);
        // The dialog needs a live activity, so a set-up HomeActivity is built for it.
        TemporaryVoiceDialog voice = new TemporaryVoiceDialog(Robolectric.buildActivity(HomeActivity.class).setup().get());
        ArrayList<TeamChatMember> members = new ArrayList<>();
        for (int uid : new int[]{3001, 3002}) {
            TeamChatMember member = new TeamChatMember();
            member.setUid(uid);
            member.setNick("队友" + uid);
            members.add(member);
        }
        // The channel name must be the same one the member-change events carry, otherwise those
        // events would be for another channel.
        voice.updateChannel("temp_1", members);
        voice.show();
        // Both members join, giving member rows at positions 1 and 2 as this test uses them.
        EventBus.getDefault().post(new EventBusKey.EventBusMsg(EventBusKey.EVENTBUS_YOUME_MEMBER_CHANGED,
                new MemberChangeEvent("temp_1", new MemberChange[]{new MemberChange("3001", true), new MemberChange("3002", true)})));
        RecyclerView list = voice.findViewById(R.id.list_members);
        TestSupport.await(() -> list.findViewHolderForAdapterPosition(2) != null);
        // the user stops hearing 3001, who then leaves; 3002 moves up into the first member row
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.lyt_chat_voice).performClick();
        EventBus.getDefault().post(new EventBusKey.EventBusMsg(EventBusKey.EVENTBUS_YOUME_MEMBER_CHANGED,
                new MemberChangeEvent("temp_1", new MemberChange[]{new MemberChange("3001", false)})));
        TestSupport.await(() -> list.findViewHolderForAdapterPosition(3) != null);
        // Row 1 now holds 3002, whose check box must not carry the state set on 3001.
        assertFalse(((CheckBox) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.btn_chat_voice)).isChecked());
        voice.dismiss();
    }

    /** A new matching session: the user, bound in the game and not yet in the event, opens it by route 40 and taps its start once it is ready. */
    private static EventsDetailActivity startMatching(int game, Map<String, Object> event) throws Exception {
        login(UID);
        bind(UID, game);
        // Called for its effect on the event; the returned map is not used.
        fresh(event);
        // an earlier case's room of the same event would pass for this one's
        synchronized (Store.class) {
            // Removing through the values view deletes those entries from the shared rooms map
            // itself.
            MatchingSocket.rooms.values().removeIf(room -> room.get("match_id").equals(event.get("match_id")));
        }
        DataManager.getInstance().getMatchingData().reset();
        EventsDetailActivity detail = route(40, event, EventsDetailActivity.class);
        // Taps the start button through the shared helper instead of waiting for its label here.
        EventEnrollTest.tapEnrol(detail);
        return detail;
    }

    @Test
    public void aMatchedKartRoomListsItsPlayersThenHandsOverToTheGame() throws Exception {
        Map<String, Object> event = event("城市竞速杯");
        EventsDetailActivity detail = startMatching(2, event);
        TestSupport.await(() -> seatOf(event, UID) != null && matchingDialog(detail) != null);
        Dialog dialog = matchingDialog(detail).getDialog();
        // While waiting, the matching dialog's action reads the collapse label.
        assertEquals("收起", ((TextView) dialog.findViewById(R.id.tv_action)).getText().toString());

        Map<String, Object> room = seatOf(event, UID);
        TestSupport.await(() -> Boolean.TRUE.equals(room.get("started")));
        TestSupport.await(() -> {
            later(300);
            android.view.View row = dialog.findViewById(R.id.rv_avatar_row);
            // The avatar row is a RecyclerView that must be shown and hold two items once the kart
            // room has started.
            return row != null && row.isShown() && ((androidx.recyclerview.widget.RecyclerView) row).getAdapter().getItemCount() == 2;
        });
        assertEquals("匹配成功", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        // the game is not installed here, so the launch ends in the app's notice
        TestSupport.await(() -> {
            later(500);
            return "未安装游戏客户端".equals(toast());
        });
        // After handing over to the game, the detail page closes itself.
        assertTrue(detail.isFinishing());
    }

    @Test
    public void aNewUserSeatedInAKartMatchTakesPartAndGetsTheFirstEventBadge() throws Exception {
        // A user who has not taken part before, so the first-participation badge is awarded on
        // this match.
        login(5601);
        bind(5601, 2);
        DataManager.getInstance().getMatchingData().reset();
        EventsDetailActivity detail = route(40, event("城市竞速杯"), EventsDetailActivity.class);
        EventEnrollTest.tapEnrol(detail);
        BadgeAwardDialog[] badge = new BadgeAwardDialog[1];
        TestSupport.await(() -> {
            // The badge is a fragment dialog, so it is looked up among the activity's fragments
            // and kept in a one-element array for the lambda.
            for (Fragment f : detail.getSupportFragmentManager().getFragments()) if (f instanceof BadgeAwardDialog) badge[0] = (BadgeAwardDialog) f;
            return badge[0] != null;
        });
        // The badge dialog's title must be the first-participation title.
        assertEquals("初次参赛", ((TextView) badge[0].getView().findViewById(R.id.txt_title)).getText().toString());
        // the match goes on to the hand-off to the game
        TestSupport.await(() -> {
            later(500);
            return "未安装游戏客户端".equals(toast());
        });
    }

    @Test
    public void theCardTableStartsWhenFullAndTheStartDialogLaunchesTheGame() throws Exception {
        Map<String, Object> event = event("斗地主冠军赛");
        EventsDetailActivity detail = startMatching(4, event);

        TestSupport.await(() -> seatOf(event, UID) != null);
        Map<String, Object> room = seatOf(event, UID);
        // The card table starts only when all three seats are filled.
        TestSupport.await(() -> seats(room) == 3 && Boolean.TRUE.equals(room.get("started")));
        Dialog[] confirm = new Dialog[1];
        TestSupport.await(() -> (confirm[0] = ShadowDialog.getLatestDialog()) instanceof DDZStartConfirmDialog && confirm[0].isShowing());
        // Pressing start on the confirm dialog leads to launching the game, which ends in the
        // not-installed notice.
        confirm[0].findViewById(R.id.btn_start).performClick();
        TestSupport.await(() -> {
            later(50);
            return "未安装游戏客户端".equals(toast());
        });
    }

    @Test
    public void theStartDialogCountsDownBeforeItsButtonOpens() throws Exception {
        login(UID);
        Map<String, Object> event = event("斗地主冠军赛");
        startMatching(4, event);
        Dialog[] confirm = new Dialog[1];
        TestSupport.await(() -> (confirm[0] = ShadowDialog.getLatestDialog()) instanceof DDZStartConfirmDialog && confirm[0].isShowing());
        TextView start = confirm[0].findViewById(R.id.btn_start);
        // The start button opens disabled with a five-second count in its label.
        assertEquals("进入比赛（5秒）", start.getText().toString());
        assertTrue(!start.isEnabled());
        // After advancing five seconds the count is gone from the label and the button is enabled.
        later(5000);
        assertEquals("进入比赛", start.getText().toString());
        assertTrue(start.isEnabled());
    }

    @Test
    public void closingTheMatchingDialogCancelsAndFreesTheSeat() throws Exception {
        Map<String, Object> event = event("乱斗三人组队赛");
        EventsDetailActivity detail = startMatching(5, event);
        TestSupport.await(() -> seatOf(event, UID) != null && matchingDialog(detail) != null);

        matchingDialog(detail).getDialog().findViewById(R.id.iv_close).performClick();
        // Closing the dialog frees the seat on the server side.
        TestSupport.await(() -> seatOf(event, UID) == null);
        // The client's stored match id drops back to 0, the same value reset() leaves.
        assertEquals(0, DataManager.getInstance().getMatchingData().getMatchId());
        TextView start = detail.findViewById(R.id.btn2);
        // The detail page offers matching again, so a new session can be started.
        TestSupport.await(() -> start.isEnabled() && detail.getString(R.string.enroll_start_matching).equals(start.getText().toString()));
    }

    /** A new open NBA event for one player alone. */
    private static Map<String, Object> nbaEvent(String name) {
        // A game-3 collection is added only when none exists, so repeated calls across tests do
        // not add duplicates.
        if (EventRoutes.collections.stream().noneMatch(c -> ((Number) c.get("game_id")).intValue() == 3)) {
            EventRoutes.collections.add(ApiServer.obj("cid", 301L, "game_id", 3, "collection_name", "NBA挑战赛", "img", ""));
        }
        return EnrollRulesTest.openEvent(301, name, 1, 1);
    }

    /** The NBA room the event's record opens, shown. */
    private static NBARoomMatchingActivity nbaRoom(Map<String, Object> event) {
        // A set-up HomeActivity is used as the launcher so start() has a context to fire its
        // intent from.
        Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        NBARoomMatchingActivity.start(home, ((Number) event.get("match_id")).intValue());
        // The room is built by hand from the intent that start() queued on the home activity.
        return Robolectric.buildActivity(NBARoomMatchingActivity.class, next(home)).setup().get();
    }

    @Test
    public void anNbaPlayerEnrolledAloneIsMatchedOnceTheirRoomIsFull() throws Exception {
        login(UID);
        Map<String, Object> event = nbaEvent("NBA周末赛");
        // The enrolment is copied into a LinkedHashMap so the stored record is mutable, unlike the
        // immutable map Map.of returns.
        EnrollRoutes.enrolments.add(new LinkedHashMap<>(Map.of("match_id", event.get("match_id"), "room_id", event.get("room_id"),
                "uid", UID, "team_id", 0, "leader_uid", UID, "pay_status", 1, "time", 0L)));
        NBARoomMatchingActivity room = nbaRoom(event);

        TextView tips = room.findViewById(R.id.tv_tips);
        // With the user enrolled, the room shows the matching-success tip.
        TestSupport.await(() -> room.getString(R.string.nba_matching_success).equals(tips.getText().toString()));
        // Advancing 2.1 s is enough for the room to close after success.
        later(2100);
        assertTrue(room.isFinishing());
    }

    /** A match reply with no teams still counts the wait down, so the screen, whose back is shut, closes on the failure. */
    @Test
    public void anNbaRoomWithNoTeamsCountsDownAndClosesOnTheFailure() throws Exception {
        login(UID);
        // No enrolment is added for this event, so the match reply carries no teams.
        NBARoomMatchingActivity room = nbaRoom(nbaEvent("NBA夜场赛"));

        TextView tips = room.findViewById(R.id.tv_tips);
        TestSupport.await(() -> {
            later(1000);
            return room.getString(R.string.nba_matching_fail).equals(tips.getText().toString());
        });
        // The failure tip is followed by the same 2.1 s advance, after which the screen closes.
        later(2100);
        assertTrue(room.isFinishing());
    }

    /** A started socket server on a free local port that keeps what it receives and sends each greeting to a client that opens. */
    private static WebSocketServer localServer(List<String> received, String... greetings) {
        // Port 0 lets the system pick a free local port, so parallel or repeated runs do not
        // collide.
        WebSocketServer server = new WebSocketServer(new InetSocketAddress("127.0.0.1", 0)) {
            // Greetings are sent in order as soon as a client opens.
            @Override public void onOpen(WebSocket conn, ClientHandshake handshake) { for (String g : greetings) conn.send(g); }
            @Override public void onClose(WebSocket conn, int code, String reason, boolean remote) { }
            // Messages arrive on the server's own thread, so callers pass a list that can be
            // appended to while the test reads it.
            @Override public void onMessage(WebSocket conn, String message) { received.add(message); }
            @Override public void onError(WebSocket conn, Exception ex) { }
            @Override public void onStart() { }
        };
        server.start();
        // getPort() reports 0 until the server has bound, so the test waits for the real port.
        TestSupport.await(() -> server.getPort() != 0);
        return server;
    }

    /** An open socket reports itself open; a transmission it has not had confirmed within 3 s is sent again, whatever its sequence number. */
    @Test
    public void anOpenSocketSaysSoAndAnUnconfirmedTransmissionIsSentAgain() throws Exception {
        List<String> received = new CopyOnWriteArrayList<>();
        WebSocketServer server = localServer(received);
        WebSocketUtil socket = new WebSocketUtil(org.robolectric.RuntimeEnvironment.getApplication());
        try {
            socket.connect("ws://127.0.0.1:" + server.getPort() + "/");
            // The client must report STATE_OPEN before any transmission is sent.
            TestSupport.await(() -> socket.getConnectionState() == WebSocketUtil.STATE_OPEN);
            String message = "{\"msg_id\":8,\"msg_data\":{\"seq\":5}}";
            // The server never confirms sequence 5, so after 3 s the client sends the same text
            // again.
            socket.sendTransmission(5, message);
            TestSupport.await(() -> {
                later(500);
                // Each poll advances the clock 500 ms; two received copies mean the first send
                // plus one resend.
                return received.size() >= 2;
            });
            assertEquals(List.of(message, message), received.subList(0, 2));
        } finally {
            // Closing both ends in finally keeps threads and the port from leaking into later
            // tests.
            socket.disconnect();
            server.stop();
        }
    }

    /** Each of the server's heartbeats gets a ping back, and the pings then go on in one series every 3 s, not one per heartbeat. */
    @Test
    public void repeatedHeartbeatsKeepOnePingSeries() throws Exception {
        List<String> received = new CopyOnWriteArrayList<>();
        // Three identical heartbeats are sent on open, and each is answered with one ping.
        String heartbeat = "{\"msg_id\":2,\"msg_data\":{\"code\":0}}";
        WebSocketServer server = localServer(received, heartbeat, heartbeat, heartbeat);
        WebSocketUtil socket = new WebSocketUtil(org.robolectric.RuntimeEnvironment.getApplication());
        try {
            socket.connect("ws://127.0.0.1:" + server.getPort() + "/");
            TestSupport.await(() -> received.size() == 3);
            // Advancing 4.5 s crosses one 3 s tick; one series gives 3 + 1 = 4 messages, whereas
            // three separate series would give 3 + 3 = 6.
            later(4500);
            // The real-time sleep gives the socket thread time to deliver the timed ping before
            // the count is read.
            Thread.sleep(500);
            assertEquals(4, received.size());
        } finally {
            socket.disconnect();
            server.stop();
        }
    }
}
