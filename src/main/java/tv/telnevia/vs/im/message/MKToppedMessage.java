package tv.telnevia.vs.im.message;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.MessageTag;

/**
 * The notice a channel shows when a message is pinned; its text says who pinned what.
 */
@MessageTag(value = "MK:DSToppedMsg", flag = MessageTag.ISPERSISTED)
public class MKToppedMessage extends BaseMentionRouteMessage {

    public MKToppedMessage(byte[] data) {
        super(data);
    }

    public MKToppedMessage(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<MKToppedMessage> CREATOR = new Parcelable.Creator<MKToppedMessage>() {
        @Override
        public MKToppedMessage createFromParcel(Parcel source) {
            return new MKToppedMessage(source);
        }

        @Override
        public MKToppedMessage[] newArray(int size) {
            return new MKToppedMessage[size];
        }
    };
}
