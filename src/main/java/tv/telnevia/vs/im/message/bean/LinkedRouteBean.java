/*
 * Marks one channel link inside a message's text and can be passed through a Parcel. The link
 * covers the characters from index for length characters. A Parcel stores the four fields in a
 * fixed order, and the creator reads them back in that same order.
 */
package tv.telnevia.vs.im.message.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A channel link inside a message text: the linked channel's id and its tag text at index..index+length.
 */
public class LinkedRouteBean implements Parcelable {
    /**
     * The JSON key is "id". The other three fields use their Java names as keys.
     */
    @SerializedName("id")
    private int id;
    private String content;
    private int index;
    private int length;

    public LinkedRouteBean(int id, String content, int index, int length) {
        this.id = id;
        this.content = content;
        this.index = index;
        this.length = length;
    }

    /**
     * Only the tag text can be replaced after construction. id, index and length stay as they were
     * built.
     */
    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order id, content, index, length must match the read order in createFromParcel.
     * Swapping two int writes would silently exchange their values.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(content);
        dest.writeInt(index);
        dest.writeInt(length);
    }

    public static final Creator<LinkedRouteBean> CREATOR = new Creator<LinkedRouteBean>() {
        @Override
        public LinkedRouteBean createFromParcel(Parcel in) {
            // Java evaluates arguments left to right, so the reads run in the same order as the
            // writes in writeToParcel.
            return new LinkedRouteBean(in.readInt(), in.readString(), in.readInt(), in.readInt());
        }

        @Override
        public LinkedRouteBean[] newArray(int size) {
            return new LinkedRouteBean[size];
        }
    };
}
