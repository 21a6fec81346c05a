package tv.telnevia.vs.team;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static tv.telnevia.vs.TestSupport.await;

import android.view.View;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import tv.telnevia.vs.R;
import tv.telnevia.vs.TestSupport;
import tv.telnevia.vs.home.HomeActivity;

/** Job 12: the square tab — the recruitment wall, star teams, a post's details and posting a recruitment. */
@RunWith(RobolectricTestRunner.class)
public class SquareTest {
    private HomeActivity home;

    @Before
    public void setUp() {
        home = TeamUi.home(2001);
    }

    @Test
    public void squareTabShowsStarTeamsAndLatestRecruitmentThenItsDetails() {
        home.findViewById(R.id.layout_square_tab).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        View square = home.getSupportFragmentManager().findFragmentByTag("tab1").getView();
        await(() -> TeamUi.text(square).contains("招募突击手"));
        String shown = TeamUi.text(square);
        assertTrue(shown, shown.contains("明星战队"));
        assertTrue(shown, shown.contains("星耀战队"));

        square.findViewById(R.id.enroll_layout).performClick();
        TeamEnrollDetailActivity detail = TeamUi.open(TeamEnrollDetailActivity.class);
        String page = TeamUi.text(detail);
        assertTrue(page, page.contains("招募突击手"));
        assertTrue(page, page.contains("要求会沟通"));
        assertEquals(View.GONE, detail.findViewById(R.id.tv_apply).getVisibility());
    }
}
