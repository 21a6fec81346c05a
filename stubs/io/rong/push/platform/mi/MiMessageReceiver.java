// Stand-in for the RongCloud push SDK's Xiaomi channel (not served): a tapped Rong notification opens its conversation.
package io.rong.push.platform.mi;

import android.content.Context;

import com.xiaomi.mipush.sdk.MiPushMessage;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.push.core.PushUtils;
import io.rong.push.notification.PushNotificationMessage;

/**
 * This stub extends no class, unlike the RongCloud SDK's Xiaomi receiver, which extends the Xiaomi
 * push SDK's PushMessageReceiver and is called by the system; here the method runs only when other
 * code calls it.
 */
public class MiMessageReceiver {
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        PushNotificationMessage push = PushUtils.transformToPushMessage(message == null ? null : message.getContent());
        if (context == null || push.getConversationType() == null || push.getTargetId() == null) {
            return;
        }
        RongIM.getInstance().startConversation(context,
                Conversation.ConversationType.valueOf(push.getConversationType().name()),
                push.getTargetId(), push.getTargetUserName());
    }
}
