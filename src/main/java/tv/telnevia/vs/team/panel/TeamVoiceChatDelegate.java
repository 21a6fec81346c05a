/*
 * Drives the connect and invite buttons of a team voice channel and keeps the voice engine's mute
 * state in step with them. setChannel must supply the channel id and role before joinChannel,
 * autoJoin or a click can do anything. joinChannel asks the engine to join. When a type 2 channel
 * event for this channel arrives, onChannelJoined configures the channel and, if autoJoin asked
 * for it, opens the speaker. Connect toggles between muted and open, updates the buttons and posts
 * a type 18 or 19 channel event. A team state change with position 3 for the matching team sends a
 * dissolve message into the channel.
 */
package tv.telnevia.vs.team.panel;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.youme.voiceengine.api;

import org.greenrobot.eventbus.EventBus;

import tv.telnevia.vs.ChannelManager;
import tv.telnevia.vs.R;
import tv.telnevia.vs.api.model.MKUser;
import tv.telnevia.vs.common.BaseCompatActivity;
import tv.telnevia.vs.common.delegate.EventBusDelegate;
import tv.telnevia.vs.common.utils.SpUtils;
import tv.telnevia.vs.data.EventBusKey;
import tv.telnevia.vs.data.youme.ChannelEvent;
import tv.telnevia.vs.login.session.UserSession;
import tv.telnevia.vs.team.InviteToVoiceChatDialog;
import tv.telnevia.vs.team.common.eventbus.TeamEventbusBean;
import tv.telnevia.vs.utils.AppUtils;

public class TeamVoiceChatDelegate extends EventBusDelegate implements View.OnClickListener {

    private TextView connectButton;
    private TextView inviteButton;
    private View divider;
    /**
     * Set by autoJoin when the channel is not joined yet, and consumed once by onChannelJoined to
     * open the speaker then.
     */
    private boolean autoJoinPending = false;
    /**
     * Read once at construction; a null user makes join, invite, toggle and both state updates
     * return early.
     */
    private MKUser user;
    private String channelId;
    private ChannelManager voiceManager;
    /**
     * Passed to getChannelUserList once the channel is joined.
     */
    private int userRole;

    public TeamVoiceChatDelegate(BaseCompatActivity activity) {
        super(activity);
        user = UserSession.getUser();
        voiceManager = ChannelManager.getInstance();
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        // The buttons are looked up in the view handed in: the team room's button bar, or the
        // temporary voice dialog's content.
        connectButton = view.findViewById(R.id.btn2);
        inviteButton = view.findViewById(R.id.btn1);
        divider = view.findViewById(R.id.divider);
        connectButton.setOnClickListener(this);
        inviteButton.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // All channels are left only when this channel is joined with its speaker muted; with the
        // speaker open the channel is kept. voiceManager is then nulled, so later joins and
        // toggles return early.
        if (api.isInChannel(channelId) && api.getSpeakerMute() && voiceManager != null) {
            voiceManager.leaveAllChannels();
        }
        voiceManager = null;
    }

    @Override
    public void onClick(View v) {
        // Taps that AppUtils.isRapidClick reports as too quick are dropped.
        if (AppUtils.isRapidClick(v)) {
            return;
        }
        switch (v.getId()) {
            case R.id.btn1:
                openInvite();
                break;
            case R.id.btn2:
                toggleSpeaker();
                break;
            default:
                break;
        }
    }


    public void setChannel(String channelId, int role) {
        this.channelId = channelId;
        this.userRole = role;
    }

    @Override
    public void onEventMainThread(EventBusKey.EventBusMsg<Object> msg) {
        super.onEventMainThread(msg);
        switch (msg.getType()) {
            case EventBusKey.EVENTBUS_YOUME_CHANNEL_EVENT:
                handleChannelEvent((ChannelEvent) msg.getData());
                break;
            case EventBusKey.EVENTBUS_TEAM_STATE_CHANGE:
                // EVENTBUS_TEAM_STATE_CHANGE data is cast without a type check.
                handleTeamEvent((TeamEventbusBean) msg.getData());
                break;
        }
    }

    public void autoJoin(boolean autoConnect) {
        // Three joined cases: muted with autoConnect opens the speaker; muted without it shows the
        // connect label on an enabled button; not muted shows the connected state.
        if (api.isInChannel(channelId)) {
            Log.d(tag, "auto join" + channelId + " " + autoConnect);
            if (api.getSpeakerMute()) {
                if (autoConnect) {
                    restoreSpeaker();
                } else {
                    connectButton.setText(activity.getString(R.string.chat_connect));
                    if (!connectButton.isEnabled())
                        connectButton.setEnabled(true);

                    connectButton.setBackground(activity.getDrawable(R.drawable.common_button_selector3));
                }
            } else {
                showConnectedState();
            }
        } else {
            // Not joined yet: the request is stored for onChannelJoined, and the button shows
            // connect meanwhile.
            autoJoinPending = autoConnect;
            Log.d(tag, "auto join" + channelId + " " + autoConnect + " but not in channel");
            connectButton.setText(activity.getString(R.string.chat_connect));
            connectButton.setBackground(activity.getDrawable(R.drawable.common_button_selector3));
        }
    }


    public void joinChannel() {
        if (user == null || TextUtils.isEmpty(channelId) || voiceManager == null) {
            return;
        }
        if (voiceManager.isInChannel(channelId)) {
            return;
        }
        // If the manager still lists a channel, the mic and speaker are muted and its list is
        // cleared before this channel is joined.
        if (!TextUtils.isEmpty(voiceManager.getFirstChannel())) {
            api.setMicrophoneMute(true);
            api.setSpeakerMute(true);
            voiceManager.clearChannels();
        }
        // The uid is sent as its decimal string, so uid 42 becomes "42".
        api.joinChannelSingleMode(user.getUid() + "", channelId, 5);
    }


    private void handleChannelEvent(ChannelEvent event) {
        if (event == null) {
            return;
        }
        if (TextUtils.isEmpty(channelId)) {
            return;
        }
        String param = event.getParam().toString();
        switch (event.getType()) {
            case 2:
                // Events for other channels are ignored, and every type except 2 falls through,
                // including the 18 and 19 events this class posts.
                if (event.getChannelId().equals(channelId)) {
                    onChannelJoined();
                }
                break;
        }
    }


    private void onChannelJoined() {
        if (TextUtils.isEmpty(channelId)) {
            return;
        }
        // After joining, the microphone always starts muted and the connect button is enabled.
        api.getChannelUserList(channelId, userRole, true);
        api.setAutoSendStatus(true);
        api.setHeadsetMonitorOn(false);
        api.setMicrophoneMute(true);
        if (!connectButton.isEnabled()) {
            connectButton.setEnabled(true);
        }
        if (autoJoinPending) {
            autoJoinPending = false;
            restoreSpeaker();
        }
    }


    private void openInvite() {
        if (user == null) {
            return;
        }
        // Invitees come from the manager session's normalMembers list.
        InviteToVoiceChatDialog dialog = new InviteToVoiceChatDialog((AppCompatActivity) activity, channelId, user.getUid(), voiceManager.getSession().normalMembers);
        dialog.showDialog();
    }

    private void toggleSpeaker() {
        if (TextUtils.isEmpty(channelId) || user == null) {
            return;
        }
        if (voiceManager != null && voiceManager.isInChannel(channelId)) {
            // A muted speaker counts as disconnected, so the tap restores it; otherwise both mic
            // and speaker are muted.
            if (api.getSpeakerMute()) {
                restoreSpeaker();
            } else {
                api.setMicrophoneMute(true);
                api.setSpeakerMute(true);
                showDisconnectedState();
            }
        }
    }


    private void restoreSpeaker() {
        // The stored flag under "team_mic" plus the channel id goes straight to setMicrophoneMute,
        // so true keeps the mic muted. For example, channel "77" reads "team_mic77". The speaker
        // is always unmuted.
        boolean isOpen = SpUtils.getBoolean(activity, "team_mic" + channelId);
        api.setMicrophoneMute(isOpen);
        api.setSpeakerMute(false);
        showConnectedState();
    }


    private void handleTeamEvent(TeamEventbusBean bean) {
        // The channel id is compared with the team id as text, so team 42 matches only channel
        // "42".
        if (bean.getPosition() == 3 && !TextUtils.isEmpty(channelId) && channelId.equals(bean.getTeamId() + "")) {
            api.sendMessage(channelId, getActivity().getString(R.string.team_dissolved));
        }
    }


    private void showConnectedState() {
        if (user == null) {
            return;
        }
        connectButton.setText(activity.getString(R.string.chat_disconnect));
        if (!connectButton.isEnabled()) {
            connectButton.setEnabled(true);
        }
        inviteButton.setVisibility(View.VISIBLE);
        divider.setVisibility(View.VISIBLE);
        // A channel id containing an underscore, such as "12_3", gets the hang-up style; any other
        // id gets the rounded one.
        if (channelId.contains("_")) {
            connectButton.setBackground(activity.getDrawable(R.drawable.shape_temp_voice_hang_up_button));
        } else {
            connectButton.setBackground(activity.getDrawable(R.drawable.common_button_round_25263d_24dp));
        }

        // Type 18 carries this channel id and the user's uid; showDisconnectedState posts type 19
        // the same way.
        ChannelEvent event = new ChannelEvent(18, 0, channelId, user.getUid());
        EventBusKey.EventBusMsg msg = new EventBusKey.EventBusMsg(EventBusKey.EVENTBUS_YOUME_CHANNEL_EVENT, event);
        EventBus.getDefault().post(msg);
    }


    private void showDisconnectedState() {
        if (user == null) {
            return;
        }
        connectButton.setText(activity.getString(R.string.chat_connect));
        if (!connectButton.isEnabled()) {
            connectButton.setEnabled(true);
        }
        // Invite and its divider are hidden while disconnected.
        inviteButton.setVisibility(View.GONE);
        divider.setVisibility(View.GONE);
        connectButton.setBackground(activity.getDrawable(R.drawable.common_button_selector3));
        ChannelEvent event = new ChannelEvent(19, 0, channelId, user.getUid());
        EventBusKey.EventBusMsg msg = new EventBusKey.EventBusMsg(EventBusKey.EVENTBUS_YOUME_CHANNEL_EVENT, event);
        EventBus.getDefault().post(msg);
    }


}
