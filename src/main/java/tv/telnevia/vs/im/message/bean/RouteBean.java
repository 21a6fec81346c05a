/*
 * Describes one route entry with a type, an id, an index, a length, a text and a list of user ids.
 * Only type and id carry explicit Gson names. A Parcel carries all six fields, written by
 * writeToParcel and read back by the Parcel constructor in the same fixed order.
 */
package tv.telnevia.vs.im.message.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RouteBean implements Parcelable {
    /**
     * TYPE_ALL, TYPE_ROLE and TYPE_USER are the values 1, 2 and 3 that the type field can take.
     */
    public static final int TYPE_ALL = 1;
    public static final int TYPE_ROLE = 2;
    public static final int TYPE_USER = 3;

    @SerializedName("type")
    private int type;
    @SerializedName("id")
    private int id;
    private int index;
    private int length;
    private String content;
    private List<String> userIds;

    /**
     * Sets only type and id. Index and length stay 0, and content and userIds stay null until
     * their setters are called.
     */
    public RouteBean(int type, int id) {
        this.type = type;
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public int getId() {
        return id;
    }

    public int getIndex() {
        return index;
    }

    public int getLength() {
        return length;
    }

    public int getType() {
        return type;
    }

    public List<String> getUserIds() {
        return userIds;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUserIds(List<String> userIds) {
        this.userIds = userIds;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any change to this write order must also be made in the Parcel constructor, which reads
        // the same six values positionally. A mismatch would shift every later field.
        dest.writeInt(this.type);
        dest.writeInt(this.id);
        dest.writeInt(this.index);
        dest.writeInt(this.length);
        dest.writeString(this.content);
        // A null list is written as a null marker, so createStringArrayList returns null on the
        // other side.
        dest.writeStringList(this.userIds);
    }

    protected RouteBean(Parcel in) {
        this.type = in.readInt();
        this.id = in.readInt();
        this.index = in.readInt();
        this.length = in.readInt();
        this.content = in.readString();
        this.userIds = in.createStringArrayList();
    }

    public static final Parcelable.Creator<RouteBean> CREATOR = new Parcelable.Creator<RouteBean>() {
        @Override
        public RouteBean createFromParcel(Parcel source) {
            return new RouteBean(source);
        }

        @Override
        public RouteBean[] newArray(int size) {
            return new RouteBean[size];
        }
    };
}
