/*
 * Holds the list of image URLs from the img_url key and carries it as a Parcelable whose whole
 * payload is that one string list.
 */
package tv.telnevia.vs.data.hszz;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StageMatchResultBean implements Parcelable {

    @SerializedName("img_url")
    private List<String> imgUrl;

    /**
     * A null list written by writeStringList is read back as null. Otherwise createStringArrayList
     * returns a new ArrayList with the same strings in order.
     */
    protected StageMatchResultBean(Parcel in) {
        imgUrl = in.createStringArrayList();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(imgUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<StageMatchResultBean> CREATOR = new Creator<StageMatchResultBean>() {
        @Override
        public StageMatchResultBean createFromParcel(Parcel in) {
            return new StageMatchResultBean(in);
        }

        @Override
        public StageMatchResultBean[] newArray(int size) {
            return new StageMatchResultBean[size];
        }
    };

    public List<String> getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(List<String> imgUrl) {
        this.imgUrl = imgUrl;
    }
}
