/*
 * Drives the ticket bag, the event lists a ticket opens, the welfare centre and ticket-priced
 * enrolment through JSON routes, then checks both the screens and the counts the test server keeps
 * in ShopRoutes and EnrollRoutes. Each test starts from ShopUi.freshUser, so every item count
 * begins at zero and any holding comes from give or from a claim. The enrolment tests share a
 * chain: event finds the seeded event by name, enrol binds a game account and taps the enrol
 * button, and goOnIfReminded is polled inside await conditions until enrolled sees the server's
 * record.
 */
package tv.telnevia.vs.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static tv.telnevia.vs.TestSupport.await;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import apiserver.ApiServer;
import apiserver.EnrollRoutes;
import apiserver.EventRoutes;
import apiserver.ShopRoutes;
import tv.telnevia.vs.AppRun;
import tv.telnevia.vs.TestSupport;
import tv.telnevia.vs.R;
import tv.telnevia.vs.common.TicketPaymentDialog;
import tv.telnevia.vs.enroll.EventsDetailActivity;
import tv.telnevia.vs.enroll.view.OptionsWithCheckBoxDialog;
import tv.telnevia.vs.home.HomeActivity;
import tv.telnevia.vs.ticket.TicketListActivity;
import tv.telnevia.vs.ticket.TicketListFragment;
import tv.telnevia.vs.ticket.TicketMatchListActivity;
import tv.telnevia.vs.ticket.WelfareCenterActivity;

/** The ticket bag (route 2), the events a ticket fits (routes 22, 23), and the welfare centre (route 31); the permit detail (route 33) binds no grade row: its text colours are hidden strings. */
@RunWith(RobolectricTestRunner.class)
public class TicketsTest {

    /** The view of the ticket bag's page of that class, once it is made. */
    static View page(TicketListActivity bag, Class<?> type) {
        // Fragments attach only after the activity is set up, so this waits until a fragment of
        // the class exists and already has its view.
        await(() -> bag.getSupportFragmentManager().getFragments().stream().anyMatch(f -> type.isInstance(f) && f.getView() != null));
        // After the wait a matching fragment is expected, so get() takes the first one's view.
        return bag.getSupportFragmentManager().getFragments().stream().filter(type::isInstance).findFirst().get().getView();
    }

    @Test
    public void ticketBagListsHeldTicketsAndATicketOpensThePaidEventsItFits() {
        HomeActivity home = ShopUi.freshUser();
        // Two tickets, so the bag's row must show the count 2.
        ShopUi.give(ShopRoutes.ITEM_TICKET, 2);
        // Route 2 only starts the bag; open then builds the started activity from its intent.
        ShopUi.route(home, "{\"page\":2}");
        TicketListActivity bag = ShopUi.open(TicketListActivity.class);
        RecyclerView tickets = page(bag, TicketListFragment.class).findViewById(R.id.rv);
        await(() -> TestSupport.text(tickets).contains("入场券|2张"));
        // Tapping the held ticket starts the list of events it fits, checked by class in open.
        TestSupport.row(tickets, "入场券").performClick();
        TicketMatchListActivity events = ShopUi.open(TicketMatchListActivity.class);
        RecyclerView list = events.findViewById(R.id.rv);
        await(() -> TestSupport.text(list).contains("卡丁车门票赛"));
        // The ticket event is listed but the karting weekend event is not; the whole list text is
        // the failure message.
        assertTrue(TestSupport.text(list), !TestSupport.text(list).contains("卡丁车周末单人赛"));

        // route 23: the events a game's ticket is for (the weekly ticket is for game 1)
        ShopUi.backTo(home);
        // ticket_id 102 picks the weekly ticket, so this list is built from that ticket and not
        // from the bag.
        ShopUi.route(home, "{\"page\":23,\"ticket_id\":102}");
        TicketMatchListActivity weekly = ShopUi.open(TicketMatchListActivity.class);
        await(() -> TestSupport.text(weekly).contains("和平精英单排公开赛"));
        // No karting event may appear among the events the weekly ticket fits.
        assertTrue(!TestSupport.text(weekly).contains("卡丁车"));
    }

    @Test
    @Config(shadows = AppRun.LoadedSoundPool.class)
    public void welfareCentreDailyAndNewbieGiftsAreClaimedOnce() {
        HomeActivity home = ShopUi.freshUser();
        int uid = ShopUi.uid();
        // Route 31 opens the welfare centre.
        ShopUi.route(home, "{\"page\":31}");
        WelfareCenterActivity centre = ShopUi.open(WelfareCenterActivity.class);
        RecyclerView daily = centre.findViewById(R.id.rv_daily);
        await(() -> TestSupport.text(daily).contains("每日登录即可领取|领取"));
        // The row is looked up again each time, since a rebound list can hand back a different
        // view.
        TestSupport.row(daily, "每日登录即可领取").findViewById(R.id.btn).performClick();
        // A fresh user holds no coins, so 20 here is the whole daily gift.
        await(() -> ShopRoutes.count(uid, ShopRoutes.ITEM_COIN) == 20);
        await(() -> TestSupport.text(TestSupport.row(daily, "每日登录即可领取")).contains("已领取"));
        // A second tap on the claimed row; the final asserts show it gives nothing more.
        TestSupport.row(daily, "每日登录即可领取").findViewById(R.id.btn).performClick();

        RecyclerView newbie = centre.findViewById(R.id.rv_newbie);
        await(() -> TestSupport.text(newbie).contains("领取"));
        // The first newbie gift row; TestSupport.layOut is used so the child views exist before
        // one is read.
        TestSupport.layOut(newbie).getChildAt(0).findViewById(R.id.btn).performClick();
        // Three tickets, all from this one newbie gift.
        await(() -> ShopRoutes.count(uid, ShopRoutes.ITEM_TICKET) == 3);
        await(() -> TestSupport.text(newbie).contains("已领取"));
        Dialog reward = ShadowDialog.getLatestDialog();
        // The reward dialog shows its button row after a delay, so the main looper's clock must
        // move on, which plain await does not do.
        ShopUi.awaitInTime(() -> reward.findViewById(R.id.bottom_layout).getVisibility() == View.VISIBLE);
        // Tapping the dialog's button dismisses it at once, with no wait needed before the check.
        reward.findViewById(R.id.btn).performClick();
        assertTrue(!reward.isShowing());
        TestSupport.layOut(newbie).getChildAt(0).findViewById(R.id.btn).performClick();
        ShopUi.awaitInTime(() -> true);
        // Coins and tickets are unchanged after the repeat taps: each gift was granted once.
        assertEquals(20, ShopRoutes.count(uid, ShopRoutes.ITEM_COIN));
        assertEquals(3, ShopRoutes.count(uid, ShopRoutes.ITEM_TICKET));
    }

    /**
     * Finds a seeded event by its room_name; an absent name fails with that name as the message.
     */
    static Map<String, Object> event(String name) {
        for (Map<String, Object> e : EventRoutes.events) if (name.equals(e.get("room_name"))) return e;
        throw new AssertionError(name);
    }

    static boolean enrolled(Map<String, Object> event, int uid) {
        // a copy: the stand-in's server thread may be adding an enrolment while this polls
        for (Map<String, Object> en : new java.util.ArrayList<>(EnrollRoutes.enrolments)) {
            // match_id is compared with equals, so both maps must hold it as the same boxed type;
            // uid goes through Number because its stored type may differ.
            if (en.get("match_id").equals(event.get("match_id")) && ((Number) en.get("uid")).intValue() == uid) return true;
        }
        return false;
    }

    /** Opens the event by route 40 and taps its enrol button once it is ready. */
    static EventsDetailActivity enrol(HomeActivity home, Map<String, Object> event) {
        // Adds a game-account binding for this user and the event's game before the detail opens,
        // with id and nick made from the uid, for example uid 3100 gets g3100.
        int uid = ShopUi.uid();
        EnrollRoutes.bindings.add(ApiServer.obj("uid", uid, "game_id", event.get("game_id"), "server_id", 1, "user_game_id", "g" + uid,
                "user_game_nick", "车手" + uid, "update_time", 0L));
        // match_id and game_id are written into the JSON unquoted, so they are read as numbers.
        ShopUi.route(home, "{\"page\":40,\"match_id\":" + event.get("match_id") + ",\"game_id\":" + event.get("game_id") + "}");
        EventsDetailActivity detail = ShopUi.open(EventsDetailActivity.class);
        TextView enroll = detail.findViewById(R.id.btn2);
        // The enrol button is tapped only after the detail has loaded and enabled it.
        await(enroll::isEnabled);
        // taps closer than 1.5 s (of the wall clock) to an earlier one, even of another test, are dropped as too quick
        TestSupport.pause();
        enroll.performClick();
        return detail;
    }

    /** A single enrolment after the first reminds of joining a team first; the user goes on enrolling. */
    static boolean goOnIfReminded() {
        // Only the latest dialog is looked at; any other dialog, or a dismissed reminder, is left
        // alone.
        Dialog reminder = ShadowDialog.getLatestDialog();
        if (reminder instanceof OptionsWithCheckBoxDialog && reminder.isShowing()) {
            // The left button is the one that goes on with the enrolment.
            reminder.findViewById(R.id.dialog_btn_left).performClick();
        }
        // Always true, so it can lead an await condition with && and run on every poll.
        return true;
    }

    @Test
    public void ticketEventTakesOneOfTheUsersTickets() {
        HomeActivity home = ShopUi.freshUser();
        int uid = ShopUi.uid();
        ShopUi.give(ShopRoutes.ITEM_TICKET, 2);
        Map<String, Object> event = event("卡丁车门票赛");
        enrol(home, event);
        // The reminder may appear at any point while the enrolment is pending, so it is handled
        // inside the polled condition.
        await(() -> goOnIfReminded() && enrolled(event, uid));
        // Two tickets given, one taken by the enrolment.
        assertEquals(1, ShopRoutes.count(uid, ShopRoutes.ITEM_TICKET));
    }

    @Test
    public void withoutATicketTheEnrolmentOffersTheTicketPaymentAndAPaidTicketLetsTheUserIn() throws InterruptedException {
        HomeActivity home = ShopUi.freshUser();
        int uid = ShopUi.uid();
        // Coins but no tickets, so the enrolment has to fall back on buying one.
        ShopUi.give(ShopRoutes.ITEM_COIN, 1000);
        Map<String, Object> event = event("卡丁车门票赛");
        EventsDetailActivity detail = enrol(home, event);
        // the enrolment's reply (40001) opens the ticket payment a moment later
        ShopUi.awaitInTime(() -> goOnIfReminded() && detail.getSupportFragmentManager().findFragmentByTag("TicketPaymentDialog") != null);
        // The dialog is looked up by a tag equal to its class's simple name.
        TicketPaymentDialog pay = ShopUi.dialog(detail, TicketPaymentDialog.class);
        await(() -> TestSupport.text(pay.getView()).contains("报名需要"));
        // The dialog reports the zero tickets the fresh user holds.
        assertTrue(TestSupport.text(pay.getView()).contains("当前持有0张入场券"));
        pay.getView().findViewById(R.id.btn_pay).performClick();
        await(() -> ShopRoutes.count(uid, ShopRoutes.ITEM_TICKET) == 1);
        // 1000 coins minus 900 left: the ticket cost 100, and the purchase alone did not enrol.
        assertEquals(900, ShopRoutes.count(uid, ShopRoutes.ITEM_COIN));
        assertTrue(!enrolled(event, uid));
        // Takes the detail through stop and resume, as when the user comes back to it.
        ShopUi.backTo(detail);
        // a while later: taps closer than 1.5 s (of the wall clock) apart are dropped as too quick
        TestSupport.pause();
        // The second tap enrols with the bought ticket, which brings the count from 1 to 0.
        detail.findViewById(R.id.btn2).performClick();
        await(() -> goOnIfReminded() && enrolled(event, uid));
        assertEquals(0, ShopRoutes.count(uid, ShopRoutes.ITEM_TICKET));
    }
}
