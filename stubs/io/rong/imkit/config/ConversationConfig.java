// Stand-in for RongCloud IMKit 5.x (not served): settings of the conversation screen.
package io.rong.imkit.config;

import io.rong.imlib.model.Conversation;

public class ConversationConfig {
    private ConversationClickListener conversationClickListener;
    private Object viewModelProcessor;
    private boolean showNewMessageBar = true;
    private boolean showHistoryMessageBar = true;

    public ConversationClickListener getConversationClickListener() {
        return conversationClickListener;
    }

    public void setConversationClickListener(ConversationClickListener listener) {
        conversationClickListener = listener;
    }

    public Object getViewModelProcessor() {
        return viewModelProcessor;
    }

    public void setViewModelProcessor(Object processor) {
        viewModelProcessor = processor;
    }

    public boolean isShowNewMessageBar(Conversation.ConversationType type) {
        return showNewMessageBar;
    }

    public boolean isShowHistoryMessageBar(Conversation.ConversationType type) {
        return showHistoryMessageBar;
    }
}
