// Stand-in for RongCloud IMKit 5.x (not served): the app's hook for taps in the conversation list.
package io.rong.imkit.config;

import android.content.Context;
import android.view.View;

import io.rong.imkit.conversationlist.model.BaseUiConversation;

public interface ConversationListBehaviorListener {
    /** Returns true when the app handled the tap; else the conversation is opened. */
    boolean onConversationClick(Context context, View view, BaseUiConversation conversation);
}
