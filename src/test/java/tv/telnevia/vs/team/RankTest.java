package tv.telnevia.vs.team;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tv.telnevia.vs.TestSupport.await;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import apiserver.EventRoutes;
import tv.telnevia.vs.TestSupport;
import tv.telnevia.vs.R;
import tv.telnevia.vs.home.HomeActivity;

/** The player and team rankings, opened from the square. */
@RunWith(RobolectricTestRunner.class)
public class RankTest {
    @Test
    public void playersRankByTheRoomsTheyPlayedThenTheMenuSwitchesToTeams() {
        HomeActivity home = TeamUi.home(2001);
        home.findViewById(R.id.layout_square_tab).performClick();
        home.getSupportFragmentManager().findFragmentByTag("tab1").getView().findViewById(R.id.iv_gif).performClick();
        TeamRankListActivity rank = TeamUi.open(TeamRankListActivity.class);

        // the month: the seeded players played the four finished events (风行者 with the most points), 阿飞 two of them
        View players = rank.findViewById(R.id.fl_content);
        await(() -> TestSupport.allText(players.findViewById(R.id.tv_name0)).contains("风行者"));
        assertEquals("4", ((TextView) players.findViewById(R.id.tv_money0)).getText().toString());
        assertTrue(TestSupport.allText(players.findViewById(R.id.tv_name1)).contains("夜枭"));
        assertTrue(TestSupport.text(players.findViewById(R.id.rv)).contains("阿飞|2|场"));

        rank.findViewById(R.id.rl_select).performClick();
        ShadowLooper.idleMainLooper();
        ListView menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(
                R.id.power_menu_listView);
        menu.performItemClick(null, 1, 1);
        assertEquals("战队", ((TextView) rank.findViewById(R.id.tv_select)).getText().toString());
        // 星耀战队's members played three of the rooms, 开黑小队's two
        View teams = rank.findViewById(R.id.fl_content);
        await(() -> TestSupport.allText(teams.findViewById(R.id.tv_name0)).contains("星耀战队"));
        assertEquals("3", ((TextView) teams.findViewById(R.id.tv_money0)).getText().toString());
    }

    @Test
    public void aUserWhoPlaysARoomMovesIntoTheDayRankWithIt() {
        // a new user plays a room now and comes first in it: one room, and more points than the seeded players made today
        HomeActivity home = TeamUi.home(2391);
        EventRoutes.play(2391, "用户2391", ((Number) EventRoutes.events.stream().filter(e -> "斗地主冠军赛".equals(e.get("room_name")))
                .findFirst().get().get("match_id")).intValue(), 1, 90, 4);
        home.findViewById(R.id.layout_square_tab).performClick();
        home.getSupportFragmentManager().findFragmentByTag("tab1").getView().findViewById(R.id.iv_gif).performClick();
        View players = TeamUi.open(TeamRankListActivity.class).findViewById(R.id.fl_content);
        // seed data: 老K played 3 days ago, 夏天 10 days ago; the month rank (shown first) holds both
        await(() -> TestSupport.text(players).contains("夏天"));

        players.findViewById(R.id.tv_day).performClick();
        await(() -> TestSupport.allText(players.findViewById(R.id.tv_name0)).contains("用户2391"));
        assertEquals("1", ((TextView) players.findViewById(R.id.tv_money0)).getText().toString());
        assertTrue(!TestSupport.text(players).contains("老K") && !TestSupport.text(players).contains("夏天"));
        players.findViewById(R.id.tv_week).performClick();
        await(() -> TestSupport.text(players).contains("老K"));
        assertTrue(TestSupport.text(players).contains("用户2391") && !TestSupport.text(players).contains("夏天"));
    }
}
