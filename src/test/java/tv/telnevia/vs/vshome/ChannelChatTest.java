/*
 * Robolectric tests of a chat room's text channel, run against the chat records that ChatRoutes
 * keeps. Each test logs a user in and builds a room with ownRoom, which gives it one category
 * holding the text channel 大厅. It then opens the room home with ChatRooms.openHome and enters the
 * channel with openChannel, which hands back the panel that holds the message list and the input
 * bar. From there the tests type or tap their way through sending, pinning, sharing, the emoji
 * board and the long-press menu. They check the result both on screen and in ChatRoutes' lists,
 * such as pins, and some write to those lists directly to play the part of another user.
 */
package tv.telnevia.vs.vshome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import apiserver.ChatRoutes;
import tv.telnevia.vs.R;
import tv.telnevia.vs.TestSupport;
import tv.telnevia.vs.api.ApiUrls;
import tv.telnevia.vs.browser.BrowserActivity;
import tv.telnevia.vs.login.session.UserSession;
import tv.telnevia.vs.vshome.fragment.MainFragment;
import tv.telnevia.vs.vshome.ultraconversation.ToppedMessageActivity;

/** A text channel's chat over the chat-room home: messages (also a room shared into it, opened from there), the emoji board, the message menu, pins. */
@RunWith(RobolectricTestRunner.class)
public class ChannelChatTest {

    /** A room owned by uid with one category and a text channel "大厅"; returns the room id. */
    static int ownRoom(int uid, String name) {
        // The new room belongs to uid, so that user has owner rights such as pinning; the chat_id
        // it gets is used as the room's id everywhere else.
        Map<String, Object> room = ChatRoutes.newRoom(name, uid, 1, 0);
        int chatId = (Integer) room.get("chat_id");
        int catId = (Integer) ChatRoutes.newCategory(chatId, "闲聊区").get("cat_id");
        ChatRoutes.newChannel(chatId, catId, "大厅", 1);
        return chatId;
    }

    /**
     * openChannel taps the channel's name in the room home and then waits until the activity's
     * main scroll container shows that name.
     */
    static View openChannel(MainFragment page, String channel) {
        ChatRooms.tap(page.getView(), channel);
        View panel = page.getActivity().findViewById(R.id.main_scroll_container);
        TestSupport.await(() -> ChatRooms.find(panel, channel) != null);
        return panel;
    }

    /**
     * send types the text into the input and taps the send button, the same way a user would send
     * it.
     */
    static void send(View panel, String text) {
        ((EditText) panel.findViewById(R.id.edit_btn)).setText(text);
        ChatRooms.click(panel.findViewById(R.id.input_panel_send_btn));
    }

    @Test
    public void ownerSendsMessagePinsItAndFindsItInPinnedMessages() {
        int uid = 3611;
        TestSupport.login(uid);
        int chatId = ownRoom(uid, "频道聊天室");
        MainFragment page = ChatRooms.openHome(chatId);
        View panel = openChannel(page, "大厅");

        send(panel, "周六晚上开黑");
        RecyclerView list = panel.findViewById(R.id.rc_message_list);
        TestSupport.await(() -> ChatRooms.find(list, "周六晚上开黑") != null);

        // The last child of the list is the row of the message just sent, and long-pressing it
        // brings up the message menu.
        Dialog menu = ChatRooms.dialogAfter(() -> list.getChildAt(list.getChildCount() - 1).performLongClick());
        ChatRooms.tap(menu.getWindow().getDecorView(), "置顶");
        // Pinning is checked in the stored pins, matched by content, before the pinned-messages
        // screen is opened.
        TestSupport.await(() -> ChatRoutes.pins.stream().anyMatch(p -> String.valueOf(p.get("content")).contains("周六晚上开黑")));

        Dialog detail = ChatRooms.dialogAfter(() -> ChatRooms.click(panel.findViewById(R.id.iv_more)));
        // the detail sheet spans the screen, so its notice and entries are not squeezed into a narrow box
        assertEquals(page.getResources().getDisplayMetrics().widthPixels, detail.getWindow().getDecorView().getWidth());
        ChatRooms.tap(detail.getWindow().getDecorView(), "置顶消息");
        // Tapping the pinned-messages entry in the detail sheet starts ToppedMessageActivity,
        // which next() returns for the test to use.
        ToppedMessageActivity topped = ChatRooms.next(page.getActivity(), ToppedMessageActivity.class);
        TestSupport.await(() -> ChatRooms.texts(topped.getWindow().getDecorView()).contains("周六晚上开黑"));
    }

    @Test
    public void pinnedMessagesRefreshDropsOneUnpinnedMeanwhile() {
        int uid = 3619;
        TestSupport.login(uid);
        MainFragment page = ChatRooms.openHome(ownRoom(uid, "置顶聊天室"));
        View panel = openChannel(page, "大厅");
        send(panel, "周日下午训练");
        RecyclerView list = panel.findViewById(R.id.rc_message_list);
        TestSupport.await(() -> ChatRooms.find(list, "周日下午训练") != null);
        Dialog menu = ChatRooms.dialogAfter(() -> list.getChildAt(list.getChildCount() - 1).performLongClick());
        ChatRooms.tap(menu.getWindow().getDecorView(), "置顶");
        Dialog detail = ChatRooms.dialogAfter(() -> ChatRooms.click(panel.findViewById(R.id.iv_more)));
        ChatRooms.tap(detail.getWindow().getDecorView(), "置顶消息");
        ToppedMessageActivity topped = ChatRooms.next(page.getActivity(), ToppedMessageActivity.class);
        TestSupport.await(() -> ChatRooms.texts(topped.getWindow().getDecorView()).contains("周日下午训练"));

        // another manager unpins it; a pull to refresh then shows the list without it and stops spinning
        ChatRoutes.pins.removeIf(p -> String.valueOf(p.get("content")).contains("周日下午训练"));
        // Pinning and opening happen as in the test above, so the pinned list starts out with the
        // message in it.
        SmartRefreshLayout refresh = topped.findViewById(R.id.lyt_refresh_view);
        refresh.autoRefresh();
        // A refresh counts as finished only when the layout stops refreshing, so the test waits
        // for that rather than for the list to change.
        TestSupport.await(() -> !refresh.isRefreshing());
        assertTrue(!ChatRooms.texts(topped.getWindow().getDecorView()).contains("周日下午训练"));
        // With its only pin removed, the list is empty and the empty view shows.
        assertTrue(topped.findViewById(R.id.empty_view).isShown());
    }

    @Test
    public void roomSharedToChannelShowsInThatChannel() {
        int uid = 3616;
        TestSupport.login(uid);
        MainFragment page = ChatRooms.openHome(ownRoom(uid, "分享聊天室"));
        Dialog more = ChatRooms.dialogAfter(() -> ChatRooms.click(page.getView().findViewById(R.id.btn_room_more)));
        Dialog invite = ChatRooms.dialogAfter(() -> ChatRooms.click(more.findViewById(R.id.lyt_entry_invite)));
        // Each dialog opens from a tap in the one before it: room more, then invite, then the
        // channel picker.
        Dialog channels = ChatRooms.dialogAfter(() -> ChatRooms.tap(invite.getWindow().getDecorView(), "分享到频道"));
        ChatRooms.tap(channels.getWindow().getDecorView(), "大厅");
        ShareExperienceActivity share = ChatRooms.next(page.getActivity(), ShareExperienceActivity.class);
        ((EditText) share.findViewById(R.id.tv_answer)).setText("一起来玩");
        ChatRooms.click(share.findViewById(R.id.btn_apply));
        // The share page is already finishing right after the tap, with no wait.
        assertTrue(share.isFinishing());
        ChatRooms.backTo(page.getActivity());
        View panel = openChannel(page, "大厅");
        // the sharer's words with the shared room's title; a tap opens the room's link
        TestSupport.await(() -> ChatRooms.find(panel.findViewById(R.id.rc_message_list), "一起来玩\n分享聊天室") != null);
        ChatRooms.tap(panel.findViewById(R.id.rc_message_list), "一起来玩\n分享聊天室");
        Intent opened = shadowOf(page.getActivity()).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), opened.getComponent().getClassName());
        // The link is WEB_BASE_URL followed by chatroom/ and the shared room's id.
        assertEquals(ApiUrls.WEB_BASE_URL + "chatroom/" + ChatRooms.roomNamed("分享聊天室"), opened.getStringExtra("browser_url"));
    }

    @Test
    public void memberSeesOwnersMessageSentMeanwhileUnderOwnersName() {
        int member = 3617;
        TestSupport.login(2001);
        int chatId = ownRoom(2001, "转发聊天室");
        // The member is added before the owner sends, so the message arrives while they already
        // belong to the room.
        ChatRoutes.addMember(chatId, member);
        View panel = openChannel(ChatRooms.openHome(chatId), "大厅");
        send(panel, "今晚八点开黑缺两人");
        TestSupport.await(() -> ChatRooms.find(panel.findViewById(R.id.rc_message_list), "今晚八点开黑缺两人") != null);

        // The owner is logged out before the member logs in, so the member's view does not run on
        // the owner's session.
        UserSession.logout();
        TestSupport.login(member);
        RecyclerView list = openChannel(ChatRooms.openHome(chatId), "大厅").findViewById(R.id.rc_message_list);
        TestSupport.await(() -> ChatRooms.find(list, "今晚八点开黑缺两人") != null);
        String row = TestSupport.text(TestSupport.row(list, "今晚八点开黑缺两人"));
        // The row has to show the owner's nickname, with the separator after it making sure the
        // whole text matches, not just a prefix of a longer one.
        assertTrue(row, row.contains("阿飞|"));
    }

    @Test
    public void memberWhoJoinsLaterSeesOwnersEarlierMessageUnderOwnersName() {
        int member = 3618;
        TestSupport.login(2001);
        int chatId = ownRoom(2001, "新人聊天室");
        View panel = openChannel(ChatRooms.openHome(chatId), "大厅");
        send(panel, "新人进来先看公告");
        TestSupport.await(() -> ChatRooms.find(panel.findViewById(R.id.rc_message_list), "新人进来先看公告") != null);

        UserSession.logout();
        TestSupport.login(member);
        // The member joins only after the message was sent, so it reaches them as earlier history.
        ChatRoutes.addMember(chatId, member);
        RecyclerView list = openChannel(ChatRooms.openHome(chatId), "大厅").findViewById(R.id.rc_message_list);
        TestSupport.await(() -> ChatRooms.find(list, "新人进来先看公告") != null);
        String row = TestSupport.text(TestSupport.row(list, "新人进来先看公告"));
        assertTrue(row, row.contains("阿飞|"));
    }

    /** The shown cells of the channel chat's emoji board. */
    static List<ImageView> emojiCells(View root) {
        // The board is searched recursively, and only views with the emoji item id that are
        // currently shown are collected, in layout order.
        List<ImageView> cells = new ArrayList<>();
        if (root.getId() == R.id.rc_ext_emoji_item && root.isShown()) cells.add((ImageView) root);
        if (root instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) cells.addAll(emojiCells(((ViewGroup) root).getChildAt(i)));
        return cells;
    }

    @Test
    public void emojiPickedFromBoardShowsInSentMessage() {
        int uid = 3615;
        TestSupport.login(uid);
        View panel = openChannel(ChatRooms.openHome(ownRoom(uid, "表情聊天室")), "大厅");
        ChatRooms.click(panel.findViewById(R.id.input_panel_emoji_btn));
        View screen = panel.getRootView();
        // The test waits for more than four shown cells because it takes the fifth one, at index
        // 4.
        TestSupport.await(() -> emojiCells(screen).size() > 4);
        ImageView cell = emojiCells(screen).get(4);
        assertNotNull(cell.getDrawable());
        // The tap goes to the cell's parent view, not to the image itself.
        ChatRooms.click((View) cell.getParent());
        ChatRooms.click(panel.findViewById(R.id.input_panel_send_btn));
        RecyclerView list = panel.findViewById(R.id.rc_message_list);
        // The sent message has to contain the character for that code point, built from its
        // surrogate pair by Character.toChars.
        TestSupport.await(() -> ChatRooms.find(list, new String(Character.toChars(0x1F604))) != null);
    }

    @Test
    public void sensitiveWordsAreMaskedInSentMessage() {
        int uid = 3612;
        TestSupport.login(uid);
        View panel = openChannel(ChatRooms.openHome(ownRoom(uid, "屏蔽词聊天室")), "大厅");
        send(panel, "有人开外挂吗");
        RecyclerView list = panel.findViewById(R.id.rc_message_list);
        // The two-character sensitive word is replaced by exactly two asterisks, and the rest of
        // the text stays as it was.
        TestSupport.await(() -> ChatRooms.find(list, "有人开**吗") != null);
        assertTrue(ChatRooms.find(list, "有人开外挂吗") == null);
    }

    @Test
    public void plainMemberMenuOffersCopyButNoPin() {
        int uid = 3613;
        TestSupport.login(uid);
        // The room is owned by 2002, so uid joins only as a plain member with no manager rights.
        int chatId = ownRoom(2002, "普通成员聊天室");
        ChatRoutes.addMember(chatId, uid);
        View panel = openChannel(ChatRooms.openHome(chatId), "大厅");
        send(panel, "新人报到");
        RecyclerView list = panel.findViewById(R.id.rc_message_list);
        TestSupport.await(() -> ChatRooms.find(list, "新人报到") != null);
        Dialog menu = ChatRooms.dialogAfter(() -> list.getChildAt(list.getChildCount() - 1).performLongClick());
        String items = ChatRooms.texts(menu.getWindow().getDecorView());
        // Each menu entry in the texts string is followed by the separator, so 复制| matches that
        // entry exactly.
        assertTrue(items, items.contains("复制|"));
        assertTrue(items, !items.contains("置顶"));
    }

    @Test
    public void mutedMemberSeesMuteBarInsteadOfInput() {
        int uid = 3614;
        TestSupport.login(uid);
        int chatId = ownRoom(2002, "禁言聊天室");
        Map<String, Object> member = ChatRoutes.addMember(chatId, uid);
        // Setting mute_time on the member's record is what mutes them; the app reads it when the
        // channel opens.
        member.put("mute_time", 4102444800L);
        View panel = openChannel(ChatRooms.openHome(chatId), "大厅");
        TestSupport.await(() -> panel.findViewById(R.id.lyt_mute_status).isShown());
        // While muted, the mute bar takes the place of the input extension, so nothing can be
        // typed.
        assertTrue(!panel.findViewById(R.id.rc_extension).isShown());
    }
}
