/*
 * Team match notice registered under "MK:DSEventNoticeMsg", counted as unread and stored. Its
 * payload is a generic CommonMsgContent whose attachment is a TeamEventMsgAttachment.
 */
package tv.telnevia.vs.im.message;

import android.os.Parcel;

import com.google.gson.reflect.TypeToken;

import io.rong.imlib.MessageTag;

import java.lang.reflect.Type;

import tv.telnevia.vs.im.data.TeamEventMsgAttachment;

/**
 * A team's match notice posted into the team chat (start, result, rank).
 */
@MessageTag(value = "MK:DSEventNoticeMsg", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class MKEventsAnnouncementMessage extends MKContentMessage<CommonMsgContent<TeamEventMsgAttachment>> {

    public MKEventsAnnouncementMessage() {
    }

    public MKEventsAnnouncementMessage(byte[] data) {
        super(data);
    }

    public MKEventsAnnouncementMessage(Parcel in) {
        super(in);
    }

    @Override
    protected Type contentType() {
        // The TypeToken keeps the generic argument. With a plain class, Gson would not know the
        // attachment's type and would not build a TeamEventMsgAttachment. The token is rebuilt on
        // every call, and setContent calls it on each parse.
        return new TypeToken<CommonMsgContent<TeamEventMsgAttachment>>() {
        }.getType();
    }

    public static final Creator<MKEventsAnnouncementMessage> CREATOR = new Creator<MKEventsAnnouncementMessage>() {
        @Override
        public MKEventsAnnouncementMessage createFromParcel(Parcel source) {
            return new MKEventsAnnouncementMessage(source);
        }

        @Override
        public MKEventsAnnouncementMessage[] newArray(int size) {
            return new MKEventsAnnouncementMessage[size];
        }
    };
}
