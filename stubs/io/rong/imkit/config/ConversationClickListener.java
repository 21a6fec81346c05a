// Stand-in for RongCloud IMKit 5.x (not served): the app's hooks for taps in a conversation.
package io.rong.imkit.config;

import android.content.Context;

import io.rong.imlib.model.Message;

public interface ConversationClickListener {
    /** Returns true when the app handled the tapped link. */
    boolean onMessageLinkClick(Context context, String link, Message message);
}
