/*
 * Match-room invitation registered under "MK:DSGameInviteMsg". It is counted as unread and stored.
 * The payload is parsed into MKCustomGameInviteMessageContent, and encoding and parceling come
 * from MKContentMessage.
 */
package tv.telnevia.vs.im.message;

import android.os.Parcel;

import io.rong.imlib.MessageTag;

import java.lang.reflect.Type;

/**
 * An invitation to a match room, shared into a chat.
 */
@MessageTag(value = "MK:DSGameInviteMsg", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class MKCustomGameInviteMessage extends MKContentMessage<MKCustomGameInviteMessageContent> {

    public MKCustomGameInviteMessage() {
    }

    public MKCustomGameInviteMessage(byte[] data) {
        super(data);
    }

    public MKCustomGameInviteMessage(Parcel in) {
        super(in);
    }

    @Override
    protected Type contentType() {
        return MKCustomGameInviteMessageContent.class;
    }

    /**
     * Rebuilds through the Parcel constructor, which reads what the base writeToParcel wrote.
     */
    public static final Creator<MKCustomGameInviteMessage> CREATOR = new Creator<MKCustomGameInviteMessage>() {
        @Override
        public MKCustomGameInviteMessage createFromParcel(Parcel source) {
            return new MKCustomGameInviteMessage(source);
        }

        @Override
        public MKCustomGameInviteMessage[] newArray(int size) {
            return new MKCustomGameInviteMessage[size];
        }
    };
}
