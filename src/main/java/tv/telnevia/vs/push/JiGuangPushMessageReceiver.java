/*
 * Receives JPush callbacks. Custom pass-through messages become local notifications, and an opened
 * notification starts SplashActivity with its parsed extras. Tag, check-tag, alias and
 * mobile-number results go to the shared PushResultDispatcher before the base class sees them, and
 * the other callbacks only log. In the two payload paths, the JSON extras are parsed into
 * MKSystemMessageContent inside a try block, so a bad payload there is dropped rather than thrown
 * out of the callback.
 */
package tv.telnevia.vs.push;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.blankj.utilcode.util.GsonUtils;

import tv.telnevia.vs.im.message.MKSystemMessage;
import tv.telnevia.vs.im.message.MKSystemMessageContent;
import tv.telnevia.vs.im.notification.NotificationHelper;

/**
 * 极光推送
 */

public class JiGuangPushMessageReceiver extends JPushMessageReceiver {
    private static final String TAG = "JiGuangPushMessageReceiver";

    @Override
    public void onMessage(Context context, CustomMessage customMessage) {
        Log.e(TAG, "[onMessage] " + customMessage);
        showCustomMessage(context, customMessage);
    }

    /**
     * Wraps the parsed extra JSON in a new MKSystemMessage so NotificationHelper can display it.
     * If parsing or showing throws, the message is dropped and nothing beyond the earlier
     * onMessage log is written.
     */
    private void showCustomMessage(Context context, CustomMessage customMessage) {
        try {
            MKSystemMessage systemMessage = new MKSystemMessage();
            systemMessage.setMessageContent(GsonUtils.fromJson(customMessage.extra, MKSystemMessageContent.class));
            NotificationHelper.show(context, systemMessage);
        } catch (Exception e) {

        }
    }

    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage message) {
        Log.e(TAG, "[onNotifyMessageArrived] " + message);
    }

    @Override
    public void onNotifyMessageDismiss(Context context, NotificationMessage message) {
        Log.e(TAG, "[onNotifyMessageDismiss] " + message);
    }

    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
        Log.e(TAG, "[onNotifyMessageOpened] " + message);
        try {
            // The intent from PushIntentBuilder carries NEW_TASK, which starting an activity from
            // a receiver context requires. The parsed notification extras travel inside it as one
            // intent extra.
            context.startActivity(PushIntentBuilder.buildIntent(context, GsonUtils.fromJson(message.notificationExtras, MKSystemMessageContent.class)));
        } catch (Exception e) {

        }
    }

    @Override
    public void onMultiActionClicked(Context context, Intent intent) {
        Log.e(TAG, "[onMultiActionClicked] 用户点击了通知栏按钮");
        String nActionExtra = intent.getExtras().getString("cn.jpush.android.NOTIFIACATION_ACTION_EXTRA");
        // A null action extra means the button carried no payload, so the method logs at debug
        // level and returns.
        if (nActionExtra == null) {
            Log.d(TAG, "ACTION_NOTIFICATION_CLICK_ACTION nActionExtra is null");
            return;
        }
        // The three known extras and the fallback differ only in the log line they write, and no
        // other action is taken for any of them.
        if (nActionExtra.equals("my_extra1")) {
            Log.e(TAG, "[onMultiActionClicked] 用户点击通知栏按钮一");
        } else if (nActionExtra.equals("my_extra2")) {
            Log.e(TAG, "[onMultiActionClicked] 用户点击通知栏按钮二");
        } else if (nActionExtra.equals("my_extra3")) {
            Log.e(TAG, "[onMultiActionClicked] 用户点击通知栏按钮三");
        } else {
            Log.e(TAG, "[onMultiActionClicked] 用户点击通知栏按钮未定义");
        }
    }

    @Override
    public void onRegister(Context context, String registrationId) {
        Log.e(TAG, "[onRegister] " + registrationId);
    }

    @Override
    public void onConnected(Context context, boolean isConnected) {
        // The registration ID is looked up on every connection change, so the log shows the
        // current value next to the connection state.
        String regId = JPushInterface.getRegistrationID(context);
        Log.e(TAG, "[onConnected] " + isConnected + "===regID===" + regId);
    }

    @Override
    public void onCommandResult(Context context, CmdMessage cmdMessage) {
        Log.e(TAG, "[onCommandResult] " + cmdMessage);
    }

    @Override
    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        // The dispatcher is notified first and the base implementation runs after it. The three
        // result callbacks below keep the same order.
        PushResultDispatcher.getInstance().onTagOperatorResult(context, jPushMessage);
        super.onTagOperatorResult(context, jPushMessage);
    }

    @Override
    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
        PushResultDispatcher.getInstance().onCheckTagOperatorResult(context, jPushMessage);
        super.onCheckTagOperatorResult(context, jPushMessage);
    }

    @Override
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        PushResultDispatcher.getInstance().onAliasOperatorResult(context, jPushMessage);
        super.onAliasOperatorResult(context, jPushMessage);
    }

    @Override
    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
        PushResultDispatcher.getInstance().onMobileNumberOperatorResult(context, jPushMessage);
        super.onMobileNumberOperatorResult(context, jPushMessage);
    }
}
