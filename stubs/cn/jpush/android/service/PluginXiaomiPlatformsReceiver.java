// Stand-in for the JPush Xiaomi plugin (not served): a tapped Xiaomi notification opens the app with the message content.
package cn.jpush.android.service;

import android.content.Context;
import android.content.Intent;

import com.xiaomi.mipush.sdk.MiPushMessage;

public class PluginXiaomiPlatformsReceiver {
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        PluginLaunch.openApp(context, message == null ? null : message.getContent());
    }
}

/** Opens the app's launcher activity, as JPush does for a tapped notification. */
class PluginLaunch {
    static void openApp(Context context, String extra) {
        if (context == null) {
            return;
        }
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent == null) {
            return;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("cn.jpush.android.EXTRA", extra);
        context.startActivity(intent);
    }
}
