/*
 * Declares the chat message for a shared web page, tagged MK:DSUrlShareMsg and flagged to be
 * stored and counted toward unread. Through contentType it gives UrlShareMsgContent to the generic
 * base MKContentMessage as the payload class, and it adds constructors and a Parcel creator.
 */
package tv.telnevia.vs.im.message;

import android.os.Parcel;

import io.rong.imlib.MessageTag;

import java.lang.reflect.Type;

/**
 * A shared web page: title, icon and link.
 */
@MessageTag(value = "MK:DSUrlShareMsg", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class UrlShareMessage extends MKContentMessage<UrlShareMsgContent> {

    public UrlShareMessage() {
    }

    public UrlShareMessage(byte[] data) {
        super(data);
    }

    public UrlShareMessage(Parcel in) {
        super(in);
    }

    /**
     * Must stay in step with the type argument UrlShareMsgContent in the class declaration.
     */
    @Override
    protected Type contentType() {
        return UrlShareMsgContent.class;
    }

    public static final Creator<UrlShareMessage> CREATOR = new Creator<UrlShareMessage>() {
        @Override
        public UrlShareMessage createFromParcel(Parcel source) {
            return new UrlShareMessage(source);
        }

        @Override
        public UrlShareMessage[] newArray(int size) {
            return new UrlShareMessage[size];
        }
    };
}
