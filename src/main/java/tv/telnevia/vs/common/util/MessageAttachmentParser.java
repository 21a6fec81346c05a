package tv.telnevia.vs.common.util;

import io.rong.imkit.model.UiMessage;
import io.rong.imlib.model.MessageContent;

import tv.telnevia.vs.im.message.MKSystemMessage;
import tv.telnevia.vs.im.message.MKSystemMessageContent;

/**
 * Reads the attachment of a system message.
 */
public class MessageAttachmentParser {

    private MessageAttachmentParser() {
    }

    /**
     * The attachment of a system message, or null for other messages or when it has none.
     */
    public static MKSystemMessageContent.Attachment parse(UiMessage message) {
        if (message == null || message.getMessage() == null) {
            return null;
        }
        MessageContent content = message.getMessage().getContent();
        if (!(content instanceof MKSystemMessage)) {
            return null;
        }
        MKSystemMessageContent systemContent = ((MKSystemMessage) content).getMessageContent();
        if (systemContent == null || systemContent.getData() == null) {
            return null;
        }
        return systemContent.getData().getAttachment();
    }
}
