/*
 * Bottom sheet for one voice channel that shows its icon, name, member list and member count, plus
 * buttons to join, leave, open settings and switch the speaker and mic. The constructor decides
 * `firstSync`, registers this dialog as the `VoiceRoomManager` listener and subscribes to
 * EventBus. `initialData` asks the manager for members and own authorities, and the results return
 * through the callback methods, which fill `roomBean`, `authorities` and the adapter. Voice engine
 * events arrive on EventBus. For joins, the uids not yet listed are gathered into one comma-joined
 * string and sent to `requestUserInfo`. For leaves, the member is removed locally, with
 * `roomBean`'s list and the adapter treated as index-aligned. Mic and speaker state is read from
 * and written to the static voice `api` directly.
 */
package tv.telnevia.vs.vshome.dialog;

import android.Manifest;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.youme.voiceengine.MemberChange;
import com.youme.voiceengine.api;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.telnevia.vs.App;
import tv.telnevia.vs.R;
import tv.telnevia.vs.api.model.MKUser;
import tv.telnevia.vs.channel.ChannelManageActivity;
import tv.telnevia.vs.common.BaseBottomDialogFragment;
import tv.telnevia.vs.common.HeightFixedBottomDialogFragment;
import tv.telnevia.vs.common.CommonDialogs;
import tv.telnevia.vs.common.utils.glide.ImageLoader2;
import tv.telnevia.vs.common.view.ToastUtils;
import tv.telnevia.vs.common.utils.ListUtils;
import tv.telnevia.vs.common.util.ConfirmDialogHelper;
import tv.telnevia.vs.common.utils.AppLifecycleHelper;
import tv.telnevia.vs.data.EventBusKey;
import tv.telnevia.vs.data.TeamUserInfo;
import tv.telnevia.vs.data.channel.AuthoritiesBean;
import tv.telnevia.vs.data.channel.VoiceChannelChangedBean;
import tv.telnevia.vs.data.vshome.ChatChannelBean;
import tv.telnevia.vs.data.vshome.VoiceRoomBean;
import tv.telnevia.vs.data.youme.ChannelEvent;
import tv.telnevia.vs.data.youme.MemberChangeEvent;
import tv.telnevia.vs.im.ActionBean;
import tv.telnevia.vs.login.account.LoginManager;
import tv.telnevia.vs.VoiceRoomManager;
import tv.telnevia.vs.VoiceManager;
import tv.telnevia.vs.team.model.TeamChatMember;
import tv.telnevia.vs.view.BottomDialog1;
import tv.telnevia.vs.view.BottomDialogItem;
import tv.telnevia.vs.vshome.adapter.VoiceChannelMemberAdapter;
import tv.telnevia.vs.vshome.i.VoiceRoomCallbacks;
import tv.telnevia.vs.vshome.i.RoomEventDispatcher;
import tv.telnevia.vs.utils.ClickUtils;

public class VoiceChannelDialog extends HeightFixedBottomDialogFragment implements View.OnClickListener, VoiceRoomCallbacks.Listener {
    private View emptyLayout;//没有布局
    private View joinRoomLayout;//我要加入布局
    private View chatActionsLayout;//语音语音控制布局
    private TextView titleView;  //语音频道名称
    private TextView memberCountView;  //语音频道人数
    private RecyclerView recyclerView; //频道用户列表
    private TextView joinButton; //我要加入
    private ImageView settingButton; //设置
    private ImageView speakerButton; //语音
    private ImageView micButton; //麦克风
    private ImageView quitButton; //退出语音频道
    private LottieAnimationView emptyAnimView; //空布局loading
    private ImageView roomIcon;  //语音频道

    /**
     * Created with no data in `initialView`, so it must exist before any callback fills it.
     * `addMember`, `removeMemberById` and `onRoomInfoLoaded` return early while it is null.
     */
    private VoiceChannelMemberAdapter memberAdapter;

    /**
     * Own authorities, stored only when `onAuthoritiesLoaded` gets target uid 0. Until then it is
     * null, and every permission check here treats null the same as lacking the authority.
     */
    private AuthoritiesBean authorities;  //权限

    /**
     * Set in `onMemberSelected` before a per-member authorities request. `showMemberOptions`
     * compares its uid with the answering uid, so only the answer for the member last tapped opens
     * a menu.
     */
    private TeamChatMember selectedMember;  //选择的用户
    /**
     * Replaced on every `onRoomInfoLoaded`, including by null. Member-change handling does nothing
     * until it is non-null.
     */
    private VoiceRoomBean roomBean; //语音频道bean
    private ChatChannelBean chatChannel; //选中的频道
    //设置管理员操作dialog
    private BottomDialog1 optionDialog;

    private VoiceManager youmeManager;
    /**
     * True when the engine's current channel is not this channel. The first member-change event is
     * then handled as a full sync. `quitRoom` sets it back to true, and it is cleared when room
     * info arrives while the engine is in this channel.
     */
    private boolean firstSync;//是不是需要同步
    private VoiceRoomManager voiceRoomManager;

    /**
     * Tells the first `onResume`, which asks for record permission, apart from later ones, which
     * only refresh the member list silently.
     */
    private boolean resumed = false;
    /**
     * Values stored in each `BottomDialogItem` of the member menu and switched on in
     * `applyMemberOption`. All three must stay distinct.
     */
    static final int OPTION_MUTE_MIC = 1;
    static final int OPTION_KICK = 2;
    static final int OPTION_MUTE_VOICE = 3;

    public VoiceChannelDialog(AppCompatActivity activity, ChatChannelBean chatChannel) {
        super(activity);
        this.chatChannel = chatChannel;
        youmeManager = VoiceManager.getInstance();
        // Example: an empty current channel id gives true, and an id equal to
        // `chatChannel.getChanId()` gives false. The `isEmpty` test runs first, so `equals` is
        // only called on a non-empty id.
        if (TextUtils.isEmpty(youmeManager.getCurrentChannelId()) || !youmeManager.getCurrentChannelId().equals(chatChannel.getChanId())) {
            firstSync = true;
        } else {
            firstSync = false;
        }
        voiceRoomManager = youmeManager.getVoiceRoomManager();
        // From here on, results of requests made through the manager come back to this dialog's
        // `VoiceRoomCallbacks.Listener` methods.
        voiceRoomManager.registerCallback(this);
        registerEventBus();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only inflates. View lookups and listeners are done in the base class hooks `initialView`
        // and `initialEvent`.
        View view = inflater.inflate(R.layout.dialog_voice_room, container, false);
        return view;

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected void initialView(View view) {
        super.initialView(view);
        emptyLayout = view.findViewById(R.id.lyt_empty);
        joinRoomLayout = view.findViewById(R.id.lyt_join_room);
        chatActionsLayout = view.findViewById(R.id.lyt_chat_actions);
        titleView = (TextView) view.findViewById(R.id.tv_voice_title);
        memberCountView = (TextView) view.findViewById(R.id.tv_num);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_items);
        joinButton = view.findViewById(R.id.btn_join);
        settingButton = (ImageView) view.findViewById(R.id.btn_setting);
        speakerButton = (ImageView) view.findViewById(R.id.iv_mute_voice);
        micButton = (ImageView) view.findViewById(R.id.iv_mute_mic);
        quitButton = (ImageView) view.findViewById(R.id.iv_quit_room);
        emptyAnimView = (LottieAnimationView) view.findViewById(R.id.iv_empty);
        roomIcon = (ImageView) view.findViewById(R.id.iv_room);
        // The adapter starts without data. Rows appear only after `onRoomInfoLoaded` calls
        // `setNewData` or `addMember` adds entries.
        memberAdapter = new VoiceChannelMemberAdapter(null);


        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(memberAdapter);

    }

    @Override
    protected void initialEvent() {
        super.initialEvent();
        // A tap on a member row goes to `onMemberSelected`, which may open the moderation menu.
        memberAdapter.setOnMemberClickListener((member) -> {
            onMemberClicked(member);
        });
        joinButton.setOnClickListener(this);
        settingButton.setOnClickListener(this);
        speakerButton.setOnClickListener(this);
        micButton.setOnClickListener(this);
        quitButton.setOnClickListener(this);
    }

    /**
     * Sends the member and own-authority requests first and then sets up the header. The replies
     * are asynchronous and later update the same views. Target uid 0 marks the authority request
     * as the user's own, so the reply is stored in `authorities`.
     */
    @Override
    protected void initialData() {
        super.initialData();
        //获取频道用户列表
        requestRoomMembers(false);

        //权限
        voiceRoomManager.requestAuthorities(chatChannel.getChanId(), 0, false);
        if (chatChannel != null) {
            titleView.setText(chatChannel.getName());
            // Controls are shown only when the engine is already in this channel's voice channel.
            // Their icons are then set from the engine's current mute state rather than from any
            // stored value.
            if (youmeManager.isInChannel(chatChannel.getYoumeChanId())) {
                chatActionsLayout.setVisibility(View.VISIBLE);
                joinRoomLayout.setVisibility(View.GONE);
                if (api.getSpeakerMute()) {
                    speakerButton.setImageResource(R.drawable.ic_voice_action_off);
                } else {
                    speakerButton.setImageResource(R.drawable.ic_voice_action_on);
                }
                if (api.getMicrophoneMute()) {
                    micButton.setImageResource(R.drawable.ic_voice_mic_action_off);
                } else {
                    micButton.setImageResource(R.drawable.ic_voice_mic_action_on);
                }
            } else {
                chatActionsLayout.setVisibility(View.GONE);
                joinRoomLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // One 800 ms guard covers every button, so a double tap cannot trigger join or quit twice.
        if (ClickUtils.isFastClick(800)) {
            return;
        }
        switch (v.getId()) {
            case R.id.btn_join:
                onJoinClick();
                break;
            case R.id.btn_setting:
                // Opens channel management for this chat and channel. The last argument is passed
                // through as given.
                ChannelManageActivity.start(getContext(), chatChannel.getChatId(), chatChannel.getChanId(), 2);
                break;
            case R.id.iv_mute_voice:
                toggleSpeaker();
                break;
            case R.id.iv_mute_mic:
                toggleMic();
                break;
            case R.id.iv_quit_room:
                quitRoom();
                break;
        }
    }

    /**
     * Joining needs a logged-in user, because later steps read the current user's uid.
     */
    private void onJoinClick() {
        if (!LoginManager.isLogin()) {
            ToastUtils.show(getString(R.string.login_first));
            return;
        }
        requestJoinRoom();
    }

    /**
     * 请求加入频道
     */
    private void requestJoinRoom() {
        // Only asks the server. When it succeeds, `onJoinSuccess` joins the voice engine.
        voiceRoomManager.joinRoom(chatChannel.getChatId(), chatChannel.getChanId());
    }

    /**
     * 切换麦克风
     */
    private void toggleMic() {
        //检查能否设置自己麦
        if (authorities == null || !authorities.hasAuthority(30002)) {
            // The authorities are requested again so that a later tap can use a fresh answer. This
            // tap is still refused with a toast.
            voiceRoomManager.requestAuthorities(chatChannel.getChanId(), 0, false);
            ToastUtils.show(getString(R.string.no_talking_right));
            return;
        }
        // When unmuting, `setOtherMicMute` with the user's own uid is used if the manager reports
        // other-mic control as enabled, and `setMicrophoneMute(false)` otherwise. Muting always
        // goes through `setMicrophoneMute(true)`.
        if (api.getMicrophoneMute()) {
            if (voiceRoomManager.isOtherMicControlEnabled()) {
                api.setOtherMicMute("" + LoginManager.getCurrentUser().getUid(), false);
            } else {
                api.setMicrophoneMute(false);
            }
            micButton.setImageResource(R.drawable.ic_voice_mic_action_on);
            ToastUtils.show(getString(R.string.free_mic));
        } else {
            api.setMicrophoneMute(true);
            micButton.setImageResource(R.drawable.ic_voice_mic_action_off);
            ToastUtils.show(getString(R.string.mute_mic));
        }
    }

    /**
     * 切换语音
     */
    private void toggleSpeaker() {
        // Reads the engine's speaker state and inverts it, keeping the icon and toast in step with
        // the new state.
        if (api.getSpeakerMute()) {
            api.setSpeakerMute(false);
            speakerButton.setImageResource(R.drawable.ic_voice_action_on);
            ToastUtils.show(getString(R.string.free_voice));
        } else {
            api.setSpeakerMute(true);
            speakerButton.setImageResource(R.drawable.ic_voice_action_off);
            ToastUtils.show(getString(R.string.mute_voice));
        }
    }

    /**
     * 退出房间
     */
    private void quitRoom() {
        // The engine channel is left only if the engine reports being in this channel. The UI
        // below is reset in either case.
        if (api.isInChannel(chatChannel.getYoumeChanId()) && youmeManager != null) {
            youmeManager.leaveChannel();
        }
        // The next member-change event is then handled as a full sync, as it is after a fresh
        // open.
        firstSync = true;
        // 从成员列表移除自己
        removeMemberById("" + LoginManager.getCurrentUser().getUid());
        joinRoomLayout.setVisibility(View.VISIBLE);
        chatActionsLayout.setVisibility(View.GONE);
        if (roomBean != null) {
            // The count is lowered without going below zero. For example, 3 becomes 2, while 0
            // stays 0.
            if (roomBean.getCurrentMemberNum() > 0) {
                roomBean.setCurrentMemberNum(roomBean.getCurrentMemberNum() - 1);
            }
            //更新频道状态
            VoiceChannelChangedBean channelChangedBean = new VoiceChannelChangedBean(roomBean.getMaxMembers(), null, chatChannel.getChatId(), chatChannel.getChanId());
            channelChangedBean.setType(4);
            EventBus.getDefault().post(new EventBusKey.EventBusMsg<>(1124, channelChangedBean));
            updateJoinButton(false);
        }
        // Leaving always closes the dialog, even when `roomBean` was never loaded.
        dismiss();
    }

    private void removeMemberById(String uid) {
        // The uid's entry in the voice mute map is set to FALSE before the null checks, so it is
        // reset even before the views are ready.
        voiceRoomManager.getVoiceMuteMap().put(uid, Boolean.FALSE);
        if (memberAdapter == null || roomBean == null) {
            return;
        }
        if (!ListUtils.isEmpty(roomBean.getList())) {
            int size = roomBean.getList().size();
            // The index is found in `roomBean`'s list and the same position is removed from the
            // adapter, guarded by the adapter's count. Example: uid "42" at index 3 with 5 adapter
            // rows removes row 3.
            for (int i = 0; i < size; i++) {
                if (uid.equals(String.valueOf(roomBean.getList().get(i).getUid()))) {
                    if (memberAdapter.getItemCount() > i) {
                        memberAdapter.remove(i);
                    }
                    break;
                }
            }
        }
        // When the last row is gone, the empty layout is shown again.
        if (memberAdapter.getItemCount() == 0 && emptyLayout.getVisibility() == View.GONE) {
            emptyLayout.setVisibility(View.VISIBLE);
        }
        // A member limit of 0 or less is shown as "∞". Example: 3 members in the list with limit
        // 10 shows "3/10", and 3 members with limit 0 shows "3/∞".
        String max = roomBean.getMaxMembers() > 0 ? String.valueOf(roomBean.getMaxMembers()) : "∞";
        int current = ListUtils.notEmpty(roomBean.getList()) ? roomBean.getList().size() : 0;
        memberCountView.setText(current + "/" + max);
    }

    /**
     * The checks run in order: missing authority 30001 first, then a full room, otherwise the
     * button is enabled. Example: limit 8 with 8 current members shows "full", while limit 0 never
     * counts as full.
     */
    private void updateJoinButton(boolean showToast) {
        if (authorities == null || !authorities.hasAuthority(30001)) {
            joinButton.setText(getString(R.string.voice_room_cannot_connect));
            joinButton.setEnabled(false);
            if (showToast) {
                ToastUtils.show(getString(R.string.voice_room_cannot_connect));
            }
            return;
        }
        if (roomBean != null && roomBean.getMaxMembers() > 0 && roomBean.getCurrentMemberNum() >= roomBean.getMaxMembers()) {
            joinButton.setText(getString(R.string.voice_room_full));
            joinButton.setEnabled(false);
            return;
        }
        joinButton.setText(getString(R.string.join_now));
        joinButton.setEnabled(true);
    }

    /**
     * 刷新频道状态
     */
    private void refreshRoomInfo() {
        // The result arrives in `onRoomInfoLoaded` through the registered callback.
        voiceRoomManager.fetchRoomInfo(chatChannel.getChatId(), chatChannel.getChanId());
    }

    /**
     * 事件分发
     */
    @Override
    @Subscribe(priority = 101, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusKey.EventBusMsg<Object> msg) {
        // This runs on the main thread at priority 101. It returns at once if the fragment is no
        // longer valid, so no handler below touches views after teardown.
        if (BaseBottomDialogFragment.isInvalid(this)) {
            return;
        }
        switch (msg.getType()) {
            case EventBusKey.EVENT_BUS_LOGOUT_SUCCESS:
                dismiss();
                break;
            case EventBusKey.EVENTBUS_YOUME_MEMBER_CHANGED:
                MemberChangeEvent memberChangeEvent = (MemberChangeEvent) msg.getData();
                onMemberChangeEvent(memberChangeEvent);
                break;
            case EventBusKey.EVENTBUS_YOUME_CHANNEL_EVENT:
                ChannelEvent channelEvent = (ChannelEvent) msg.getData();
                // A channel event of type 61 is passed to `handleRoomDissolved` with its parameter
                // as text. All other types go to `handleChannelEvent` with the type.
                if (channelEvent.getType() == 61) {
                    handleRoomDissolved(channelEvent.getParam().toString());
                } else {
                    handleChannelEvent(channelEvent.getParam().toString(), channelEvent.getType());
                }
                break;
            case 1106:
                ChatChannelBean chatChannel1 = (ChatChannelBean) msg.getData();
                // Event 1106 closes the dialog only if it names this dialog's channel id.
                if (chatChannel1 != null && chatChannel1.getChanId() == chatChannel.getChanId()) {
                    dismiss();
                }
                break;
            case 1122:
                // Event 1122 is acted on only when its data is an `ActionBean`. Other payloads are
                // ignored.
                if (msg.getData() instanceof ActionBean) {
                    onChannelAction((ActionBean) msg.getData());
                }
                break;
            case 1123:
                ActionBean.Params params = (ActionBean.Params) msg.getData();
                // Authorities are re-requested, with a toast allowed, only when the event's chat
                // id matches and its channel-id list contains this channel.
                if (params != null && params.getChatId() == chatChannel.getChatId() && ListUtils.notEmpty(params.getChanIds())
                        && params.getChanIds().indexOf(chatChannel.getChanId()) >= 0) {
                    // 刷新权限
                    voiceRoomManager.requestAuthorities(chatChannel.getChanId(), 0, true);
                }
                break;

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // On the first resume record permission is requested. Later resumes reload members
        // silently, so the list is not replaced.
        if (resumed) {
            // 再次回到前台时静默刷新成员列表
            requestRoomMembers(true);
        } else {
            //检查录音权限
            requestRecordPermission();
        }
        resumed = true;

    }

    @Override
    public void onDestroyView() {
        // EventBus is unregistered before the fields below are set to null, so no event handler
        // runs against the cleared manager or channel.
        unregisterEventBus();
        // The dialog releases the manager before dropping its reference. After this, no callback
        // from it is expected.
        voiceRoomManager.release();
        voiceRoomManager = null;
        youmeManager = null;
        chatChannel = null;
        // 停止空布局动画
        if (emptyAnimView != null && emptyAnimView.isAnimating()) {
            emptyAnimView.cancelAnimation();
        }

        super.onDestroyView();
    }

    /**
     * `roomBean` is assigned even when null, which disables member-change handling. `silent`
     * leaves the list rows as they are but still refreshes the icon, title, count and join button.
     */
    @Override
    public void onRoomInfoLoaded(VoiceRoomBean roomBean, boolean silent) {
        if (isUnavailable()) {
            return;
        }
        this.roomBean = roomBean;
        if (roomBean == null || memberAdapter == null) {
            return;
        }
        chatChannel.setName(roomBean.getName());
        //频道用户列表
        if (!silent) {
            // Mic and speaker flags are filled in before `setNewData`, so the rows first drawn
            // already show the current state.
            if (youmeManager.isInChannel(chatChannel.getYoumeChanId())) {
                fillMemberMicState(roomBean.getList());
            }
            if (ListUtils.isEmpty(roomBean.getList())) {
                emptyLayout.setVisibility(View.VISIBLE);
                emptyAnimView.setAnimation("voice_channel_empty.json");
                emptyAnimView.playAnimation();
            } else {
                emptyLayout.setVisibility(View.GONE);
                memberAdapter.setNewData(roomBean.getList());
            }
        }
        //频道信息
        ImageLoader2.load(getContext(), this.roomBean.getIconUrl(), R.drawable.ic_voice_room, R.drawable.ic_voice_room, roomIcon);
        titleView.setText(roomBean.getName());
        // This header count uses the server's current member number. `addMember` and
        // `removeMemberById` count the entries in the list instead.
        String max = roomBean.getMaxMembers() > 0 ? String.valueOf(roomBean.getMaxMembers()) : "∞";
        memberCountView.setText(roomBean.getCurrentMemberNum() + "/" + max);
        updateJoinButton(false);
        // Room info that arrives while the engine is already in this channel shows the controls.
        // It also ends the first-sync phase.
        if (youmeManager.isInChannel(chatChannel.getYoumeChanId())) {
            joinRoomLayout.setVisibility(View.GONE);
            chatActionsLayout.setVisibility(View.VISIBLE);
            firstSync = false;
        }
    }

    @Override
    public void onMembersLoaded(List<TeamChatMember> list) {
        if (isUnavailable()) {
            return;
        }
        // Each member is appended in turn. When the current user's uid is among them, the joined
        // state is shown and announced.
        if (ListUtils.notEmpty(list)) {
            for (TeamChatMember member : list) {
                addMember(member);
                //成员加入
                if (LoginManager.getCurrentUser() != null && member.getUid() == LoginManager.getCurrentUser().getUid()) {
                    // Runs once for each matching entry, so a duplicate own entry posts the joined
                    // event twice.
                    showJoinedState();
                }
            }
        }
    }

    /**
     * Builds a list entry from the loaded user profile, copying only the uid, nick, photo and
     * badge, and appends it.
     */
    @Override
    public void onUserLoaded(MKUser user) {
        if (isUnavailable()) {
            return;
        }
        if (user != null) {
            TeamChatMember member = new TeamChatMember();
            member.setUid(user.getUid());
            member.setNick(user.getNick());
            member.setPhotoUrl(user.getPhotoUrl());
            member.setBadge(user.badge); //设置徽章
            addMember(member);
        }
    }

    @Override
    public void onAuthoritiesLoaded(int targetUid, AuthoritiesBean authorities, boolean showToast) {
        // Uid 0 is the user's own authority set and drives the access checks. Any other uid is the
        // tapped member's set and opens the moderation menu.
        if (targetUid == 0) {
            this.authorities = authorities;
            checkChannelAccess(showToast);
        } else {
            showMemberOptions(targetUid, authorities);
        }
    }

    @Override
    public void onJoinSuccess(Object room) {
        // A non-empty engine channel id means an earlier channel is still active. Mic and speaker
        // are muted and that channel is cleared before the new one is prepared.
        if (!TextUtils.isEmpty(youmeManager.getCurrentChannelId())) {
            //已在频道中，先静音并清理
            api.setMicrophoneMute(true);
            api.setSpeakerMute(true);
            youmeManager.clearChannel();
        }
        // The engine and manager state are reset before joining, so stale per-member maps do not
        // carry over.
        youmeManager.prepareChannel();
        voiceRoomManager.resetState();
        // Joins the voice engine with the user's own uid as text and this channel's voice id. A
        // channel event of type 2 is later handled in `handleChannelEvent`.
        api.joinChannelSingleMode("" + LoginManager.getCurrentUser().getUid(), chatChannel.getYoumeChanId(), 5);
    }

    @Override
    public void onRequestError(int errorCode, String message) {
        if (isUnavailable()) {
            return;
        }
        ToastUtils.show(message);
        // After any failed request the member list is reloaded non-silently, which can replace the
        // rows.
        requestRoomMembers(false);
    }

    @Override
    public void onToastMessage(String message) {
        ToastUtils.show(message);
    }

    @Override
    public void onHintShown(String hint) {
    }

    /**
     * Forwards posted objects to `RoomEventDispatcher` with this dialog as the receiver.
     */
    @Override
    public void onEventPosted(Object msg) {
        RoomEventDispatcher.dispatch(this, msg);
    }

    /**
     * This and the following UI callbacks hand off to `CommonDialogs` with this fragment as host.
     * The loading, tip and error displays are tied to it.
     */
    @Override
    public void showLoading() {
        CommonDialogs.displayLoading(this);
    }

    @Override
    public void hideLoading() {
        CommonDialogs.dismissLoading(this);
    }

    /**
     * The OkHttp call is attached to this fragment through `CommonDialogs`.
     */
    @Override
    public void onRequestCreated(Call call) {
        CommonDialogs.attachRequest(this, call);
    }

    @Override
    public void showTip(String title, String message) {
        CommonDialogs.displayTip(this, title, message);
    }

    @Override
    public void showError(String message) {
        CommonDialogs.displayError(this, message);
    }

    @Override
    public void showErrorWithCode(String message, int code, String detail) {
        CommonDialogs.displayErrorWithCode(this, message, code, detail);
    }

    /**
     * These two callbacks are left empty, so their data is not used by this dialog.
     */
    @Override
    public void onDataLoaded(Object list) {
    }

    @Override
    public void onDataChanged(Object changes) {
    }

    // 频道变更事件处理
    private void onChannelAction(ActionBean actionBean) {
        // Only actions whose chat id and channel id both match this channel are handled.
        ActionBean.Params param = actionBean.getParams();
        //判断当前频道
        if (param != null && param.getChatId() == chatChannel.getChatId()
                && param.getChanId() == chatChannel.getChanId()) {
            // 语音频道删除广播
            if (actionBean.getParams().getDeleteTime() > 0) {
                // An action with a delete time above 0 leaves the engine channel if joined, shows
                // a toast and closes the dialog. Any other matching action reloads the members
                // silently.
                if (api.isInChannel(chatChannel.getYoumeChanId()) && youmeManager != null) {
                    youmeManager.leaveChannel();
                }
                ToastUtils.show(getString(R.string.channel_dissolved));
                dismiss();
            } else {
                voiceRoomManager.refreshMembers(chatChannel.getChatId(), chatChannel.getChanId(), true);
            }
        }
    }

    /**
     * 成员变化
     */
    private void onMemberChangeEvent(MemberChangeEvent memberChangeEvent) {
        // Member changes are ignored until room info has loaded, because joins are checked against
        // it and leaves are removed from it.
        if (roomBean == null) {
            return;
        }
        MemberChange[] memberChanges = memberChangeEvent.getMemberChanges();
        int length = memberChanges.length;
        StringBuilder userId = new StringBuilder();
        // During the first sync with an empty list, every join in the batch is collected, for
        // example joins "7" and "9" give "7,9". Leaves are not acted on. A non-empty list goes
        // through `syncMemberChanges` instead.
        if (firstSync) {
            if (ListUtils.isEmpty(roomBean.getList())) {
                for (int i = 0; i < length; i++) {
                    if (memberChanges[i].isJoin) {
                        if (userId.length() > 0) {
                            userId.append(",");
                        }
                        userId.append(memberChanges[i].userID);
                    }
                }
            } else {
                syncMemberChanges(memberChanges);
            }
            Log.d("hhhhhhhh", " fullBackup");
            // The first-sync phase ends after one event, whatever path was taken.
            firstSync = false;
        } else {
            // Later events skip null entries. Joins are checked against the adapter's rows, and
            // uids not shown yet are collected. Leaves are removed at once.
            for (int i = 0; i < length; i++) {
                if (memberChanges[i] != null) {
                    if (memberChanges[i].isJoin) {
                        //成员加入频道
                        boolean isContains = isMemberInList(memberChanges[i].userID);
                        if (!isContains) {
                            if (userId.length() > 0) {
                                userId.append(",");
                            }
                            userId.append(memberChanges[i].userID);
                        }
                    } else {
                        removeMemberById(memberChanges[i].userID);
                    }
                }

            }
        }
        // All collected uids go out as one comma-joined request rather than one request per
        // member.
        if (userId.length() > 0) {
            requestUserInfo(userId.toString());
            Log.d("getUserInfoAndUpdate1", " userId:" + userId.toString());
        }
    }

    /**
     * Unlike the later-event path, this checks joins against `roomBean`'s list rather than the
     * adapter's rows. It returns at once if that list is empty.
     */
    private void syncMemberChanges(MemberChange[] changes) {
        if (changes == null || roomBean == null || ListUtils.isEmpty(roomBean.getList())) {
            return;
        }
        int size = roomBean.getList().size();

        // The builder is created only when the first unknown joiner appears. It stays null when
        // nothing needs fetching.
        StringBuilder userId = null;

        for (MemberChange change : changes) {
            if (change.isJoin) {
                boolean isContains = false;
                for (int i = 0; i < size; i++) {
                    TeamUserInfo userInfo = roomBean.getList().get(i);
                    if (change.userID.equals("" + userInfo.getUid())) {
                        isContains = true;
                        break;
                    }
                }
                if (!isContains) {
                    if (userId == null) {
                        userId = new StringBuilder();
                    }
                    if (userId.length() > 0) {
                        userId.append(",");
                    }
                    userId.append(change.userID);
                }
            } else {
                // Leaves are removed individually, which also resets each uid's voice mute flag.
                removeMemberById(change.userID);
            }
        }

        if (userId != null && userId.length() > 0) {
            requestUserInfo(userId.toString());
            Log.d("getUserInfoAndUpdate2", " userId:" + userId.toString());
        }

    }

    private void handleChannelEvent(String param, int type) {
        int uid = 0;
        // The member uid is taken from the event text. Example: "123,ab\n" has the newline removed
        // and is split to "123", which gives 123. Text that does not parse leaves uid at 0 and
        // routes to the self branch below.
        try {
            if (param.contains(",")) {
                param = param.replace("\n", "");
                String[] strs = param.split(",");
                param = strs[0];
            }
            // `param` now holds only the first comma part, so case 4 removes members by that same
            // trimmed text.
            uid = Integer.parseInt(param.replace("\n", ""));
        } catch (Exception e) {
        }
        // A positive uid names another member, and each case updates that member's row in the
        // adapter. Case 2 records the chat channel with the manager and then sets up the engine
        // through `enterChannel`.
        if (uid > 0) {
            switch (type) {
                //进入频道
                case 2:
                    voiceRoomManager.enterChatChannel(chatChannel);
                    enterChannel();
                    break;
                //成员离开
                case 4:
                    removeMemberById(param);
                    break;
                //被管理员关麦
                case 24:
                    showMicClosedByAdmin();
                    break;
                // An event of type 65 carrying a member uid closes the dialog.
                case 65:
                    dismiss();
                    break;
                //成员麦克风
                case 16:
                    memberAdapter.updateMicClosed(uid, false);
                    break;
                case 17:
                    memberAdapter.updateMicClosed(uid, true);
                    break;
                //成员扬声器
                case 18:
                    memberAdapter.updateVoiceMuted(uid, false);
                    break;
                case 19:
                    memberAdapter.updateVoiceMuted(uid, true);
                    break;
                //成员说话状态
                case 20:
                    memberAdapter.updateSpeaking(uid, true);
                    break;
                case 21:
                    memberAdapter.updateSpeaking(uid, false);
                    break;
            }
        } else if (LoginManager.getCurrentUser() != null) {
            // Without a member uid, the events apply to the current user, whose uid is read from
            // `LoginManager`.
            switch (type) {
                case 5:
                    removeMemberById(String.valueOf(LoginManager.getCurrentUser().getUid()));
                    break;
                //自己麦克风
                case 29:
                    memberAdapter.updateMicClosed(LoginManager.getCurrentUser().getUid(), false);
                    break;
                case 30:
                    memberAdapter.updateMicClosed(LoginManager.getCurrentUser().getUid(), true);
                    break;
                //自己扬声器
                case 31:
                    memberAdapter.updateVoiceMuted(LoginManager.getCurrentUser().getUid(), false);
                    break;
                case 32:
                    memberAdapter.updateVoiceMuted(LoginManager.getCurrentUser().getUid(), true);
                    break;
            }
        }
    }

    private boolean isMemberInList(String userId) {
        boolean isContains = false;
        // Matches on the string form of each row's uid and stops at the first hit. It returns
        // false when the adapter is null or has no rows.
        if (memberAdapter != null && ListUtils.notEmpty(memberAdapter.getData())) {
            int size = memberAdapter.getData().size();
            for (int i = 0; i < size; i++) {
                TeamUserInfo userInfo = memberAdapter.getData().get(i);
                if (userInfo != null) {
                    if (String.valueOf(userInfo.getUid()).equals(userId)) {
                        return true;
                    }
                }
            }
        }
        return isContains;
    }

    /**
     * 请求用户信息
     */
    private void requestUserInfo(String userId) {
        // An empty id string sends no request. Otherwise one request covers every comma-joined
        // uid.
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        voiceRoomManager.requestUserInfos(chatChannel.getChatId(), userId);
    }


    /**
     * 进入频道
     */
    private void enterChannel() {
        //获取频道用户列表
        api.getChannelUserList(chatChannel.getYoumeChanId(), 100, true);
        // Asks the engine for up to 100 users of this channel, turns on status sending and turns
        // off headset monitoring.
        api.setAutoSendStatus(true);
        api.setHeadsetMonitorOn(false);
        //设置麦克风初始化状态
        if (authorities != null) {
            // With authority 30002 the mic is opened at once. Without it, the icon shows closed
            // immediately and the mute is applied 800 ms later. If authorities are null, the mic
            // is left as it is.
            if (authorities.hasAuthority(30002)) {
                api.setMicrophoneMute(false);
                micButton.setImageResource(R.drawable.ic_voice_mic_action_on);
            } else {
                micButton.postDelayed(() -> api.setMicrophoneMute(true), 800);
                micButton.setImageResource(R.drawable.ic_voice_mic_action_off);
            }
        }
        //设置扬声器初始化状态
        api.setSpeakerMute(false);
        // The speaker is always unmuted on entering, regardless of authorities.
        speakerButton.setImageResource(R.drawable.ic_voice_action_on);
    }

    private void fillMemberMicState(List<TeamChatMember> list) {
        if (ListUtils.isEmpty(list)) {
            return;
        }
        int size = list.size();
        // The current user's own row takes both flags from the engine's live state, and the
        // per-uid maps are skipped for it.
        MKUser userInfo = LoginManager.getCurrentUser();
        for (int i = 0; i < size; i++) {
            TeamChatMember item = list.get(i);
            if (item.getUid() == userInfo.getUid()) {
                item.setMicClosed(api.getMicrophoneMute());
                item.setVoiceMuted(api.getSpeakerMute());
                continue;
            }
            // Other members are updated only where a manager map holds their uid. Rows with no
            // entry keep the flags they arrived with.
            if (voiceRoomManager.getVoiceMutedMap() != null && voiceRoomManager.getVoiceMutedMap().containsKey("" + item.getUid())) {
                boolean voiceMuted = voiceRoomManager.getVoiceMuted("" + item.getUid());
                item.setVoiceMuted(voiceMuted);
            }
            if (voiceRoomManager.getMicClosedMap() != null && voiceRoomManager.getMicClosedMap().containsKey("" + item.getUid())) {
                boolean micClosed = voiceRoomManager.isMicClosed("" + item.getUid());
                item.setMicClosed(micClosed);
            }
        }
    }

    /**
     * 请求频道成员列表
     */
    private void requestRoomMembers(boolean silent) {
        // `silent` decides whether `onRoomInfoLoaded` replaces the list rows or only refreshes the
        // header.
        voiceRoomManager.refreshMembers(chatChannel.getChatId(), chatChannel.getChanId(), silent);
    }

    /**
     * 校验频道
     */
    private void checkChannelAccess(boolean showToast) {
        // Nothing is checked until both the authorities and the views exist. A null
        // `settingButton` means `initialView` has not run.
        if (authorities == null || settingButton == null) {
            return;
        }
        //判断是否是私密频道
        if (authorities.getChannelBean().getIsPri() == 1) {
            //判断是否包含特殊身份人占用的属性
            if (!authorities.hasAuthority(10009)) {
                // A private channel (`getIsPri()` equal to 1) without authority 10009 is left if
                // joined, and the dialog closes with a toast.
                if (api.isInChannel(chatChannel.getYoumeChanId()) && youmeManager != null) {
                    youmeManager.leaveChannel();
                }
                ToastUtils.show(App.getInstance().getString(R.string.private_channel_special_user_only));
                dismiss();
            } else {
                // The settings button is shown only with authority 10003. The same rule is
                // repeated in the public branch.
                settingButton.setVisibility(authorities.hasAuthority(10003) ? View.VISIBLE : View.GONE);
                // 在当前房间时刷新麦克风状态，否则刷新加入按钮
                if (voiceRoomManager.getCurrentRoom() != null && voiceRoomManager.getCurrentRoom().getChanId() == chatChannel.getChanId()) {
                    // When the manager's current room is this channel, losing authority 30001
                    // leaves the room through `quitRoom`, and otherwise only the mic icon is
                    // refreshed. When this is not the current room, only the join button is
                    // updated.
                    if (!authorities.hasAuthority(30001)) {
                        quitRoom();
                        if (showToast) {
                            ToastUtils.show(getString(R.string.voice_room_cannot_connect));
                        }
                    } else {
                        updateMicButton(showToast);
                    }
                } else {
                    updateJoinButton(showToast);
                }
            }
        } else {
            //判断是否有访问频道权限
            if (!authorities.hasAuthority(10001)) {
                // A public channel requires authority 10001 instead of 10009. Without it, the
                // engine channel is left and the dialog closes.
                if (api.isInChannel(chatChannel.getYoumeChanId()) && youmeManager != null) {
                    youmeManager.leaveChannel();
                }
                ToastUtils.show(getString(R.string.you_do_not_have_permission_visit_channel));
                dismiss();
            } else {
                settingButton.setVisibility(authorities.hasAuthority(10003) ? View.VISIBLE : View.GONE);
                // 在当前房间时刷新麦克风状态，否则刷新加入按钮
                if (voiceRoomManager.getCurrentRoom() != null && voiceRoomManager.getCurrentRoom().getChanId() == chatChannel.getChanId()) {
                    if (!authorities.hasAuthority(30001)) {
                        quitRoom();
                        if (showToast) {
                            ToastUtils.show(getString(R.string.voice_room_cannot_connect));
                        }
                    } else {
                        updateMicButton(showToast);
                    }
                } else {
                    updateJoinButton(showToast);
                }
            }
        }
    }

    /**
     * 根据权限刷新麦克风按钮状态
     *
     * @param showToast 是否提示权限不足
     */
    private void updateMicButton(boolean showToast) {
        // Called only after `checkChannelAccess` has checked `authorities` for null. Without
        // authority 30002 the icon is forced to closed whatever the engine state is.
        if (authorities.hasAuthority(30002)) {
            if (api.getMicrophoneMute()) {
                micButton.setImageResource(R.drawable.ic_voice_mic_action_off);
            } else {
                micButton.setImageResource(R.drawable.ic_voice_mic_action_on);
            }
        } else {
            micButton.setImageResource(R.drawable.ic_voice_mic_action_off);
            if (showToast) {
                ToastUtils.show(getString(R.string.voice_room_cannot_talk));
            }
        }
    }

    /**
     * 设置管理员操作
     */
    private void showMemberOptions(int uid, AuthoritiesBean authorities) {
        // Only an answer for the member last tapped opens the menu. Answers that arrive late for
        // someone else are dropped.
        if (selectedMember != null && selectedMember.getUid() == uid) {
            optionDialog = new BottomDialog1(getContext());
            Log.d("showOptionD", " my manage authority:" + this.authorities.hasAuthority(30003) + " user:" + (authorities != null && authorities.hasAuthority(30003)));
            //自己有管理权限，并且对方没有
            if (this.authorities.hasAuthority(30003) && !authorities.hasAuthority(30003)) {
                // Mute and kick are offered only when the user holds 30003 and the target does
                // not. When `authorities` is null, this happens only after the user's own check
                // has failed, so the null is never dereferenced.
                BottomDialogItem muteSelfItem1 = new BottomDialogItem(getResources().getString(R.string.voice_mute_member_mic));
                optionDialog.addItem(muteSelfItem1);
                muteSelfItem1.setValue(OPTION_MUTE_MIC);

                BottomDialogItem muteSelfItem2 = new BottomDialogItem(getResources().getString(R.string.voice_kick_member));
                optionDialog.addItem(muteSelfItem2);
                muteSelfItem2.setValue(OPTION_KICK);
            }

            // The block or unblock item is always added. Its text follows the member's entry in
            // the voice mute map, and a missing entry counts as not blocked.
            boolean isBlock = false;
            // 获取屏蔽状态
            if (voiceRoomManager.getVoiceMuteMap() != null && voiceRoomManager.getVoiceMuteMap().containsKey("" + selectedMember.getUid())) {
                isBlock = voiceRoomManager.getVoiceMuteMap().get("" + selectedMember.getUid());
            }
            BottomDialogItem muteSelfItem3;
            if (isBlock) {
                muteSelfItem3 = new BottomDialogItem(getResources().getString(R.string.voice_relieve_member_voice));
            } else {
                muteSelfItem3 = new BottomDialogItem(getResources().getString(R.string.voice_mute_member_voice));
                muteSelfItem3.setColorRes(R.color.color_6d6bff);
            }
            optionDialog.addItem(muteSelfItem3);
            muteSelfItem3.setValue(OPTION_MUTE_VOICE);

            // Touches outside do not cancel the menu, while `setCanceledOnTouch(true)` is passed
            // as well. A chosen item goes to `onOptionSelected`.
            optionDialog.setCancelableOutside(false);
            optionDialog.setCanceledOnTouch(true);
            optionDialog.setOnItemSelected(item -> onOptionSelected(item));
            optionDialog.show();
        }
    }


    /**
     * 处理提交选项
     */
    private void applyMemberOption(BottomDialogItem value) {
        // 确保 selectedMember 存在
        if (selectedMember == null) {
            return;
        }
        // Acts on `selectedMember` as it is when the item is picked, which is the member whose
        // authorities opened the menu.
        switch (value.getValue()) {
            // 指定成员不可说话
            case OPTION_MUTE_MIC:
                api.setOtherMicMute("" + selectedMember.getUid(), true);
                break;
            //将用户踢出频道
            case OPTION_KICK:
                // The member is kicked from this channel in the voice engine first. The manager is
                // then told to remove them.
                api.kickOtherFromChannel("" + selectedMember.getUid(), chatChannel.getYoumeChanId(), 0);
                notifyMemberKicked(selectedMember.getUid());
                break;
            //设置听其他人是否可以听
            case OPTION_MUTE_VOICE:
                toggleOtherVoice();
                break;
        }
    }

    /**
     * 通知用户被踢
     */
    private void notifyMemberKicked(int uid) {
        // Only tells the manager. No row is removed here, so the list changes when the engine's
        // leave event arrives.
        voiceRoomManager.removeMember(uid);
    }

    /**
     * 设置听其他人是否可以听
     */
    private void toggleOtherVoice() {
        // A missing map or member does nothing. For a member with no entry, the current state
        // counts as not blocked.
        if (selectedMember == null || voiceRoomManager.getVoiceMuteMap() == null) {
            return;
        }
        boolean isMuted = voiceRoomManager.getVoiceMuteMap().containsKey("" + selectedMember.getUid()) ?
                voiceRoomManager.getVoiceMuteMap().get("" + selectedMember.getUid()) : false;

        // Passing the old blocked flag turns listening back on for a blocked member and off for an
        // unblocked one. Example: "42" mapped to true calls `setListenOtherVoice("42", true)` and
        // then stores false.
        api.setListenOtherVoice("" + selectedMember.getUid(), isMuted);
        // 更新本地缓存
        voiceRoomManager.getVoiceMuteMap().put("" + selectedMember.getUid(), !isMuted);
        // The toast and the row's blocked icon follow the new state, which is the opposite of
        // `isMuted`.
        if (isMuted) { //解除
            ToastUtils.show(getString(R.string.set_free_other_voice));
            memberAdapter.updateVoiceBlocked(selectedMember.getUid(), false);
        } else { //禁言
            ToastUtils.show(getString(R.string.mute_other_voice));
            memberAdapter.updateVoiceBlocked(selectedMember.getUid(), true);
        }
    }

    /**
     * Public entry point for the menu, which forwards through `handleOptionAction` to
     * `applyMemberOption`.
     */
    public void onOptionSelected(BottomDialogItem value) {
        handleOptionAction(value);
    }

    private void handleOptionAction(BottomDialogItem value) {
        applyMemberOption(value);
    }

    /**
     * 选中麦上用户
     */
    private void onMemberClicked(TeamChatMember chatTeamMember) {
        // The adapter's row-click listener ends here and goes on to `onMemberSelected`.
        onMemberSelected(chatTeamMember);
    }

    /**
     * 选中麦上人
     */
    private void onMemberSelected(TeamChatMember chatTeamMember) {
        // Repeated taps are dropped. The current user's own row opens nothing while logged in.
        if (ClickUtils.isDoubleClick()) {
            return;
        }
        if (!LoginManager.isLogin() || LoginManager.getCurrentUser().getUid() != chatTeamMember.getUid()) {
            // A menu is possible only while in this channel with own authorities loaded. With
            // 30003 the target's authorities are fetched, and `onAuthoritiesLoaded` opens the
            // menu. Without it, the menu opens at once with null.
            if (youmeManager.isInChannel(chatChannel.getYoumeChanId())) {
                if (authorities != null) {
                    selectedMember = chatTeamMember;
                    if (authorities.hasAuthority(30003)) {
                        voiceRoomManager.requestAuthorities(chatChannel.getChanId(), chatTeamMember.getUid(), false);
                    } else {
                        showMemberOptions(chatTeamMember.getUid(), null);
                    }
                }
            }
        }
    }

    /**
     * 请求录音权限
     */
    private void requestRecordPermission() {
        // Asks for microphone permission with request code 0. A grant needs no action, and a
        // denial explains the need in a dialog.
        AppLifecycleHelper.requestPermissions(this, 0, new String[]{Manifest.permission.RECORD_AUDIO}, new AppLifecycleHelper.PermissionCallback() {
            @Override
            public void onPermissionGranted() {
            }

            @Override
            public void onPermissionDenied() {
                showPermissionDialog();
            }
        });
    }

    /**
     * 没有录音权限弹出提示框
     */
    private void showPermissionDialog() {
        String title = getString(R.string.permission_voice_title);
        String message1 = getString(R.string.permission_dialog_content_record);
        String cancel = getString(R.string.setting_late);
        String confirm = getString(R.string.permission_dialog_confirm);
        ConfirmDialogHelper.show(getContext(), title, message1, cancel, false, confirm, true,
                false, new ConfirmDialogHelper.DialogListener() {
                    @Override
                    public void onConfirm(DialogInterface dialog, Editable text) {
                        // Confirming opens the app's permission settings and closes only the
                        // prompt.
                        AppLifecycleHelper.openPermissionSettings(getContext());
                        dialog.dismiss();
                    }

                    @Override
                    public void onCancel(DialogInterface dialog) {
                        // Declining closes this whole voice dialog.
                        dismiss();
                    }
                });
    }


    /**
     * 添加用户
     */
    private void addMember(TeamChatMember chatTeamMember) {
        if (memberAdapter == null) {
            return;
        }
        // When the list is missing or empty, a new one-item list becomes both `roomBean`'s list
        // and the adapter's data. Otherwise the member is only appended to the adapter.
        if (roomBean != null && ListUtils.isEmpty(roomBean.getList())) {
            List<TeamChatMember> list = new ArrayList<>();
            list.add(chatTeamMember);
            roomBean.setList(list);
            memberAdapter.setNewData(list);
        } else {
            memberAdapter.addData(chatTeamMember);
        }
        if (emptyLayout.getVisibility() == View.VISIBLE) {
            emptyLayout.setVisibility(View.GONE);
        }

        // The limit shows as "∞" when `roomBean` is null or has limit 0 or less. The count is the
        // size of `roomBean`'s list.
        String max = roomBean != null && roomBean.getMaxMembers() > 0 ? String.valueOf(roomBean.getMaxMembers()) : "∞";
        int current = ListUtils.notEmpty(roomBean.getList()) ? roomBean.getList().size() : 0;
        memberCountView.setText(current + "/" + max);
        roomBean.isCanJoin();
    }

    /**
     * 显示加入状态
     */
    private void showJoinedState() {
        // Shows the controls and posts event 1124 with change type 3 for this channel. `quitRoom`
        // uses type 4 for leaving.
        if (LoginManager.getCurrentUser() == null) {
            return;
        }
        joinRoomLayout.setVisibility(View.GONE);
        chatActionsLayout.setVisibility(View.VISIBLE);
        //更新频道状态
        VoiceChannelChangedBean channelChangedBean = new VoiceChannelChangedBean(roomBean.getMaxMembers(), null, chatChannel.getChatId(), chatChannel.getChanId());
        channelChangedBean.setType(3);
        EventBus.getDefault().post(new EventBusKey.EventBusMsg<>(1124, channelChangedBean));
    }

    /**
     * 当我被禁麦时
     */
    private void showMicClosedByAdmin() {
        // Only updates the icon and shows a toast. The engine's mic state is not changed here.
        micButton.setImageResource(R.drawable.ic_voice_mic_action_off);
        ToastUtils.show(getString(R.string.admin_close_your_mic));
    }

    /**
     * 删除用户
     */
    private void removeLeftMembers(MemberChange[] userBeans) {
        // Compares `roomBean`'s list against the given users and removes entries whose uid is not
        // among them. It returns when there are no users, no room or an empty list.
        if (userBeans == null || roomBean == null || ListUtils.isEmpty(roomBean.getList())) {
            return;
        }
        int size = roomBean.getList().size();
        int userSize = userBeans.length;

        for (int i = 0; i < size; i++) {
            TeamChatMember userInfo = roomBean.getList().get(i);
            boolean isRemove = true;
            for (int j = 0; j < userSize; j++) {
                if (userBeans[j].userID.equals("" + userInfo.getUid())) {
                    isRemove = false;
                    break;
                }
            }
            if (isRemove) {
                //自己在麦上，并且在频道内
                if (LoginManager.isLogin() && LoginManager.getCurrentUser().getUid() == userInfo.getUid() && voiceRoomManager.getCurrentRoom() != null) {
                    // Reaching the user's own entry while the manager has a current room ends the
                    // whole scan at that point, not just that entry.
                    return;
                }
                // The entry is removed from `roomBean`'s list, and the adapter is told that the
                // same position was removed. The count text is then refreshed.
                roomBean.getList().remove(i);
                memberAdapter.notifyItemRemoved(i);

                String max = roomBean.getMaxMembers() > 0 ? String.valueOf(roomBean.getMaxMembers()) : "∞";
                int current = ListUtils.notEmpty(roomBean.getList()) ? roomBean.getList().size() : 0;
                memberCountView.setText(current + "/" + max);
            }
        }
    }

    /**
     * 处理频道解散提示
     */
    private void handleRoomDissolved(String message) {
        // Closes the dialog only when the text equals the dissolved-room string resource. Any
        // other text, including empty, is ignored.
        if (TextUtils.isEmpty(message)) {
            return;
        }
        if (message.equals(getString(R.string.voice_room_dissolved))) {
            ToastUtils.show(message);
            dismiss();
        }
    }
}
