// Stand-in for the RongCloud push SDK (not served): reads a vendor push payload. The Rong part is a JSON object under "rc"
// (or the payload itself) with "conversationType" (number), "targetId" and "targetUserName"; anything else
// gives a message whose fields are null.
package io.rong.push.core;

import org.json.JSONException;
import org.json.JSONObject;

import io.rong.push.RongPushClient;
import io.rong.push.notification.PushNotificationMessage;

public class PushUtils {
    public static PushNotificationMessage transformToPushMessage(String content) {
        PushNotificationMessage message = new PushNotificationMessage();
        if (content == null) {
            return message;
        }
        try {
            JSONObject json = new JSONObject(content);
            JSONObject rc = json.optJSONObject("rc");
            if (rc == null) {
                rc = json;
            }
            if (rc.has("conversationType")) {
                message.setConversationType(RongPushClient.ConversationType.setValue(rc.optInt("conversationType", -1)));
            }
            message.setTargetId(rc.optString("targetId", null));
            message.setTargetUserName(rc.optString("targetUserName", null));
        } catch (JSONException e) {
            // not a Rong payload
        }
        return message;
    }
}
