/*
 * Carries a card's icon text and lets it cross Android parcels by turning the whole object into
 * one JSON string with Gson and parsing that string back.
 */
package tv.telnevia.vs.data.hszz;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.io.Serializable;

public class HSZZCardBean implements Serializable, Parcelable {
    private String icon;

    public String getIcon() {
        return icon;
    }

    public static final Creator<HSZZCardBean> CREATOR = new Creator<HSZZCardBean>() {
        @Override
        public HSZZCardBean createFromParcel(Parcel in) {
            // Reads the single string that writeToParcel stored; the two must stay in step, one
            // string each way, or later reads from the same parcel shift.
            return new Gson().fromJson(in.readString(), HSZZCardBean.class);
        }

        @Override
        public HSZZCardBean[] newArray(int size) {
            return new HSZZCardBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /** Written as its JSON, so nested lists need no parcel code of their own. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(new Gson().toJson(this));
    }
}
