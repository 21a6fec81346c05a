/*
 * Drives DeepLinkRouter routes and MatchNavigator from a HomeActivity and checks which screen,
 * toast or rows follow. The cases covered are route 35 for a logged-out user, the collection
 * screen's mode filter, an unknown match, a room invitation, and a race without results. Each test
 * builds its home screen through EventsUi, which logs in when the uid is above 0. The expected
 * rows come from EventRoutes.events rather than fixed lists. The started-activity queue is shared
 * across calls, so every started intent is consumed before the next route is sent.
 */
package tv.telnevia.vs.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import apiserver.EventRoutes;
import tv.telnevia.vs.R;
import tv.telnevia.vs.TestSupport;
import tv.telnevia.vs.enroll.PeaceEventDetailActivity;
import tv.telnevia.vs.game.popcart.PopkartDataDetailActivity;
import tv.telnevia.vs.login.session.UserSession;
import tv.telnevia.vs.match.ThirdMatchHomeActivity;
import tv.telnevia.vs.match.peace.PeaceMatchActivity;
import tv.telnevia.vs.utils.DeepLinkRouter;
import tv.telnevia.vs.utils.MatchNavigator;
import tv.telnevia.vs.view.tag.TagFlexboxLayout;

/** The rules the event screens rest on: the routes into them, the collection filter and MatchNavigator's answers. */
@RunWith(RobolectricTestRunner.class)
public class EventsRulesTest {
    /**
     * Every route is one JSON object holding a "page" number plus that page's own keys.
     */
    static void route(Activity from, JSONObject json) {
        DeepLinkRouter.handleJsonRoute(from, json);
    }

    @Test
    public void route35OpensCollectionsLoggedOutAndGameOneInItsHub() throws Exception {
        // Uid 0 builds the screen logged out. The controller is kept so the home screen can be
        // paused and resumed around each screen it starts.
        ActivityController<HomeActivity> homeScreen = EventsUi.homeScreen(0);
        HomeActivity home = homeScreen.get();
        // Logging out after setup means the routes below run with no session, whatever the setup
        // did.
        UserSession.logout();
        route(home, new JSONObject().put("page", 35).put("collection_id", 201).put("game_id", 2));
        // Collection 201 of game 2 opens the generic PrimaryEventsActivity. next() also takes that
        // intent off the queue, so the following check sees only the next start.
        EventsUi.next(PrimaryEventsActivity.class);
        // Mimics returning from the started screen before the next route is sent.
        homeScreen.pause().resume();
        // Collection 101 of game 1 is routed to PeaceMatchActivity instead.
        route(home, new JSONObject().put("page", 35).put("collection_id", 101).put("game_id", 1));
        EventsUi.next(PeaceMatchActivity.class);
        homeScreen.pause().resume();
        // every other route asks a logged-out user to log in first
        route(home, new JSONObject().put("page", 27));
        // Nothing started, or a screen other than the host's match home, both count as a pass.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(next == null || !ThirdMatchHomeActivity.class.getName().equals(next.getComponent().getClassName()));
    }

    @Test
    public void theSecondModeTagFiltersDoublesEvents() throws Exception {
        HomeActivity home = EventsUi.home(2001);
        route(home, new JSONObject().put("page", 35).put("collection_id", 201).put("game_id", 2));
        PrimaryEventsActivity events = EventsUi.open(PrimaryEventsActivity.class);
        RecyclerView rows = events.findViewById(R.id.rv);
        // Rows fill from a reply on another thread, so a known row is awaited before the filter is
        // used.
        EventsUi.awaitText(rows, "城市竞速杯");

        // the mode tags read 单人, 双人, 四人; the second is room mode 4
        List<String> doubles = new ArrayList<>(), others = new ArrayList<>();
        // cid is read through Number, so an Integer or a Long in the map both compare with 201.
        for (Map<String, Object> e : EventRoutes.events) {
            if (((Number) e.get("cid")).longValue() != 201) continue;
            (EventsUi.id(e, "room_mode") == 4 ? doubles : others).add((String) e.get("room_name"));
        }
        // Without this guard, an empty expected list would make the contains checks below pass
        // without testing anything.
        assertFalse(doubles.isEmpty());
        TagFlexboxLayout modes = events.findViewById(R.id.mode_layout);
        // Child 1 is the second tag, room mode 4.
        modes.getChildAt(1).performClick();
        // The filtered reply is detected by 城市竞速杯 leaving the list. That works only because it is
        // not a mode-4 event of collection 201.
        TestSupport.await(() -> !TestSupport.text(rows).contains("城市竞速杯"));
        String shown = TestSupport.text(rows);
        for (String name : doubles) assertTrue(shown, shown.contains(name));
        for (String name : others) assertFalse(shown, shown.contains(name));
    }

    @Test
    public void navigatorAnswersAMissingMatchAndOpensARoomsEvent() throws Exception {
        HomeActivity home = EventsUi.home(2001);
        // Match id 987654 is absent from EventRoutes' events.
        route(home, new JSONObject().put("page", 40).put("match_id", 987654));
        TestSupport.await(() -> "赛事不存在".equals(EventsUi.toast()));
        // The unknown match is answered by the toast alone; no screen is started.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // an invitation to a room (route 6) opens the room's event: a game-1 one in its own detail
        Map<String, Object> four = EventsUi.event("周末四排挑战赛");
        // The invitation carries only the room id, so the navigator must look up the room's event
        // itself.
        route(home, new JSONObject().put("page", 6).put("room_id", four.get("room_id")));
        EventsUi.awaitOpen(PeaceEventDetailActivity.class);
    }

    @Test
    public void aRaceWithoutResultsSaysTheyAreOnTheirWay() {
        HomeActivity home = EventsUi.home(2001);
        // The time argument is seconds since the epoch, minus 600, which is ten minutes ago.
        Map<String, Object> race = EventRoutes.addEvent(201, "卡丁车夜场赛", 1, 1, System.currentTimeMillis() / 1000 - 600, 4, 8);
        MatchNavigator.getInstance().openRoomRecord(home, EventsUi.id(race, "room_id"), 0);
        Activity result = EventsUi.awaitOpen(PopkartDataDetailActivity.class);
        EventsUi.awaitText(result.getWindow().getDecorView(), "赛事结果正在路上");
        // indexOf returning -1 proves the race's own name is not shown on the result screen.
        assertEquals(-1, TestSupport.text(result).indexOf("卡丁车夜场赛"));
    }
}
