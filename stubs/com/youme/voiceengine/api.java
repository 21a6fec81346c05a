// Stand-in for the YouMe voice engine (not served): an in-memory engine with no audio; channels, members and mute flags are kept here.
package com.youme.voiceengine;

import android.os.Handler;
import android.os.Looper;

import com.youme.voiceengine.mgr.YouMeManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class api {
    // Event codes as the app's callback (ChannelManager) reads them.
    private static final int EVENT_INIT_OK = 0;
    private static final int EVENT_INIT_FAILED = 1;
    private static final int EVENT_JOIN_OK = 2;
    private static final int EVENT_JOIN_FAILED = 3;
    private static final int EVENT_LEAVED_ALL = 5;
    private static final int EVENT_LOCAL_MIC_ON = 29;
    private static final int EVENT_LOCAL_MIC_OFF = 30;
    private static final int EVENT_LOCAL_SPEAKER_ON = 31;
    private static final int EVENT_LOCAL_SPEAKER_OFF = 32;

    private static final int SUCCESS = 0;
    private static final int ERROR_WRONG_STATE = -1;
    private static final int ERROR_INVALID_PARAM = -2;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private static YouMeCallBackInterface callback;
    private static boolean initialized;
    private static String localUserId;
    /** Joined channels, each with its members in join order. */
    private static final Map<String, Set<String>> channels = new LinkedHashMap<>();
    private static final Map<String, Boolean> listenOther = new HashMap<>();
    private static final Map<String, Boolean> otherMicMute = new HashMap<>();
    private static boolean micMute;
    private static boolean speakerMute;
    private static boolean autoSendStatus;
    private static boolean headsetMonitor;
    private static boolean releaseMicWhenMute;

    public static synchronized void SetCallback(YouMeCallBackInterface cb) {
        callback = cb;
    }

    /** Succeeds once YouMeManager.Init has given the engine a context and a key is present. */
    public static synchronized int init(String appKey, String appToken, int serverRegion, String extRegion) {
        // Only the context and a non-null key and token are checked, serverRegion and extRegion
        // are ignored, and the outcome is known at once, whereas the SDK checks the key with its
        // server.
        if (!YouMeManager.isInited() || appKey == null || appToken == null) {
            initialized = false;
            postEvent(EVENT_INIT_FAILED, ERROR_WRONG_STATE, "", "");
            return ERROR_WRONG_STATE;
        }
        initialized = true;
        postEvent(EVENT_INIT_OK, SUCCESS, "", "");
        return SUCCESS;
    }

    /** Called by YouMeManager.Uninit. */
    public static synchronized void unInit() {
        channels.clear();
        listenOther.clear();
        otherMicMute.clear();
        localUserId = null;
        initialized = false;
    }

    /**
     * userRole is ignored, whereas the SDK uses it to set what the user may do in the channel.
     */
    public static synchronized int joinChannelSingleMode(String userID, String channelID, int userRole) {
        if (userID == null || userID.isEmpty() || channelID == null || channelID.isEmpty()) {
            return ERROR_INVALID_PARAM;
        }
        if (!initialized) {
            postEvent(EVENT_JOIN_FAILED, ERROR_WRONG_STATE, channelID, userID);
            return ERROR_WRONG_STATE;
        }
        // Single mode: joining one channel leaves any other.
        channels.keySet().retainAll(java.util.Collections.singleton(channelID));
        localUserId = userID;
        Set<String> members = channels.get(channelID);
        if (members == null) {
            members = new LinkedHashSet<>();
            channels.put(channelID, members);
        }
        members.add(userID);
        postEvent(EVENT_JOIN_OK, SUCCESS, channelID, userID);
        return SUCCESS;
    }

    public static synchronized boolean isInChannel(String channelID) {
        return channelID != null && channels.containsKey(channelID);
    }

    public static synchronized int leaveChannelAll() {
        if (channels.isEmpty()) {
            return SUCCESS;
        }
        channels.clear();
        postEvent(EVENT_LEAVED_ALL, SUCCESS, "", "");
        return SUCCESS;
    }

    /** Reports the channel's members (at most maxCount when it is positive) through onMemberChange. */
    public static synchronized int getChannelUserList(String channelID, int maxCount, boolean notifyMemChange) {
        Set<String> members = channelID == null ? null : channels.get(channelID);
        if (members == null) {
            return ERROR_WRONG_STATE;
        }
        List<MemberChange> list = new ArrayList<>();
        for (String id : members) {
            if (maxCount > 0 && list.size() >= maxCount) {
                break;
            }
            list.add(new MemberChange(id, true));
        }
        postMemberChange(channelID, list.toArray(new MemberChange[0]));
        return SUCCESS;
    }

    /** Removes another member from the channel; there is nobody else in this in-memory engine unless listed. */
    public static synchronized int kickOtherFromChannel(String userID, String channelID, int lastTime) {
        Set<String> members = channelID == null ? null : channels.get(channelID);
        if (members == null || userID == null || userID.equals(localUserId)) {
            return ERROR_INVALID_PARAM;
        }
        if (members.remove(userID)) {
            postMemberChange(channelID, new MemberChange[]{new MemberChange(userID, false)});
        }
        return SUCCESS;
    }

    /** Text for the channel's other members; with no other member nobody receives it. */
    public static synchronized int sendMessage(String channelID, String content) {
        return isInChannel(channelID) ? SUCCESS : ERROR_WRONG_STATE;
    }

    public static synchronized void setMicrophoneMute(boolean mute) {
        boolean changed = micMute != mute;
        micMute = mute;
        if (changed && !channels.isEmpty()) {
            postEvent(mute ? EVENT_LOCAL_MIC_OFF : EVENT_LOCAL_MIC_ON, SUCCESS, firstChannel(), "");
        }
    }

    public static synchronized boolean getMicrophoneMute() {
        return micMute;
    }

    public static synchronized void setSpeakerMute(boolean mute) {
        boolean changed = speakerMute != mute;
        speakerMute = mute;
        if (changed && !channels.isEmpty()) {
            postEvent(mute ? EVENT_LOCAL_SPEAKER_OFF : EVENT_LOCAL_SPEAKER_ON, SUCCESS, firstChannel(), "");
        }
    }

    public static synchronized boolean getSpeakerMute() {
        return speakerMute;
    }

    /** Mutes another member's mic; for the local user it acts on the local mic. */
    public static synchronized int setOtherMicMute(String userID, boolean mute) {
        if (userID == null) {
            return ERROR_INVALID_PARAM;
        }
        if (userID.equals(localUserId)) {
            setMicrophoneMute(mute);
        } else {
            otherMicMute.put(userID, mute);
        }
        return SUCCESS;
    }

    /**
     * The flag is only stored and never read, so with no audio it changes nothing.
     */
    public static synchronized int setListenOtherVoice(String userID, boolean on) {
        if (userID == null) {
            return ERROR_INVALID_PARAM;
        }
        listenOther.put(userID, on);
        return SUCCESS;
    }

    /**
     * autoSendStatus, headset monitoring and releasing the mic on mute are only stored and no code
     * reads them, so unlike in the SDK they have no effect.
     */
    public static synchronized void setAutoSendStatus(boolean on) {
        autoSendStatus = on;
    }

    public static synchronized void setHeadsetMonitorOn(boolean on) {
        headsetMonitor = on;
    }

    public static synchronized void setReleaseMicWhenMute(boolean on) {
        releaseMicWhenMute = on;
    }

    private static String firstChannel() {
        return channels.isEmpty() ? "" : channels.keySet().iterator().next();
    }

    // Callbacks arrive later on the main thread, as from the engine's own thread in the real SDK.
    private static void postEvent(final int type, final int error, final String channel, final Object param) {
        final YouMeCallBackInterface cb = callback;
        if (cb != null) {
            MAIN.post(() -> cb.onEvent(type, error, channel, param));
        }
    }

    private static void postMemberChange(final String channel, final MemberChange[] members) {
        final YouMeCallBackInterface cb = callback;
        if (cb != null) {
            MAIN.post(() -> cb.onMemberChange(channel, members, false));
        }
    }
}
