/*
 * Drives the square tab of HomeActivity under Robolectric for the user that TeamUi.home(2001)
 * opens, against the apiserver routes. Each case taps the tab, waits for the square fragment (tag
 * "tab1") to show the post "招募突击手", and then follows one of its links: the post detail, the star
 * teams, the recruitment wall or the posting screen. The paging case first puts ten posts into
 * TeamRoutes.recruits. The posting case sets the enroll-limit timestamp through SPStaticUtils and
 * removes it again.
 */
package tv.telnevia.vs.team;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static tv.telnevia.vs.TestSupport.await;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPStaticUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import apiserver.ApiServer;
import apiserver.TeamRoutes;
import tv.telnevia.vs.TestSupport;
import tv.telnevia.vs.R;
import tv.telnevia.vs.home.HomeActivity;
import tv.telnevia.vs.login.session.UserSession;

/** The square tab — the recruitment wall, star teams, a post's details and posting a recruitment. */
@RunWith(RobolectricTestRunner.class)
public class SquareTest {
    /**
     * Set up fresh by setUp before each test, so every case starts on the home screen of user
     * 2001.
     */
    private HomeActivity home;

    @Before
    public void setUp() {
        home = TeamUi.home(2001);
    }

    @Test
    public void squareTabShowsStarTeamsAndLatestRecruitmentThenItsDetails() {
        home.findViewById(R.id.layout_square_tab).performClick();
        // Runs the main looper for a second so the fragment switch commits before the fragment is
        // looked up by its tag.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        View square = home.getSupportFragmentManager().findFragmentByTag("tab1").getView();
        // The square fills in from network replies, so the checks below wait for the post title
        // instead of reading the view at once.
        await(() -> TestSupport.text(square).contains("招募突击手"));
        String shown = TestSupport.text(square);
        assertTrue(shown, shown.contains("明星战队"));
        assertTrue(shown, shown.contains("星耀战队"));

        // enroll_layout is the latest-post card, so this opens the detail of "招募突击手".
        square.findViewById(R.id.enroll_layout).performClick();
        TeamEnrollDetailActivity detail = TeamUi.open(TeamEnrollDetailActivity.class);
        String page = TestSupport.text(detail);
        assertTrue(page, page.contains("招募突击手"));
        assertTrue(page, page.contains("要求会沟通"));
        // For this user the detail page is expected to hide its apply button.
        assertEquals(View.GONE, detail.findViewById(R.id.tv_apply).getVisibility());
    }

    /**
     * Repeats the opening steps of the first test and returns the loaded square fragment's view
     * for the remaining cases.
     */
    private View square() {
        home.findViewById(R.id.layout_square_tab).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        View square = home.getSupportFragmentManager().findFragmentByTag("tab1").getView();
        await(() -> TestSupport.text(square).contains("招募突击手"));
        return square;
    }

    @Test
    public void theStarTeamsOpenAndATeamLeadsToItsHome() {
        View square = square();
        // a finger on a star team's tile opens them: the tile takes no touch, its list passes the lift on
        tv.telnevia.vs.profile.ProfileUi.tapItem(square.findViewById(R.id.rv_one), 0);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // Tapping a star team's tile is expected to make detail_layout visible, with the star list
        // rv inside it.
        assertEquals(View.VISIBLE, square.findViewById(R.id.detail_layout).getVisibility());
        RecyclerView stars = square.findViewById(R.id.rv);
        // 获奖率: the rooms its members placed in the prizes of; 阿飞 came second in one of 星耀战队's three, 开黑小队's two placed none
        assertEquals("33%", ((TextView) TestSupport.row(stars, "星耀战队").findViewById(R.id.tv_award_count)).getText().toString());
        assertEquals("0%", ((TextView) TestSupport.row(stars, "开黑小队").findViewById(R.id.tv_award_count)).getText().toString());
        TestSupport.row(stars, "开黑小队").findViewById(R.id.tv_apply).performClick();
        // The apply button on a star team's row starts TeamHomeActivity, and the test checks that
        // its "team_id" extra is that team's id.
        assertEquals(TeamUi.id("开黑小队"), TeamUi.next(TeamHomeActivity.class).getIntExtra("team_id", 0));
    }

    @Test
    public void theRecruitmentWallListsThePostsAndOpensOne() {
        square().findViewById(R.id.more_layout).performClick();
        SquareEnrollListActivity wall = TeamUi.open(SquareEnrollListActivity.class);
        RecyclerView posts = wall.findViewById(R.id.rv);
        await(() -> TestSupport.text(posts).contains("招募突击手"));
        TestSupport.row(posts, "招募突击手").performClick();
        TeamEnrollDetailActivity detail = TeamUi.open(TeamEnrollDetailActivity.class);
        assertTrue(TestSupport.text(detail).contains("突击手"));
        assertTrue(TestSupport.text(detail).contains("钻石"));
    }

    @Test
    public void aLoadMoreThatFailedLeavesNoPageOutWhenPulledAgain() {
        // Adds posts with ids 9001 to 9010 at the head of the list. With the seeded post there are
        // eleven, one more than the first page of ten that the wall shows.
        for (int i = 1; i <= 10; i++) {
            TeamRoutes.recruits.add(0, ApiServer.obj("id", 9000 + i, "team_id", TeamUi.id("星耀战队"), "title", "招募队员" + i,
                    "game_name", "和平精英", "remark", "", "img_list", new ArrayList<>(), "create_time", 0));
        }
        square().findViewById(R.id.more_layout).performClick();
        SquareEnrollListActivity wall = TeamUi.open(SquareEnrollListActivity.class);
        RecyclerView posts = wall.findViewById(R.id.rv);
        SmartRefreshLayout refresh = wall.findViewById(R.id.refresh_layout);
        await(() -> posts.getAdapter().getItemCount() == 10);
        String base = System.getProperty("api.base");
        // Points api.base at a local address so the next load-more request fails. The base is
        // restored in finally so later requests in the test reach the server again.
        System.setProperty("api.base", "http://127.0.0.1:1/");
        try {
            refresh.autoLoadMore();
            // SmartRefreshLayout goes back to None once the failed load has finished.
            await(() -> refresh.getState() == RefreshState.None);
        } finally {
            System.setProperty("api.base", base);
        }
        // the eleventh post comes with the next pull
        refresh.autoLoadMore();
        await(() -> refresh.getState() == RefreshState.None);
        // Eleven rows show that the failed pull left the page counter where it was. If it had
        // moved on, this pull would ask for a page past the eleventh post.
        assertEquals(11, posts.getAdapter().getItemCount());
    }

    @Test
    public void recruitingWithoutATeamLeadsToCreatingOne() {
        // Opens a second home screen as user 2701, who leads no team, so its square tab is used
        // instead of the one from setUp.
        HomeActivity other = TeamUi.home(2701);
        other.findViewById(R.id.layout_square_tab).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        other.getSupportFragmentManager().findFragmentByTag("tab1").getView().findViewById(R.id.tv_enroll).performClick();
        // The team check behind the recruit button answers asynchronously, so the test waits until
        // some activity has been started.
        await(() -> org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        // The next started screen is expected to be team creation and not the recruitment editor.
        TeamUi.next(TeamCreateActivity.class);
    }

    @Test
    public void route24OffersMyTeamsAndASecondPostWithinHalfAnHourIsRefused() {
        square();
        // Route page 24 opens TeamEnrollEditActivity.
        TeamUi.route("{\"page\":24}");
        TeamEnrollEditActivity edit = TeamUi.open(TeamEnrollEditActivity.class);
        await(() -> { // the sheet opens once the user's teams have loaded; before that a tap does nothing
            edit.findViewById(R.id.team_layout).performClick();
            return TeamUi.dialog() != null;
        });
        // The sheet lists the user's teams, and the choice only takes effect after "确认" is tapped.
        TeamUi.tap(TeamUi.dialog(), "星耀战队");
        TeamUi.tap(TeamUi.dialog(), "确认");
        assertEquals("星耀战队", ((TextView) edit.findViewById(R.id.tv_team)).getText().toString());

        // Stores the last post time as ten minutes ago (600000 ms), which is inside the half hour
        // the test name gives.
        SPStaticUtils.put(UserSession.getTeamEnrollLimitKey(), System.currentTimeMillis() - 10 * 60 * 1000L);
        edit.finish();
        // Closes the editor and returns to the previous screen so the route can be tried again
        // from there.
        TeamUi.back();
        TeamUi.route("{\"page\":24}");
        ShadowLooper.idleMainLooper();
        // No screen starts, so the second post within the half hour is refused before the editor
        // opens.
        assertNull(org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // Clears the stored timestamp so it does not stay in the preferences after the test.
        SPStaticUtils.remove(UserSession.getTeamEnrollLimitKey());
    }
}
