/*
 * Receives the voice engine's callbacks as a process-wide singleton and turns them into EventBus
 * messages. onEvent switches on the numeric event type. It keeps an init flag and a map from each
 * joined channel id to the user id the engine reported on join, and it posts a ChannelEvent under
 * EVENTBUS_YOUME_CHANNEL_EVENT for selected types. onMemberChange posts a MemberChangeEvent under
 * EVENTBUS_YOUME_MEMBER_CHANGED. Callers read that state through isInitialized, isInChannel and
 * getChannelId, and obtain a lazily created TeamMemberManager from getSession. leaveAllChannels
 * asks the engine to leave every channel, then drops the local map entries and the session.
 * destroy does the same, then nulls the map and the singleton: the destroyed object ignores later
 * engine events and reports no channel, and the next getInstance builds a new one.
 */
package tv.telnevia.vs;

import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.youme.voiceengine.MemberChange;
import com.youme.voiceengine.YouMeCallBackInterface;
import com.youme.voiceengine.api;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;

import tv.telnevia.vs.common.utils.LogUtils;
import tv.telnevia.vs.data.EventBusKey;
import tv.telnevia.vs.data.youme.ChannelEvent;
import tv.telnevia.vs.data.youme.MemberChangeEvent;

/**
 * 语音引擎回调转换类
 */

public class ChannelManager implements YouMeCallBackInterface {
    /**
     * Volatile so that the double-checked locking in getInstance hands other threads a fully
     * constructed object; destroy sets it back to null.
     */
    private static volatile ChannelManager instance = null;

    /**
     * Created on the first getSession call; leaveAllChannels releases it and nulls it, so the
     * following getSession builds a fresh manager.
     */
    private TeamMemberManager session;
    /**
     * Set true only by the init-success event (type 0) and false only by init failure (type 1);
     * leaveAllChannels and destroy do not touch it.
     */
    private boolean               initialized       = false;
    /**
     * 记录自己进入的频道id及对应的用户id
     */
    private HashMap<String, Object> channelUsers = new HashMap<String, Object>();

    /**
     * Private so instances come only from getInstance.
     */
    private ChannelManager() {
    }


    /**
     * The outer null check avoids taking the class lock once an instance exists; the inner check
     * inside the lock stops two threads that both saw null from each creating one.
     */
    public static ChannelManager getInstance() {
        if (instance == null) {
            synchronized (ChannelManager.class) {
                if (instance == null) {
                    instance = new ChannelManager();
                }
            }
        }
        return instance;
    }

    /**
     * Package-private debug logger used by onEvent's branches; init failure is additionally
     * reported through LogUtils.logError.
     */
    void logMessage(String message) {
        Log.d("YouMeSdkCallBackProxy", message);
    }

    /**
     * 引擎事件回调
     *
     * @param iEventType 事件类型
     * @param iError     错误码
     * @param strChannel 事件相关频道号
     * @param pArg       事件参数
     */
    @Override
    public void onEvent(int iEventType, int iError,
                        String strChannel, Object pArg) {
        // A null map means destroy has run on this object, so every event is dropped, including
        // init and join results.
        if (channelUsers == null) {
            return;
        }

        Message message = new Message();
        // Built once for every event type, before the switch, with pArg flattened to its string
        // form, so subscribers receive text rather than the engine's original object; pArg is
        // dereferenced here whatever the type.
        ChannelEvent channelEvent = new ChannelEvent(iEventType, iError,
                strChannel, pArg.toString());

        // Only the branches that post forward the engine event to subscribers, as message EVENTBUS_YOUME_CHANNEL_EVENT
        // carrying the ChannelEvent. The other types are only logged, and unlisted types are
        // ignored.
        switch (iEventType) {
            // Init success, per its log text, sets an engine option through
            // api.setReleaseMicWhenMute(true) and then raises the flag; nothing is posted, so
            // other code learns of it by calling isInitialized.
            case 0: {
                this.logMessage("Talk 初始化成功");
                api.setReleaseMicWhenMute(true);
                initialized = true;
            }
            break;
            case 1: {
                this.logMessage("Talk 初始化失败");
                LogUtils.logError("YouMeSdkCallBackProxy", "Talk 初始化失败");
                initialized = false;
            }
            break;
            case 2: {
                this.logMessage("Talk 进入频道成功，频道：" + strChannel
                        + " 用户id:" + pArg);

                // A second join of the same channel overwrites the user id stored for it.
                channelUsers.put(strChannel, pArg);

                // Join success and join failure (event 3) both post message EVENTBUS_YOUME_CHANNEL_EVENT, so subscribers
                // tell them apart by state: 1 for success, 0 for failure.
                channelEvent.setState(1);
                EventBus.getDefault().post(new EventBusKey.EventBusMsg(EventBusKey.EVENTBUS_YOUME_CHANNEL_EVENT, channelEvent));
            }
            break;
            case 3: {
                this.logMessage("Talk 进入频道:" + strChannel
                        + "失败,code:" + iError);
                // Join failure removes any entry for this channel before posting, so isInChannel
                // already returns false for it when the state-0 event goes out.
                channelEvent.setState(0);
                if (channelUsers.containsKey(strChannel)) {
                    channelUsers.remove(strChannel);
                }
                EventBus.getDefault().post(new EventBusKey.EventBusMsg(EventBusKey.EVENTBUS_YOUME_CHANNEL_EVENT, channelEvent));
            }
            break;
            // Leaving a single channel posts no event, unlike join and leave-all.
            case 4: {
                this.logMessage("Talk 离开单个频道:" + strChannel);

                // The entry is removed only when the stored user id equals pArg; a leave naming a
                // different id keeps the record, and isInChannel stays true.
                if (channelUsers.containsKey(strChannel)) {
                    // 查找用户id一样来删除
                    if (channelUsers.get(strChannel).equals(pArg)) {
                        channelUsers.remove(strChannel);
                    }
                }

            }
            break;
            // Leave-all empties the whole map regardless of strChannel, then posts the event
            // without setting a state.
            case 5: {
                this.logMessage("Talk 离开所有频道，这个回调channel参数为空字符串");
                if (channelUsers != null) {
                    channelUsers.clear();
                }
                EventBus.getDefault().post(new EventBusKey.EventBusMsg(EventBusKey.EVENTBUS_YOUME_CHANNEL_EVENT, channelEvent));
            }
            break;
            case 6: {
                this.logMessage("Talk 暂停");

            }
            break;
            case 7: {
                this.logMessage("Talk 恢复");

            }
            break;
            case 10:
                this.logMessage("Talk 正在重连");
                break;
            case 11: {
                this.logMessage("Talk 重连成功");
            }
            break;
            // Types 16 to 19 (another user's mic or speaker turned on or off, per the log text)
            // are forwarded unchanged; the user id reaches subscribers only as the event's string
            // argument.
            case 16: {
                this.logMessage("其他用户麦克风打开,userid:" + pArg);
                EventBus.getDefault().post(new EventBusKey.EventBusMsg(EventBusKey.EVENTBUS_YOUME_CHANNEL_EVENT, channelEvent));
            }
            break;
            case 17: {
                this.logMessage("其他用户麦克风关闭,userid:" + pArg);
                EventBus.getDefault().post(new EventBusKey.EventBusMsg(EventBusKey.EVENTBUS_YOUME_CHANNEL_EVENT, channelEvent));
            }
            break;
            case 18: {
                this.logMessage("其他用户扬声器打开,userid:" + pArg);
                EventBus.getDefault().post(new EventBusKey.EventBusMsg(EventBusKey.EVENTBUS_YOUME_CHANNEL_EVENT, channelEvent));
            }
            break;
            case 19: {
                this.logMessage("其他用户扬声器关闭,userid:" + pArg);
                EventBus.getDefault().post(new EventBusKey.EventBusMsg(EventBusKey.EVENTBUS_YOUME_CHANNEL_EVENT, channelEvent));
            }
            break;
            // Of the speaking events, only stop (type 21) is posted; start (20) and the volume
            // level (22) are only logged.
            case 20: {
                this.logMessage("开始讲话,userid:" + pArg);
            }
            break;
            case 21: {
                this.logMessage("停止讲话userid:" + pArg);
                EventBus.getDefault().post(new EventBusKey.EventBusMsg(EventBusKey.EVENTBUS_YOUME_CHANNEL_EVENT, channelEvent));
            }
            break;
            case 22: {
                // For this type the volume level arrives in iError, not in pArg.
                this.logMessage("我当前讲话的音量级别是,数值：" + iError);
            }
            break;
            case 13: {
                this.logMessage("背景音乐播放结束,path：" + pArg);
            }
            break;
            case 14: {
                this.logMessage("背景音乐播放失败,code：" + iError);
            }
            break;
            // Types 23 to 28 (this user's mic or speaker switched by someone else, and voice
            // blocking and unblocking) are only logged.
            case 23: {
                this.logMessage("自己的麦克风被其他用户打开，userid：" + pArg);
            }
            break;
            case 24: {
                this.logMessage("自己的麦克风被其他用户关闭，userid：" + pArg);
            }
            break;
            case 25: {
                this.logMessage("自己的扬声器被其他用户打开，userid：" + pArg);
            }
            break;
            case 26: {
                this.logMessage("自己的扬声器被其他用户关闭，userid：" + pArg);
            }
            break;
            case 27: {
                this.logMessage("取消屏蔽某人语音，userid：" + pArg);
            }
            break;
            case 28: {
                this.logMessage("屏蔽某人语音,userid：" + pArg);
            }
            break;
            // Local mic on and off (29, 30) are posted, while local speaker on and off (31, 32)
            // are only logged.
            case 29: {
                this.logMessage("本机麦克风开启,userid：" + pArg);
                EventBus.getDefault().post(new EventBusKey.EventBusMsg(EventBusKey.EVENTBUS_YOUME_CHANNEL_EVENT, channelEvent));
            }
            break;
            case 30: {
                this.logMessage("本机麦克风关闭,userid：" + pArg);
                EventBus.getDefault().post(new EventBusKey.EventBusMsg(EventBusKey.EVENTBUS_YOUME_CHANNEL_EVENT, channelEvent));
            }
            break;
            case 31: {
                this.logMessage("本机扬声器开启,userid：" + pArg);
            }
            break;
            case 32: {
                this.logMessage("本机扬声器关闭,userid：" + pArg);
            }
            break;
            // Forwarded without any log line.
            case 61: {
                EventBus.getDefault().post(new EventBusKey.EventBusMsg(EventBusKey.EVENTBUS_YOUME_CHANNEL_EVENT, channelEvent));
            }
            break;
            case 63: {
                this.logMessage("对指定频道设置白名单失败");
            }
            break;
            case 62: {
                this.logMessage("对指定频道设置白名单成功");
                // A success event can still carry -501, which the log text describes as some
                // whitelisted users no longer being in the room.
                if (iError == -501)
                    this.logMessage("设置白名单部分用户异常：已不在房间");
            }
            break;
            case 65: {
                // 通知事件后清空频道记录并离开所有频道
                EventBus.getDefault().post(new EventBusKey.EventBusMsg(EventBusKey.EVENTBUS_YOUME_CHANNEL_EVENT, channelEvent));
                if (channelUsers != null) {
                    channelUsers.clear();
                }
                // The event is posted before the map is cleared, so subscribers can still see the
                // channels as joined. Unlike leaveAllChannels, this path keeps the
                // TeamMemberManager session.
                api.leaveChannelAll();
            }
            break;
            case 12: {
                this.logMessage("录音启动失败，code：" + iError);
            }
            break;

        }
    }

    @Override
    public void onMemberChange(String channel, MemberChange[] members, boolean bUpdate) {
        // Member changes go out as message EVENTBUS_YOUME_MEMBER_CHANGED, separate from the channel events on EVENTBUS_YOUME_CHANNEL_EVENT. bUpdate
        // is not forwarded.
        MemberChangeEvent event = new MemberChangeEvent(channel, members);
        EventBus.getDefault().post(new EventBusKey.EventBusMsg(EventBusKey.EVENTBUS_YOUME_MEMBER_CHANGED, event));
    }

    @Override
    public void onBroadcast(int i, String s, String s1, String s2, String s3) {

    }

    @Override
    public void onRequestRestAPI(int i, int i1, String s, String s1) {

    }

    /**
     * Reflects the last init result reported through onEvent; false until the init-success event
     * arrives.
     */
    public boolean isInitialized() {
        return initialized;
    }

    /**
     * 创建或加载TeamMemberManager对象
     *
     * @return TeamMemberManager
     */
    public TeamMemberManager getSession() {
        // Also rebuilds the manager after leaveAllChannels or destroy has released and nulled the
        // previous one.
        if (session == null)
            session = new TeamMemberManager();

        return session;
    }

    public void reset() {

    }

    /**
     * 清理资源
     */
    public void destroy() {
        // Order matters: leaveAllChannels runs while the map is still non-null so it gets cleared,
        // and only then is the map nulled so this object ignores later callbacks.
        leaveAllChannels();
        channelUsers = null;
        // Only the static reference is dropped; a caller still holding this object keeps using it
        // with a null map, while getInstance returns a new, separate instance.
        instance = null;
    }

    public void leaveAllChannels() {
        api.leaveChannelAll();
        // Local records are cleared right away instead of waiting for the engine's leave-all
        // event, so isInChannel is false as soon as this returns.
        if (channelUsers != null) {
            channelUsers.clear();
        }

        if (session != null) {
            // The session is released and dropped, so the next getSession returns a fresh
            // TeamMemberManager.
            session.release();
            session = null;
        }
    }

    /**
     * Returns false for a channel never joined, for one whose join failed (type 3), and for every
     * channel after destroy.
     */
    public boolean isInChannel(String channelId) {
        if (channelUsers == null) {
            return false;
        }
        return channelUsers.containsKey(channelId);
    }

    /**
     * HashMap iteration order is unspecified, so with several joined channels the one returned is
     * not necessarily the first joined. Null or empty keys are skipped, and "" is returned when no
     * other key is left.
     */
    public String getFirstChannel() {
        if (channelUsers != null) {
            for (String mKey : channelUsers.keySet()) {
                if (!TextUtils.isEmpty(mKey)) {
                    return mKey;
                }
            }
        }

        return "";
    }

    /** The channel the user is in, "" when none. */
    public String getChannelId() {
        return getFirstChannel();
    }

    /**
     * Clears only the local records; unlike leaveAllChannels it neither calls the engine nor
     * releases the session.
     */
    public void clearChannels() {
        if (channelUsers != null) {
            channelUsers.clear();
        }
    }


}
