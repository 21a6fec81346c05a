/*
 * Robolectric tests of the chat-room home as a visitor first sees it, covering joining, applying
 * and what happens to the rooms' records afterwards. Each test logs a user in and opens the home
 * with ChatRooms.openHome. It then waits for the join button and acts on it, either directly or
 * through the dialog it opens. The tests check what the screen shows and also the ChatRoutes
 * records: members for a join, applies for an application and blacks for a banned user. Rooms
 * either come from the preset ones found by roomNamed or are built with newRoom and given a
 * question.
 */
package tv.telnevia.vs.vshome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import apiserver.ChatRoutes;
import tv.telnevia.vs.R;
import tv.telnevia.vs.TestSupport;
import tv.telnevia.vs.login.session.UserSession;
import tv.telnevia.vs.view.MonkeyLoadingDialog;
import tv.telnevia.vs.vshome.fragment.MainFragment;

/** The chat-room home, reached as the post-bar screens reach it. */
@RunWith(RobolectricTestRunner.class)
public class ChatHomeTest {

    @Test
    public void visitorJoinsOpenRoomThenSeesItsChannels() {
        int uid = 3601;
        TestSupport.login(uid);
        // roomNamed finds an existing open room by its name, so this visitor joins without any
        // application.
        int chatId = ChatRooms.roomNamed("和平精英官方聊天室");
        MainFragment page = ChatRooms.openHome(chatId);
        View root = page.getView();
        TextView join = root.findViewById(R.id.btn_join_room);
        TestSupport.await(() -> join.isShown());
        assertEquals("加入聊天室", join.getText().toString());
        assertTrue(ChatRooms.texts(root).contains("加入聊天室后可查看频道"));

        ChatRooms.click(join);
        // The members map is keyed by chat id and then by uid, so containsKey tells whether this
        // user has joined.
        TestSupport.await(() -> ChatRoutes.members.get(chatId).containsKey(uid));
        TestSupport.await(() -> !join.isShown());
        Dialog welcome = ShadowDialog.getLatestDialog();
        assertEquals("欢迎加入和平精英官方聊天室", ((TextView) welcome.findViewById(R.id.tv_chat_room)).getText().toString());
        // The channels appear only after the join, grouped under their categories.
        TestSupport.await(() -> ChatRooms.texts(root).contains("大厅"));
        String shown = ChatRooms.texts(root);
        assertTrue(shown, shown.contains("闲聊区|") && shown.contains("开黑语音|") && shown.contains("赛事讨论|"));
    }

    @Test
    public void applyingToQuestionRoomNeedsAnAnswerAndIsStoredOnce() {
        int uid = 3602;
        TestSupport.login(uid);
        int chatId = ChatRooms.roomNamed("电竞交流圈");
        View root = ChatRooms.openHome(chatId).getView();
        TextView join = root.findViewById(R.id.btn_join_room);
        TestSupport.await(() -> join.isShown());
        assertEquals("申请加入", join.getText().toString());
        Dialog apply = ChatRooms.dialogAfter(() -> ChatRooms.click(join));
        assertEquals("Q：你最喜欢的游戏是？", ((TextView) apply.findViewById(R.id.tv_question)).getText().toString());
        View send = apply.findViewById(R.id.btn_apply);
        // The send button stays disabled until an answer has been typed.
        assertFalse(send.isEnabled());
        ((EditText) apply.findViewById(R.id.tv_answer)).setText("和平精英");
        assertTrue(send.isEnabled());
        ChatRooms.click(send);
        TestSupport.await(() -> !apply.isShowing());
        // The application is stored exactly once with its answer, and sending it does not make the
        // user a member.
        assertEquals(1, ChatRoutes.applies.stream().filter(a -> uid == (Integer) a.get("uid") && "和平精英".equals(a.get("answer"))).count());
        assertFalse(ChatRoutes.members.get(chatId).containsKey(uid));

        Dialog again = ChatRooms.dialogAfter(() -> ChatRooms.click(join));
        ((EditText) again.findViewById(R.id.tv_answer)).setText("还是和平精英");
        ChatRooms.click(again.findViewById(R.id.btn_apply));
        TestSupport.await(() -> "申请已提交，请等待审核".equals(ChatRooms.toast()));
        // Applying a second time does not add another record; the user just gets the toast saying
        // the application is under review.
        assertEquals(1, ChatRoutes.applies.stream().filter(a -> uid == (Integer) a.get("uid")).count());
    }

    /** A video answer the device can't take a frame from: the loading ends with a message. */
    @Test
    public void videoAnswerWithoutAFrameEndsTheLoadingWithAMessage() throws Exception {
        TestSupport.login(3604);
        Map<String, Object> room = ChatRoutes.newRoom("视频申请室", 2002, 3, 1);
        room.put("question", "晒一段你的操作");
        // The question and answer way are set after the room is created, so the home reads them
        // when it opens.
        room.put("answer_way", 3);
        MainFragment page = ChatRooms.openHome((Integer) room.get("chat_id"));
        TextView join = page.getView().findViewById(R.id.btn_join_room);
        TestSupport.await(() -> join.isShown());
        Dialog apply = ChatRooms.dialogAfter(() -> ChatRooms.click(join));
        ChatRooms.click(apply.findViewById(R.id.item1));
        Activity home = page.getActivity();
        Intent pick = shadowOf(home).getNextStartedActivityForResult().intent;
        File video = File.createTempFile("answer", ".mp4");
        // The picked file holds only four bytes, so no frame can be taken from it as a video.
        Files.write(video.toPath(), new byte[]{0, 0, 0, 24});
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(video)));
        TestSupport.await(() -> "上传视频失败，换一个试试".equals(ChatRooms.toast()));
        // After the failure, no loading dialog is left showing.
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof MonkeyLoadingDialog && d.isShowing()));
        // The apply dialog stays open, so the user can try another answer.
        assertTrue(apply.isShowing());
    }

    @Test
    public void blackListedUserCannotJoinOpenRoom() {
        int uid = 3603;
        TestSupport.login(uid);
        int chatId = ChatRooms.roomNamed("和平精英官方聊天室");
        // blacks holds each room's blacklist, and adding the uid here means the user is refused on
        // joining.
        ChatRoutes.blacks.get(chatId).add(uid);
        View root = ChatRooms.openHome(chatId).getView();
        TextView join = root.findViewById(R.id.btn_join_room);
        TestSupport.await(() -> join.isShown());
        ChatRooms.click(join);
        TestSupport.await(() -> "你已被移出该聊天室".equals(ChatRooms.toast()));
        assertFalse(ChatRoutes.members.get(chatId).containsKey(uid));
        // The refused user is not added to the room, and the join button is still offered.
        assertTrue(join.isShown());
    }

    @Test
    public void drawerProfileTapsAreIgnoredAfterLogout() {
        TestSupport.login(3605);
        Activity home = ChatRooms.openHome(ChatRooms.roomNamed("和平精英官方聊天室")).getActivity();
        // Logging out after the home has opened leaves its drawer in place, which is what lets the
        // taps below be tried.
        UserSession.logout();
        ChatRooms.click(home.findViewById(R.id.aiv_avatar));
        ChatRooms.click(home.findViewById(R.id.tv_honor_badge));
        // Neither tap starts a screen once the user is logged out.
        assertNull(shadowOf(home).getNextStartedActivity());
    }
}
