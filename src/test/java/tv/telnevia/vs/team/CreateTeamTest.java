/*
 * Creates teams from route 10 and checks the name check, the team stored in TeamRoutes, the
 * success screen and the places the new team then appears. Each test logs in its own uid through
 * TeamUi.home, so teams made in one test do not count against another user's limit. The name check
 * runs while the name is typed and decides whether the commit button is enabled; the tests wait
 * for it before committing.
 */
package tv.telnevia.vs.team;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static tv.telnevia.vs.TestSupport.await;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import apiserver.TeamRoutes;
import tv.telnevia.vs.R;
import tv.telnevia.vs.TestSupport;
import tv.telnevia.vs.home.HomeActivity;

/** Creating a team from route 10 — the name check, the stored team, the success screen and where it shows. */
@RunWith(RobolectricTestRunner.class)
public class CreateTeamTest {
    /**
     * Route 10 only starts the create screen; TeamUi.open builds it from the started intent.
     */
    private static TeamCreateActivity openCreate() {
        TeamUi.route("{\"page\":10}");
        return TeamUi.open(TeamCreateActivity.class);
    }

    @Test
    public void createdTeamIsStoredAndShowsInMyTeamsSearchAndItsHome() {
        HomeActivity home = TeamUi.home(2301);
        TeamCreateActivity create = openCreate();
        ((EditText) create.findViewById(R.id.et_nick)).setText("烈焰战队");
        // The commit button is enabled only once the typed name has passed the check, so this
        // waits for that reply.
        await(() -> create.findViewById(R.id.btn_commit).isEnabled());
        assertEquals("恭喜，该名称可以使用", ((TextView) create.findViewById(R.id.tv_enable)).getText().toString());
        ((EditText) create.findViewById(R.id.et_sign)).setText("周末一起上分");
        // Tapped before committing so its choice is part of what gets stored.
        create.findViewById(R.id.ll_every_day).performClick();
        create.findViewById(R.id.btn_commit).performClick();

        // The team exists in TeamRoutes only after the commit's request is handled, so this polls.
        await(() -> TeamUi.team("烈焰战队") != null);
        Map<String, Object> team = TeamUi.team("烈焰战队");
        // Role 1 is the creator; members joined later are 2, and 0 means not in the team.
        assertEquals(1, TeamRoutes.roleOf(team, 2301));
        assertEquals("周末一起上分", team.get("signature"));
        // Only the end of the badge url is checked, not the host before it.
        assertTrue(String.valueOf(team.get("badge_url")).endsWith("team/badge/1.png"));
        TeamAnimActivity anim = TeamUi.open(TeamAnimActivity.class);
        assertEquals("烈焰战队", ((TextView) anim.findViewById(R.id.txt_team_name)).getText().toString());
        // Once the success screen starts, the create screen is finishing.
        assertTrue(create.isFinishing());
        anim.findViewById(R.id.btn_later).performClick();
        // Tapping later and going back leaves the home screen in front for the tab checks.
        TeamUi.back();

        home.findViewById(R.id.layout_team_tab).performClick();
        View tab = home.getSupportFragmentManager().findFragmentByTag("tab2").getView();
        await(() -> TestSupport.text(tab.findViewById(R.id.rv_create)).contains("烈焰战队"));
        // 1/2 is one team created out of a limit of two, which the last test reaches.
        assertEquals("我创建的战队（1/2）", ((TextView) tab.findViewById(R.id.tv_count_create)).getText().toString());

        TeamSearchActivity.start();
        TeamSearchActivity search = TeamUi.open(TeamSearchActivity.class);
        EditText keyword = search.findViewById(R.id.search_view);
        keyword.setText("烈焰");
        // The search runs on the keyboard's search action, not on the text change.
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        await(() -> TestSupport.text(search.findViewById(R.id.rv)).contains("烈焰战队"));
        TestSupport.row(search.findViewById(R.id.rv), "烈焰战队").performClick();
        TeamHomeActivity page = TeamUi.open(TeamHomeActivity.class);
        await(() -> TestSupport.text(page).contains("周末一起上分"));
        assertTrue(TestSupport.text(page).contains("烈焰战队"));
    }

    @Test
    public void aTakenOrTooShortNameCannotBeSubmitted() {
        TeamUi.home(2302);
        TeamCreateActivity create = openCreate();
        EditText name = create.findViewById(R.id.et_nick);
        // A team name already in the seeded data, so the check must reject it.
        name.setText("星耀战队");
        TextView hint = create.findViewById(R.id.tv_enable);
        await(() -> "该名称已被使用".equals(hint.getText().toString()));
        assertFalse(create.findViewById(R.id.btn_commit).isEnabled());
        // The hint row stays visible so the rejection text can be seen.
        assertEquals(View.VISIBLE, create.findViewById(R.id.ll_enable).getVisibility());

        // A one-character name is rejected without a server reply, so these checks need no wait.
        name.setText("星");
        assertFalse(create.findViewById(R.id.btn_commit).isEnabled());
        // For a too-short name the hint row is hidden, not shown with an error.
        assertEquals(View.GONE, create.findViewById(R.id.ll_enable).getVisibility());
    }

    @Test
    public void aUserAtTheCreateLimitIsToldAndNoTeamIsMade() {
        TestSupport.server();
        // Two teams created by 2303 already fill the limit of two.
        TeamRoutes.newTeam("限额一队", 2303, "", "#6D6BFF", 1);
        TeamRoutes.newTeam("限额二队", 2303, "", "#6D6BFF", 1);
        TeamUi.home(2303);
        TeamCreateActivity create = openCreate();
        ((EditText) create.findViewById(R.id.et_nick)).setText("限额三队");
        // The name itself is free, so commit is enabled and only the server's limit can refuse it.
        await(() -> create.findViewById(R.id.btn_commit).isEnabled());
        create.findViewById(R.id.btn_commit).performClick();
        await(() -> "创建的战队已达上限".equals(TeamUi.toast()));
        assertNull(TeamUi.team("限额三队"));
        // The refused create screen stays open so the user can see the toast.
        assertFalse(create.isFinishing());
    }
}
