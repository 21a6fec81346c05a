package tv.telnevia.vs.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static tv.telnevia.vs.TestSupport.await;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import apiserver.ApiServer;
import apiserver.EnrollRoutes;
import apiserver.EventRoutes;
import apiserver.ShopRoutes;
import tv.telnevia.vs.R;
import tv.telnevia.vs.common.TicketPaymentDialog;
import tv.telnevia.vs.enroll.EventsDetailActivity;
import tv.telnevia.vs.home.HomeActivity;
import tv.telnevia.vs.ticket.TicketListActivity;
import tv.telnevia.vs.ticket.TicketMatchListActivity;
import tv.telnevia.vs.ticket.WelfareCenterActivity;

/** Job 40: the ticket bag (route 2), the events a ticket fits (routes 22, 23), permits (route 33) and the welfare centre (route 31). */
@RunWith(RobolectricTestRunner.class)
public class TicketsTest {

    @Test
    public void ticketBagListsHeldTicketsAndATicketOpensTheEventsItFits() {
        HomeActivity home = ShopUi.freshUser();
        ShopUi.route(home, "{\"page\":2}");
        TicketListActivity bag = ShopUi.open(TicketListActivity.class);
        ViewPager2 pages = bag.findViewById(R.id.vp_content);
        await(() -> ShopUi.text(pages).contains("入场券"));
        System.err.println("BAG " + ShopUi.text(pages));
        RecyclerView tickets = bag.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.rv);
        ShopUi.row(tickets, "入场券").performClick();
        TicketMatchListActivity events = ShopUi.open(TicketMatchListActivity.class);
        await(() -> ShopUi.text(events).contains("卡丁车门票赛"));
        System.err.println("EVENTS " + ShopUi.text(events));

        ShopUi.backTo(home);
        ShopUi.route(home, "{\"page\":23,\"ticket_id\":102}");
        TicketMatchListActivity weekly = ShopUi.open(TicketMatchListActivity.class);
        await(() -> ShopUi.text(weekly).contains("和平精英"));
        System.err.println("WEEKLY " + ShopUi.text(weekly));
    }

    @Test
    public void welfareCentreDailyAndNewbieGiftsAreClaimedOnce() {
        HomeActivity home = ShopUi.freshUser();
        int uid = ShopUi.uid();
        ShopUi.route(home, "{\"page\":31}");
        WelfareCenterActivity centre = ShopUi.open(WelfareCenterActivity.class);
        RecyclerView daily = centre.findViewById(R.id.rv_daily);
        await(() -> ShopUi.text(daily).contains("每日登录即可领取"));
        System.err.println("CENTRE " + ShopUi.text(centre));
        ShopUi.row(daily, "每日登录即可领取").findViewById(R.id.btn).performClick();
        await(() -> ShopRoutes.count(uid, ShopRoutes.ITEM_COIN) == 1020);
        await(() -> ShopUi.text(ShopUi.row(daily, "每日登录即可领取")).contains("已领取"));

        RecyclerView newbie = centre.findViewById(R.id.rv_newbie);
        ShopUi.layOut(newbie);
        newbie.getChildAt(0).findViewById(R.id.btn).performClick();
        await(() -> ShopRoutes.count(uid, ShopRoutes.ITEM_TICKET) == 5);
        System.err.println("CENTRE2 " + ShopUi.text(centre));
    }

    static Map<String, Object> event(String name) {
        for (Map<String, Object> e : EventRoutes.events) if (name.equals(e.get("room_name"))) return e;
        throw new AssertionError(name);
    }

    static boolean enrolled(Map<String, Object> event, int uid) {
        for (Map<String, Object> en : EnrollRoutes.enrolments) {
            if (en.get("match_id").equals(event.get("match_id")) && ((Number) en.get("uid")).intValue() == uid) return true;
        }
        return false;
    }

    /** Opens the event by route 40 and taps its enrol button once it is ready. */
    static EventsDetailActivity enrol(HomeActivity home, Map<String, Object> event) {
        int uid = ShopUi.uid();
        EnrollRoutes.bindings.add(ApiServer.obj("uid", uid, "game_id", event.get("game_id"), "server_id", 1, "user_game_id", "g" + uid,
                "user_game_nick", "车手" + uid, "update_time", 0L));
        ShopUi.route(home, "{\"page\":40,\"match_id\":" + event.get("match_id") + ",\"game_id\":" + event.get("game_id") + "}");
        EventsDetailActivity detail = ShopUi.open(EventsDetailActivity.class);
        TextView enroll = detail.findViewById(R.id.btn2);
        await(enroll::isEnabled);
        System.err.println("DETAIL " + ShopUi.text(detail));
        enroll.performClick();
        return detail;
    }

    @Test
    public void ticketEventTakesOneOfTheUsersTickets() {
        HomeActivity home = ShopUi.freshUser();
        int uid = ShopUi.uid();
        Map<String, Object> event = event("卡丁车门票赛");
        EventsDetailActivity detail = enrol(home, event);
        await(() -> enrolled(event, uid));
        assertEquals(1, ShopRoutes.count(uid, ShopRoutes.ITEM_TICKET));
    }

    @Test
    public void withoutATicketTheEnrolmentOffersTheTicketPaymentAndAPaidTicketLetsTheUserIn() {
        HomeActivity home = ShopUi.freshUser();
        int uid = ShopUi.uid();
        ShopRoutes.items(uid).put(ShopRoutes.ITEM_TICKET, 0);
        Map<String, Object> event = event("卡丁车门票赛");
        EventsDetailActivity detail = enrol(home, event);
        for (int i = 0; i < 50; i++) { org.robolectric.shadows.ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS); try { Thread.sleep(20); } catch (Exception e) { } }
        System.err.println("FRAGS " + detail.getSupportFragmentManager().getFragments() + " cur=" + tv.telnevia.vs.App.getCurrentActivity() + " toast=" + ShopUi.toast() + " dlg=" + org.robolectric.shadows.ShadowDialog.getLatestDialog());
        TicketPaymentDialog pay = ShopUi.dialog(detail, TicketPaymentDialog.class);
        await(() -> ShopUi.text(pay.getView()).contains("报名需要"));
        System.err.println("PAY " + ShopUi.text(pay.getView()));
        pay.getView().findViewById(R.id.btn_pay).performClick();
        await(() -> ShopRoutes.count(uid, ShopRoutes.ITEM_TICKET) == 1);
        assertEquals(900, ShopRoutes.count(uid, ShopRoutes.ITEM_COIN));
        assertTrue(!enrolled(event, uid));
        ShopUi.backTo(detail);
        System.err.println("BTN " + detail.findViewById(R.id.btn2).isEnabled() + ShopUi.text(detail));
        detail.findViewById(R.id.btn2).performClick();
        for (int i = 0; i < 50; i++) { org.robolectric.shadows.ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS); try { Thread.sleep(20); } catch (Exception e) { } }
        System.err.println("AFTER " + detail.getSupportFragmentManager().getFragments() + " toast=" + ShopUi.toast() + " dlg=" + org.robolectric.shadows.ShadowDialog.getLatestDialog()+ org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        await(() -> enrolled(event, uid));
        assertEquals(0, ShopRoutes.count(uid, ShopRoutes.ITEM_TICKET));
    }
}
