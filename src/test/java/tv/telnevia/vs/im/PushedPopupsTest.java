/*
 * Sends system messages straight to RongIMContext's onReceived and checks the dialog, counter or
 * session change each message type causes over HomeActivity. receive wraps a JSON payload in an
 * MKSystemMessage from admin_id marked as received, then idles the main looper so posted dialog
 * work has run; shown looks for a displayed dialog among the activity's fragments. setUp empties
 * DialogQueue before opening home, and the badge test expects the queue to have no current dialog
 * after each close.
 */
package tv.telnevia.vs.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import apiserver.EnrollRoutes;
import apiserver.EventRoutes;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;
import tv.telnevia.vs.R;
import tv.telnevia.vs.SplashActivity;
import tv.telnevia.vs.TestSupport;
import tv.telnevia.vs.common.utils.SpUtils;
import tv.telnevia.vs.home.HomeActivity;
import tv.telnevia.vs.im.message.MKSystemMessage;
import tv.telnevia.vs.login.session.UserSession;
import tv.telnevia.vs.my.user.badge.BadgeAwardDialog;
import tv.telnevia.vs.operate.DialogQueue;
import tv.telnevia.vs.order.view.InstructorOrderDialog;
import tv.telnevia.vs.ticket.PeacePlayOffDialog;

/** System messages the IM listener (RongIMContext) receives pop dialogs up over the current screen. */
@RunWith(RobolectricTestRunner.class)
public class PushedPopupsTest {
    private final Screens screens = new Screens();
    /**
     * Opened in setUp and used as the screen dialogs appear over.
     */
    private HomeActivity home;

    @After
    public void tearDown() {
        screens.closeAll();
    }

    @Before
    public void setUp() {
        Screens.newProcess();
        TestSupport.login(2001);
        // Clearing before home opens stops dialogs queued by earlier tests from showing here.
        DialogQueue.getInstance().clearAll();
        home = screens.open(HomeActivity.class);
    }

    /** A system message as the IM server delivers it: the JSON payload of an MK:DSSysMsg from admin_id. */
    static void receive(String json) {
        MKSystemMessage content = new MKSystemMessage();
        content.setContent(json);
        Message message = Message.obtain("admin_id", Conversation.ConversationType.SYSTEM, content);
        message.setSenderUserId("admin_id");
        // The direction is set explicitly so the listener handles it as an incoming message.
        message.setMessageDirection(Message.MessageDirection.RECEIVE);
        RongIMContext.getInstance().onReceived(message, 0);
        ShadowLooper.idleMainLooper();
    }

    /**
     * Dialog fragments are fragments, so this finds a shown dialog; returns the first match or
     * null when none is attached.
     */
    static <T extends Fragment> T shown(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        return null;
    }

    @Test
    public void badgeAwardPopsUpAndClosesAtEachLevel() {
        // Each pair is level_num then level; the last pair, 4 and 3, shows the two values need not
        // match.
        for (int[] level : new int[][]{{1, 1}, {2, 2}, {4, 3}}) {
            receive("{\"type\":615,\"data\":{\"title\":\"获得徽章\",\"attachment\":{\"level_num\":" + level[0] + ",\"level\":" + level[1]
                    + ",\"name\":\"百战之师\",\"icon\":\"http://127.0.0.1/badge.png\",\"h5_url\":\"dsvs://route?page=1\"}}}");
            BadgeAwardDialog dialog = shown(home, BadgeAwardDialog.class);
            assertNotNull(dialog);
            assertTrue(dialog.getDialog().isShowing());
            assertEquals("百战之师", ((TextView) dialog.getView().findViewById(R.id.txt_title)).getText().toString());
            // the screen under it shows around its card, dimmed
            assertEquals(android.graphics.PixelFormat.TRANSPARENT, dialog.getDialog().getWindow().getDecorView().getBackground().getOpacity());
            assertTrue((dialog.getDialog().getWindow().getAttributes().flags & android.view.WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0);
            assertNotNull(((android.widget.ImageView) dialog.getView().findViewById(R.id.btn_close)).getDrawable());
            dialog.getView().findViewById(R.id.btn_close).performClick();
            ShadowLooper.idleMainLooper();
            assertNull(shown(home, BadgeAwardDialog.class));
            // Closing must remove the fragment and leave the queue empty, so the next level's
            // award shows as a fresh dialog.
            assertNull(DialogQueue.getInstance().getCurrent());
        }
    }

    @Test
    public void aFirstEnrolmentEarnsTheFirstEventBadgeWhosePopUpOpensTheUsersPage() {
        // the seeded user logged in holds his badge without a pop-up
        assertNull(shown(home, BadgeAwardDialog.class));
        // Logging in as 5301 switches the IM user; waiting for both the id and the connection
        // makes sure the badge notice reaches this user.
        TestSupport.login(5301);
        TestSupport.await(() -> "5301".equals(RongIMClient.getInstance().getCurrentUserId())
                && RongIMClient.getInstance().getCurrentConnectionStatus() == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED);
        // The enrolment in this event is what earns the first-event badge, whose notice should
        // then pop up.
        EnrollRoutes.addEnrolment(EventRoutes.events.stream().filter(e -> "皇家对决赛".equals(e.get("room_name"))).findFirst().get(), 5301, 0, 5301, 1);
        TestSupport.await(() -> shown(home, BadgeAwardDialog.class) != null);
        BadgeAwardDialog dialog = shown(home, BadgeAwardDialog.class);
        assertEquals("初次参赛", ((TextView) dialog.getView().findViewById(R.id.txt_title)).getText().toString());
        assertEquals("LV.1", ((TextView) dialog.getView().findViewById(R.id.txt_level)).getText().toString());
        dialog.getView().findViewById(R.id.btn_details).performClick();
        ShadowLooper.idleMainLooper();
        // The details button opens the user's page with uid 5301 as an extra.
        assertEquals(5301, shadowOf(home).getNextStartedActivity().getIntExtra("uid", 0));
    }

    @Test
    public void peacePlayOffPopsUpWithTheFirstPrizeOrWaitsWhileTheSplashIsOn() {
        // first_money 1999 must show as "19.99", the amount divided by 100.
        String playOff = "{\"type\":614,\"data\":{\"attachment\":{\"room_name\":\"和平精英复赛\","
                + "\"match_data\":{\"first_money\":1999,\"count\":0,\"match_rule\":\"前十晋级\"}}}}";
        receive(playOff);
        PeacePlayOffDialog dialog = shown(home, PeacePlayOffDialog.class);
        assertNotNull(dialog);
        assertEquals("和平精英复赛", ((TextView) dialog.getView().findViewById(R.id.tv_match_name)).getText().toString());
        assertTrue(((TextView) dialog.getView().findViewById(R.id.tv_title)).getText().toString().contains("19.99"));
        dialog.dismiss();
        ShadowLooper.idleMainLooper();

        // The stored play-off JSON is emptied so the later check proves the held payload was saved
        // again.
        UserSession.getUserData().setPeacePlayoffJson("");
        SplashActivity splash = screens.create(SplashActivity.class);
        receive(playOff);
        // While the splash is on no dialog shows; the payload is kept in the user data instead.
        assertNull(shown(splash, PeacePlayOffDialog.class));
        assertTrue(UserSession.getUserData().getPeacePlayoffJson().contains("和平精英复赛"));
    }

    @Test
    public void coachOrderFromAnotherUserPopsUpAndCountsButOwnOrderDoesNot() {
        // The counter persists across tests, so the check is relative to the value read here.
        int before = SpUtils.getInt("key_coach_order_local", 0);
        String order = "{\"type\":611,\"data\":{\"attachment\":{\"uid\":%d,\"order_data\":{\"status\":\"0\",\"price\":\"30\","
                + "\"count\":\"2\",\"origin_count\":\"2\",\"service_type\":\"1\",\"service_name\":\"王者荣耀陪练\",\"team_name\":\"飞鱼队\"}}}}";
        // uid 2001 is the logged-in user, so their own order neither counts nor pops up.
        receive(String.format(order, 2001));
        assertEquals(before, SpUtils.getInt("key_coach_order_local", 0));
        assertNull(shown(home, InstructorOrderDialog.class));

        // An order from another user, 3005, raises the counter by one and shows the dialog.
        receive(String.format(order, 3005));
        assertEquals(before + 1, SpUtils.getInt("key_coach_order_local", 0));
        InstructorOrderDialog dialog = shown(home, InstructorOrderDialog.class);
        assertNotNull(dialog);
        assertEquals("王者荣耀陪练", ((TextView) dialog.getView().findViewById(R.id.tv_game)).getText().toString());
        assertEquals("飞鱼队", ((TextView) dialog.getView().findViewById(R.id.tv_team)).getText().toString());
    }

    @Test
    public void serverActionsChangeOnlyTheNamedUserAndForceLogout() {
        int type = UserSession.getUser().getUserType();
        // Action code 30000 changes the user type only when params.uid matches the logged-in user.
        receive("{\"type\":600,\"data\":{\"attachment\":{\"action\":{\"code\":30000,\"params\":{\"uid\":3005,\"user_type\":7}}}}}");
        assertEquals(type, UserSession.getUser().getUserType());
        receive("{\"type\":600,\"data\":{\"attachment\":{\"action\":{\"code\":30000,\"params\":{\"uid\":2001,\"user_type\":7}}}}}");
        assertEquals(7, UserSession.getUser().getUserType());

        // Action code 20000 logs the user out.
        receive("{\"type\":600,\"data\":{\"attachment\":{\"action\":{\"code\":20000}}}}");
        assertFalse(UserSession.isLogin());
    }

    /** A plain text in the system conversation has no notice to show: no blank banner pops up over the screen. */
    @Test
    public void aPlainTextInTheSystemConversationPopsNoBlankBanner() {
        // A TextMessage carries no notice JSON, so there is nothing for a banner to show.
        Message message = Message.obtain("admin_id", Conversation.ConversationType.SYSTEM, TextMessage.obtain("今晚维护"));
        message.setSenderUserId("admin_id");
        message.setMessageDirection(Message.MessageDirection.RECEIVE);
        RongIMContext.getInstance().onReceived(message, 0);
        ShadowLooper.idleMainLooper();
        PopupWindow banner = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Either no popup was ever created or the latest one is not showing.
        assertTrue(banner == null || !banner.isShowing());
    }
}
