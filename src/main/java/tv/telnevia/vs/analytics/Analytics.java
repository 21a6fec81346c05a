/*
 * Static wrappers that send behaviour events to two analytics SDKs, MobclickAgent and TCAgent, and
 * send sign-in and sign-out to MobclickAgent only. Each event method sends only when
 * App.umengDebug is set or the manifest meta-data server_type is not "0", so builds marked "0"
 * send no events unless debugging is forced; the profile calls skip this gate.
 */
package tv.telnevia.vs.analytics;

import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import tv.telnevia.vs.App;
import tv.telnevia.vs.common.utils.ApplicationUtils;
import tv.telnevia.vs.common.utils.LogUtils;

public class Analytics {

    private static final String TAG = "a";

    public static final String PLATFORM_WX = "WX";
    public static final String PLATFORM_QQ = "QQ";

    /**
     * 统计行为事件
     */
    public static void onEvent(String eventId) {
        // The id is logged before the gate, so it shows in the log even when nothing is sent; the
        // map variants log nothing.
        LogUtils.d(TAG, "eventId===" + eventId);
        if (App.umengDebug || !ApplicationUtils.getMetaDataValue(App.getAppContext(), "server_type").equals("0")) {
            MobclickAgent.onEvent(App.getAppContext(), eventId);
            TCAgent.onEvent(App.getAppContext(), eventId);
        }
    }

    /**
     * 统计行为事件
     */
    public static void onEventWithLabel(String eventId, String label) {
        LogUtils.d(TAG, "eventId===" + eventId + "===label===" + label);
        if (App.umengDebug || !ApplicationUtils.getMetaDataValue(App.getAppContext(), "server_type").equals("0")) {
            MobclickAgent.onEvent(App.getAppContext(), eventId, label);
            TCAgent.onEvent(App.getAppContext(), eventId, label);
        }
    }

    /**
     * 统计行为事件（带标签）
     */
    public static void onEvent(String eventId, String label) {
        // Delegates, so this overload shares its gate and log line with onEventWithLabel.
        onEventWithLabel(eventId, label);
    }

    /**
     * 统计行为事件
     */
    public static void onEventWithMap(String eventId, HashMap<String, String> map) {
        if (App.umengDebug || !ApplicationUtils.getMetaDataValue(App.getAppContext(), "server_type").equals("0")) {
            MobclickAgent.onEvent(App.getAppContext(), eventId, map);
            // TCAgent takes a label argument before the map; null is passed there, so only the id
            // and the map are given.
            TCAgent.onEvent(App.getAppContext(), eventId, null, map);
        }
    }

    /**
     * 统计事件发生次数和耗时
     */
    public static void onEventWithDuration(String eventId, long duration) {
        if (App.umengDebug || !ApplicationUtils.getMetaDataValue(App.getAppContext(), "server_type").equals("0")) {
            // Treats the input as milliseconds and truncates by integer division: 2999 gives 2 and
            // anything under 1000 gives 0. The result is sent as the string map entry "duration",
            // not as a numeric measure.
            long durationSeconds = duration / 1000;
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("duration", String.valueOf(durationSeconds));
            MobclickAgent.onEvent(App.getAppContext(), eventId, map);
            TCAgent.onEvent(App.getAppContext(), eventId, null, map);
        }
    }

    // 统计登陆用户
    public static void onProfileSignIn(String userId) {
        MobclickAgent.onProfileSignIn(userId);
    }

    // 统计登陆用户
    public static void onProfileSignInWithId(String provider, String userId) {
        // Arguments pass through in the same order, provider first and then userId.
        MobclickAgent.onProfileSignIn(provider, userId);
    }

    // 统计退出用户
    public static void onProfileSignOff() {
        MobclickAgent.onProfileSignOff();
    }
}
