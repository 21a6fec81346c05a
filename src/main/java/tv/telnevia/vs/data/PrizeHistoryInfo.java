/*
 * Carries an up count and a list of image strings, read from JSON through the annotated keys
 * up_count and img_list, and passed between Android components as a Parcelable.
 */
package tv.telnevia.vs.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PrizeHistoryInfo implements Parcelable {
    @SerializedName("up_count")
    private int upCount;

    @SerializedName("img_list")
    private List<String> imgList;

    public int getUpCount() {
        return upCount;
    }

    public void setUpCount(int upCount) {
        this.upCount = upCount;
    }

    public List<String> getImgList() {
        return imgList;
    }

    public void setImgList(List<String> imgList) {
        this.imgList = imgList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written as an int, then a string list; the Parcel constructor reads in the same order,
        // and swapping either side would misread the data.
        dest.writeInt(this.upCount);
        dest.writeStringList(this.imgList);
    }

    public PrizeHistoryInfo() {
    }

    protected PrizeHistoryInfo(Parcel in) {
        this.upCount = in.readInt();
        // createStringArrayList pairs with writeStringList and returns null when a null list was
        // written.
        this.imgList = in.createStringArrayList();
    }

    public static final Parcelable.Creator<PrizeHistoryInfo> CREATOR = new Parcelable.Creator<PrizeHistoryInfo>() {
        @Override
        public PrizeHistoryInfo createFromParcel(Parcel source) {
            return new PrizeHistoryInfo(source);
        }

        @Override
        public PrizeHistoryInfo[] newArray(int size) {
            return new PrizeHistoryInfo[size];
        }
    };
}
