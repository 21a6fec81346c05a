/*
 * Builds and posts Android status-bar notifications for incoming IM messages through three entry
 * points: system messages, group messages and private messages. Each method first derives a title
 * and text from the message content, returning early when nothing usable is found. It then ensures
 * a notification channel exists on Android O and later, wraps an intent from PushIntentBuilder in
 * a PendingIntent, and posts the result. All three post with the same channel id and the same
 * notification id 1, so each new notification replaces the one shown before it.
 */
package tv.telnevia.vs.im.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import tv.telnevia.vs.App;
import tv.telnevia.vs.R;
import tv.telnevia.vs.im.message.MKCustomGameInviteMessage;
import tv.telnevia.vs.im.message.MKCustomTeamInviteMessage;
import tv.telnevia.vs.im.message.MKEventsAnnouncementMessage;
import tv.telnevia.vs.im.message.MKSystemMessage;
import tv.telnevia.vs.im.message.MKSystemMessageContent;
import tv.telnevia.vs.push.PushIntentBuilder;

public class NotificationHelper {

    /**
     * Shared by the channel created on O and later and by the NotificationCompat builder; both
     * must use the same id for the notification to land in that channel.
     */
    private static final String CHANNEL_ID = "channel_id";
    public static final String CHANEL_NAME = "chanel_name";

    /**
     * Expects the content to be an MKSystemMessage; the cast throws ClassCastException for any
     * other type, while a null input passes the cast and is caught by the check that follows.
     */
    public static void show(Context context, MessageContent messageContent) {
        MKSystemMessage message = (MKSystemMessage) messageContent;
        if (message == null || message.getMessageContent() == null) {
            return;
        }
        MKSystemMessageContent msgContent = message.getMessageContent();
        if (msgContent == null) {
            return;
        }
        // Only the nested data object supplies the title and text, so a system message without it
        // produces no notification.
        MKSystemMessageContent.Data data = msgContent.getData();
        if (data == null) {
            return;
        }

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationChannel notificationChannel = null;
        // Channels exist only from API 26 on; on older versions the channel stays null and the
        // builder's channel id is ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            notificationChannel = new NotificationChannel(CHANNEL_ID, CHANEL_NAME, importance);
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.RED);
            notificationChannel.setShowBadge(false);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Calling this on every notification is harmless because creating a channel with an
            // existing id keeps the settings the user already chose.
            manager.createNotificationChannel(notificationChannel);
        }
        // Math.random() lies in [0, 1), so the code falls between 1 and 9999887; for example 0.5
        // gives 0.5 × 9999887 + 1 = 4999944.5, truncated to 4999944. A different code per call
        // keeps separate PendingIntents from sharing an identity, so FLAG_UPDATE_CURRENT does not
        // overwrite the extras of an earlier one.
        int RandomRequestCode = (int) (Math.random() * (9999888 - 1) + 1);
        // An empty or null title or text is turned into "" before it reaches the builder.
        final String title = TextUtils.isEmpty(data.getTitle()) ? "" : data.getTitle();
        final String text = !TextUtils.isEmpty(data.getText()) ? data.getText() : "";

        // The intent is built from the system message content, so a tap opens whatever target
        // PushIntentBuilder chooses for that content.
        final Intent intent = PushIntentBuilder.buildIntent(context, msgContent);
        PendingIntent pendingIntent = PendingIntent.getActivity(App.getAppContext(), RandomRequestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        Notification notification = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setContentTitle(title)
                .setContentText(text)
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(R.drawable.ic_invite_avatar)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher))
                .setContentIntent(pendingIntent)
                .setTicker("arena")
                .setDefaults(Notification.DEFAULT_ALL)
                .setAutoCancel(true)
                .build();

        // A fixed id of 1 means a later notification from any of the three methods replaces this
        // one instead of stacking beside it.
        manager.notify(1, notification);
    }

    /**
     * Builds the title and text for a group conversation message, then posts it with the same
     * channel, PendingIntent and id setup as the other two methods.
     */
    public static void showGroup(Context context, Message message) {
        if (message == null || message.getContent() == null) {
            return;
        }

        String text = "";
        String title = "";
        // Without sender info, only the three custom announcement and invite types are shown, each
        // with a fixed title and the payload's title as text; any other content returns without
        // posting.
        if (message.getContent().getUserInfo() == null) {
            if (message.getContent() instanceof MKEventsAnnouncementMessage) {
                MKEventsAnnouncementMessage eventsAnnouncementMessage = (MKEventsAnnouncementMessage) message.getContent();
                if (eventsAnnouncementMessage.getMessageContent() != null)
                    text = eventsAnnouncementMessage.getMessageContent().getTitle();
                title = "战队赛事通告";
            } else if (message.getContent() instanceof MKCustomGameInviteMessage) {
                MKCustomGameInviteMessage gameInviteMessage = (MKCustomGameInviteMessage) message.getContent();
                if (gameInviteMessage.getMessageContent() != null && gameInviteMessage.getMessageContent().getData() != null)
                    text = gameInviteMessage.getMessageContent().getData().getTitle();
                title = "赛事分享";
            } else if (message.getContent() instanceof MKCustomTeamInviteMessage) {
                MKCustomTeamInviteMessage customTeamInviteMessage = (MKCustomTeamInviteMessage) message.getContent();
                if (customTeamInviteMessage.getMessageContent() != null && customTeamInviteMessage.getMessageContent().getData() != null)
                    text = customTeamInviteMessage.getMessageContent().getData().getTitle();
                title = "战队邀请";
            } else {
                return;
            }
        } else {
            title = message.getContent().getUserInfo().getName();
            MessageContent messageContent = message.getContent();
            if (messageContent instanceof TextMessage) {
                text = ((TextMessage) messageContent).getContent();
            } else if (messageContent instanceof ImageMessage) {
                // Images and voice notes get a fixed bracketed placeholder instead of their
                // content.
                text = "[图片]";
            } else if (messageContent instanceof VoiceMessage) {
                text = "[语音]";
            } else if (messageContent instanceof MKCustomGameInviteMessage) {
                MKCustomGameInviteMessage teamInviteMessage = (MKCustomGameInviteMessage) message.getContent();
                if (teamInviteMessage.getMessageContent() != null && teamInviteMessage.getMessageContent().getData() != null)
                    text = teamInviteMessage.getMessageContent().getData().getTitle();
            } else if (messageContent instanceof MKCustomTeamInviteMessage) {
                MKCustomTeamInviteMessage teamInviteMessage = (MKCustomTeamInviteMessage) message.getContent();
                if (teamInviteMessage.getMessageContent() != null && teamInviteMessage.getMessageContent().getData() != null)
                    text = teamInviteMessage.getMessageContent().getData().getTitle();
            }
        }


        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationChannel notificationChannel = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            notificationChannel = new NotificationChannel(CHANNEL_ID, CHANEL_NAME, importance);
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.RED);
            notificationChannel.setShowBadge(false);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(notificationChannel);
        }

        int RandomRequestCode = (int) (Math.random() * (9999888 - 1) + 1);
        // This overload takes the whole Message, so the tap target can depend on the conversation
        // rather than on a system payload.
        final Intent intent = PushIntentBuilder.buildIntent(context, message);
        PendingIntent pendingIntent = PendingIntent.getActivity(App.getAppContext(), RandomRequestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        Notification notification = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setContentTitle(title)
                .setContentText(text)
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(R.drawable.ic_invite_avatar)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher))
                .setContentIntent(pendingIntent)
                .setTicker("arena")
                .setDefaults(Notification.DEFAULT_ALL)
                .setAutoCancel(true)
                .build();

        manager.notify(1, notification);
    }

    /**
     * Builds a notification for a one-to-one message; unlike showGroup, it never returns early
     * because of the content type.
     */
    public static void showPrivate(Context context, Message message) {
        if (message == null || message.getContent() == null) {
            return;
        }

        String title = "";
        // The title falls back from the content's own user info to the sender's entry in the Rong
        // user info cache, and to a fixed prompt string when neither is available.
        if (message.getContent().getUserInfo() == null) {
            UserInfo userInfo = RongUserInfoManager.getInstance().getUserInfo(message.getSenderUserId());
            title = userInfo == null ? "您有新消息" : userInfo.getName();
        } else {
            title = message.getContent().getUserInfo().getName();
        }
        String text = "";
        MessageContent messageContent = message.getContent();
        // Only text, image and voice content produce body text; any other type posts with an empty
        // body.
        if (messageContent instanceof TextMessage) {
            text = ((TextMessage) messageContent).getContent();
        } else if (messageContent instanceof ImageMessage) {
            text = "[图片]";
        } else if (messageContent instanceof VoiceMessage) {
            text = "[语音]";
        }

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationChannel notificationChannel = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            notificationChannel = new NotificationChannel(CHANNEL_ID, CHANEL_NAME, importance);
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.RED);
            notificationChannel.setShowBadge(false);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(notificationChannel);
        }

        // The request code uses the same 1 to 9999887 range as in show, so each PendingIntent
        // stays distinct.
        int RandomRequestCode = (int) (Math.random() * (9999888 - 1) + 1);
        final Intent intent = PushIntentBuilder.buildIntent(context, message);
        PendingIntent pendingIntent = PendingIntent.getActivity(App.getAppContext(), RandomRequestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        Notification notification = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setContentTitle(title)
                .setContentText(text)
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(R.drawable.ic_invite_avatar)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher))
                .setContentIntent(pendingIntent)
                .setTicker("arena")
                .setDefaults(Notification.DEFAULT_ALL)
                .setAutoCancel(true)
                .build();

        // Uses the same fixed id 1, so a private message notification replaces any group or system
        // notification still on screen.
        manager.notify(1, notification);
    }

}
