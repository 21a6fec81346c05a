/*
 * Declares the chat message that carries a coach order card, tagged MK:DSCoachOrderMsg and flagged
 * to be stored and counted toward unread. The generic base MKContentMessage holds the card. This
 * subclass adds only its constructors, its Parcel creator and contentType, which names
 * TeamCoachMsgContent as the payload class for that base.
 */
package tv.telnevia.vs.im.message;

import android.os.Parcel;

import io.rong.imlib.MessageTag;

import java.lang.reflect.Type;

/**
 * A coach order card posted into a chat.
 */
@MessageTag(value = "MK:DSCoachOrderMsg", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class TeamCoachOrderMessage extends MKContentMessage<TeamCoachMsgContent> {

    public TeamCoachOrderMessage() {
    }

    public TeamCoachOrderMessage(byte[] data) {
        super(data);
    }

    public TeamCoachOrderMessage(Parcel in) {
        super(in);
    }

    /**
     * Returns the same class as the type argument given to MKContentMessage, so the two must be
     * changed together.
     */
    @Override
    protected Type contentType() {
        return TeamCoachMsgContent.class;
    }

    /**
     * Recreates the message from a Parcel through the Parcel constructor, which leaves the work to
     * the base class.
     */
    public static final Creator<TeamCoachOrderMessage> CREATOR = new Creator<TeamCoachOrderMessage>() {
        @Override
        public TeamCoachOrderMessage createFromParcel(Parcel source) {
            return new TeamCoachOrderMessage(source);
        }

        @Override
        public TeamCoachOrderMessage[] newArray(int size) {
            return new TeamCoachOrderMessage[size];
        }
    };
}
