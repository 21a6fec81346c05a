/*
 * Builds the intent that opens SplashActivity from a push. One overload takes the app's system
 * message content and the other takes an IM Message. Both store the payload under the same extra
 * key and set the same flags.
 */
package tv.telnevia.vs.push;

import android.content.Context;
import android.content.Intent;

import io.rong.imlib.model.Message;

import tv.telnevia.vs.SplashActivity;
import tv.telnevia.vs.im.message.MKSystemMessageContent;

/**
 * 推送Intent构建
 */
public class PushIntentBuilder {
    private static final String TAG = "e";

    public static Intent buildIntent(Context context, MKSystemMessageContent content) {
        Intent intent = new Intent(context, SplashActivity.class);
        // The receiving side reads extra_push_message_content and must be ready for either payload
        // type under that one key.
        intent.putExtra("extra_push_message_content", content);
        // NEW_TASK lets non-activity contexts such as broadcast receivers start the activity.
        // CLEAR_TOP removes any activities above an existing SplashActivity in the task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    public static Intent buildIntent(Context context, Message content) {
        Intent intent = new Intent(context, SplashActivity.class);
        intent.putExtra("extra_push_message_content", content);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }
}
