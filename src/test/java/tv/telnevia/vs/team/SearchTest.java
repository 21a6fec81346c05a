/*
 * Searches the teams and users held in TeamRoutes by a typed keyword, both from the square's team
 * search and from the combined search screen with its full user list. setUp puts three users whose
 * nicks share one prefix into the server and opens the home screen as 2001; each test then types
 * keywords through the keyboard's search action and waits for the lists or the empty states.
 * Opened screens are checked from the intents they start, by extra.
 */
package tv.telnevia.vs.team;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static tv.telnevia.vs.TestSupport.await;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import apiserver.ApiServer;
import apiserver.TeamRoutes;
import tv.telnevia.vs.TestSupport;
import tv.telnevia.vs.R;
import tv.telnevia.vs.home.HomeActivity;
import tv.telnevia.vs.my.user.UserActivity;

/** Finding the teams and users the stand-in holds by a typed keyword. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    private HomeActivity home;

    @Before
    public void setUp() {
        // Three users, 2101 to 2103, whose nicks share the prefix searched for below and carry
        // their uid.
        for (int uid = 2101; uid <= 2103; uid++) {
            TeamRoutes.users.put(uid, ApiServer.obj("uid", uid, "nick", "搜索路人" + uid, "photo_url", "", "sex", 1,
                    "introduction", "", "user_type", 0, "score", 0, "money", 0));
        }
        // Logs 2001 in only after the users are stored.
        home = TeamUi.home(2001);
    }

    /**
     * The screens search on the keyboard's search action, so typing alone would show nothing.
     */
    private static void type(EditText edit, String keyword) {
        edit.setText(keyword);
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void squareSearchFindsTeamByNameAndOpensItsHome() {
        home.findViewById(R.id.layout_square_tab).performClick();
        home.getSupportFragmentManager().findFragmentByTag("tab1").getView().findViewById(R.id.tv_search).performClick();
        TeamSearchActivity search = TeamUi.open(TeamSearchActivity.class);

        type(search.findViewById(R.id.search_view), "星耀");
        RecyclerView list = search.findViewById(R.id.rv);
        await(() -> TestSupport.text(list).contains("星耀战队"));
        // The keyword matches one seeded team and not the other.
        assertFalse(TestSupport.text(list).contains("开黑小队"));
        TestSupport.row(list, "星耀战队").performClick();
        // The team's home is checked through its intent's team_id, without opening it.
        assertEquals(TeamUi.id("星耀战队"), TeamUi.next(TeamHomeActivity.class).getIntExtra("team_id", 0));
    }

    @Test
    public void eachSquareSearchReplacesTheListAndAnUnmatchedOneShowsTheEmptyState() {
        home.findViewById(R.id.layout_square_tab).performClick();
        home.getSupportFragmentManager().findFragmentByTag("tab1").getView().findViewById(R.id.tv_search).performClick();
        TeamSearchActivity search = TeamUi.open(TeamSearchActivity.class);
        RecyclerView list = search.findViewById(R.id.rv);
        // The same list is reused across searches, so each later result must replace the earlier
        // one.
        type(search.findViewById(R.id.search_view), "星耀");
        await(() -> TestSupport.text(list).contains("星耀战队"));
        type(search.findViewById(R.id.search_view), "开黑");
        await(() -> TestSupport.text(list).contains("开黑小队"));
        assertFalse(TestSupport.text(list).contains("星耀战队"));
        type(search.findViewById(R.id.search_view), "没有这个名字");
        // The empty state is shown as text inside the list itself.
        await(() -> TestSupport.text(list).contains("没有找到相关的战队"));
        assertFalse(TestSupport.text(list).contains("开黑小队"));
    }

    /** SearchActivity's caller (TeamListDialog) is unused, so it is opened the way that dialog does. */
    @Test
    public void searchShowsTeamsAndUsersAndMoreOpensTheFullUserList() {
        // SearchActivity is started through its static start, and open builds it from the intent
        // that starts.
        SearchActivity.start();
        SearchActivity search = TeamUi.open(SearchActivity.class);
        type(search.findViewById(R.id.et_search), "开黑");
        await(() -> search.findViewById(R.id.cl_team).getVisibility() == View.VISIBLE);
        assertTrue(TestSupport.text(search.findViewById(R.id.rv_team)).contains("开黑小队"));
        // A keyword matching only a team shows the team section and hides the user section.
        assertEquals(View.GONE, search.findViewById(R.id.cl_user).getVisibility());

        // The prefix matches all three users from setUp and no team.
        type(search.findViewById(R.id.et_search), "搜索路人");
        await(() -> search.findViewById(R.id.cl_user).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, search.findViewById(R.id.cl_team).getVisibility());
        search.findViewById(R.id.tv_user_more).performClick();
        SearchListActivity more = TeamUi.open(SearchListActivity.class);
        RecyclerView users = more.findViewById(R.id.rv);
        await(() -> TestSupport.text(users).contains("搜索路人2103"));
        TestSupport.row(users, "搜索路人2102").performClick();
        // The tapped row opens that user's page with its uid as the extra.
        assertEquals(2102, TeamUi.next(UserActivity.class).getIntExtra("uid", 0));
    }

    @Test
    public void fourUsersFoundShowThreeBesideTheMoreLink() {
        // A fourth matching user, so the results are more than the preview shows.
        TeamRoutes.users.put(2104, ApiServer.obj("uid", 2104, "nick", "搜索路人2104", "photo_url", "", "sex", 1,
                "introduction", "", "user_type", 0, "score", 0, "money", 0));
        SearchActivity.start();
        SearchActivity search = TeamUi.open(SearchActivity.class);
        type(search.findViewById(R.id.et_search), "搜索路人");
        await(() -> search.findViewById(R.id.cl_user).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, search.findViewById(R.id.tv_user_more).getVisibility());
        // The preview keeps three users and the more link leads to the rest.
        assertEquals(3, ((RecyclerView) search.findViewById(R.id.rv_user)).getAdapter().getItemCount());
    }

    @Test
    public void nothingFoundShowsTheEmptyPage() {
        SearchActivity.start();
        SearchActivity search = TeamUi.open(SearchActivity.class);
        type(search.findViewById(R.id.et_search), "没有这个名字");
        // With no match at all, the whole content area is hidden and the empty view shown.
        await(() -> search.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, search.findViewById(R.id.cl_content).getVisibility());
    }
}
