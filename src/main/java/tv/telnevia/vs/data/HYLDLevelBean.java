/*
 * Holds a level number, star count, name and icon, and crosses Android Parcels by writing itself
 * as one Gson JSON string that CREATOR parses back. Serializable gives it a second path through
 * plain Java serialization.
 */
package tv.telnevia.vs.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.io.Serializable;

public class HYLDLevelBean implements Serializable, Parcelable {
    private int level;
    private int stars;
    private String name;
    private String icon;

    public int getLevel() {
        return level;
    }

    public int getStars() {
        return stars;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public static final Creator<HYLDLevelBean> CREATOR = new Creator<HYLDLevelBean>() {
        @Override
        public HYLDLevelBean createFromParcel(Parcel in) {
            // Reads back the single string that writeToParcel wrote. Gson matches fields by name,
            // so a field added to the class travels without any new parcel code.
            return new Gson().fromJson(in.readString(), HYLDLevelBean.class);
        }

        @Override
        public HYLDLevelBean[] newArray(int size) {
            return new HYLDLevelBean[size];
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
