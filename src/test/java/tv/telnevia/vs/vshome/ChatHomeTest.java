package tv.telnevia.vs.vshome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import apiserver.ChatRoutes;
import tv.telnevia.vs.R;
import tv.telnevia.vs.TestSupport;
import tv.telnevia.vs.vshome.fragment.MainFragment;

/** Job 23: the chat-room home, reached as the post-bar screens reach it. */
@RunWith(RobolectricTestRunner.class)
public class ChatHomeTest {

    static int roomNamed(String name) {
        for (Map<String, Object> room : ChatRoutes.rooms.values()) {
            if (name.equals(room.get("name"))) return (Integer) room.get("chat_id");
        }
        throw new AssertionError(name);
    }

    /** Opens the home on a room the way PostBarHomeActivity does, and returns that room's page. */
    static MainFragment openHome(int chatId) {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        MainActivity.openChatRoom(caller, chatId, 0);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        MainActivity home = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        MainFragment[] page = new MainFragment[1];
        TestSupport.await(() -> {
            for (androidx.fragment.app.Fragment f : home.getSupportFragmentManager().getFragments()) {
                if (f instanceof MainFragment && ((MainFragment) f).getChatId() == chatId && f.isResumed()) page[0] = (MainFragment) f;
            }
            return page[0] != null;
        });
        return page[0];
    }

    static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        if (v instanceof TextView && v.isShown()) sb.append(((TextView) v).getText()).append('|');
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) sb.append(texts(((ViewGroup) v).getChildAt(i)));
        return sb.toString();
    }

    @Test
    public void visitorJoinsOpenRoomThenSeesItsChannels() {
        int uid = 3601;
        TestSupport.login(uid);
        int chatId = roomNamed("和平精英官方聊天室");
        MainFragment page = openHome(chatId);
        View root = page.getView();
        TextView join = root.findViewById(R.id.btn_join_room);
        TestSupport.await(() -> join.isShown());
        assertEquals("加入聊天室", join.getText().toString());
        assertTrue(texts(root).contains("加入聊天室后可查看频道"));

        System.out.println("USER " + tv.telnevia.vs.login.session.UserSession.getUser() + " clickable " + join.hasOnClickListeners());
        join.performClick();
        try { TestSupport.await(() -> ChatRoutes.members.get(chatId).containsKey(uid)); } finally { System.out.println("TOAST " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast()); }
        TestSupport.await(() -> !join.isShown());
        Dialog welcome = ShadowDialog.getLatestDialog();
        assertEquals("欢迎加入和平精英官方聊天室", ((TextView) welcome.findViewById(R.id.tv_chat_room)).getText().toString());
        try { TestSupport.await(() -> texts(root).contains("大厅")); } finally { System.out.println("SHOWN " + texts(root)); }
        String shown = texts(root);
        assertTrue(shown, shown.contains("闲聊区|") && shown.contains("开黑语音|") && shown.contains("赛事讨论|"));
    }
}
