/*
 * Holds an app update description that Gson fills from JSON through the SerializedName keys, and
 * that Android components pass to each other as a Parcelable. isForced treats a need_update value
 * of exactly 2 as a mandatory update. The Parcel constructor reads the fields back in the same
 * order that writeToParcel writes them.
 */
package tv.telnevia.vs.setting.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class AppUpdateInfo implements Parcelable {
    private String version;
    @SerializedName("download_url")
    private String downloadUrl;
    @SerializedName("new_text")
    private String newText;
    @SerializedName("need_update")
    private int needUpdate;

    /**
     * Only the value 2 counts as forced; 0, 1 or any other value returns false.
     */
    public boolean isForced() {
        return needUpdate == 2;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getNewText() {
        return newText;
    }

    public void setNewText(String newText) {
        this.newText = newText;
    }

    public int getNeedUpdate() {
        return needUpdate;
    }

    public void setNeedUpdate(int needUpdate) {
        this.needUpdate = needUpdate;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.version);
        dest.writeString(this.downloadUrl);
        dest.writeString(this.newText);
        dest.writeInt(this.needUpdate);
    }

    /**
     * Lets the object be built empty and filled through setters or by Gson, alongside the Parcel
     * path.
     */
    public AppUpdateInfo() {
    }

    protected AppUpdateInfo(Parcel in) {
        this.version = in.readString();
        this.downloadUrl = in.readString();
        this.newText = in.readString();
        this.needUpdate = in.readInt();
    }

    public static final Parcelable.Creator<AppUpdateInfo> CREATOR = new Parcelable.Creator<AppUpdateInfo>() {
        @Override
        public AppUpdateInfo createFromParcel(Parcel source) {
            return new AppUpdateInfo(source);
        }

        @Override
        public AppUpdateInfo[] newArray(int size) {
            return new AppUpdateInfo[size];
        }
    };
}
