/*
 * Holds extra fields keyed by uid, which Gson can read from JSON and which can pass between
 * Android components as a Parcelable. writeToParcel and the Parcel constructor must stay in step:
 * both handle the same ten fields in the same order, with matching int and string calls. CREATOR
 * builds instances through that constructor.
 */
package tv.telnevia.vs.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ExtraInfoBean implements Parcelable {
    public int uid;
    public int reputation;
    @SerializedName("is_internal")
    public int isInternal;
    @SerializedName("official_auth_text")
    public String officialAuthText;
    @SerializedName("auth_type")
    public int authType;
    @SerializedName("show_badge_num")
    public int showBadgeNum;
    public String backgrounds;
    @SerializedName("custom_background")
    public int customBackground;
    @SerializedName("create_time")
    public int createTime;
    @SerializedName("update_time")
    public int updateTime;

    /**
     * Reading in any order other than the one writeToParcel writes in would shift every later
     * value into the wrong field.
     */
    protected ExtraInfoBean(Parcel in) {
        uid = in.readInt();
        reputation = in.readInt();
        isInternal = in.readInt();
        officialAuthText = in.readString();
        authType = in.readInt();
        showBadgeNum = in.readInt();
        backgrounds = in.readString();
        customBackground = in.readInt();
        createTime = in.readInt();
        updateTime = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(uid);
        dest.writeInt(reputation);
        dest.writeInt(isInternal);
        // writeString accepts null and readString returns null, so unset strings survive the round
        // trip.
        dest.writeString(officialAuthText);
        dest.writeInt(authType);
        dest.writeInt(showBadgeNum);
        dest.writeString(backgrounds);
        dest.writeInt(customBackground);
        dest.writeInt(createTime);
        dest.writeInt(updateTime);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this field by the exact name CREATOR when unparcelling, so renaming it
     * breaks reading.
     */
    public static final Creator<ExtraInfoBean> CREATOR = new Creator<ExtraInfoBean>() {
        @Override
        public ExtraInfoBean createFromParcel(Parcel in) {
            return new ExtraInfoBean(in);
        }

        @Override
        public ExtraInfoBean[] newArray(int size) {
            return new ExtraInfoBean[size];
        }
    };
}
