// Stand-in for the YunJu ad SDK core (not served): device id from ANDROID_ID, or a generated id before init.
package cn.jalvonex.yunjusdk.core.util;

import android.app.Application;
import android.provider.Settings;

import java.util.UUID;

import cn.jalvonex.yunjusdk.core.AdSdkCore;

public class DeviceInfo {
    private static DeviceInfo instance;
    private String deviceId;

    public static synchronized DeviceInfo getInstance() {
        if (instance == null) {
            instance = new DeviceInfo();
        }
        return instance;
    }

    public synchronized String getDeviceId() {
        if (deviceId == null) {
            Application app = AdSdkCore.getApplication();
            String id = app == null ? null
                    : Settings.Secure.getString(app.getContentResolver(), Settings.Secure.ANDROID_ID);
            deviceId = id == null || id.isEmpty() ? UUID.randomUUID().toString() : id;
        }
        return deviceId;
    }
}
