package cn.jalvonex.yunjusdk.ad;

import android.app.Application;

import cn.jalvonex.yunjusdk.core.AdSdkCore;
import cn.jalvonex.yunjusdk.core.util.DeviceInfo;
import cn.jalvonex.yunjusdk.core.util.AdLogger;

/**
 * 广告SDK主类
 */
public class YJAdvert {
    /**
     * 初始化SDK
     *
     * @param application application
     * @param appKey 广告ID
     */
    public static void initSDK(Application application, String appKey) {
        // A null channel is passed through to AdSdkCore.init unchanged.
        initSDK(application, appKey, null);
    }

    /**
     * 设置是否调试模式
     *
     * @param isDebug 是否调试
     */
    public static void setDebug(boolean isDebug) {
        AdSdkCore.setDebugMode(isDebug);
    }

    public static void test() {
        AdSdkCore.test();
    }
    /**
     * 初始化SDK
     *
     * @param application application
     * @param appKey 广告ID
     * @param channel 渠道号
     */
    public static void initSDK(Application application, String appKey, String channel) {
        // Bad arguments are only logged and AdSdkCore.init is never called.
        if (application == null) {
            AdLogger.log("初始化错误：application参数不能为空");
            return;
        }
        // Only null is rejected here. An empty appKey still goes through.
        if (appKey == null) {
            AdLogger.log("初始化错误：appKey参数不能为空");
            return;
        }

        AdSdkCore.init(application, appKey, channel);
    }

    /**
     * 获取广告平台版本号
     *
     * @return 版本号
     */
    public static String getSDKVER() {
        return AdSdkCore.getSdkVersion();
    }

    /**
     * 获取deviceId
     *
     * @return deviceId
     */
    public static String getDeviceId() {
        return DeviceInfo.getInstance().getDeviceId();
    }
}
