package tv.telnevia.vs.vshome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import com.youme.voiceengine.api;

import apiserver.ChatRoutes;
import tv.telnevia.vs.R;
import tv.telnevia.vs.TestSupport;
import tv.telnevia.vs.vshome.fragment.MainFragment;

/** A voice channel's sheet: join, mic and speaker, leave, through the voice engine stand-in. */
@RunWith(RobolectricTestRunner.class)
public class VoiceChannelTest {

    /**
     * Returns the new room's chat id. The room gets one category holding one channel named 开黑语音,
     * and every later lookup finds that channel by this name through ChatRooms.channelNamed.
     */
    static int voiceRoom(int owner, String name) {
        Map<String, Object> room = ChatRoutes.newRoom(name, owner, 1, 0);
        int chatId = (Integer) room.get("chat_id");
        int catId = (Integer) ChatRoutes.newCategory(chatId, "语音区").get("cat_id");
        ChatRoutes.newChannel(chatId, catId, "开黑语音", 2);
        return chatId;
    }

    @SuppressWarnings("unchecked")
    static List<Integer> onMic(int chatId) {
        return (List<Integer>) ChatRoutes.channels.get(ChatRooms.channelNamed(chatId, "开黑语音")).get("voice");
    }

    /** The count the room page shows beside its voice channel. */
    static String channelCount(MainFragment page) {
        return ((TextView) page.getView().findViewById(R.id.tv_max)).getText().toString();
    }

    /** Opens the room page's voice channel sheet and joins it, as a member taps it: the sheet's view once joined. */
    static View joinVoice(MainFragment page, int chatId, int uid) {
        // dialogAfter compares against the dialog that was latest before the tap, so the sheet
        // returned is the one this tap opened and not one left over from an earlier step.
        Dialog sheet = ChatRooms.dialogAfter(() -> ChatRooms.tap(page.getView(), "开黑语音"));
        View root = sheet.getWindow().getDecorView();
        ChatRooms.tap(root, "立即加入");
        TestSupport.await(() -> onMic(chatId).contains(uid));
        TestSupport.await(() -> root.findViewById(R.id.lyt_chat_actions).isShown());
        return root;
    }

    /** The voice channel and the room page: the page's count beside the channel follows the join and the quit. */
    @Test
    public void memberJoinsVoiceChannelMutesMicAndLeaves() {
        int uid = 3621;
        TestSupport.appServicesStarted();
        TestSupport.login(uid);
        int chatId = voiceRoom(uid, "语音聊天室");
        MainFragment page = ChatRooms.openHome(chatId);
        View root = joinVoice(page, chatId, uid);
        // The message is the sheet's shown texts, so a failure prints what was on screen.
        assertTrue(ChatRooms.texts(root), ChatRooms.texts(root).contains("用户" + uid));
        assertEquals("1/10", ((TextView) root.findViewById(R.id.tv_num)).getText().toString());
        assertTrue(api.isInChannel("chan_" + ChatRooms.channelNamed(chatId, "开黑语音")));
        // The room page updates its count later, so it is awaited rather than asserted.
        TestSupport.await(() -> "1".equals(channelCount(page)));

        ChatRooms.click(root.findViewById(R.id.iv_mute_mic));
        assertTrue(api.getMicrophoneMute());
        // The second tap turns the mic back on, and that is the tap that shows the toast checked
        // next.
        ChatRooms.click(root.findViewById(R.id.iv_mute_mic));
        assertEquals("已开放麦克风", ChatRooms.toast());
        assertFalse(api.getMicrophoneMute());
        ChatRooms.click(root.findViewById(R.id.iv_mute_voice));
        assertTrue(api.getSpeakerMute());

        ChatRooms.click(root.findViewById(R.id.iv_quit_room));
        TestSupport.await(() -> !onMic(chatId).contains(uid));
        assertFalse(api.isInChannel("chan_" + ChatRooms.channelNamed(chatId, "开黑语音")));
        TestSupport.await(() -> "0".equals(channelCount(page)));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void fullChannelCannotBeJoinedAndMemberHasNoSettings() {
        int uid = 3622;
        TestSupport.appServicesStarted();
        TestSupport.login(uid);
        // The room is owned by 2002, so uid is only a member once addMember adds it.
        int chatId = voiceRoom(2002, "满员语音室");
        ChatRoutes.addMember(chatId, uid);
        Map<String, Object> channel = ChatRoutes.channels.get(ChatRooms.channelNamed(chatId, "开黑语音"));
        // A limit of 1 with 2002 already on mic makes the channel full, which the sheet shows as
        // "1/1".
        channel.put("max_connect", 1);
        onMic(chatId).add(2002);
        MainFragment page = ChatRooms.openHome(chatId);
        Dialog sheet = ChatRooms.dialogAfter(() -> ChatRooms.tap(page.getView(), "开黑语音"));
        TextView join = sheet.findViewById(R.id.btn_join);
        TestSupport.await(() -> "语音房间已满".equals(join.getText().toString()));
        assertFalse(join.isEnabled());
        assertFalse(sheet.findViewById(R.id.btn_setting).isShown());
        assertEquals("1/1", ((TextView) sheet.findViewById(R.id.tv_num)).getText().toString());
    }

    @Test
    public void memberOfSpeakerLimitedChannelJoinsButCannotOpenMic() {
        int uid = 3623;
        TestSupport.appServicesStarted();
        TestSupport.login(uid);
        int chatId = voiceRoom(2002, "限麦语音室");
        ChatRoutes.addMember(chatId, uid);
        ChatRoutes.channels.get(ChatRooms.channelNamed(chatId, "开黑语音")).put("is_op", 1);
        MainFragment page = ChatRooms.openHome(chatId);
        View root = joinVoice(page, chatId, uid);
        // Idling one second lets main-looper work left from the join run before the mic state is
        // read.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(api.getMicrophoneMute());
        ChatRooms.click(root.findViewById(R.id.iv_mute_mic));
        assertEquals("你没有在该频道上麦的权限", ChatRooms.toast());
        assertTrue(api.getMicrophoneMute());
        ChatRooms.click(root.findViewById(R.id.iv_quit_room));
        TestSupport.await(() -> !onMic(chatId).contains(uid));
    }

    /** A member without the right to manage the mics taps another member on the channel: the options sheet opens. */
    @Test
    public void memberWithoutManageRightOpensOptionsOnAnotherMember() {
        int uid = 3624;
        TestSupport.appServicesStarted();
        TestSupport.login(uid);
        int chatId = voiceRoom(2002, "旁听语音室");
        ChatRoutes.addMember(chatId, uid);
        // 2002 is put on mic before the page opens, so the joined sheet lists a second member
        // besides uid.
        onMic(chatId).add(2002);
        MainFragment page = ChatRooms.openHome(chatId);
        View root = joinVoice(page, chatId, uid);
        // The loop climbs from the matching text view to the nearest ancestor that holds an
        // img_member_head avatar, which is the member's row.
        View row = ChatRooms.find(root, "小鱼");
        while (row.findViewById(R.id.img_member_head) == null) row = (View) row.getParent();
        View avatar = row.findViewById(R.id.img_member_head);
        Dialog options = ChatRooms.dialogAfter(() -> ChatRooms.click(avatar));
        assertTrue(ChatRooms.texts(options.getWindow().getDecorView()).contains("屏蔽该成员声音"));
        ChatRooms.click(root.findViewById(R.id.iv_quit_room));
        TestSupport.await(() -> !onMic(chatId).contains(uid));
    }
}
