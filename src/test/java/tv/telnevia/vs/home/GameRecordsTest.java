/*
 * Tests the game-record screens. These include the My tab entry to GameRecordActivity with its
 * totals and per-game cards, the peace record tabs split by match kind, and a refresh down to no
 * rooms. Also covered are the order of EventPresenter's two requests and route 54 sent both as
 * JSON and as a dsvs link. Records are created with EventRoutes.play, whose arguments after the
 * match id are rank, points and kills, as the totals below bear out. Each test that plays uses a
 * uid of its own, since EventRoutes' records persist across tests.
 */
package tv.telnevia.vs.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import apiserver.EventRoutes;
import tv.telnevia.vs.R;
import tv.telnevia.vs.TestSupport;
import tv.telnevia.vs.game.events.ClashRoyaleRecordDetailActivity;
import tv.telnevia.vs.game.events.GameRecordActivity;
import tv.telnevia.vs.game.events.LandlordDataDetailActivity;
import tv.telnevia.vs.game.events.LandlordRecordListActivity;
import tv.telnevia.vs.game.events.LandlordRecordListFragment;
import tv.telnevia.vs.game.events.PeaceRecordListActivity;
import tv.telnevia.vs.game.events.network.contract.EventApi;
import tv.telnevia.vs.game.events.network.entity.RecordListBean;
import tv.telnevia.vs.game.events.network.presenter.EventPresenter;
import tv.telnevia.vs.utils.DeepLinkRouter;
import tv.telnevia.vs.view.TableView;

/** The My tab's game records, per game, down to one played room; route 54 opens a match's record. */
@RunWith(RobolectricTestRunner.class)
public class GameRecordsTest {
    /** A user of its own, so the records hold only what this test played (the stand-in outlives a test). */
    private static final int UID = 2381;

    /**
     * Casts the view to TextView, so the id must belong to a TextView.
     */
    static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void myTabRecordsListThePlayedRoomsOfEachGame() {
        HomeActivity home = EventsUi.home(UID);
        // Rank 1 here is the single win counted below; rank 3 in the card game is not a win.
        EventRoutes.play(UID, "阿飞", EventsUi.id(EventsUi.event("午夜单排赛"), "match_id"), 1, 500, 7);
        EventRoutes.play(UID, "阿飞", EventsUi.id(EventsUi.event("斗地主冠军赛"), "match_id"), 3, 120, 2);
        home.findViewById(R.id.layout_my_tab).performClick();
        View my = home.getSupportFragmentManager().findFragmentByTag("tab4").getView();
        EventsUi.awaitText(my, "我的战绩");
        View entry = EventsUi.shown(my, "我的战绩");
        while (!(entry.getParent() instanceof TableView)) entry = (View) entry.getParent();
        entry.performClick();

        // the totals over both games: 2 played, 1 won, (7 + 2) / 2 kills a room, 500 + 120 points
        GameRecordActivity records = EventsUi.open(GameRecordActivity.class);
        // 620 is 500 + 120. It is awaited first because the totals come from a reply, and the next
        // three checks rely on them.
        EventsUi.awaitText(records.findViewById(R.id.tv3), "620");
        assertEquals("2", text(records, R.id.tv0));
        assertEquals("1", text(records, R.id.tv1));
        // Kills of 7 and 2 over 2 rooms average 4.5.
        assertEquals("4.5", text(records, R.id.tv2));

        // one card a game, in the order of the games: the second is the card game's
        RecyclerView cards = (RecyclerView) records.<ViewPager2>findViewById(R.id.vp).getChildAt(0);
        TestSupport.await(() -> cards.getAdapter().getItemCount() == 2);
        TestSupport.layOut(cards);
        // Card 1 belongs to the second game, which opens the card game's record list.
        cards.getChildAt(1).performClick();
        LandlordRecordListActivity landlord = EventsUi.open(LandlordRecordListActivity.class);
        View page = null;
        // The list fragment is found by type among the activity's fragments.
        for (Fragment f : landlord.getSupportFragmentManager().getFragments()) {
            if (f instanceof LandlordRecordListFragment) page = f.getView();
        }
        RecyclerView rooms = page.findViewById(R.id.rv);
        EventsUi.awaitText(rooms, "斗地主冠军赛");
        TestSupport.row(rooms, "斗地主冠军赛").performClick();

        LandlordDataDetailActivity result = EventsUi.awaitOpen(LandlordDataDetailActivity.class);
        // Rank 3 and 120 points come from the play call for 斗地主冠军赛.
        EventsUi.awaitText(result.findViewById(R.id.tv_rank), "3");
        assertEquals("120", text(result, R.id.tv_score));
        assertEquals("阿飞", text(result, R.id.tv_nick));
    }

    @Test
    public void peaceRecordTabsListTheRoomsOfTheirKind() {
        int uid = 2389;
        HomeActivity home = EventsUi.home(uid);
        // seed data: 和平精英周赛第1期 is a 积分排位赛, 午夜单排赛 a 积分淘汰赛, 周末四排挑战赛 of no other kind a 排位赛
        String[] kinds = {"周末四排挑战赛", "和平精英周赛第1期", "午夜单排赛"};
        // Every room is played with the same numbers, so only its kind decides the tab it lands
        // in.
        for (String name : kinds) EventRoutes.play(uid, "小七", EventsUi.id(EventsUi.event(name), "match_id"), 9, 2, 0);
        PeaceRecordListActivity.start(home);
        PeaceRecordListActivity records = EventsUi.open(PeaceRecordListActivity.class);
        // the tabs 排位赛, 积分排位赛, 积分淘汰赛, each with its kind's room alone
        for (int i = 0; i < kinds.length; i++) {
            // Tabs are looked up by tag "f" plus their index, in the same order as kinds.
            View tab = records.getSupportFragmentManager().findFragmentByTag("f" + i).getView();
            EventsUi.awaitText(tab.findViewById(R.id.rv), kinds[i]);
            // Each tab must show its own room and no other room: the boolean comparison covers
            // both cases.
            for (String other : kinds) assertEquals(other.equals(kinds[i]), TestSupport.text(tab).contains(other));
        }
    }

    @Test
    public void aPeaceRecordTabRefreshedToNoRoomsDropsTheOldRows() {
        int uid = 2390;
        HomeActivity home = EventsUi.home(uid);
        // play returns the room map, kept so its players can be edited later.
        java.util.Map<String, Object> room = EventRoutes.play(uid, "小八", EventsUi.id(EventsUi.event("周末四排挑战赛"), "match_id"), 9, 2, 0);
        PeaceRecordListActivity.start(home);
        PeaceRecordListActivity records = EventsUi.open(PeaceRecordListActivity.class);
        View tab = records.getSupportFragmentManager().findFragmentByTag("f0").getView();
        EventsUi.awaitText(tab.findViewById(R.id.rv), "周末四排挑战赛");
        // the room no longer counts the user as a player, so a refresh returns an empty first page
        ((java.util.List<java.util.Map<String, Object>>) room.get("players")).removeIf(p -> ((Number) p.get("uid")).intValue() == uid);
        ((com.scwang.smartrefresh.layout.SmartRefreshLayout) tab.findViewById(R.id.refresh_layout)).autoRefresh();
        EventsUi.awaitText(tab, "暂无比赛记录");
        // The empty reply has to replace the old row, not just add the empty text beside it.
        assertTrue(!TestSupport.text(tab).contains("周末四排挑战赛"));
    }

    @Test
    public void oneRequesterAsksForAMatchsRoomsAfterAGamesRooms() {
        int uid = 2393;
        EventsUi.home(uid);
        int match = EventsUi.id(EventsUi.event("斗地主冠军赛"), "match_id");
        EventRoutes.play(uid, "小九", EventsUi.id(EventsUi.event("午夜单排赛"), "match_id"), 4, 30, 1);
        EventRoutes.play(uid, "小九", match, 2, 90, 0);
        java.util.List<RecordListBean> pages = new java.util.ArrayList<>();
        // Each reply is appended to pages; the index argument is ignored.
        EventPresenter requester = new EventPresenter(new EventApi.EventListener() {
            @Override
            public void onRecordList(RecordListBean data, int index) {
                pages.add(data);
            }
        });
        // the game-1 rooms first, then the card match's rooms: the second asks for no game of its own
        requester.showRoundDetail(1, 0, 10);
        // The first reply is awaited before the second request is sent, so pages keeps the request
        // order.
        TestSupport.await(() -> pages.size() == 1);
        requester.showScoreDetail(match, 0, 10);
        TestSupport.await(() -> pages.size() == 2);
        assertEquals("午夜单排赛", pages.get(0).getList().get(0).getRoomName());
        // A size of 1 shows that the match request did not reuse the game-1 filter of the first
        // request.
        assertEquals(1, pages.get(1).getList().size());
        assertEquals("斗地主冠军赛", pages.get(1).getList().get(0).getRoomName());
    }

    @Test
    public void route54ShowsTheRoomsOfACardGameMatch() throws Exception {
        HomeActivity home = EventsUi.home(2001);
        int match = EventsUi.id(EventsUi.event("皇家对决赛"), "match_id");
        // Uid 900 plays as a second player, so the room lists two players.
        EventRoutes.play(900, "风行者", match, 1, 3, 3);
        EventRoutes.play(2001, "阿飞", match, 2, 1, 1);
        DeepLinkRouter.handleJsonRoute(home, new JSONObject().put("page", 54).put("match_id", match).put("match_name", "皇家对决赛"));
        ClashRoyaleRecordDetailActivity detail = EventsUi.open(ClashRoyaleRecordDetailActivity.class);
        EventsUi.awaitText(detail.findViewById(R.id.rv), "风行者");
        String shown = TestSupport.text(detail);
        assertTrue(shown, shown.contains("皇家对决赛") && shown.contains("阿飞"));
    }

    @Test
    public void aRoute54LinkShowsTheMatchNameItCarriesPercentEncoded() {
        HomeActivity home = EventsUi.home(2001);
        int match = EventsUi.id(EventsUi.event("皇家对决赛"), "match_id");
        // Uri.encode percent-encodes the Chinese name, and the title must show it decoded.
        DeepLinkRouter.handleDsvsLink(home, "dsvs://route?page=54&match_id=" + match + "&match_name=" + Uri.encode("皇家对决赛"));
        ClashRoyaleRecordDetailActivity detail = EventsUi.open(ClashRoyaleRecordDetailActivity.class);
        assertEquals("皇家对决赛", text(detail, R.id.txt_main_title));
    }
}
