/*
 * Robolectric tests that drive the game-1 hub screens from start to finish. Each test seeds
 * events, teams, enrolments and played rooms through the route helpers, then opens a screen the
 * way the app does: from the Events tab page, or through deep-link route 39. It then waits for
 * rendered text and asserts on it. The first test walks home tab, game-1 page, hub, ranks and
 * event detail in that order. Each test uses a different user id so its season points stay apart
 * from the others'.
 */
package tv.telnevia.vs.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import apiserver.EnrollRoutes;
import apiserver.EventRoutes;
import apiserver.TeamRoutes;
import tv.telnevia.vs.R;
import tv.telnevia.vs.TestSupport;
import tv.telnevia.vs.enroll.PeaceEventDetailActivity;
import tv.telnevia.vs.enroll.view.ShareProfileDialog;
import tv.telnevia.vs.im.HomeConversationFragment;
import tv.telnevia.vs.match.peace.PeaceMatchActivity;
import tv.telnevia.vs.match.peace.PeaceMatchListFragment;
import tv.telnevia.vs.match.peace.PeaceMatchRankActivity;
import tv.telnevia.vs.utils.DeepLinkRouter;

/** The game-1 hub from the game-1 page of the Events tab, its season ranks and rewards. */
@RunWith(RobolectricTestRunner.class)
public class PeaceHubTest {
    /** A user of its own, so the season ranks hold exactly its points (the stand-in outlives a test). */
    private static final int UID = 2383;

    @Test
    public void gameOnePageOpensTheHubWithItsEventsAndRanks() {
        // Every later step reads from this home activity, opened for this test's user.
        HomeActivity home = EventsUi.home(UID);
        // the user's team played a four-player event of the season
        Map<String, Object> played = EventRoutes.addEvent(101, "四排周末赛", 0, 3, System.currentTimeMillis() / 1000 - 3600, 4, 100);
        // The team created here is the one the rank page must later name, so its captain and
        // enrolling user are both this test's user.
        EnrollRoutes.addEnrolment(played, UID, EventsUi.id(TeamRoutes.newTeam("老K战队", UID, "", "#5452FF", 0), "team_id"), UID, 1);
        // One played room in the event gives the team its season entry; the rank page later shows
        // 1 in the team's round field for it.
        EventRoutes.play(UID, "老K", EventsUi.id(played, "match_id"), 1, 900, 12);
        // The Events tab is looked up by its fragment tag. The wait below holds until the tab has
        // created both of its child pages, and the first of them is the game-1 page.
        HomeFragment tab = (HomeFragment) home.getSupportFragmentManager().findFragmentByTag("tab0");
        TestSupport.await(() -> tab.getChildFragmentManager().getFragments().size() == 2);
        HomeConversationFragment page = (HomeConversationFragment) tab.getChildFragmentManager().getFragments().get(0);
        assertEquals(1, page.getGameId());
        RecyclerView modules = page.getView().findViewById(R.id.recycler_view);
        // The module list must hold two items before a child view can exist to click.
        TestSupport.await(() -> modules.getAdapter().getItemCount() == 2);
        // layOut gives the list a size so child 0 is created; clicking it is what launches the
        // hub.
        TestSupport.layOut(modules).getChildAt(0).performClick();

        // the hub opens on the mode of the collection's first event (four-player): its rows show state and start
        ActivityController<PeaceMatchActivity> hubScreen = EventsUi.launch(PeaceMatchActivity.class);
        // The controller is kept so the hub can be paused and resumed around the ranks screen
        // below.
        PeaceMatchActivity hub = hubScreen.get();
        Map<String, Object> four = EventsUi.event("周末四排挑战赛");
        // start_time is in seconds, so it is multiplied by 1000 for Date. It is then formatted as
        // month-day hour:minute in the China locale, because the row must match this exact string.
        // For example, 1700000000 becomes 11-15 06:13 in China time.
        String start = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(((Number) four.get("start_time")).longValue() * 1000));
        View shown = hub.getWindow().getDecorView();
        // The expected text lists the row's fields separated by bars: start time, mode, then
        // enrolment state.
        EventsUi.awaitText(shown, start + "|四排|报名中|");
        assertTrue(TestSupport.text(shown).contains("和平精英周赛"));

        // its ranks: the four-player season ranks, with the user's team and points
        hub.findViewById(R.id.lav).performClick();
        // The ranks screen opens over the hub, so the hub is paused while it is inspected and
        // resumed afterwards, keeping device lifecycle order.
        hubScreen.pause();
        PeaceMatchRankActivity rank = EventsUi.open(PeaceMatchRankActivity.class);
        EventsUi.awaitText(rank.findViewById(R.id.team_tv_nick), "老K战队");
        // The bar separators are stripped so only the round value is compared: 1, for the single
        // room played.
        assertEquals("1", TestSupport.text(rank.findViewById(R.id.tv_round_team)).replace("|", ""));
        hubScreen.resume();

        // an event row opens the game-1 event detail
        RecyclerView rows = null;
        // Hub list pages sit one fragment level down, so both managers are searched for the list
        // whose view holds the start time; rows stays null if none does.
        for (Fragment f : hub.getSupportFragmentManager().getFragments()) {
            for (Fragment g : f.getChildFragmentManager().getFragments()) {
                if (g instanceof PeaceMatchListFragment && g.getView() != null && TestSupport.text(g.getView()).contains(start)) rows = g.getView().findViewById(R.id.rv);
            }
        }
        TestSupport.row(rows, start).performClick();
        // Clicking the row is expected to start the game-1 detail activity, not the generic one.
        EventsUi.awaitOpen(PeaceEventDetailActivity.class);
    }

    @Test
    public void route39ShowsTheSingleSeasonRanksAndRewards() throws Exception {
        // A separate user, so the single-player season ranks hold only the 700 points recorded on
        // the next line.
        HomeActivity home = EventsUi.home(2384);
        // The seeded event's 700 points for this user are expected beside another seeded player's
        // 60.
        EventRoutes.play(2384, "小七", EventsUi.id(EventsUi.event("和平精英周赛第1期"), "match_id"), 2, 700, 9);
        // Route 39 with season 1 and room mode 1 opens the single-player season ranks.
        DeepLinkRouter.handleJsonRoute(home, new JSONObject().put("page", 39).put("season_id", 1).put("room_mode", 1));
        PeaceMatchRankActivity rank = EventsUi.open(PeaceMatchRankActivity.class);
        EventsUi.awaitText(rank.findViewById(R.id.ntv_nick), "小七");
        // The user's own header score repeats the 700 from the list.
        assertEquals("700|", TestSupport.text(rank.findViewById(R.id.tv_score)));
        String list = TestSupport.text(rank.findViewById(R.id.vp_content));
        assertTrue(list, list.contains("小七|700|1|") && list.contains("风行者|60|1|"));

        // the rewards page: the season's prizes by rank
        EventsUi.shown(rank.findViewById(R.id.indicator), "排名奖励").performClick();
        EventsUi.awaitText(rank.findViewById(R.id.vp_content), "1000钻石");
        // Places 2 and 3 share one prize row, written as a range.
        assertTrue(TestSupport.text(rank.findViewById(R.id.vp_content)).contains("2-3||500钻石|"));

        // sharing the ranks draws them with the share footer into the share sheet
        rank.findViewById(R.id.iv_share).performClick();
        // The share sheet can appear after a delay, so each poll scans every dialog shown so far
        // for a visible ShareProfileDialog.
        TestSupport.await(() -> org.robolectric.shadows.ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof ShareProfileDialog && d.isShowing()));
    }

    @Test
    public void theTeamRanksKeepTheirModeWhenTheRankPageIsRecreated() throws Exception {
        HomeActivity home = EventsUi.home(2392);
        Map<String, Object> played = EventRoutes.addEvent(101, "四排夜赛", 0, 3, System.currentTimeMillis() / 1000 - 3600, 4, 100);
        EnrollRoutes.addEnrolment(played, 2392, EventsUi.id(TeamRoutes.newTeam("夜猫战队", 2392, "", "#5452FF", 0), "team_id"), 2392, 1);
        EventRoutes.play(2392, "夜猫", EventsUi.id(played, "match_id"), 1, 800, 10);
        // Room mode 3 asks for the team ranks that hold the four-player event seeded above.
        DeepLinkRouter.handleJsonRoute(home, new JSONObject().put("page", 39).put("season_id", 1).put("room_mode", 3));
        ActivityController<PeaceMatchRankActivity> rank = EventsUi.launch(PeaceMatchRankActivity.class);
        EventsUi.awaitText(rank.get().findViewById(R.id.vp_content), "夜猫战队");
        // turned, the restored team page still asks for the four-player ranks
        rank.recreate();
        EventsUi.awaitText(rank.get().findViewById(R.id.vp_content), "夜猫战队");
    }
}
