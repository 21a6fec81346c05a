// Stand-in for the RongCloud IM SDK (not served): notice that a user joined real-time location sharing.
package io.rong.imlib.location.message;

import android.os.Parcel;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

@MessageTag(value = "RC:RLJoin", flag = MessageTag.ISPERSISTED)
public class RealTimeLocationJoinMessage extends MessageContent {
    public RealTimeLocationJoinMessage() {
    }

    @Override
    public byte[] encode() {
        return new byte[]{'{', '}'};
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Creator<RealTimeLocationJoinMessage> CREATOR = new Creator<RealTimeLocationJoinMessage>() {
        @Override
        public RealTimeLocationJoinMessage createFromParcel(Parcel in) {
            return new RealTimeLocationJoinMessage();
        }

        @Override
        public RealTimeLocationJoinMessage[] newArray(int size) {
            return new RealTimeLocationJoinMessage[size];
        }
    };
}
