// Stand-in for RongCloud IMKit 2.x (not served): asked when "@" is typed in a group; returning true means the app handles it and no member list is offered.
package io.rong.imkit.mention;

import io.rong.imlib.model.Conversation;

public interface IMentionedInputListener {
    boolean onMentionedInput(Conversation.ConversationType conversationType, String targetId);
}
