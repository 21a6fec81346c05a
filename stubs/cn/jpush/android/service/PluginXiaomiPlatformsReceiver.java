// Stand-in for the JPush Xiaomi plugin (not served): a tapped Xiaomi notification reaches the app as JPush's opened notification.
package cn.jpush.android.service;

import android.content.Context;
import android.content.Intent;

import com.xiaomi.mipush.sdk.MiPushMessage;

public class PluginXiaomiPlatformsReceiver {
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        PluginLaunch.openApp(context, message == null ? null : message.getContent());
    }
}

/** Hands a tapped vendor-channel notification to the app as JPush hands its own: the opened broadcast with the message's extras. */
class PluginLaunch {
    static void openApp(Context context, String extra) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED");
        intent.addCategory(context.getPackageName());
        intent.setPackage(context.getPackageName());
        intent.putExtra("cn.jpush.android.EXTRA", extra);
        context.sendBroadcast(intent);
    }
}
