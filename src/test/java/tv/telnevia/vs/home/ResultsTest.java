/*
 * Robolectric tests of the screens that show results once events have been played. Each test seeds
 * events and played rooms through the route helpers. It then reaches a result screen through a
 * deep link, the records screens, the match navigator or an event detail, waits for text and
 * checks places, points and share sheets. The first test also logs in while the detail is open, to
 * check that the refetched data keeps the podium. Every test uses its own user id.
 */
package tv.telnevia.vs.home;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import apiserver.EnrollRoutes;
import apiserver.EventRoutes;
import apiserver.TeamRoutes;
import tv.telnevia.vs.R;
import tv.telnevia.vs.TestSupport;
import tv.telnevia.vs.enroll.EventsDetailActivity;
import tv.telnevia.vs.enroll.PeaceEventDetailActivity;
import tv.telnevia.vs.enroll.view.SharePopkartDialog;
import tv.telnevia.vs.game.events.GameRecordActivity;
import tv.telnevia.vs.game.events.GameRecordListActivity;
import tv.telnevia.vs.game.events.NbaDataDetailActivity;
import tv.telnevia.vs.game.events.PeaceDataDetailActivity;
import tv.telnevia.vs.game.popcart.PopkartDataDetailActivity;
import tv.telnevia.vs.login.session.UserSession;
import tv.telnevia.vs.team.SingleModeRankActivity;
import tv.telnevia.vs.utils.DeepLinkRouter;
import tv.telnevia.vs.utils.MatchNavigator;

/** A finished event's ranks and the viewer's result, from its detail; a game-1 event's ranked players and teams; a race result from the records. */
@RunWith(RobolectricTestRunner.class)
public class ResultsTest {
    @Test
    public void finishedEventShowsItsRanksAndTheViewersResult() throws Exception {
        // Home is opened and then logged out, so the event detail first renders for a guest.
        HomeActivity home = EventsUi.home(0);
        UserSession.logout();
        Map<String, Object> event = EventsUi.event("卡丁车竞速赛第4期");
        // The place given here, 7, is later asserted for the viewer on both the rank list and the
        // result page.
        EventRoutes.play(2001, "阿飞", EventsUi.id(event, "match_id"), 7, 5, 0);
        // Route 35 with collection 201 and game 2 opens the collection's event list,
        // PrimaryEventsActivity.
        DeepLinkRouter.handleJsonRoute(home, new JSONObject().put("page", 35).put("collection_id", 201).put("game_id", 2));
        RecyclerView rows = EventsUi.open(PrimaryEventsActivity.class).findViewById(R.id.rv);
        EventsUi.awaitText(rows, "卡丁车竞速赛第4期");
        TestSupport.row(rows, "卡丁车竞速赛第4期").performClick();
        ActivityController<EventsDetailActivity> detailScreen = EventsUi.awaitLaunch(EventsDetailActivity.class);
        EventsDetailActivity detail = detailScreen.get();
        // The podium is already shown to the guest before the login below.
        EventsUi.awaitText(detail.findViewById(R.id.lyt_game_result), "北极星");

        // the viewer logs in: the detail fetches the event again, whose ranks come as JSON, and still shows them
        TestSupport.login(2001);
        TextView ranking = detail.findViewById(R.id.btn2);
        // Waiting for the second button to carry the see-ranking label marks that the logged-in
        // refetch has been rendered.
        TestSupport.await(() -> detail.getString(R.string.see_ranking_list).equals(ranking.getText().toString()));
        String podium = TestSupport.text(detail.findViewById(R.id.lyt_game_result));
        // The three seeded podium names must appear in this left-to-right order in the result
        // block.
        assertTrue(podium, podium.indexOf("风行者") < podium.indexOf("夜枭") && podium.indexOf("夜枭") < podium.indexOf("北极星"));

        // all ranks, the viewer's own last
        detail.findViewById(R.id.txt_result_all).performClick();
        // The rank list opens over the detail, so the detail is paused while it is read and
        // resumed afterwards.
        detailScreen.pause();
        String ranks = TestSupport.text(EventsUi.open(SingleModeRankActivity.class));
        // Each row reads nickname, game nickname and place, and the viewer's row carries the place
        // 7 recorded above.
        assertTrue(ranks, ranks.contains("小满|游戏昵称：小满|6|") && ranks.contains("阿飞|游戏昵称：阿飞|7|"));
        detailScreen.resume();

        // the viewer's result
        TestSupport.pause();
        // The same button now opens the viewer's own result, which for this event is
        // PeaceDataDetailActivity.
        ranking.performClick();
        Activity result = EventsUi.awaitOpen(PeaceDataDetailActivity.class);
        EventsUi.awaitText(result.getWindow().getDecorView(), "卡丁车竞速赛第4期");
        String shown = TestSupport.text(result);
        // The place and its ordinal suffix are separate texts, hence 7 and th between bars.
        assertTrue(shown, shown.contains("阿飞|") && shown.contains("|7|th|"));
    }

    @Test
    public void aRaceRecordOpensItsRaceResult() {
        int uid = 2382;
        HomeActivity home = EventsUi.home(uid);
        // Place 2 and 88 points are recorded here so both can be checked on the race page.
        EventRoutes.play(uid, "小鱼", EventsUi.id(EventsUi.event("城市竞速杯"), "match_id"), 2, 88, 0);
        GameRecordActivity.start(home);
        GameRecordActivity records = EventsUi.open(GameRecordActivity.class);
        // ViewPager2 keeps its pages in an inner RecyclerView, its first child, so the record
        // cards are read from there.
        RecyclerView cards = (RecyclerView) records.<ViewPager2>findViewById(R.id.vp).getChildAt(0);
        TestSupport.await(() -> cards.getAdapter().getItemCount() == 1);
        // The single card must be laid out before it exists to click; it opens the list of played
        // rooms.
        TestSupport.layOut(cards).getChildAt(0).performClick();

        Activity list = EventsUi.open(GameRecordListActivity.class);
        RecyclerView rooms = list.findViewById(R.id.rv);
        EventsUi.awaitText(rooms, "城市竞速杯");
        TestSupport.row(rooms, "城市竞速杯").performClick();

        Activity race = EventsUi.awaitOpen(PopkartDataDetailActivity.class);
        // The race page shows the event name followed by the place recorded above.
        EventsUi.awaitText(race.getWindow().getDecorView(), "城市竞速杯|2|");
        String shown = TestSupport.text(race);
        // Place and points each appear after their labels.
        assertTrue(shown, shown.contains("小鱼|") && shown.contains("|名次|2|积分|88|"));

        // sharing draws the result card into the share sheet
        race.findViewById(R.id.rl_share).performClick();
        // Idling the main looper runs the posted work, so the share dialog is shown before the
        // latest-dialog check.
        ShadowLooper.idleMainLooper();
        assertTrue(ShadowDialog.getLatestDialog() instanceof SharePopkartDialog);
    }

    @Test
    public void aBasketballRoomShowsBothTeamsPlayers() {
        int uid = 2387;
        HomeActivity home = EventsUi.home(uid);
        // A new collection for game 3 holds the basketball event. Two players play it so that both
        // sides have someone to list.
        EventRoutes.addCollection(301, 3, "街球赛");
        int match = EventsUi.id(EventRoutes.addEvent(301, "街球对抗赛", 0, 1, System.currentTimeMillis() / 1000 - 3600, 2, 8), "match_id");
        EventRoutes.play(900, "风行者", match, 1, 30, 5);
        Map<String, Object> room = EventRoutes.play(uid, "小鱼", match, 2, 20, 3);
        // The record is opened from the user's own room, yet the page must also list the other
        // player of the same match.
        MatchNavigator.getInstance().openRoomRecord(home, EventsUi.id(room, "room_id"), 0);
        Activity nba = EventsUi.awaitOpen(NbaDataDetailActivity.class);
        EventsUi.awaitText(nba.getWindow().getDecorView(), "风行者");
        assertTrue(TestSupport.text(nba).contains("小鱼"));
    }

    @Test
    public void aGameOneEventRanksItsPlayersAndTeams() {
        int uid = 2388;
        ActivityController<HomeActivity> homeScreen = EventsUi.homeScreen(uid);
        HomeActivity home = homeScreen.get();
        // An hour before now, in seconds, so both events below have already started.
        long past = System.currentTimeMillis() / 1000 - 3600;
        Map<String, Object> single = EventRoutes.addEvent(101, "单排积分赛", 0, 1, past, 2, 100);
        EventRoutes.play(904, "阿杰", EventsUi.id(single, "match_id"), 1, 80, 6);
        EventRoutes.play(uid, "阿远", EventsUi.id(single, "match_id"), 2, 65, 3);
        // openMatch goes by match id and is expected to pick the game-1 detail for this
        // collection.
        MatchNavigator.getInstance().openMatch(home, EventsUi.id(single, "match_id"));
        ActivityController<PeaceEventDetailActivity> singleScreen = EventsUi.awaitLaunch(PeaceEventDetailActivity.class);
        View page = singleScreen.get().getWindow().getDecorView();
        EventsUi.awaitText(page, "阿远");
        // the ranked players with their points, and the user's season points and rank (阿杰 has 100 over the season)
        String shown = TestSupport.text(page.findViewById(R.id.recycler_ranked_users)), head = TestSupport.text(page.findViewById(R.id.lyt_head));
        // The other player must come before the user, and the user's row shows nickname twice,
        // then 65 points and 3.
        assertTrue(shown, shown.indexOf("阿杰") < shown.indexOf("阿远") && shown.contains("|阿远|阿远|65|3|"));
        // The head starts with this event's 65 points and ends with the user's season place.
        assertTrue(head, head.startsWith("65|") && head.endsWith("|No.2|"));
        // The first detail is paused and stopped before the second event's detail is opened.
        singleScreen.pause().stop();

        // a four-player event: the teams its players enrolled with, and an enrolled team without a score
        Map<String, Object> four = EventRoutes.addEvent(101, "四排积分赛", 0, 3, past, 8, 100);
        // Two teams enrol, but only the user's team plays, which splits them between the two lists
        // checked below.
        Map<String, Object> mine = TeamRoutes.newTeam("远方战队", uid, "", "#5452FF", 0), late = TeamRoutes.newTeam("迟到战队", 2389, "", "#FF5452", 0);
        EnrollRoutes.addEnrolment(four, uid, EventsUi.id(mine, "team_id"), uid, 1);
        EnrollRoutes.addEnrolment(four, 2389, EventsUi.id(late, "team_id"), 2389, 1);
        EventRoutes.play(uid, "阿远", EventsUi.id(four, "match_id"), 3, 40, 2);
        homeScreen.pause().resume();
        MatchNavigator.getInstance().openMatch(home, EventsUi.id(four, "match_id"));
        View teams = EventsUi.awaitOpen(PeaceEventDetailActivity.class).getWindow().getDecorView();
        EventsUi.awaitText(teams, "远方战队");
        shown = TestSupport.text(teams.findViewById(R.id.recycler_ranked_users));
        head = TestSupport.text(teams.findViewById(R.id.lyt_head));
        // Only the team with a played room is ranked.
        assertTrue(shown, shown.contains("远方战队") && !shown.contains("迟到战队"));
        assertTrue(TestSupport.text(teams.findViewById(R.id.recycler_no_scores_users)).contains("迟到战队"));
        // Here the user's team holds 40 points and is first.
        assertTrue(head, head.startsWith("40|") && head.endsWith("|No.1|"));
    }

    @Test
    public void aGameOneEventEndingWhileItsDetailIsOpenShowsItsResultsOnRefresh() {
        int uid = 2390;
        HomeActivity home = EventsUi.home(uid);
        // Start time an hour ahead, so the detail first shows the entrant list.
        Map<String, Object> event = EventRoutes.addEvent(101, "单排收官赛", 0, 1, System.currentTimeMillis() / 1000 + 3600, 0, 100);
        MatchNavigator.getInstance().openMatch(home, EventsUi.id(event, "match_id"));
        PeaceEventDetailActivity detail = EventsUi.awaitOpen(PeaceEventDetailActivity.class);
        View page = detail.getWindow().getDecorView();
        EventsUi.awaitText(page, "参赛选手");
        // the event ends with a played room; a pull-to-refresh brings the ended event
        EventRoutes.play(904, "阿杰", EventsUi.id(event, "match_id"), 1, 80, 6);
        ((com.scwang.smartrefresh.layout.api.RefreshLayout) detail.findViewById(R.id.refresh_layout)).autoRefresh();
        EventsUi.awaitText(page, "赛事结果");
        // The ranked list may not exist until the results layout appears, so it is null-checked
        // before its text is read.
        TestSupport.await(() -> page.findViewById(R.id.recycler_ranked_users) != null
                && TestSupport.text(page.findViewById(R.id.recycler_ranked_users)).contains("阿杰"));
    }
}
