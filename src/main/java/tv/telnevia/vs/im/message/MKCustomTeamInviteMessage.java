/*
 * Team invitation registered under "MK:DSTeamInviteMsg". It is counted as unread and stored. The
 * payload is parsed into MKCustomTeamInviteMessageContent, and encoding and parceling come from
 * MKContentMessage.
 */
package tv.telnevia.vs.im.message;

import android.os.Parcel;

import io.rong.imlib.MessageTag;

import java.lang.reflect.Type;

/**
 * An invitation to join a team, shared into a chat room.
 */
@MessageTag(value = "MK:DSTeamInviteMsg", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class MKCustomTeamInviteMessage extends MKContentMessage<MKCustomTeamInviteMessageContent> {

    public MKCustomTeamInviteMessage() {
    }

    public MKCustomTeamInviteMessage(byte[] data) {
        super(data);
    }

    public MKCustomTeamInviteMessage(Parcel in) {
        super(in);
    }

    @Override
    protected Type contentType() {
        return MKCustomTeamInviteMessageContent.class;
    }

    /**
     * Rebuilds through the Parcel constructor, which reads what the base writeToParcel wrote.
     */
    public static final Creator<MKCustomTeamInviteMessage> CREATOR = new Creator<MKCustomTeamInviteMessage>() {
        @Override
        public MKCustomTeamInviteMessage createFromParcel(Parcel source) {
            return new MKCustomTeamInviteMessage(source);
        }

        @Override
        public MKCustomTeamInviteMessage[] newArray(int size) {
            return new MKCustomTeamInviteMessage[size];
        }
    };
}
