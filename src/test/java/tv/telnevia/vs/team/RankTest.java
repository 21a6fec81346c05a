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

import tv.telnevia.vs.TestSupport;
import tv.telnevia.vs.R;
import tv.telnevia.vs.home.HomeActivity;

/** Job 14: the player and team rankings, opened from the square. */
@RunWith(RobolectricTestRunner.class)
public class RankTest {
    @Test
    public void playersRankByScoreThenTheMenuSwitchesToTeamsByMembers() {
        HomeActivity home = TeamUi.home(2001);
        home.findViewById(R.id.layout_square_tab).performClick();
        home.getSupportFragmentManager().findFragmentByTag("tab1").getView().findViewById(R.id.iv_gif).performClick();
        TeamRankListActivity rank = TeamUi.open(TeamRankListActivity.class);

        View players = rank.findViewById(R.id.fl_content);
        await(() -> TestSupport.allText(players.findViewById(R.id.tv_name0)).contains("阿飞"));
        assertTrue(TestSupport.allText(players.findViewById(R.id.tv_name1)).contains("小鱼"));
        assertTrue(TestSupport.allText(players.findViewById(R.id.tv_name2)).contains("老K"));
        assertTrue(TestSupport.text(players.findViewById(R.id.rv)).contains("夏天"));

        rank.findViewById(R.id.rl_select).performClick();
        ShadowLooper.idleMainLooper();
        ListView menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(
                R.id.power_menu_listView);
        menu.performItemClick(null, 1, 1);
        assertEquals("战队", ((TextView) rank.findViewById(R.id.tv_select)).getText().toString());
        View teams = rank.findViewById(R.id.fl_content);
        await(() -> TestSupport.allText(teams.findViewById(R.id.tv_name0)).contains("星耀战队"));
    }

    @Test
    public void theDayAndWeekRanksHoldOnlyThePlayersRecordedInThem() {
        HomeActivity home = TeamUi.home(2001);
        home.findViewById(R.id.layout_square_tab).performClick();
        home.getSupportFragmentManager().findFragmentByTag("tab1").getView().findViewById(R.id.iv_gif).performClick();
        View players = TeamUi.open(TeamRankListActivity.class).findViewById(R.id.fl_content);
        // seed data: 老K's score was recorded 3 days ago, 夏天's 10 days ago; the month rank (shown first) holds both
        await(() -> TestSupport.text(players).contains("夏天"));

        players.findViewById(R.id.tv_day).performClick();
        await(() -> !TestSupport.text(players).contains("老K"));
        assertTrue(TestSupport.text(players).contains("阿飞"));
        assertTrue(!TestSupport.text(players).contains("夏天"));
        players.findViewById(R.id.tv_week).performClick();
        await(() -> TestSupport.text(players).contains("老K"));
        assertTrue(!TestSupport.text(players).contains("夏天"));
    }
}
