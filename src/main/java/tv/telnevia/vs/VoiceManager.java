package tv.telnevia.vs;

import com.youme.voiceengine.api;

import tv.telnevia.vs.api.ApiUrls;
import tv.telnevia.vs.api.http.HttpCallback;
import tv.telnevia.vs.api.http.HttpRequest;
import tv.telnevia.vs.api.model.ResultData;
import tv.telnevia.vs.api.model.team.TeamItemBean;
import tv.telnevia.vs.data.vshome.ChatChannelBean;

/**
 * The one voice session of the app: which voice channel the engine is in (as
 * {@link ChannelManager} records it), the chat room voice channel or team behind it, and leaving.
 */
public class VoiceManager {
    private static VoiceManager instance;

    private final VoiceRoomManager voiceRoomManager = new VoiceRoomManager();
    private final ChannelVoice channelVoice = new ChannelVoice();
    private final TeamVoice teamVoice = new TeamVoice();

    private VoiceManager() {
    }

    public static synchronized VoiceManager getInstance() {
        if (instance == null) {
            instance = new VoiceManager();
        }
        return instance;
    }

    /** The chat room voice channel side. */
    public class ChannelVoice {
        /** The chat room voice channel the user is in, null when none. */
        public ChatChannelBean getCurrentChannel() {
            return voiceRoomManager.getCurrentRoom();
        }
    }

    /** The team voice side. */
    public static class TeamVoice {
        private TeamItemBean currentTeam;

        /** The team whose voice channel the user is in, null when none. */
        public TeamItemBean getCurrentTeam() {
            return currentTeam;
        }

        public void setCurrentTeam(TeamItemBean team) {
            currentTeam = team;
        }
    }

    public ChannelVoice getChannelManager() {
        return channelVoice;
    }

    public TeamVoice getTeamManager() {
        return teamVoice;
    }

    public VoiceRoomManager getVoiceRoomManager() {
        return voiceRoomManager;
    }

    /** The engine channel the user is in, "" when none. */
    public String getChannelId() {
        return ChannelManager.getInstance().getFirstChannel();
    }

    public String getCurrentChannelId() {
        return getChannelId();
    }

    public boolean isInChannel(String youmeChannelId) {
        return ChannelManager.getInstance().isInChannel(youmeChannelId);
    }

    /** Readies the engine for a join: mic and speaker start open. */
    public void prepareChannel() {
        api.setMicrophoneMute(false);
        api.setSpeakerMute(false);
    }

    /** Forgets the channel the engine was in, before another one is joined. */
    public void clearChannel() {
        leaveRoomOnServer();
        ChannelManager.getInstance().clearChannels();
        api.leaveChannelAll();
    }

    /** Leaves the voice channel: the engine, the server's member list and the records here. */
    public void leaveChannel() {
        leaveRoomOnServer();
        ChannelManager.getInstance().leaveAllChannels();
        teamVoice.setCurrentTeam(null);
    }

    public void release() {
        leaveChannel();
        voiceRoomManager.release();
    }

    private void leaveRoomOnServer() {
        ChatChannelBean room = voiceRoomManager.getCurrentRoom();
        voiceRoomManager.leaveChatChannel();
        if (room == null) {
            return;
        }
        new HttpRequest.Builder()
                .url(ApiUrls.VOICE_ROOM_LEAVE)
                .addParam("chat_id", room.getChatId())
                .addParam("chan_id", room.getChanId())
                .build()
                .post(new HttpCallback<ResultData<Object>>() {
                    @Override
                    public void onSuccess(ResultData<Object> result, String json, int code) {
                    }

                    @Override
                    public void onFail(int code, String msg) {
                    }
                });
    }
}
