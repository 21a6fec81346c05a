/*
 * Routes Meizu notification clicks between two push SDKs. A click whose payload parses to a group
 * or private conversation goes to the Rong receiver this class extends, and every other click goes
 * to a JPush Meizu plugin receiver.
 */
package tv.telnevia.vs.push;

import android.content.Context;

import cn.jpush.android.service.PluginMeizuPlatformsReceiver;

import com.meizu.cloud.pushsdk.handler.MzPushMessage;

import io.rong.push.RongPushClient;
import io.rong.push.core.PushUtils;
import io.rong.push.platform.meizu.MeiZuReceiver;

/**
 * 魅族
 */

public class CommonMeiZuPushMessageReceiver extends MeiZuReceiver {

    /**
     * Created once per receiver instance and reused for every click that is not a group or private
     * chat.
     */
    final PluginMeizuPlatformsReceiver pluginReceiver = new PluginMeizuPlatformsReceiver();

    @Override
    public void onNotificationClicked(Context context, MzPushMessage notification) {
        // Only the conversation type of the message parsed from the self-defined content string
        // decides the route.
        RongPushClient.ConversationType type = PushUtils.transformToPushMessage(notification.getSelfDefineContentString())
                .getConversationType();
        if (RongPushClient.ConversationType.GROUP == type || RongPushClient.ConversationType.PRIVATE == type) {
            super.onNotificationClicked(context, notification);
        } else {
            pluginReceiver.onNotificationClicked(context, notification);
        }
    }
}
