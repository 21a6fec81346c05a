/*
 * Holds the message and code from a successful exchange, mapped by Gson from the "msg" and "cdKey"
 * JSON keys and passed between Android components as a Parcelable; writeToParcel writes the two
 * strings in the order the Parcel constructor reads them.
 */
package tv.telnevia.vs.api.model.shop;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 兑换成功返回的实体
 */
public class ExchangeSucceedBean implements Parcelable {

    @SerializedName("msg")
    private String msg; //提示信息
    @SerializedName("cdKey")
    private String cdKey;//兑换码

    protected ExchangeSucceedBean(Parcel in) {
        // Reading order must match writeToParcel, otherwise msg and cdKey come back swapped.
        msg = in.readString();
        cdKey = in.readString();
    }

    /**
     * Android finds this static field by name when rebuilding instances from a Parcel.
     */
    public static final Creator<ExchangeSucceedBean> CREATOR = new Creator<ExchangeSucceedBean>() {
        @Override
        public ExchangeSucceedBean createFromParcel(Parcel in) {
            return new ExchangeSucceedBean(in);
        }

        @Override
        public ExchangeSucceedBean[] newArray(int size) {
            return new ExchangeSucceedBean[size];
        }
    };

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getCdKey() {
        return cdKey;
    }

    public void setCdKey(String cdKey) {
        this.cdKey = cdKey;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(msg);
        dest.writeString(cdKey);
    }
}
