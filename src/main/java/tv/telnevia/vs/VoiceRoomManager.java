/*
 * Keeps the voice channel the user is in, per-member mic and speaker flags, and whether the user
 * may control other members' mics, and wraps the voice-room server calls. Each request's result
 * goes to the single registered listener, which is read when the response arrives, so a listener
 * set or cleared in the meantime gets or loses that result. Every built Call is also handed to
 * that listener through requestCreated. Member flags come from channel events delivered on the
 * main thread through EventBus, and VoiceManager clears the room and the flags through
 * leaveChatChannel.
 */
package tv.telnevia.vs;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;
import tv.telnevia.vs.api.ApiUrls;
import tv.telnevia.vs.api.http.HttpCallback;
import tv.telnevia.vs.api.http.HttpRequest;
import tv.telnevia.vs.api.model.ResultData;
import tv.telnevia.vs.data.EventBusKey;
import tv.telnevia.vs.data.channel.AuthoritiesBean;
import tv.telnevia.vs.data.vshome.ChatChannelBean;
import tv.telnevia.vs.data.vshome.VoiceRoomBean;
import tv.telnevia.vs.data.youme.ChannelEvent;
import tv.telnevia.vs.login.session.UserSession;
import tv.telnevia.vs.team.model.TeamChatMember;
import tv.telnevia.vs.vshome.i.VoiceRoomCallbacks;

/**
 * The server side of a chat room's voice channel: its details and members, the user's rights,
 * joining and kicking, and the mic and speaker state the voice engine reports for each member
 * (event EVENTBUS_YOUME_CHANNEL_EVENT). One listener at a time gets the results.
 */
public class VoiceRoomManager {
    /**
     * Channel event types that the handler below acts on; any other type is ignored.
     */
    private static final int EVENT_MIC_ON = 16;
    private static final int EVENT_MIC_OFF = 17;
    private static final int EVENT_SPEAKER_ON = 18;
    private static final int EVENT_SPEAKER_OFF = 19;

    private VoiceRoomCallbacks.Listener listener;
    private ChatChannelBean currentRoom;
    /** uid -> whether the user stopped listening to that member. */
    private final HashMap<String, Boolean> voiceMuteMap = new HashMap<>();
    /** uid -> whether that member's speaker is off. */
    private final HashMap<String, Boolean> voiceMutedMap = new HashMap<>();
    /** uid -> whether that member's mic is off. */
    private final HashMap<String, Boolean> micClosedMap = new HashMap<>();
    /**
     * Set only by a successful own-rights request (targetUid 0), and false until then.
     */
    private boolean otherMicControl;

    VoiceRoomManager() {
        // Registering here means the instance receives channel events from construction on,
        // whether or not a listener is set.
        EventBus.getDefault().register(this);
    }

    public void registerCallback(VoiceRoomCallbacks.Listener listener) {
        this.listener = listener;
    }

    /** Drops the listener; the member states stay for the channel the user is in. */
    public void release() {
        listener = null;
    }

    /** Forgets the member states, for a fresh join. */
    public void resetState() {
        // currentRoom is left as it is; leaveChatChannel clears both the room and the flags.
        voiceMuteMap.clear();
        voiceMutedMap.clear();
        micClosedMap.clear();
    }

    /** The voice channel the user is in, null when none. */
    public ChatChannelBean getCurrentRoom() {
        return currentRoom;
    }

    /**
     * Only records the room locally; no request is sent.
     */
    public void enterChatChannel(ChatChannelBean channel) {
        currentRoom = channel;
    }

    /**
     * Package-private so that VoiceManager can drop the room and all member flags when it leaves.
     */
    void leaveChatChannel() {
        currentRoom = null;
        resetState();
    }

    /** Whether the user may open other members' mics (right 30003 in the channel). */
    public boolean isOtherMicControlEnabled() {
        return otherMicControl;
    }

    /**
     * Returns the live map, so any change a caller makes is seen here too.
     */
    public HashMap<String, Boolean> getVoiceMuteMap() {
        return voiceMuteMap;
    }

    public HashMap<String, Boolean> getVoiceMutedMap() {
        return voiceMutedMap;
    }

    public boolean getVoiceMuted(String uid) {
        // An unknown uid counts as not muted, since its missing entry reads as null.
        Boolean muted = voiceMutedMap.get(uid);
        return muted != null && muted;
    }

    public HashMap<String, Boolean> getMicClosedMap() {
        return micClosedMap;
    }

    public boolean isMicClosed(String uid) {
        Boolean closed = micClosedMap.get(uid);
        return closed != null && closed;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusKey.EventBusMsg<Object> msg) {
        // Only messages of this type that carry a ChannelEvent pass; any other bus message is
        // dropped.
        if (msg.getType() != EventBusKey.EVENTBUS_YOUME_CHANNEL_EVENT || !(msg.getData() instanceof ChannelEvent)) {
            return;
        }
        ChannelEvent event = (ChannelEvent) msg.getData();
        // Keys are the event param as text, so uid 1234 is stored under "1234". For example, type
        // 17 with param 1234 makes isMicClosed("1234") true.
        String uid = String.valueOf(event.getParam());
        switch (event.getType()) {
            case EVENT_MIC_ON:
                micClosedMap.put(uid, false);
                break;
            case EVENT_MIC_OFF:
                micClosedMap.put(uid, true);
                break;
            case EVENT_SPEAKER_ON:
                voiceMutedMap.put(uid, false);
                break;
            case EVENT_SPEAKER_OFF:
                voiceMutedMap.put(uid, true);
                break;
            default:
                break;
        }
    }

    // ---- requests

    public void fetchRoomInfo(int chatId, int chanId) {
        refreshMembers(chatId, chanId, false);
    }

    public void refreshMembers(int chatId, int chanId, boolean silent) {
        Call call = new HttpRequest.Builder()
                .url(ApiUrls.VOICE_ROOM_INFO)
                .addParam("chat_id", chatId)
                .addParam("chan_id", chanId)
                .build()
                .get(new HttpCallback<ResultData<VoiceRoomBean>>() {
                    @Override
                    public void onSuccess(ResultData<VoiceRoomBean> result, String json, int code) {
                        // A reply with a non-zero code takes the same path as a network failure
                        // and reaches onRequestError.
                        if (result.getCode() != 0) {
                            onFail(result.getCode(), result.getMessage());
                        } else if (listener != null) {
                            // silent is only passed along to the listener.
                            listener.onRoomInfoLoaded(result.getData(), silent);
                        }
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        if (listener != null) {
                            listener.onRequestError(code, msg);
                        }
                    }
                });
        requestCreated(call);
    }

    /** targetUid 0 asks for the current user's own rights. */
    public void requestAuthorities(int chanId, int targetUid, boolean showToast) {
        // Parsed as (targetUid != 0 || no user) ? targetUid : own uid. So 0 with logged-in user 88
        // sends 88, and 0 with no user sends 0.
        int uid = targetUid != 0 || UserSession.getUser() == null ? targetUid : UserSession.getUser().getUid();
        Call call = new HttpRequest.Builder()
                .url(ApiUrls.CHANNEL_AUTHORITIES)
                .addParam("chan_id", chanId)
                .addParam("uid", uid)
                .build()
                .get(new HttpCallback<ResultData<AuthoritiesBean>>() {
                    @Override
                    public void onSuccess(ResultData<AuthoritiesBean> result, String json, int code) {
                        // Calls the callback's own onFail directly with the server's code and
                        // message.
                        if (result.getCode() != 0) {
                            onFail(result.getCode(), result.getMessage());
                            return;
                        }
                        // Only the own-rights request updates otherMicControl, so looking up
                        // another member's rights leaves it alone. The listener still gets
                        // targetUid as it was passed, which is 0 in the own case.
                        if (targetUid == 0) {
                            otherMicControl = result.getData() != null && result.getData().hasAuthority(30003);
                        }
                        if (listener != null) {
                            listener.onAuthoritiesLoaded(targetUid, result.getData(), showToast);
                        }
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        if (listener != null) {
                            // Failures here are shown as a toast message rather than through
                            // onRequestError.
                            listener.onToastMessage(msg);
                        }
                    }
                });
        requestCreated(call);
    }

    /** Asks the server to let the user into the voice channel; it refuses a full channel. */
    public void joinRoom(int chatId, int chanId) {
        // showLoading is paired with hideLoading on both the success and the failure paths below.
        if (listener != null) {
            listener.showLoading();
        }
        Call call = new HttpRequest.Builder()
                .url(ApiUrls.VOICE_ROOM_JOIN)
                .addParam("chat_id", chatId)
                .addParam("chan_id", chanId)
                .build()
                .post(new HttpCallback<ResultData<Object>>() {
                    @Override
                    public void onSuccess(ResultData<Object> result, String json, int code) {
                        if (result.getCode() != 0) {
                            // A non-zero code goes through onFail, so the loading is hidden and
                            // the error is reported.
                            onFail(result.getCode(), result.getMessage());
                            return;
                        }
                        if (listener != null) {
                            listener.hideLoading();
                            listener.onJoinSuccess(result.getData());
                        }
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        if (listener != null) {
                            listener.hideLoading();
                            listener.onRequestError(code, msg);
                        }
                    }
                });
        requestCreated(call);
    }

    /** The profiles of the members in uids (comma separated) that joined the channel. */
    public void requestUserInfos(int chatId, String uids) {
        // uids is sent as a single param, for example "12,34".
        Call call = new HttpRequest.Builder()
                .url(ApiUrls.VOICE_ROOM_USERS)
                .addParam("chat_id", chatId)
                .addParam("uids", uids)
                .build()
                .get(new HttpCallback<ResultData<ArrayList<TeamChatMember>>>() {
                    @Override
                    public void onSuccess(ResultData<ArrayList<TeamChatMember>> result, String json, int code) {
                        // Non-zero codes and network failures are both dropped without any
                        // callback.
                        if (result.getCode() == 0 && listener != null) {
                            listener.onMembersLoaded(result.getData());
                        }
                    }

                    @Override
                    public void onFail(int code, String msg) {
                    }
                });
        requestCreated(call);
    }

    /** Tells the server a member was kicked from the current voice channel. */
    public void removeMember(int uid) {
        // Without a current room there is no chat or channel id to send, so nothing is requested.
        if (currentRoom == null) {
            return;
        }
        Call call = new HttpRequest.Builder()
                .url(ApiUrls.VOICE_ROOM_KICK)
                .addParam("chat_id", currentRoom.getChatId())
                .addParam("chan_id", currentRoom.getChanId())
                .addParam("uid", uid)
                .build()
                .post(new HttpCallback<ResultData<Object>>() {
                    @Override
                    public void onSuccess(ResultData<Object> result, String json, int code) {
                        // A successful kick gives no callback; only failures reach the listener,
                        // as a toast.
                        if (result.getCode() != 0) {
                            onFail(result.getCode(), result.getMessage());
                        }
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        if (listener != null) {
                            listener.onToastMessage(msg);
                        }
                    }
                });
        requestCreated(call);
    }

    private void requestCreated(Call call) {
        // Every request method ends here, so the listener sees each Call built while it is
        // registered.
        if (call != null && listener != null) {
            listener.onRequestCreated(call);
        }
    }
}
