package tv.telnevia.vs.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import tv.telnevia.vs.R;
import tv.telnevia.vs.TestSupport;
import tv.telnevia.vs.im.HomeConversationFragment;
import tv.telnevia.vs.match.peace.PeaceMatchActivity;

/** Job 9: the game-1 hub, opened from the game-1 page of the Events tab. */
@RunWith(RobolectricTestRunner.class)
public class PeaceHubTest {
    @Test
    public void gameOnePageOpensTheHubWithItsEvents() {
        HomeActivity home = EventsUi.home(2001);
        HomeFragment tab = (HomeFragment) home.getSupportFragmentManager().findFragmentByTag("tab0");
        TestSupport.await(() -> tab.getChildFragmentManager().getFragments().size() == 2);
        HomeConversationFragment page = (HomeConversationFragment) tab.getChildFragmentManager().getFragments().get(0);
        assertEquals(1, page.getGameId());
        RecyclerView modules = page.getView().findViewById(R.id.recycler_view);
        TestSupport.await(() -> modules.getAdapter().getItemCount() == 2);
        EventsUi.layOut(modules).getChildAt(0).performClick();
        PeaceMatchActivity hub = EventsUi.open(PeaceMatchActivity.class);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        System.out.println("SHOWN " + EventsUi.text(hub));
    }

    @Test
    public void route39() throws Exception {
        HomeActivity home = EventsUi.home(2001);
        apiserver.EventRoutes.play(2001, "阿飞", EventsUi.id(EventsUi.event("午夜单排赛"), "match_id"), 1, 500, 7);
        tv.telnevia.vs.utils.DeepLinkRouter.handleJsonRoute(home, new org.json.JSONObject("{\"page\":39,\"season_id\":1,\"room_mode\":1}"));
        tv.telnevia.vs.match.peace.PeaceMatchRankActivity rank = EventsUi.open(tv.telnevia.vs.match.peace.PeaceMatchRankActivity.class);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        for (int i = 0; i < 50; i++) { ShadowLooper.idleMainLooper(); Thread.sleep(20); }
        System.out.println("SHOWN " + EventsUi.text(rank));
    }
}
