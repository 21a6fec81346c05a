/*
 * Wraps the IM kit's sub-conversation list adapter so that discussion conversations are marked
 * remind-only before they are bound; other conversation types pass through unchanged.
 */
package tv.telnevia.vs.im.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.adapter.SubConversationListAdapter;
import io.rong.imlib.model.Conversation;

/**
 * 子会话列表适配器，讨论组只提醒不计数
 */
public class SubConversationListAdapterEx extends SubConversationListAdapter {

    public SubConversationListAdapterEx(Context context) {
        super(context);
    }

    @Override
    protected View newView(Context context, int position, ViewGroup group) {
        return super.newView(context, position, group);
    }

    @Override
    protected void bindView(View v, int position, UIConversation data) {
        // The unread type is changed on the UIConversation object itself, not only on this row's
        // view, and this happens before the object is handed to super.bindView.
        if (data.getConversationType().equals(Conversation.ConversationType.DISCUSSION) ) {
            data.setUnreadType(UIConversation.UnreadRemindType.REMIND_ONLY);
        }
        super.bindView(v, position, data);
    }
}
