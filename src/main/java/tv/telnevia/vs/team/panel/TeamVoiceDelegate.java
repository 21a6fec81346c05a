/*
 * Single-button variant of the team voice controls. setChannel and setTeamId must be called before
 * use. joinChannel asks the engine to join, and a type 2 event for the channel sets it up with the
 * microphone muted. The button toggles speaker and microphone mute and posts type 18 or 19 channel
 * events. A team state change with position 3 for the stored team id sends a dissolve message, and
 * onDestroy leaves every channel.
 */
package tv.telnevia.vs.team.panel;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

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
import tv.telnevia.vs.team.common.eventbus.TeamEventbusBean;

public class TeamVoiceDelegate extends EventBusDelegate implements View.OnClickListener {

    private TextView actionButton;
    private MKUser user;
    private String channelId;
    /**
     * Compared with incoming team events; it stays 0 until setTeamId is called.
     */
    private int teamId;
    private ChannelManager voiceManager;
    private int userRole;

    public TeamVoiceDelegate(BaseCompatActivity activity) {
        super(activity);
        user = UserSession.getUser();
        voiceManager = ChannelManager.getInstance();
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        actionButton = view.findViewById(R.id.btn2);
        actionButton.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Every channel is left on destroy whatever the mute state. voiceManager is then nulled,
        // so later toggles and joins return early.
        api.leaveChannelAll();
        voiceManager = null;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn2) {
            toggleSpeaker();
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
            case EventBusKey.EVENTBUS_TEAM_STATE_CHANGE:
                // Data that is not a TeamEventbusBean is ignored.
                if (msg.getData() instanceof TeamEventbusBean) {
                    handleTeamEvent((TeamEventbusBean) msg.getData());
                }
                break;
            case EventBusKey.EVENTBUS_YOUME_CHANNEL_EVENT:
                // EVENTBUS_YOUME_CHANNEL_EVENT data is cast straight to ChannelEvent.
                ChannelEvent event = (ChannelEvent) msg.getData();
                handleChannelEvent(event);
                break;
        }
    }

    public void joinChannel(){
        if (user == null || TextUtils.isEmpty(channelId) || voiceManager == null) {
            return ;
        }
        // Channels the manager already lists are not cleared before joining; the uid goes out as a
        // decimal string.
        if (voiceManager.isInChannel(channelId)) {
            return ;
        }
        api.joinChannelSingleMode(user.getUid() + "", channelId, 5);
    }

    private void handleChannelEvent(ChannelEvent event) {
        if (event == null || TextUtils.isEmpty(channelId)) {
            return;
        }
        String param = event.getParam().toString();
        switch (event.getType()) {
            // Only type 2 for this delegate's own channel is handled. The 18/19 events this class
            // posts under EVENTBUS_YOUME_CHANNEL_EVENT are ignored here, so they do not loop back.
            case 2:
                if (event.getChannelId().equals(channelId)) {
                    setupChannel();
                }
                break;
        }
    }

    private void setupChannel() {
        if (TextUtils.isEmpty(channelId)) {
            return;
        }
        // The user list is requested with the stored role and the microphone starts muted; the
        // button text is left unchanged.
        api.getChannelUserList(channelId, userRole, true);
        api.setAutoSendStatus(true);
        api.setHeadsetMonitorOn(false);
        api.setMicrophoneMute(true);
    }

    private void toggleSpeaker() {
        if (TextUtils.isEmpty(channelId) || user == null||voiceManager==null) {
            return;
        }
        if (voiceManager.isInChannel(channelId)) {
            // A muted speaker counts as disconnected, so the tap connects; otherwise it
            // disconnects by muting both mic and speaker.
            boolean muted = api.getSpeakerMute();
            if (muted) {
                // The stored flag under "team_mic" plus the channel id is used as the mute value,
                // so true keeps the mic muted while the speaker opens.
                boolean isOpen = SpUtils.getBoolean(activity, "team_mic" + channelId);
                api.setMicrophoneMute(isOpen);
                api.setSpeakerMute(false);
                actionButton.setText(activity.getString(R.string.chat_disconnect));
                // Ids with an underscore get the hang-up style; others get
                // default_button_selector1.
                if (channelId.contains("_")) {
                    actionButton.setBackground(activity.getDrawable(R.drawable.shape_temp_voice_hang_up_button));
                } else {
                    actionButton.setBackground(activity.getDrawable(R.drawable.default_button_selector1));
                }
                // Both posted events carry channel id "0" rather than channelId, together with the
                // user's uid.
                ChannelEvent event = new ChannelEvent(18, 0, "0", user.getUid());
                EventBusKey.EventBusMsg msg = new EventBusKey.EventBusMsg(EventBusKey.EVENTBUS_YOUME_CHANNEL_EVENT, event);
                EventBus.getDefault().post(msg);
            } else {
                api.setMicrophoneMute(true);
                api.setSpeakerMute(true);
                actionButton.setText(activity.getString(R.string.chat_connect));
                actionButton.setBackground(activity.getDrawable(R.drawable.default_button_selector));
                ChannelEvent event = new ChannelEvent(19, 0, "0", user.getUid());
                EventBusKey.EventBusMsg msg = new EventBusKey.EventBusMsg(EventBusKey.EVENTBUS_YOUME_CHANNEL_EVENT, event);
                EventBus.getDefault().post(msg);
            }
        }
    }


    private void handleTeamEvent(TeamEventbusBean bean) {
        // Both the team id and position 3 must match; with teamId left at 0, only events for team
        // 0 can match.
        if (bean.getTeamId() == teamId && bean.getPosition() == 3) {
            if (!TextUtils.isEmpty(channelId)) {
                api.sendMessage(channelId, getActivity().getString(R.string.team_dissolved));
            }
        }
    }

    public void setTeamId(int teamId) {
        this.teamId=teamId;
    }


}
