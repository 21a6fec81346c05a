/*
 * Makes sure each JPush notification, keyed by its msgId, is parsed and passed on at most once
 * while the process lives. Seen IDs are kept in a static list that grows with each new ID and is
 * not cleared anywhere in this class.
 */
package tv.telnevia.vs.push;

import android.text.TextUtils;

import cn.jpush.android.api.NotificationMessage;

import com.blankj.utilcode.util.GsonUtils;

import java.util.ArrayList;

import tv.telnevia.vs.im.message.MKSystemMessageContent;

public class PushDedupHelper {
    private static ArrayList<String> processedMsgIds;
    private static ArrayList<MKSystemMessageContent.Attachment> attachments;

    public static void handleOnce(NotificationMessage message) {
        // Both lists are created lazily on the first call.
        if (processedMsgIds == null) {
            processedMsgIds = new ArrayList<>();
        }
        if (attachments == null) {
            attachments = new ArrayList<>();
        }
        // A null or empty msgId is skipped, so it is neither recorded nor handled. A repeated ID
        // returns after a linear scan, without parsing.
        if (!TextUtils.isEmpty(message.msgId) && !processedMsgIds.contains(message.msgId)) {
            // The ID is recorded before parsing, so a payload that fails to parse still counts as
            // processed.
            processedMsgIds.add(message.msgId);
            MKSystemMessageContent content = GsonUtils.fromJson(message.notificationExtras, MKSystemMessageContent.class);
            if (content != null) {
                handleContent(content);
            }
        }
    }

    private static void handleContent(MKSystemMessageContent content) {

    }
}
