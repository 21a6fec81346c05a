/*
 * Wraps one MKSystemMessageContent.Payload so it can travel across a Parcel. The payload is
 * written with writeParcelable, which records its class name. The Parcel constructor reads it back
 * using the Payload class loader.
 */
package tv.telnevia.vs.im.message.bean;

import android.os.Parcel;
import android.os.Parcelable;

import tv.telnevia.vs.im.message.MKSystemMessageContent;

public class MessagePayloadBean implements Parcelable {

    /**
     * Package-private, so classes in this package can set it without going through the setter.
     */
    MKSystemMessageContent.Payload payload;

    public MessagePayloadBean() {
    }

    public MKSystemMessageContent.Payload getPayload() {
        return payload;
    }

    public void setPayload(MKSystemMessageContent.Payload payload) {
        this.payload = payload;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.payload, flags);
    }

    protected MessagePayloadBean(Parcel in) {
        // The class loader lets readParcelable resolve the Payload class name that writeParcelable
        // stored.
        this.payload = in.readParcelable(MKSystemMessageContent.Payload.class.getClassLoader());
    }

    public static final Parcelable.Creator<MessagePayloadBean> CREATOR = new Parcelable.Creator<MessagePayloadBean>() {
        @Override
        public MessagePayloadBean createFromParcel(Parcel source) {
            return new MessagePayloadBean(source);
        }

        @Override
        public MessagePayloadBean[] newArray(int size) {
            return new MessagePayloadBean[size];
        }
    };
}
