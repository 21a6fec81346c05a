package tv.telnevia.vs.data.hszz;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * An honour of a Clash Royale event and the user who holds it (uid 0 when nobody does).
 */
public class HonorConfigBean implements Serializable, Parcelable {
    private String name;
    private String description;
    private String dynamicIcon;
    private int uid;
    private String nick;
    private int userType;
    private String photoUrl;

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getDynamicIcon() {
        return dynamicIcon;
    }

    public int getUid() {
        return uid;
    }

    public String getNick() {
        return nick;
    }

    public int getUserType() {
        return userType;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public static final Creator<HonorConfigBean> CREATOR = new Creator<HonorConfigBean>() {
        @Override
        public HonorConfigBean createFromParcel(Parcel in) {
            return new Gson().fromJson(in.readString(), HonorConfigBean.class);
        }

        @Override
        public HonorConfigBean[] newArray(int size) {
            return new HonorConfigBean[size];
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
