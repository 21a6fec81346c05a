package tv.telnevia.vs.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import apiserver.ChatRoutes;
import tv.telnevia.vs.R;
import tv.telnevia.vs.TestSupport;
import tv.telnevia.vs.common.BaseUIActivity;
import tv.telnevia.vs.vshome.ChatRooms;
import tv.telnevia.vs.vshome.fragment.MainFragment;

/** Job 26: the chat-room admin screens, reached from the room page's more sheet. */
@RunWith(RobolectricTestRunner.class)
public class ChatAdminTest {

    static int ownRoom(int owner, String name) {
        Map<String, Object> room = ChatRoutes.newRoom(name, owner, 1, 0);
        int chatId = (Integer) room.get("chat_id");
        int catId = (Integer) ChatRoutes.newCategory(chatId, "闲聊区").get("cat_id");
        ChatRoutes.newChannel(chatId, catId, "大厅", 1);
        return chatId;
    }

    /** Opens the room's admin screen as its owner does: room page, more sheet, manage. */
    static ChatManagerActivity openManager(int chatId) {
        MainFragment page = ChatRooms.openHome(chatId);
        Dialog more = ChatRooms.dialogAfter(() -> ChatRooms.click(page.getView().findViewById(R.id.btn_room_more)));
        TestSupport.await(() -> more.findViewById(R.id.lyt_entry_manage).isShown());
        ChatRooms.click(more.findViewById(R.id.lyt_entry_manage));
        return ChatRooms.next(page.getActivity(), ChatManagerActivity.class);
    }

    @Test
    public void ownerRenamesRoomAndCreatesRole() {
        int uid = 3631;
        TestSupport.login(uid);
        int chatId = ownRoom(uid, "管理测试室");
        ChatManagerActivity manager = openManager(chatId);
        EditText name = manager.findViewById(R.id.et_name);
        TestSupport.await(() -> "管理测试室".equals(name.getText().toString()));
        ((EditText) manager.findViewById(R.id.et_introduction)).setText("周末开黑");
        name.setText("周末战队");
        TextView save = manager.getToolbar().getRightTitle();
        assertEquals("保存", save.getText().toString());
        ChatRooms.click(save);
        TestSupport.await(() -> "周末战队".equals(ChatRoutes.rooms.get(chatId).get("name")));
        assertEquals("周末开黑", ChatRoutes.rooms.get(chatId).get("production"));

        ChatRooms.click(manager.findViewById(R.id.cl_role));
        ChatRoleListActivity roles = ChatRooms.next(manager, ChatRoleListActivity.class);
        ChatRooms.click(roles.findViewById(R.id.btn_create));
        CreateChatRoleActivity create = ChatRooms.next(roles, CreateChatRoleActivity.class);
        ((EditText) create.findViewById(R.id.et_name)).setText("指挥");
        ChatRooms.click(create.findViewById(R.id.btn_create));
        TestSupport.await(() -> ChatRoutes.roles.get(chatId).stream().anyMatch(r -> "指挥".equals(r.get("name"))));
    }
}
