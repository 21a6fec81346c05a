package tv.telnevia.vs.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * The pass check sold for a Dou Dizhu event: its id, price, picture and rules.
 */
public class DDZPassCheck implements Serializable, Parcelable {
    private int id;
    private int price;
    private String buyImg;
    private String rule;

    public int getId() {
        return id;
    }

    public int getPrice() {
        return price;
    }

    public String getBuyImg() {
        return buyImg;
    }

    public String getRule() {
        return rule;
    }

    public static final Creator<DDZPassCheck> CREATOR = new Creator<DDZPassCheck>() {
        @Override
        public DDZPassCheck createFromParcel(Parcel in) {
            return new Gson().fromJson(in.readString(), DDZPassCheck.class);
        }

        @Override
        public DDZPassCheck[] newArray(int size) {
            return new DDZPassCheck[size];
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
