package tv.telnevia.vs.vshome.ultraconversation.reference;

import io.rong.imkit.model.UiMessage;
import io.rong.imlib.model.Message;

/**
 * The message the user is answering in a channel, if any; sending a message ends the answer.
 */
public class ReferenceMessageHandler {
    private UiMessage referenced;

    public void setReferencedMessage(UiMessage message) {
        referenced = message;
    }

    public UiMessage getReferencedMessage() {
        return referenced;
    }

    public void reset() {
        referenced = null;
    }

    public void onSendToggleClick(Message message) {
        reset();
    }
}
