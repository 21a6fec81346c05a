/*
 * Defines the chat message type for a channel's plain text, registered under the tag MK:DSTxtMsg
 * and flagged to be stored and counted toward unread. Outgoing messages are built with obtain,
 * received ones come through the byte-array constructor, and ones passed between Android
 * components come through the Parcel constructor and CREATOR. The text, mentions and channel links
 * are held by BaseMentionRouteMessage.
 */
package tv.telnevia.vs.im.message;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.MessageTag;

/**
 * A channel text message; mentions and channel links ride along as in BaseMentionRouteMessage.
 */
@MessageTag(value = "MK:DSTxtMsg", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class MKTextMessage extends BaseMentionRouteMessage {

    /**
     * Sets only the text. Nothing here attaches mentions or channel links.
     */
    public static MKTextMessage obtain(String content) {
        MKTextMessage message = new MKTextMessage();
        message.setContent(content);
        return message;
    }

    public MKTextMessage() {
    }

    /**
     * Rebuilds a received message from its encoded bytes. The parsing is done by the base class.
     */
    public MKTextMessage(byte[] data) {
        super(data);
    }

    public MKTextMessage(Parcel in) {
        super(in);
    }

    /**
     * Lets Android recreate the message from a Parcel, for example after it travels in an Intent
     * or Bundle. newArray only sizes the typed array that the Parcelable API asks for.
     */
    public static final Parcelable.Creator<MKTextMessage> CREATOR = new Parcelable.Creator<MKTextMessage>() {
        @Override
        public MKTextMessage createFromParcel(Parcel source) {
            return new MKTextMessage(source);
        }

        @Override
        public MKTextMessage[] newArray(int size) {
            return new MKTextMessage[size];
        }
    };
}
