// Stand-in for RongCloud IMKit 2.x (not served): a message row of the 2.x conversation list.
package io.rong.imkit.model;

import io.rong.imlib.CustomServiceConfig;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

public class UIMessage {
    private final Message message;
    private CustomServiceConfig csConfig;

    public UIMessage(Message message) {
        this.message = message;
    }

    public static UIMessage obtain(Message message) {
        return new UIMessage(message);
    }

    public Message getMessage() {
        return message;
    }

    public MessageContent getContent() {
        return message.getContent();
    }

    public int getMessageId() {
        return message.getMessageId();
    }

    public String getTargetId() {
        return message.getTargetId();
    }

    public long getSentTime() {
        return message.getSentTime();
    }

    public Message.MessageDirection getMessageDirection() {
        return message.getMessageDirection();
    }

    /** The customer-service settings of the conversation, when it is a customer-service conversation. */
    public CustomServiceConfig getCsConfig() {
        return csConfig;
    }

    public void setCsConfig(CustomServiceConfig csConfig) {
        this.csConfig = csConfig;
    }
}
