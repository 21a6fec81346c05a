/*
 * Robolectric tests of the IM conversation screens. Before each test, setUp starts a fresh
 * process, logs user 2001 in, waits for the Rong client to connect and opens home. Each test then
 * opens a conversation by deep-link route, coach profile or share dialog. The open helper checks
 * that the system resolves the kit's intent to ConversationActivity before starting it, and
 * fragment checks which conversation fragment was chosen. send types into the input bar, while
 * history and shownText confirm a message reached both the client's store and the shown list.
 * Activities opened through screens are closed after each test.
 */
package tv.telnevia.vs.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

import apiserver.MediaRoutes;
import apiserver.TeamRoutes;
import io.rong.imkit.RongExtension;
import io.rong.imkit.model.UIMessage;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;
import tv.telnevia.vs.R;
import tv.telnevia.vs.TestSupport;
import tv.telnevia.vs.api.model.team.TeamItemBean;
import tv.telnevia.vs.enroll.view.ShareToChatRoomDialog;
import tv.telnevia.vs.home.HomeActivity;
import tv.telnevia.vs.im.message.MKCustomTeamInviteMessage;
import tv.telnevia.vs.order.OrderCommitActivity;
import tv.telnevia.vs.profile.CoachProfileActivity;
import tv.telnevia.vs.utils.DeepLinkRouter;

/** Private, coach, team and chat-room conversations, opened the ways the app opens them. */
@RunWith(RobolectricTestRunner.class)
public class ConversationTest {
    /**
     * Activities opened through screens.open are closed by closeAll in tearDown.
     */
    private final Screens screens = new Screens();
    private HomeActivity home;

    @After
    public void tearDown() {
        screens.closeAll();
    }

    @Before
    public void setUp() {
        Screens.newProcess();
        TestSupport.login(2001);
        // Conversations need a connected client, so setUp blocks until the status is CONNECTED.
        TestSupport.await(() -> RongIMClient.getInstance().getCurrentConnectionStatus()
                == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED);
        home = screens.open(HomeActivity.class);
    }

    /** Opens the conversation screen the kit's intent names, as the system resolves it. */
    ConversationActivity open(Intent intent) {
        // This asserts that the intent's filters match ConversationActivity; if nothing resolves,
        // reading activityInfo throws NullPointerException.
        assertEquals(ConversationActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(intent, 0).activityInfo.name);
        // The class is then set explicitly so exactly that activity starts, with the same data and
        // extras.
        intent.setClassName(RuntimeEnvironment.getApplication(), ConversationActivity.class.getName());
        return screens.open(ConversationActivity.class, intent);
    }

    static <T extends Fragment> T fragment(ConversationActivity chat, Class<T> type) {
        // Fragments are attached after the activity starts, so the container is read only once any
        // fragment exists.
        TestSupport.await(() -> !chat.getSupportFragmentManager().getFragments().isEmpty());
        Fragment f = chat.getSupportFragmentManager().findFragmentById(R.id.rong_content);
        assertEquals(type, f.getClass());
        return type.cast(f);
    }

    static <T extends View> List<T> views(View v, Class<T> type, List<T> into) {
        // A depth-first walk that includes the root itself, so results come in pre-order and a
        // list's first entry is the outermost match.
        if (type.isInstance(v)) into.add(type.cast(v));
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) views(((ViewGroup) v).getChildAt(i), type, into);
        }
        return into;
    }

    /** Types the text into the conversation's input bar and taps send. */
    static void send(Fragment f, String text) {
        // Takes the first input bar found; a screen without one throws IndexOutOfBoundsException.
        RongExtension bar = views(f.getView(), RongExtension.class, new ArrayList<>()).get(0);
        bar.getInputEditText().setText(text);
        // Every button labelled 发送 is clicked; if none is found, nothing is sent and no error is
        // raised.
        for (Button b : views(bar, Button.class, new ArrayList<>())) {
            if ("发送".contentEquals(b.getText())) b.performClick();
        }
    }

    static List<Message> history(Conversation.ConversationType type, String target) {
        // The callback cannot assign a local, so the result is passed out through this list;
        // onError adds nothing, and the wait then never succeeds.
        List<List<Message>> out = new ArrayList<>();
        // Up to 50 messages are requested from id -1; callers take get(0) as the message they just
        // sent.
        RongIMClient.getInstance().getHistoryMessages(type, target, -1, 50, new RongIMClient.ResultCallback<List<Message>>() {
            @Override
            public void onSuccess(List<Message> messages) {
                out.add(messages);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
        TestSupport.await(() -> !out.isEmpty());
        return out.get(0);
    }

    static String shownText(Fragment f, String text) {
        ListView list = views(f.getView(), ListView.class, new ArrayList<>()).get(0);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // getView with a null convertView builds a fresh row for each item, so rows can be
            // searched without laying out the list.
            for (TextView t : views(list.getAdapter().getView(i, null, list), TextView.class, new ArrayList<>())) {
                if (t.getText().toString().contains(text)) return t.getText().toString();
            }
        }
        // null when no row matches, which callers poll until it changes.
        return null;
    }

    @Test
    public void route20OpensPrivateChatWhereTheSentTextIsKeptAndShown() throws Exception {
        DeepLinkRouter.handleJsonRoute(home, new JSONObject("{\"page\":20,\"uid\":\"2002\"}"));
        ConversationActivity chat = open(shadowOf(home).getNextStartedActivity());
        // A private chat is still shown in ChatRoomConversationFragment, as asserted here.
        ChatRoomConversationFragment f = fragment(chat, ChatRoomConversationFragment.class);
        // The title is filled in later with the other user's name, so it is awaited.
        TestSupport.await(() -> "小鱼".contentEquals(((TextView) chat.findViewById(R.id.txt_bar_title)).getText()));

        send(f, "今晚开黑吗");
        TestSupport.await(() -> shownText(f, "今晚开黑吗") != null);
        // The newest stored message must be the text sent from 2001 with status SENT.
        Message sent = history(Conversation.ConversationType.PRIVATE, "2002").get(0);
        assertEquals("今晚开黑吗", ((TextMessage) sent.getContent()).getContent());
        assertEquals("2001", sent.getSenderUserId());
        assertEquals(Message.SentStatus.SENT, sent.getSentStatus());
    }

    @Test
    public void longPressOnAMessageOffersCopyAndDeleteWhichRemovesIt() throws Exception {
        DeepLinkRouter.handleJsonRoute(home, new JSONObject("{\"page\":20,\"uid\":\"2003\"}"));
        ConversationActivity chat = open(shadowOf(home).getNextStartedActivity());
        ChatRoomConversationFragment f = fragment(chat, ChatRoomConversationFragment.class);
        send(f, "第一条");
        send(f, "第二条");
        ListView list = views(f.getView(), ListView.class, new ArrayList<>()).get(0);
        TestSupport.await(() -> list.getAdapter().getCount() == 2);

        // The index is found by content rather than assumed; first stays -1 if no match is found.
        int first = -1;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((UIMessage) list.getAdapter().getItem(i)).getContent() instanceof TextMessage
                    && "第一条".equals(((TextMessage) ((UIMessage) list.getAdapter().getItem(i)).getContent()).getContent())) first = i;
        }
        // The long-click listener is called directly with a freshly built row, standing in for a
        // touch.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getAdapter().getView(first, null, list), first, 0);
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        // The menu offers copy first and delete second, so item 1 is delete.
        assertEquals("复制", menu.getListView().getAdapter().getItem(0).toString());
        assertEquals("删除", menu.getListView().getAdapter().getItem(1).toString());
        shadowOf(menu).clickOnItem(1);
        // The list must drop to one row, and the store must keep only the second message.
        TestSupport.await(() -> list.getAdapter().getCount() == 1);
        List<Message> kept = history(Conversation.ConversationType.PRIVATE, "2003");
        assertEquals(1, kept.size());
        assertEquals("第二条", ((TextMessage) kept.get(0).getContent()).getContent());
    }

    @Test
    public void chatWithACoachFromHisProfileOffersHisServicesToOrder() {
        CoachProfileActivity.start(home, 5001);
        CoachProfileActivity profile = screens.open(CoachProfileActivity.class, shadowOf(home).getNextStartedActivity());
        // Each poll clicks the chat button again until the profile records an activity start.
        TestSupport.await(() -> {
            profile.findViewById(R.id.btn_chat_to).performClick();
            return shadowOf(profile).peekNextStartedActivity() != null;
        });
        ConversationActivity chat = open(shadowOf(profile).getNextStartedActivity());
        CoachConversationFragment f = fragment(chat, CoachConversationFragment.class);

        RecyclerView services = f.getView().findViewById(R.id.recycler_events);
        TestSupport.await(() -> services.getAdapter().getItemCount() == 2);
        // measure and layout give the list a 1080 by 1920 area, so its children exist and can be
        // clicked.
        services.measure(0, 0);
        services.layout(0, 0, 1080, 1920);
        services.getChildAt(0).findViewById(R.id.btn_place_order).performClick();
        // Ordering from the first service starts the order form.
        assertEquals(OrderCommitActivity.class.getName(), shadowOf(chat).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void chatRoomListOfRoute53OpensTheRoomWhereMessagesAreSent() throws Exception {
        DeepLinkRouter.handleJsonRoute(home, new JSONObject("{\"page\":53}"));
        ChatRoomListActivity rooms = screens.open(ChatRoomListActivity.class, shadowOf(home).getNextStartedActivity());
        RecyclerView list = rooms.findViewById(R.id.recycler_view);
        TestSupport.await(() -> list.getAdapter().getItemCount() > 0);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // The phone-state permission is granted before the room is clicked, so this path runs with
        // it held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        list.getChildAt(0).performClick();

        ConversationActivity chat = open(shadowOf(rooms).getNextStartedActivity());
        ChatRoomConversationFragment f = fragment(chat, ChatRoomConversationFragment.class);
        // The chat room id comes from the targetId query parameter of the kit's intent data; lobby
        // rooms start with lobby_.
        String roomId = chat.getIntent().getData().getQueryParameter("targetId");
        assertTrue(roomId.startsWith("lobby_"));
        assertTrue(chat.getToolbar().getMiddleTitle().getText().toString().endsWith("聊天室"));

        send(f, "有人组队吗");
        TestSupport.await(() -> shownText(f, "有人组队吗") != null);
        // A chat-room message is kept under the CHATROOM type and the room id read above.
        assertEquals("有人组队吗", ((TextMessage) history(Conversation.ConversationType.CHATROOM, roomId).get(0).getContent()).getContent());
    }

    @Test
    public void route50OpensTeamGroupChat() throws Exception {
        DeepLinkRouter.handleJsonRoute(home, new JSONObject("{\"page\":50,\"group_id\":\"team_77\"}"));
        // The group chat starts after a delay, so the next started activity is peeked until
        // present.
        TestSupport.await(() -> shadowOf(home).peekNextStartedActivity() != null);
        ConversationActivity team = open(shadowOf(home).getNextStartedActivity());
        TeamConversationFragment f = fragment(team, TeamConversationFragment.class);
        send(f, "训练开始");
        TestSupport.await(() -> shownText(f, "训练开始") != null);
        // Team groups are stored by their group id, team_77.
        assertEquals("2001", history(Conversation.ConversationType.GROUP, "team_77").get(0).getSenderUserId());
    }

    @Test
    public void leagueGroupChatShowsItsNameAndNoticeAndTogglesDoNotDisturb() throws Exception {
        DeepLinkRouter.handleJsonRoute(home, new JSONObject("{\"page\":50,\"group_id\":\"lol_league_1\"}"));
        TestSupport.await(() -> shadowOf(home).peekNextStartedActivity() != null);
        ConversationActivity league = open(shadowOf(home).getNextStartedActivity());
        // A group id of lol_league_1 selects LOLConversationFragment instead of the team fragment.
        fragment(league, LOLConversationFragment.class);
        TextView title = league.findViewById(R.id.txt_bar_title);
        // The league name and notice are filled in after the fragment appears, so the title is
        // awaited first.
        TestSupport.await(() -> "英雄联盟联赛群".contentEquals(title.getText()));
        assertEquals("比赛日晚八点签到", ((TextView) league.findViewById(R.id.tv_announce_msg)).getText().toString());

        // The first right title action toggles do-not-disturb for the group.
        league.findViewById(R.id.txt_right_title1).performClick();
        List<Conversation.ConversationNotificationStatus> status = new ArrayList<>();
        // Each poll sends a new status query and appends its reply, so the wait ends once any
        // reply reads DO_NOT_DISTURB.
        TestSupport.await(() -> {
            RongIMClient.getInstance().getConversationNotificationStatus(Conversation.ConversationType.GROUP, "lol_league_1",
                    new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
                        @Override
                        public void onSuccess(Conversation.ConversationNotificationStatus s) {
                            status.add(s);
                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode errorCode) {
                        }
                    });
            return status.contains(Conversation.ConversationNotificationStatus.DO_NOT_DISTURB);
        });
    }

    /** What the chat-room entry of a team's share sheet (ShareTeamDialog) opens. */
    private ShareToChatRoomDialog openShareToChatRoom() {
        TeamItemBean team = new TeamItemBean();
        // The team id comes from the first team in TeamRoutes, which must hold at least one.
        team.setTeamId(((Number) TeamRoutes.teams.get(0).get("team_id")).intValue());
        team.setTeamName("星耀战队");
        ShareToChatRoomDialog dialog = ShareToChatRoomDialog.newInstance(home, 1);
        dialog.setTeam(team);
        dialog.showDialog();
        // The dialog is shown as a fragment, which is then found by type on the home activity.
        return shownFragment(home, ShareToChatRoomDialog.class);
    }

    @Test
    public void teamInviteSharedToAChatRoomSpendsTheLastShareOfTheDay() {
        // Two of the day's three shares are spent already.
        MediaRoutes.chatShares.removeIf(uid -> uid == 2001);
        MediaRoutes.chatShares.add(2001);
        MediaRoutes.chatShares.add(2001);
        ShareToChatRoomDialog share = openShareToChatRoom();
        TextView limit = share.getView().findViewById(R.id.tv_limit);
        // The remaining-shares label is loaded after opening, so it is awaited.
        TestSupport.await(() -> limit.getText().toString().equals("今日剩余：1个"));
        View send = share.getView().findViewById(R.id.btn);
        pickFirstRoom(share);
        assertTrue(send.isEnabled());
        send.performClick();
        // Sending records a third share for the user on the server side.
        TestSupport.await(() -> MediaRoutes.chatShares.stream().filter(uid -> uid == 2001).count() == 3);
        // The invite lands in the first room, lobby_1, as a custom team-invite message.
        Message invite = history(Conversation.ConversationType.CHATROOM, "lobby_1").get(0);
        MKCustomTeamInviteMessage content = (MKCustomTeamInviteMessage) invite.getContent();
        assertEquals("邀请你加入星耀战队", content.getMessageContent().getData().getTitle());
        assertEquals("战队招人啦，快来加入我们一起开黑！", content.getMessageContent().getData().getText());

        ShareToChatRoomDialog again = openShareToChatRoom();
        TextView none = again.getView().findViewById(R.id.tv_limit);
        TestSupport.await(() -> none.getText().toString().equals("今日剩余：0个"));
        pickFirstRoom(again);
        // With no shares left, picking a room still leaves the send button disabled.
        assertFalse(again.getView().findViewById(R.id.btn).isEnabled());
    }

    private static void pickFirstRoom(ShareToChatRoomDialog share) {
        RecyclerView rooms = share.getView().findViewById(R.id.rv);
        TestSupport.await(() -> rooms.getAdapter().getItemCount() > 0);
        rooms.measure(0, 0);
        // Laid out at 1080 by 1920 so the first room row exists to click.
        rooms.layout(0, 0, 1080, 1920);
        rooms.getChildAt(0).performClick();
    }

    static <T extends Fragment> T shownFragment(androidx.fragment.app.FragmentActivity activity, Class<T> type) {
        // Waits until a fragment of the type is attached, then returns the first such fragment in
        // manager order; null only if it is removed between the two loops.
        TestSupport.await(() -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return true;
            return false;
        });
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return type.cast(f);
        return null;
    }
}
