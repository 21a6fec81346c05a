// Stand-in for the RongCloud push SDK's Meizu channel (not served): a tapped Rong notification opens its conversation.
package io.rong.push.platform.meizu;

import android.content.Context;

import com.meizu.cloud.pushsdk.handler.MzPushMessage;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.push.core.PushUtils;
import io.rong.push.notification.PushNotificationMessage;

/**
 * This stub extends no class, unlike the RongCloud SDK's Meizu receiver, which extends the Meizu
 * push SDK's message receiver and is called by the system; here the method runs only when other
 * code calls it.
 */
public class MeiZuReceiver {
    public void onNotificationClicked(Context context, MzPushMessage message) {
        PushNotificationMessage push = PushUtils.transformToPushMessage(message == null ? null : message.getSelfDefineContentString());
        if (context == null || push.getConversationType() == null || push.getTargetId() == null) {
            return;
        }
        RongIM.getInstance().startConversation(context,
                Conversation.ConversationType.valueOf(push.getConversationType().name()),
                push.getTargetId(), push.getTargetUserName());
    }
}
