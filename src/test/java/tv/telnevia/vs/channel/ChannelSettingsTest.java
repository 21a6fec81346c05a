package tv.telnevia.vs.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.EditText;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import apiserver.ChatRoutes;
import tv.telnevia.vs.R;
import tv.telnevia.vs.TestSupport;
import tv.telnevia.vs.vshome.ChatRooms;
import tv.telnevia.vs.vshome.fragment.MainFragment;

/** Job 27: a channel's settings, opened from its voice sheet: name, member limit, who may speak. */
@RunWith(RobolectricTestRunner.class)
public class ChannelSettingsTest {

    static Map<String, Object> voiceChannel(int owner, String room) {
        int chatId = (Integer) ChatRoutes.newRoom(room, owner, 1, 0).get("chat_id");
        int catId = (Integer) ChatRoutes.newCategory(chatId, "语音区").get("cat_id");
        return ChatRoutes.newChannel(chatId, catId, "开黑语音", 2);
    }

    static ChannelManageActivity openSettings(Map<String, Object> channel) {
        MainFragment page = ChatRooms.openHome((Integer) channel.get("chat_id"));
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
        TestSupport.await(() -> "开黑语音".equals(name.getText().toString()));
        name.setText("五排语音");
        ChatRooms.click(manage.getToolbar().getRightTitle());
        TestSupport.await(() -> "五排语音".equals(channel.get("name")));

        ChatRooms.click(manage.findViewById(R.id.lyt_number_limits));
        ChannelMaxConnectionsSettingActivity limit = ChatRooms.next(manage, ChannelMaxConnectionsSettingActivity.class);
        ((EditText) limit.findViewById(R.id.tv_max)).setText("5");
        ChatRooms.click(limit.findViewById(R.id.btn_complete));
        TestSupport.await(() -> Integer.valueOf(5).equals(channel.get("max_connect")));
        assertTrue(limit.isFinishing());
        ChatRooms.backTo(manage);

        ChatRooms.click(manage.findViewById(R.id.lyt_speak_limits));
        ChannelPrivacySettingActivity speakers = ChatRooms.next(manage, ChannelPrivacySettingActivity.class);
        ChatRooms.click(speakers.findViewById(R.id.btn_toggle_private));
        TestSupport.await(() -> Integer.valueOf(1).equals(channel.get("is_op")));
        TestSupport.await(() -> speakers.findViewById(R.id.lyt_content).isShown());
    }
}
