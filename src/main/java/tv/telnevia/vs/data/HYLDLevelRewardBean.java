/*
 * Describes one level reward: its level, name, icon, and a prize count with the prize's name.
 * Across a Parcel it is one Gson JSON string, written by writeToParcel and parsed by CREATOR, so
 * both sides must keep to that one-string format.
 */
package tv.telnevia.vs.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.io.Serializable;

public class HYLDLevelRewardBean implements Serializable, Parcelable {
    private int level;
    private String name;
    private String icon;
    private int prizeCount;
    private String prizeName;

    public int getLevel() {
        return level;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public int getPrizeCount() {
        return prizeCount;
    }

    public String getPrizeName() {
        return prizeName;
    }

    public static final Creator<HYLDLevelRewardBean> CREATOR = new Creator<HYLDLevelRewardBean>() {
        @Override
        public HYLDLevelRewardBean createFromParcel(Parcel in) {
            // Gson fills fields by name, so any field missing from the JSON keeps its default:
            // zero for the ints, null for the strings.
            return new Gson().fromJson(in.readString(), HYLDLevelRewardBean.class);
        }

        @Override
        public HYLDLevelRewardBean[] newArray(int size) {
            // Entries of the returned array start out null until the framework fills them.
            return new HYLDLevelRewardBean[size];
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
