/*
 * Drives the home screen's Messages tab under Robolectric by logging in, feeding system notices or
 * chat messages into the IM client as if they had arrived, and checking the tab's unread dot, the
 * conversation list in the "tab3" fragment and the screen that a tapped row or banner starts.
 * setUp first removes every SYSTEM conversation left over from earlier tests and blanks the
 * quiet-hours preference, so expectations such as a single row or a dot reading "1" start from an
 * empty store. notice and receive build and insert MKSystemMessage payloads. firstRowText and
 * findList dig the first rendered row out of the RecyclerView or ListView a page shows.
 */
package tv.telnevia.vs.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Calendar;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import apiserver.ApiServer;
import apiserver.TeamRoutes;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;
import tv.telnevia.vs.R;
import tv.telnevia.vs.TestSupport;
import tv.telnevia.vs.common.utils.SpUtils;
import tv.telnevia.vs.home.HomeActivity;
import tv.telnevia.vs.im.message.MKSystemMessage;
import tv.telnevia.vs.login.session.UserSession;
import tv.telnevia.vs.team.TeamApplyAuditActivity;

/** The Messages tab (tab 3 of the home screen) and the message centre it opens. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTabTest {
    /**
     * Every screen a test opens goes through this field, so tearDown can close them all.
     */
    private final Screens screens = new Screens();

    @After
    public void tearDown() {
        screens.closeAll();
    }

    @Before
    public void setUp() {
        Screens.newProcess();
        TestSupport.login(2001);
        // Clearing below is only started once the IM client reports CONNECTED for the user just
        // logged in.
        TestSupport.await(() -> RongIMClient.getInstance().getCurrentConnectionStatus()
                == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED);
        // The IM stand-in keeps its store for the whole run: earlier notices are dropped.
        RongIMClient.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> list) {
                for (Conversation c : list) {
                    // Unread status is cleared as well as the conversation removed, so old notices
                    // count neither towards the tab's dot nor as list rows.
                    RongIMClient.getInstance().clearMessagesUnreadStatus(c.getConversationType(), c.getTargetId(), null);
                    RongIMClient.getInstance().removeConversation(c.getConversationType(), c.getTargetId(), null);
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        }, Conversation.ConversationType.SYSTEM);
        // Idling the main looper lets callbacks posted by the clearing run before any test body
        // starts.
        ShadowLooper.idleMainLooper();
        // An empty value means no quiet hours apply, so banners can show; the banner test writes
        // its own window later.
        SpUtils.putString("disturb_time", "");
    }

    /**
     * Title and text are spliced into the JSON unescaped, so callers must pass values without
     * quotes or backslashes or the content will not parse.
     */
    static MKSystemMessage notice(int type, String title, String text) {
        MKSystemMessage m = new MKSystemMessage();
        m.setContent("{\"type\":" + type + ",\"data\":{\"title\":\"" + title + "\",\"text\":\"" + text + "\"}}");
        return m;
    }

    /**
     * The sender id doubles as the conversation target, so each sender becomes its own SYSTEM
     * conversation; the received status is unread and the sent time is 0.
     */
    static void receive(String sender, MKSystemMessage content) {
        RongIM.getInstance().insertIncomingMessage(Conversation.ConversationType.SYSTEM, sender, sender,
                new Message.ReceivedStatus(false), content, 0, null);
    }

    @Test
    public void noticeShowsOnMessagesTabWithDotAndOpensSystemNotices() {
        HomeActivity home = screens.open(HomeActivity.class);
        MKSystemMessage notice = new MKSystemMessage();
        notice.setContent("{\"type\":600,\"data\":{\"title\":\"系统维护\",\"text\":\"今晚零点维护\",\"target\":2,"
                + "\"attachment\":{\"h5_url\":\"dsvs://route?page=53\"}}}");
        // A type 600 notice from admin_id is listed as a system notice; its target 2 route link is
        // what the later tap on the notice row follows.
        receive("admin_id", notice);
        ShadowLooper.idleMainLooper();
        TextView dot = home.findViewById(R.id.tab_im_dot);
        assertEquals(View.VISIBLE, dot.getVisibility());
        // One unread notice gives a visible dot with the count "1".
        assertEquals("1", dot.getText().toString());

        home.findViewById(R.id.layout_im_tab).performClick();
        // findList is used because the list is found by searching the fragment's whole view tree
        // rather than by id.
        View page = home.getSupportFragmentManager().findFragmentByTag("tab3").getView();
        ListView list = findList(page);
        TestSupport.await(() -> list.getAdapter().getCount() == 1);
        View row = list.getAdapter().getView(0, null, list);
        // The row must start with the system-notices label carrying a count of one and end with
        // the notice's text.
        assertTrue(TestSupport.text(row), TestSupport.text(row).startsWith("系统通知 (1)|") && TestSupport.text(row).endsWith("今晚零点维护|"));
        list.performItemClick(row, 0, 0);

        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(SystemMsgActivity.class.getName(), next.getComponent().getClassName());
        // The row hands its conversation's sender to the notices page as the "source" extra.
        assertEquals("admin_id", next.getStringExtra("source"));
        SystemMsgActivity notices = screens.open(SystemMsgActivity.class, next);
        assertEquals("系统维护", firstRowText(notices, R.id.title_txt));
        assertEquals("今晚零点维护", firstRowText(notices, R.id.content_txt));
        // Opening the notices page marks them read, which happens asynchronously, so the dot's
        // disappearance is awaited.
        TestSupport.await(() -> dot.getVisibility() != View.VISIBLE);

        ((RecyclerView) notices.findViewById(R.id.recycler_view)).getChildAt(0).performClick();
        // Tapping the notice follows its route link, which leads to the chat-room list.
        assertEquals(ChatRoomListActivity.class.getName(), shadowOf(notices).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void anApplicationAgreedWhileTheApplicantIsAwayReachesTheirTabAtTheNextLogIn() {
        // get() throws if the seeded team is absent, failing the test early.
        Map<String, Object> team = TeamRoutes.teams.stream().filter(t -> "星耀战队".equals(t.get("team_name"))).findFirst().get();
        ((List<Map<String, Object>>) team.get("applies")).add(ApiServer.obj("uid", 2411, "status", 0,
                "create_time", System.currentTimeMillis() / 1000, "announce", "求带"));
        // A pending application (status 0) from uid 2411 is added before the audit screen opens,
        // so it is among the applications the screen lists.
        TeamApplyAuditActivity audit = screens.open(TeamApplyAuditActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                TeamApplyAuditActivity.class).putExtra("team_id", String.valueOf(team.get("team_id"))));
        TestSupport.await(() -> TestSupport.text(audit).contains("求带"));
        audit.findViewById(R.id.btn_agree).performClick();
        // Approval is complete once the server side gives 2411 a positive role in the team.
        TestSupport.await(() -> TeamRoutes.roleOf(team, 2411) > 0);

        // Dropping the token and logging in as the applicant stands for their next log-in, when
        // the agreed notice should reach their tab.
        UserSession.clearToken();
        TestSupport.login(2411);
        HomeActivity home = screens.open(HomeActivity.class);
        home.findViewById(R.id.layout_im_tab).performClick();
        ListView list = findList(home.getSupportFragmentManager().findFragmentByTag("tab3").getView());
        TestSupport.await(() -> list.getAdapter().getCount() == 1);
        View row = list.getAdapter().getView(0, null, list);
        assertTrue(TestSupport.text(row), TestSupport.text(row).contains("你已加入星耀战队"));
        list.performItemClick(row, 0, 0);
        SystemMsgActivity notices = screens.open(SystemMsgActivity.class, shadowOf(home).getNextStartedActivity());
        assertEquals("入队申请已通过", firstRowText(notices, R.id.title_txt));
    }

    @Test
    public void tabKeepsOnlyKnownNoticeKindsAndOpensMatchUpdatesOnTheirOwnPage() {
        HomeActivity home = screens.open(HomeActivity.class);
        // A notice from an unlisted sender and a private chat message both arrive, yet neither may
        // show on the tab or in its dot.
        receive("stranger", notice(600, "陌生通知", "不应出现"));
        RongIM.getInstance().insertIncomingMessage(Conversation.ConversationType.PRIVATE, "2002", "2002",
                new Message.ReceivedStatus(false), TextMessage.obtain("在吗"), 0, null);
        receive("match_update", notice(602, "比赛时间变更", "决赛改到周日"));
        TextView dot = home.findViewById(R.id.tab_im_dot);
        TestSupport.await(() -> dot.getVisibility() == View.VISIBLE);
        // The dot counts only the match_update notice.
        assertEquals("1", dot.getText().toString());
        home.findViewById(R.id.layout_im_tab).performClick();
        ListView list = findList(home.getSupportFragmentManager().findFragmentByTag("tab3").getView());
        // Waiting for any row and then asserting exactly one catches the stranger notice or the
        // chat showing up as an extra row.
        TestSupport.await(() -> list.getAdapter().getCount() > 0);
        assertEquals(1, list.getAdapter().getCount());

        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent next = shadowOf(home).getNextStartedActivity();
        // Match-update notices open their own page rather than the system notices page.
        assertEquals(EventsActionMsgActivity.class.getName(), next.getComponent().getClassName());
        EventsActionMsgActivity page = screens.open(EventsActionMsgActivity.class, next);
        assertEquals("比赛时间变更", firstRowText(page, R.id.tv_title));
    }

    @Test
    public void bannerOfAReceivedNoticeOpensItsPageButStaysAwayOutsideTheChosenHours() {
        HomeActivity home = screens.open(HomeActivity.class);
        MKSystemMessage prize = notice(605, "奖金到账", "恭喜获得50元");
        // The notice is stored in the conversation, while the banner comes from the listener, so
        // the same message is also handed to onReceived directly.
        receive("prize", prize);
        Message received = Message.obtain("prize", Conversation.ConversationType.SYSTEM, prize);
        received.setSenderUserId("prize");
        RongIMContext.getInstance().onReceived(received, 0);
        // The latest popup window on the application is the banner the listener showed.
        PopupWindow banner = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(banner.isShowing());
        assertEquals("奖金到账", ((TextView) banner.getContentView().findViewById(R.id.tv_msg_title)).getText().toString());
        assertEquals("恭喜获得50元", ((TextView) banner.getContentView().findViewById(R.id.tv_tips)).getText().toString());
        // Tapping the banner content starts the page for the notice's kind, here the prize page.
        banner.getContentView().performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(PrizeMsgActivity.class.getName(), next.getComponent().getClassName());
        PrizeMsgActivity page = screens.open(PrizeMsgActivity.class, next);
        assertEquals("恭喜获得50元", firstRowText(page, R.id.tv_desc));

        // Worked example: at 14:00 quiet is 13; at hour 0 it becomes 1, keeping the value within
        // 0..23.
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        int quiet = hour > 0 ? hour - 1 : 1;
        // A window whose start and end are the same hour just before now is expected to count as
        // quiet at the current hour.
        SpUtils.putString("disturb_time", "{\"open\":true,\"startHour\":" + quiet + ",\"endHour\":" + quiet + "}");
        RongIMContext.getInstance().onReceived(received, 0);
        // assertSame proves the second onReceived created no new popup window.
        assertSame(banner, shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
    }

    @Test
    public void activityHelperNoticeTapOpensItsLink() {
        HomeActivity home = screens.open(HomeActivity.class);
        MKSystemMessage helper = new MKSystemMessage();
        // Type 608 with attachment type 1 is the activity-helper kind; its target 2 route link is
        // what the row tap follows.
        helper.setContent("{\"type\":608,\"data\":{\"title\":\"新活动\",\"target\":2,"
                + "\"attachment\":{\"type\":1,\"h5_url\":\"dsvs://route?page=53\"}}}");
        receive("activity", helper);
        Bundle source = new Bundle();
        source.putString("source", "activity");
        // The source bundle names the "activity" sender, the conversation whose notices the page
        // lists.
        ActivityHelperMsgActivity.start(source);
        ActivityHelperMsgActivity page = screens.open(ActivityHelperMsgActivity.class, shadowOf(home).getNextStartedActivity());
        assertEquals("新活动", firstRowText(page, R.id.tv_title));
        ((RecyclerView) page.findViewById(R.id.recycler_view)).getChildAt(0).performClick();
        // Tapping the notice row follows its link to the chat-room list.
        assertEquals(ChatRoomListActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    private static String firstRowText(android.app.Activity page, int id) {
        RecyclerView rv = page.findViewById(R.id.recycler_view);
        // Items arrive asynchronously, so the adapter is awaited before layout.
        TestSupport.await(() -> rv.getAdapter().getItemCount() > 0);
        rv.measure(0, 0);
        // RecyclerView creates no child views until measured and laid out, so a phone-sized layout
        // is forced to make child 0 exist.
        rv.layout(0, 0, 1080, 1920);
        // Throws if the row lacks a view with that id or it is not a TextView.
        return ((TextView) rv.getChildAt(0).findViewById(id)).getText().toString();
    }

    /**
     * Depth-first search returning the first ListView in child order, or null when the tree holds
     * none.
     */
    private static ListView findList(View v) {
        if (v instanceof ListView) return (ListView) v;
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                ListView l = findList(g.getChildAt(i));
                if (l != null) return l;
            }
        }
        return null;
    }
}
