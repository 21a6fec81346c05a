/*
 * Carries five string fields and two int fields read by Gson, and passes them between Android
 * components as a Parcelable. writeToParcel and the Parcel constructor handle the seven fields in
 * one fixed order, and CREATOR rebuilds instances through that constructor.
 */
package tv.telnevia.vs.data.peace;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ThirdInfoBean implements Parcelable {

    @SerializedName("need_pwd")
    private int needPwd;
    @SerializedName("bonus_type")
    private int bonusType;
    private String icon;
    private String cover;
    private String video;
    private String slogan;
    @SerializedName("link")
    private String link;

    public int getNeedPwd() {
        return needPwd;
    }

    public void setNeedPwd(int needPwd) {
        this.needPwd = needPwd;
    }

    public int getBonusType() {
        return bonusType;
    }

    public void setBonusType(int bonusType) {
        this.bonusType = bonusType;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String getSlogan() {
        return slogan;
    }

    public void setSlogan(String slogan) {
        this.slogan = slogan;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in the Parcel constructor field for
        // field. Swapping two lines would hand values to the wrong fields, or make an int be read
        // where a string was written.
        dest.writeInt(this.needPwd);
        dest.writeInt(this.bonusType);
        dest.writeString(this.icon);
        dest.writeString(this.cover);
        dest.writeString(this.video);
        dest.writeString(this.slogan);
        dest.writeString(this.link);
    }

    /**
     * Strings written as null come back as null here, so any getter may return null after
     * unparcelling.
     */
    protected ThirdInfoBean(Parcel in) {
        this.needPwd = in.readInt();
        this.bonusType = in.readInt();
        this.icon = in.readString();
        this.cover = in.readString();
        this.video = in.readString();
        this.slogan = in.readString();
        this.link = in.readString();
    }

    public static final Creator<ThirdInfoBean> CREATOR = new Creator<ThirdInfoBean>() {
        @Override
        public ThirdInfoBean createFromParcel(Parcel source) {
            return new ThirdInfoBean(source);
        }

        @Override
        public ThirdInfoBean[] newArray(int size) {
            // Only sizes the array; its slots stay null until the framework fills them through
            // createFromParcel.
            return new ThirdInfoBean[size];
        }
    };
}
