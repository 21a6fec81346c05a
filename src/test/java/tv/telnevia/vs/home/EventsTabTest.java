/*
 * Checks the home screen's first tab ("tab0"), which holds two child fragments. Child 0's view
 * carries the chat's forbidden-speech cover, and child 1 is a HomeConversationFragment listing
 * game 2's collection modules. The first test follows a module to PrimaryEventsActivity and then
 * an event row to EventsDetailActivity. The second test shows the cover to a logged-out user and
 * hides it after a login. Data arrives from replies on other threads, so every check waits through
 * TestSupport.await.
 */
package tv.telnevia.vs.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tv.telnevia.vs.R;
import tv.telnevia.vs.TestSupport;
import tv.telnevia.vs.enroll.EventsDetailActivity;
import tv.telnevia.vs.im.HomeConversationFragment;
import tv.telnevia.vs.login.session.UserSession;

/**
 * The Events tab lists each game's event collections; a collection opens PrimaryEventsActivity with its events.
 * The lobby's chat is covered until the user logs in.
 */
@RunWith(RobolectricTestRunner.class)
public class EventsTabTest {
    @Test
    public void eventsTabListsCollectionsAndACollectionListsItsEvents() {
        HomeActivity home = EventsUi.home(2001);
        HomeFragment tab = (HomeFragment) home.getSupportFragmentManager().findFragmentByTag("tab0");
        // Child fragments attach after setup, so both are awaited before indexing into the list.
        TestSupport.await(() -> tab.getChildFragmentManager().getFragments().size() == 2);
        List<Fragment> pages = tab.getChildFragmentManager().getFragments();
        // Index 1 is the events page; index 0 holds the chat cover used by the second test.
        HomeConversationFragment page = (HomeConversationFragment) pages.get(1);
        assertEquals(2, page.getGameId());
        RecyclerView modules = page.getView().findViewById(R.id.recycler_view);
        TestSupport.await(() -> modules.getAdapter().getItemCount() == 1);
        assertEquals("跑跑卡丁车赛事", ((TextView) page.getView().findViewById(R.id.tv_module_name)).getText().toString());
        // layOut gives the RecyclerView real children, so row 0 can be clicked.
        TestSupport.layOut(modules).getChildAt(0).performClick();

        PrimaryEventsActivity events = EventsUi.open(PrimaryEventsActivity.class);
        RecyclerView rows = events.findViewById(R.id.rv);
        EventsUi.awaitText(rows, "城市竞速杯");
        // The title bar shows the collection's name, which differs from the module's name asserted
        // above.
        assertEquals("卡丁车竞速赛", ((TextView) events.findViewById(R.id.title_bar).findViewById(R.id.txt_main_title)).getText().toString());
        TestSupport.row(rows, "城市竞速杯").performClick();
        // peek leaves the intent queued, so next() below can check it and consume it.
        TestSupport.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent detail = EventsUi.next(EventsDetailActivity.class);
        assertTrue(detail.getExtras() != null);
    }

    @Test
    public void theLobbyChatOpensOnceTheUserLogsIn() {
        HomeActivity home = EventsUi.home(0);
        // Logs out after setup, so the cover is checked for a session-less user.
        UserSession.logout();
        HomeFragment tab = (HomeFragment) home.getSupportFragmentManager().findFragmentByTag("tab0");
        TestSupport.await(() -> tab.getChildFragmentManager().getFragments().size() == 2);
        View cover = tab.getChildFragmentManager().getFragments().get(0).getView().findViewById(R.id.view_forbidden_speech);
        TestSupport.await(() -> cover.getVisibility() == View.VISIBLE);

        // Logging in while the screen stays open must hide the cover without rebuilding the tab.
        TestSupport.login(2390);
        TestSupport.await(() -> cover.getVisibility() == View.GONE);
    }
}
