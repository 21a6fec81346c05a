/*
 * Explains why a player has no result: a numeric type plus a list of strings. It is parsed by Gson
 * and carried inside ResultBean as a Parcelable. Reading and writing the parcel use the same
 * order, type then the list.
 */
package tv.telnevia.vs.data.peace;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 无成绩原因
 */
public class NoneResultReason implements Parcelable {

    @SerializedName("type")
    private int type;
    @SerializedName("data")
    private List<String> data;

    protected NoneResultReason(Parcel in) {
        type = in.readInt();
        // Pairs with writeStringList in writeToParcel. A list written as null reads back as null.
        data = in.createStringArrayList();
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<String> getData() {
        return data;
    }

    public void setData(List<String> data) {
        this.data = data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeStringList(data);
    }

    public static final Creator<NoneResultReason> CREATOR = new Creator<NoneResultReason>() {
        @Override
        public NoneResultReason createFromParcel(Parcel in) {
            return new NoneResultReason(in);
        }

        @Override
        public NoneResultReason[] newArray(int size) {
            return new NoneResultReason[size];
        }
    };
}
