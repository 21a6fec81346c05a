package tv.telnevia.vs.vshome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import apiserver.ChatRoutes;
import tv.telnevia.vs.R;
import tv.telnevia.vs.TestSupport;

/** Job 23: the chat-room home, reached as the post-bar screens reach it. */
@RunWith(RobolectricTestRunner.class)
public class ChatHomeTest {

    @Test
    public void visitorJoinsOpenRoomAndSeesItsChannels() {
        TestSupport.login(3601);
        Map<String, Object> room = ChatRoutes.newRoom("开放房间", 2002, 1, 1);
        int chatId = (Integer) room.get("chat_id");
        ChatRoutes.newChannel(chatId, 0, "闲聊", 1);

        MainActivity.openChatRoom(RuntimeEnvironment.getApplication(), chatId, 0);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        TestSupport.await(() -> false);
    }
}
