/*
 * Routes Xiaomi notification clicks between two push SDKs. A click whose content parses to a group
 * or private conversation goes to the Rong receiver this class extends, and every other click goes
 * to a JPush Xiaomi plugin receiver.
 */
package tv.telnevia.vs.push;

import android.content.Context;

import cn.jpush.android.service.PluginXiaomiPlatformsReceiver;

import com.xiaomi.mipush.sdk.MiPushMessage;

import io.rong.push.RongPushClient;
import io.rong.push.core.PushUtils;
import io.rong.push.platform.mi.MiMessageReceiver;

/**
 * 小米
 */

public class CommonMiPushMessageReceiver extends MiMessageReceiver {

    /**
     * Created once per receiver instance and reused for every click that is not a group or private
     * chat.
     */
    final PluginXiaomiPlatformsReceiver pluginReceiver = new PluginXiaomiPlatformsReceiver();

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage miPushMessage) {
        // Only the conversation type of the message parsed from the content string decides which
        // receiver handles the click.
        RongPushClient.ConversationType type = PushUtils.transformToPushMessage(miPushMessage.getContent())
                .getConversationType();

        if (RongPushClient.ConversationType.GROUP == type || RongPushClient.ConversationType.PRIVATE == type) {
            super.onNotificationMessageClicked(context, miPushMessage);
        } else {
            pluginReceiver.onNotificationMessageClicked(context, miPushMessage);
        }
    }
}
