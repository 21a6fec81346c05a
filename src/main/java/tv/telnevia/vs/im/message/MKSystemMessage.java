package tv.telnevia.vs.im.message;

import android.os.Parcel;
import android.text.TextUtils;

import io.rong.imlib.MessageTag;

import java.lang.reflect.Type;

/**
 * A system notice sent by the server to a SYSTEM conversation; the sender id names its kind
 * ("admin_id", "match_new", "activity", "prize", "team", …).
 */
@MessageTag(value = "MK:DSSysMsg", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class MKSystemMessage extends MKContentMessage<MKSystemMessageContent> {

    public MKSystemMessage() {
    }

    public MKSystemMessage(byte[] data) {
        super(data);
    }

    public MKSystemMessage(Parcel in) {
        super(in);
    }

    @Override
    protected Type contentType() {
        return MKSystemMessageContent.class;
    }

    public MKSystemMessageContent.Data getContentData() {
        return getMessageContent() == null ? null : getMessageContent().getData();
    }

    /**
     * Row type in the activity helper list: 0 for a notice with a banner image, 1 for the icon
     * card.
     */
    public int getActivityHelperType() {
        MKSystemMessageContent.Data data = getContentData();
        return data != null && data.getAttachment() != null && !TextUtils.isEmpty(data.getAttachment().getImg_url()) ? 0 : 1;
    }

    public static final Creator<MKSystemMessage> CREATOR = new Creator<MKSystemMessage>() {
        @Override
        public MKSystemMessage createFromParcel(Parcel source) {
            return new MKSystemMessage(source);
        }

        @Override
        public MKSystemMessage[] newArray(int size) {
            return new MKSystemMessage[size];
        }
    };
}
