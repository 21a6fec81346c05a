// Stand-in for the JPush Meizu plugin (not served): a tapped Meizu notification reaches the app as JPush's opened notification.
package cn.jpush.android.service;

import android.content.Context;

import com.meizu.cloud.pushsdk.handler.MzPushMessage;

public class PluginMeizuPlatformsReceiver {
    public void onNotificationClicked(Context context, MzPushMessage message) {
        PluginLaunch.openApp(context, message == null ? null : message.getSelfDefineContentString());
    }
}
