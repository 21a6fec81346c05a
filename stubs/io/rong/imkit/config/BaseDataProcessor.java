// Stand-in for RongCloud IMKit 5.x (not served): decides which conversation types a list shows and filters its rows.
package io.rong.imkit.config;

import java.util.List;

import io.rong.imlib.model.Conversation;

public class BaseDataProcessor<T> {
    public Conversation.ConversationType[] supportedTypes() {
        return Conversation.ConversationType.values();
    }

    public List<T> filtered(List<T> data) {
        return data;
    }
}
