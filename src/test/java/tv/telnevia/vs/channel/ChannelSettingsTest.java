/*
 * Exercises a voice channel's settings screens against the in-process apiserver fake. The helpers
 * create a room, a category and a voice channel straight into ChatRoutes, then reach
 * ChannelManageActivity through the room home, the channel's sheet and its setting button, as a
 * user would. Each test edits through the UI and then waits with TestSupport.await until the map
 * returned by the fixture shows the change, so the tests depend on that map being the server's
 * live record. Each test logs in first as the user that owns the room or, in the notifications
 * test, belongs to it.
 */
package tv.telnevia.vs.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import apiserver.ApiServer;
import apiserver.ChatRoutes;
import apiserver.Store;
import tv.telnevia.vs.R;
import tv.telnevia.vs.TestSupport;
import tv.telnevia.vs.vshome.ChatRooms;
import tv.telnevia.vs.vshome.fragment.MainFragment;

/** A channel's settings, opened from its voice sheet: name, member limit, who may speak. */
@RunWith(RobolectricTestRunner.class)
public class ChannelSettingsTest {

    /**
     * Builds the fixture in dependency order: newRoom's chat_id feeds newCategory, and its cat_id
     * feeds newChannel. The channel is created as type 2 under the name 开黑语音, which openSettings
     * taps and the tests expect the form to show first. The returned map also carries chat_id,
     * read by openSettings.
     */
    static Map<String, Object> voiceChannel(int owner, String room) {
        int chatId = (Integer) ChatRoutes.newRoom(room, owner, 1, 0).get("chat_id");
        int catId = (Integer) ChatRoutes.newCategory(chatId, "语音区").get("cat_id");
        return ChatRoutes.newChannel(chatId, catId, "开黑语音", 2);
    }

    static ChannelManageActivity openSettings(Map<String, Object> channel) {
        MainFragment page = ChatRooms.openHome((Integer) channel.get("chat_id"));
        // dialogAfter captures the sheet that tapping the channel's name on the home view shows.
        // Its btn_setting starts ChannelManageActivity, which ChatRooms.next builds from the home
        // activity's next started intent.
        Dialog sheet = ChatRooms.dialogAfter(() -> ChatRooms.tap(page.getView(), (String) channel.get("name")));
        ChatRooms.click(sheet.findViewById(R.id.btn_setting));
        return ChatRooms.next(page.getActivity(), ChannelManageActivity.class);
    }

    @Test
    public void ownerRenamesVoiceChannelLimitsMembersAndSpeakers() {
        int uid = 3641;
        TestSupport.login(uid);
        Map<String, Object> channel = voiceChannel(uid, "设置测试室");
        ChannelManageActivity manage = openSettings(channel);
        EditText name = manage.findViewById(R.id.et_name);
        // The original name is awaited before typing, so the edit is made after the form has been
        // filled from the channel's details.
        TestSupport.await(() -> "开黑语音".equals(name.getText().toString()));
        name.setText("五排语音");
        // The toolbar's right title acts as the save button, and the stored name is then polled
        // until it matches what was typed.
        ChatRooms.click(manage.getToolbar().getRightTitle());
        TestSupport.await(() -> "五排语音".equals(channel.get("name")));

        ChatRooms.click(manage.findViewById(R.id.lyt_number_limits));
        ChannelMaxConnectionsSettingActivity limit = ChatRooms.next(manage, ChannelMaxConnectionsSettingActivity.class);
        ((EditText) limit.findViewById(R.id.tv_max)).setText("5");
        ChatRooms.click(limit.findViewById(R.id.btn_complete));
        TestSupport.await(() -> Integer.valueOf(5).equals(channel.get("max_connect")));
        TestSupport.await(limit::isFinishing);
        ChatRooms.backTo(manage);

        ChatRooms.click(manage.findViewById(R.id.lyt_speak_limits));
        ChannelPrivacySettingActivity speakers = ChatRooms.next(manage, ChannelPrivacySettingActivity.class);
        // Toggling speaker privacy must set is_op to 1 and reveal lyt_content.
        ChatRooms.click(speakers.findViewById(R.id.btn_toggle_private));
        TestSupport.await(() -> Integer.valueOf(1).equals(channel.get("is_op")));
        TestSupport.await(() -> speakers.findViewById(R.id.lyt_content).isShown());
    }

    @Test
    public void memberLimitMustBePositiveAndDifferFromCurrent() {
        int uid = 3642;
        TestSupport.login(uid);
        Map<String, Object> channel = voiceChannel(uid, "人数测试室");
        ChannelManageActivity manage = openSettings(channel);
        TestSupport.await(() -> "开黑语音".equals(((EditText) manage.findViewById(R.id.et_name)).getText().toString()));
        ChatRooms.click(manage.findViewById(R.id.lyt_number_limits));
        ChannelMaxConnectionsSettingActivity limit = ChatRooms.next(manage, ChannelMaxConnectionsSettingActivity.class);
        EditText max = limit.findViewById(R.id.tv_max);
        View complete = limit.findViewById(R.id.btn_complete);
        // The limit screen opens on the current limit, 10. Complete is disabled for 10 because
        // nothing changed, stays disabled for 0 because it is not positive, and is enabled for 8.
        assertEquals("10", max.getText().toString());
        assertFalse(complete.isEnabled());
        max.setText("0");
        assertFalse(complete.isEnabled());
        max.setText("8");
        assertTrue(complete.isEnabled());
    }

    @Test
    public void memberLimitSwitchedOffCanBeSetAgainToItsOldValue() {
        int uid = 3645;
        TestSupport.login(uid);
        Map<String, Object> channel = voiceChannel(uid, "人数重开室");
        ChannelManageActivity manage = openSettings(channel);
        TestSupport.await(() -> "开黑语音".equals(((EditText) manage.findViewById(R.id.et_name)).getText().toString()));
        ChatRooms.click(manage.findViewById(R.id.lyt_number_limits));
        ChannelMaxConnectionsSettingActivity limit = ChatRooms.next(manage, ChannelMaxConnectionsSettingActivity.class);
        View complete = limit.findViewById(R.id.btn_complete);
        // The first toggle switches the limit off, which the server stores as max_connect 0.
        // Against that stored 0, turning the limit back on makes the value 10 a change again, so
        // complete must be enabled, and saving must restore max_connect to 10.
        ChatRooms.click(limit.findViewById(R.id.btn_toggle_private));
        TestSupport.await(() -> Integer.valueOf(0).equals(channel.get("max_connect")));
        ChatRooms.click(limit.findViewById(R.id.btn_toggle_private));
        TestSupport.await(complete::isEnabled);
        assertTrue(complete.isEnabled());
        ChatRooms.click(complete);
        TestSupport.await(() -> Integer.valueOf(10).equals(channel.get("max_connect")));
        assertEquals(10, channel.get("max_connect"));
    }

    @Test
    public void nameTypedBeforeOpeningMemberLimitIsKeptOnReturn() {
        int uid = 3644;
        TestSupport.login(uid);
        Map<String, Object> channel = voiceChannel(uid, "改名保留室");
        ChannelManageActivity manage = openSettings(channel);
        EditText name = manage.findViewById(R.id.et_name);
        TestSupport.await(() -> "开黑语音".equals(name.getText().toString()));
        // The name is edited but not saved, the limit screen is left by finish without saving, and
        // on return both the typed name and the enabled save button must survive.
        name.setText("五排语音");
        ChatRooms.click(manage.findViewById(R.id.lyt_number_limits));
        ChannelMaxConnectionsSettingActivity limit = ChatRooms.next(manage, ChannelMaxConnectionsSettingActivity.class);
        limit.finish();
        ChatRooms.backTo(manage);
        assertEquals("五排语音", name.getText().toString());
        assertTrue(manage.getToolbar().getRightTitle().isEnabled());
    }

    @Test
    public void memberChoosesRoomAndChannelNotifications() {
        int uid = 3643;
        TestSupport.login(uid);
        // Here the room belongs to 2002 and the logged-in user is only added as a member. The
        // member map returned by addMember is polled for that user's push_type.
        int chatId = (Integer) ChatRoutes.newRoom("通知测试室", 2002, 1, 0).get("chat_id");
        int catId = (Integer) ChatRoutes.newCategory(chatId, "闲聊区").get("cat_id");
        int chanId = (Integer) ChatRoutes.newChannel(chatId, catId, "大厅", 1).get("chan_id");
        Map<String, Object> member = ChatRoutes.addMember(chatId, uid);
        MainFragment page = ChatRooms.openHome(chatId);
        Dialog more = ChatRooms.dialogAfter(() -> ChatRooms.click(page.getView().findViewById(R.id.btn_room_more)));
        ChatRooms.click(more.findViewById(R.id.lyt_entry_msg));
        ChatNotifySettingActivity notify = ChatRooms.next(page.getActivity(), ChatNotifySettingActivity.class);
        // Choosing 不通知 for the whole room must store push_type 3 on the member.
        ChatRooms.tap(notify.findViewById(R.id.rv), "不通知");
        TestSupport.await(() -> Integer.valueOf(3).equals(member.get("push_type")));

        ChatRooms.click(notify.findViewById(R.id.cl_channel));
        ChatChannelNotifySettingActivity channels = ChatRooms.next(notify, ChatChannelNotifySettingActivity.class);
        View list = channels.findViewById(R.id.rv);
        TestSupport.await(() -> ChatRooms.texts(list).contains("大厅"));
        // In the per-channel list, iv_click on the 大厅 row opens an options dialog. Choosing
        // 仅我被@时通知 and confirming must set this user's entry in the channel's user_push map to 2.
        Dialog options = ChatRooms.dialogAfter(() -> ChatRooms.click(list.findViewById(R.id.iv_click)));
        ChatRooms.tap(options.getWindow().getDecorView(), "仅我被@时通知");
        ChatRooms.tap(options.getWindow().getDecorView(), "确认");
        TestSupport.await(() -> Integer.valueOf(2).equals(((Map<?, ?>) ChatRoutes.channels.get(chanId).get("user_push")).get(uid)));
    }

    @Test
    public void ownerPicksTwoRolesDropsOneAndConfirmsTheOther() {
        int uid = 3644;
        TestSupport.login(uid);
        Map<String, Object> channel = voiceChannel(uid, "发言身份组室");
        int chatId = (Integer) channel.get("chat_id");
        // A second role, 指挥, is added straight into the room's role list with sort 2 and no
        // authorities. Together with the role the room already holds, the picker is expected to
        // list two rows.
        ChatRoutes.roles.get(chatId).add(ApiServer.obj("role_id", Store.nextId(), "name", "指挥", "color", "#FF6600", "default", 0,
                "sort", 2, "authority_ids", new ArrayList<Integer>()));
        ChannelManageActivity manage = openSettings(channel);
        ChatRooms.click(manage.findViewById(R.id.lyt_speak_limits));
        ChannelPrivacySettingActivity speakers = ChatRooms.next(manage, ChannelPrivacySettingActivity.class);
        ChatRooms.click(speakers.findViewById(R.id.btn_toggle_private));
        // btn_add is checked for null as well as shown, since it is looked up repeatedly while the
        // private layout appears.
        TestSupport.await(() -> speakers.findViewById(R.id.btn_add) != null && speakers.findViewById(R.id.btn_add).isShown());
        Dialog add = ChatRooms.dialogAfter(() -> ChatRooms.click(speakers.findViewById(R.id.btn_add)));
        ViewGroup list = add.findViewById(R.id.rv);
        TestSupport.await(() -> list.getChildCount() == 2);
        // Row 0 is selected, and row 1 is selected then deselected, leaving one role. Confirm must
        // be enabled, and op_role must end with exactly one entry.
        ChatRooms.click(list.getChildAt(0).findViewById(R.id.iv_select));
        ChatRooms.click(list.getChildAt(1).findViewById(R.id.iv_select));
        ChatRooms.click(list.getChildAt(1).findViewById(R.id.iv_select));
        View confirm = add.findViewById(R.id.btn);
        assertTrue(confirm.isEnabled());
        ChatRooms.click(confirm);
        TestSupport.await(() -> ((List<?>) channel.get("op_role")).size() == 1);
    }
}
