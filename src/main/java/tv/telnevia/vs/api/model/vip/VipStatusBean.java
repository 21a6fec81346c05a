/*
 * Holds a VIP status record whose fields Gson fills from the JSON keys is_vip, create_time and
 * expire_time. It is passed between Android components as a Parcelable and formats its expiry time
 * for display. The Parcel constructor must read the fields in the same order that writeToParcel
 * writes them: createTime, then expireTime, then isVip.
 */
package tv.telnevia.vs.api.model.vip;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import tv.telnevia.vs.common.BaseBean;

public class VipStatusBean extends BaseBean implements Parcelable, Serializable {

    @SerializedName("is_vip")
    private int isVip;

    @SerializedName("create_time")
    private String createTime;
    /**
     * getExpireTimeText parses this as whole seconds since the epoch, so it must hold only digits
     * for formatting to succeed.
     */
    @SerializedName("expire_time")
    private String expireTime;

    public int getIsVip() {
        return isVip;
    }

    public void setIsVip(int isVip) {
        this.isVip = isVip;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these writes must match the reads in the Parcel constructor, because
        // swapping the two strings here would put each time into the other field.
        dest.writeString(this.createTime);
        dest.writeString(this.expireTime);
        dest.writeInt(this.isVip);
    }

    public VipStatusBean() {
    }

    protected VipStatusBean(Parcel in) {
        this.createTime = in.readString();
        this.expireTime = in.readString();
        this.isVip = in.readInt();
    }

    public static final Parcelable.Creator<VipStatusBean> CREATOR = new Parcelable.Creator<VipStatusBean>() {
        @Override
        public VipStatusBean createFromParcel(Parcel source) {
            return new VipStatusBean(source);
        }

        @Override
        public VipStatusBean[] newArray(int size) {
            return new VipStatusBean[size];
        }
    };

    /**
     * Formats expireTime with the given SimpleDateFormat pattern, using the default locale and
     * time zone. Seconds become milliseconds, so "1700000000" becomes 1700000000000 ms. It returns
     * null when expireTime is not a number, and also when it is null, because Long.parseLong
     * throws NumberFormatException on null.
     */
    public String getExpireTimeText(String patter) {
        SimpleDateFormat sdf = new SimpleDateFormat(patter,
                Locale.getDefault());

        try {
            Date date = new Date(Long.parseLong(expireTime) * 1000L);
            return sdf.format(date);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        return null;
    }
}
