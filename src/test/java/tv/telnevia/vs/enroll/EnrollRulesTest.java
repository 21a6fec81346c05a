/*
 * Checks enrolment rules on event detail screens, reusing the static helpers of EventEnrollTest
 * for logging in, finding and resetting events, binding game accounts, routing to a screen and
 * polling the enrolment list. State lives in static lists of EventRoutes, EnrollRoutes and
 * ShopRoutes that all tests share, so each test resets or seeds just what it relies on: fresh
 * drops earlier enrolments, bind replaces one game binding, openEvent adds a new event. Clicks are
 * followed by TestSupport.await on both the lists and the dialogs. The last test checks the
 * payment page's EventBus post on its own, through the PayModes subscriber.
 */
package tv.telnevia.vs.enroll;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static tv.telnevia.vs.enroll.EventEnrollTest.bind;
import static tv.telnevia.vs.enroll.EventEnrollTest.enrolled;
import static tv.telnevia.vs.enroll.EventEnrollTest.event;
import static tv.telnevia.vs.enroll.EventEnrollTest.fresh;
import static tv.telnevia.vs.enroll.EventEnrollTest.later;
import static tv.telnevia.vs.enroll.EventEnrollTest.login;
import static tv.telnevia.vs.enroll.EventEnrollTest.next;
import static tv.telnevia.vs.TestSupport.pause;
import static tv.telnevia.vs.enroll.EventEnrollTest.route;
import static tv.telnevia.vs.enroll.EventEnrollTest.tapRow;
import static tv.telnevia.vs.enroll.EventEnrollTest.toast;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import androidx.appcompat.app.AppCompatActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import apiserver.EnrollRoutes;
import apiserver.EventRoutes;
import apiserver.ShopRoutes;
import tv.telnevia.vs.R;
import tv.telnevia.vs.TestSupport;
import tv.telnevia.vs.common.TicketPaymentDialog;
import tv.telnevia.vs.data.EventBusKey;
import tv.telnevia.vs.data.peace.PeaceEventBean;
import tv.telnevia.vs.enroll.fragment.TicketPaymentFragment;
import tv.telnevia.vs.enroll.view.BindingRemindDialog;
import tv.telnevia.vs.enroll.view.EnrollPasswordDialog;

/** The enrolment rules: tickets, the pay mode picked, cancelling, the room password, binding a game account first, a team too small. */
@RunWith(RobolectricTestRunner.class)
public class EnrollRulesTest {
    /**
     * The same user id as EventEnrollTest's UID, so both classes act as one player.
     */
    private static final int UID = 2001;

    /** An event of the kart collection (or of collection cid) open for enrolment now, as the stand-in's own seeds are. */
    static Map<String, Object> openEvent(String name, int roomMode, int teamMax) {
        // Defaults the collection to 201.
        return openEvent(201, name, roomMode, teamMax);
    }

    static Map<String, Object> openEvent(int cid, String name, int roomMode, int teamMax) {
        // Times are in seconds. Start is now + 7200 (two hours), enrolment opened 1800 s ago and
        // closes at now + 6600, which is 600 s (ten minutes) before the start.
        long now = System.currentTimeMillis() / 1000;
        // roomMode is passed through unchanged; teamMax goes onto the map below, not into
        // addEvent.
        Map<String, Object> e = EventRoutes.addEvent(cid, name, 2, roomMode, now + 7200, 0, 50);
        e.put("enroll_time", now - 1800);
        e.put("end_enroll_time", now + 6600);
        e.put("team_max", teamMax);
        return e;
    }

    @Test
    public void ticketEntryWithoutTicketsOffersTheExchangeAndTheTicketGotThereEnrols() throws Exception {
        login(UID);
        Map<String, Object> event = fresh(event("卡丁车门票赛"));
        bind(UID, 2);
        // Setting the ticket count to 0 makes the enrol tap offer the ticket exchange instead of
        // enrolling.
        ShopRoutes.items(UID).put(ShopRoutes.ITEM_TICKET, 0);
        // Coins are read before the exchange so that its cost can be checked as exactly 100.
        int coins = ShopRoutes.count(UID, ShopRoutes.ITEM_COIN);
        EventsDetailActivity detail = route(40, event, EventsDetailActivity.class);
        TextView enroll = detail.findViewById(R.id.btn2);
        TestSupport.await(enroll::isEnabled);
        enroll.performClick();

        TicketPaymentDialog[] pay = new TicketPaymentDialog[1];
        // Polls in 50 ms steps until the fragment tagged TicketPaymentDialog is added, has a view
        // and shows its ticket pager; the one-slot array holds the found dialog because a lambda
        // can capture only effectively final locals.
        TestSupport.await(() -> { later(50); return (pay[0] = (TicketPaymentDialog) detail.getSupportFragmentManager().findFragmentByTag("TicketPaymentDialog")) != null
                && pay[0].getView() != null && pay[0].getView().findViewById(R.id.viewpager_tickets).getVisibility() == android.view.View.VISIBLE; });
        // Offering the exchange must not enrol the user by itself.
        assertFalse(enrolled(event, UID));
        // Paying converts coins into one ticket: tickets go from 0 to 1 and coins drop by 100.
        pay[0].getView().findViewById(R.id.btn_pay).performClick();
        TestSupport.await(() -> ShopRoutes.count(UID, ShopRoutes.ITEM_TICKET) == 1);
        assertEquals(coins - 100, ShopRoutes.count(UID, ShopRoutes.ITEM_COIN));

        // The payment dialog is removed once the exchange is done, before enrol is tapped again.
        TestSupport.await(() -> !pay[0].isAdded());
        pause();
        enroll.performClick();
        // A second solo enrolment first suggests joining a team; the user goes on alone.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_left).performClick();
        // Enrolling with the ticket uses it up, so the count is back to 0.
        TestSupport.await(() -> enrolled(event, UID));
        assertEquals(0, ShopRoutes.count(UID, ShopRoutes.ITEM_TICKET));
    }

    @Test
    public void cancellingAnEnrolmentTakesTheUserOutAndClosesTheDetail() throws Exception {
        login(UID);
        Map<String, Object> event = fresh(openEvent("卡丁车取消报名赛", 1, 1));
        bind(UID, 2);
        // The user is seeded as already enrolled, alone and as their own leader, with pay_status
        // 1; Map.of gives an immutable map, so it is copied into a LinkedHashMap before going into
        // the shared list.
        EnrollRoutes.enrolments.add(new java.util.LinkedHashMap<>(Map.of("match_id", event.get("match_id"), "room_id", event.get("room_id"),
                "uid", UID, "team_id", 0, "leader_uid", UID, "pay_status", 1, "time", 0L)));
        EventsDetailActivity detail = route(40, event, EventsDetailActivity.class);
        TextView cancel = detail.findViewById(R.id.btn1);
        // The cancel button appears and turns enabled only once the detail has loaded this
        // enrolment.
        TestSupport.await(() -> cancel.getVisibility() == android.view.View.VISIBLE && cancel.isEnabled());
        cancel.performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The confirm dialog must show the cancel warning before anything is removed.
        assertEquals(detail.getString(R.string.cancel_enroll_tips), ((TextView) confirm.findViewById(R.id.dialog_info_text1)).getText().toString());
        // The right button confirms; the detail then closes and the enrolment is gone.
        confirm.findViewById(R.id.dialog_btn_right).performClick();

        TestSupport.await(detail::isFinishing);
        assertFalse(enrolled(event, UID));
    }

    @Test
    public void aRoomPasswordIsCheckedBeforeEnrolling() throws Exception {
        login(UID);
        Map<String, Object> event = openEvent("卡丁车密码赛", 1, 1);
        Dialog dialog = passwordDialog(event);
        TextView password = dialog.findViewById(R.id.tv_password);
        // A wrong password gives the error toast, leaves the dialog open and enrols no one.
        password.setText("000000");
        dialog.findViewById(R.id.btn_commit).performClick();
        TestSupport.await(() -> "报名密码错误".equals(toast()));
        assertTrue(dialog.isShowing());
        assertFalse(enrolled(event, UID));

        // The right password matches the room_pwd put on the event in passwordDialog, so the same
        // dialog now enrols and closes.
        password.setText("135790");
        dialog.findViewById(R.id.btn_commit).performClick();
        TestSupport.await(() -> enrolled(event, UID));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aFourPlayerRoomPasswordOnceAcceptedEnrolsTheUser() throws Exception {
        login(UID);
        // Room mode 2 with a team size of 4, the four-player case the test name describes, goes
        // through the same password dialog.
        Map<String, Object> event = openEvent("卡丁车四人密码赛", 2, 4);
        Dialog dialog = passwordDialog(event);
        ((TextView) dialog.findViewById(R.id.tv_password)).setText("135790");
        dialog.findViewById(R.id.btn_commit).performClick();
        TestSupport.await(() -> enrolled(event, UID));
    }

    /** The kart event, behind room password 135790, is opened by a bound user who taps enrol: the password dialog shows. */
    private Dialog passwordDialog(Map<String, Object> event) throws Exception {
        // The three password fields are put on the event map before the detail is routed to, so
        // the screen loads them with the event.
        event.put("is_third", 1);
        event.put("third_need_pwd", 1);
        event.put("room_pwd", "135790");
        bind(UID, 2);
        EventsDetailActivity detail = route(40, event, EventsDetailActivity.class);
        TextView enroll = detail.findViewById(R.id.btn2);
        TestSupport.await(enroll::isEnabled);
        enroll.performClick();

        // The enrol tap must open the password dialog directly, with no other dialog in between.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof EnrollPasswordDialog);
        return dialog;
    }

    @Test
    public void anUnboundPlayerBindsTheGameAccountInTheRemindDialogAndThenEnrols() throws Exception {
        int uid = 2002;
        login(uid);
        Map<String, Object> event = fresh(event("和平精英单排公开赛"));
        // Every binding of this user is removed, for any game, so enrolling has to start with the
        // remind dialog.
        EnrollRoutes.bindings.removeIf(b -> ((Number) b.get("uid")).intValue() == uid);
        PeaceEventDetailActivity detail = route(6, event, PeaceEventDetailActivity.class);
        TextView enroll = detail.findViewById(R.id.btn2);
        TestSupport.await(() -> enroll.isEnabled() && enroll.getVisibility() == android.view.View.VISIBLE);
        enroll.performClick();

        Dialog[] remind = new Dialog[1];
        // Polls until the latest dialog is the remind dialog, keeping it in the one-slot array for
        // the steps below.
        TestSupport.await(() -> (remind[0] = ShadowDialog.getLatestDialog()) instanceof BindingRemindDialog);
        TextView bindButton = remind[0].findViewById(R.id.btn_binding);
        // The bind button stays disabled until a nickname is typed, and is enabled right after.
        assertFalse(bindButton.isEnabled());
        EditText nick = remind[0].findViewById(R.id.tv_binding_nick);
        assertEquals("请输入QQ区游戏昵称", nick.getHint().toString());
        nick.setText("小鱼的号");
        assertTrue(bindButton.isEnabled());
        pause();
        bindButton.performClick();
        // The binding is stored with the typed nickname, yet binding alone enrols no one.
        TestSupport.await(() -> EnrollRoutes.bindings.stream().anyMatch(b -> ((Number) b.get("uid")).intValue() == uid
                && "小鱼的号".equals(b.get("user_game_nick"))));
        assertFalse(enrolled(event, uid));

        // Enrolling goes on from the same remind dialog's own button once it is enabled.
        TextView goOn = remind[0].findViewById(R.id.btn_enroll);
        TestSupport.await(goOn::isEnabled);
        goOn.performClick();
        TestSupport.await(() -> enrolled(event, uid));
    }

    @Test
    public void aTeamWithTooFewMembersIsSentToInviteInsteadOfPickingMembers() throws Exception {
        login(UID);
        // A team event (room mode 3) needing 4 players.
        Map<String, Object> event = openEvent("卡丁车四人战队赛", 3, 4);
        bind(UID, 2);
        EventsDetailActivity detail = route(40, event, EventsDetailActivity.class);
        TextView enroll = detail.findViewById(R.id.btn2);
        TestSupport.await(enroll::isEnabled);
        enroll.performClick();
        // The team picker is built from the intent the detail started on enrol.
        TeamSelectActivity teams = Robolectric.buildActivity(TeamSelectActivity.class, next(detail)).setup().get();
        // Picks the first team, which has fewer than four members for this event.
        tapRow(teams.findViewById(R.id.list_view), 0);
        teams.findViewById(R.id.btn_next).performClick();

        Dialog tooFew = ShadowDialog.getLatestDialog();
        assertEquals(teams.getString(R.string.teammate_not_enough), ((TextView) tooFew.findViewById(R.id.dialog_info_text1)).getText().toString());
        // With too few teammates the picker shows the warning and starts no member picker.
        assertNull(shadowOf(teams).getNextStartedActivity());
        assertFalse(enrolled(event, UID));
    }

    /** Keeps the pay modes posted to the enrolment screens. */
    public static class PayModes {
        /**
         * Data of matching posts, kept in the order they arrive.
         */
        final List<Object> posted = new ArrayList<>();

        @Subscribe
        public void on(EventBusKey.EventBusMsg<Object> msg) {
            // Only posts of the pay-mode type are kept; other bus traffic is ignored.
            if (msg.getType() == EventBusKey.EVENTBUS_ENROLL_SELECT_PAY_MODE) posted.add(msg.getData());
        }
    }

    @Test
    public void thePaymentPagePostsThePayModeTheUserPicked() {
        // A bare AppCompatActivity hosts the fragment, so no event screen is involved.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        TicketPaymentFragment page = new TicketPaymentFragment();
        Bundle args = new Bundle();
        // The fragment reads its event from extra_params; an empty PeaceEventBean is enough here.
        args.putParcelable("extra_params", new PeaceEventBean());
        page.setArguments(args);
        // commitNow attaches the fragment synchronously, so its view exists for the lines below.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        PayModes modes = new PayModes();
        // EventBus.getDefault is shared by the whole process, so the subscriber is registered only
        // around the tap and unregistered before asserting.
        EventBus.getDefault().register(modes);
        tapRow(page.getView().findViewById(R.id.recycler_items), 1);
        page.getView().findViewById(R.id.btn_pay).performClick();
        EventBus.getDefault().unregister(modes);
        // Tapping the row at position 1 and paying posts exactly one value, 2.
        assertEquals(List.of(2), modes.posted);
    }
}
