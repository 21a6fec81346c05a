/*
 * Carries one match result winner, with an id, nickname and photo link, between Android components
 * as a Parcelable. writeToParcel and the protected Parcel constructor must handle the same three
 * fields in the same order, uid then nick then photo_url, because the parcel stores bare values
 * with no field names.
 */
package tv.telnevia.vs.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 比赛结果获奖人
 */
public class EventWinnerBean implements Parcelable {

    /**
     * 序列化
     */
    public static final Creator<EventWinnerBean> CREATOR = new Creator<EventWinnerBean>() {
        @Override
        public EventWinnerBean createFromParcel(Parcel in) {
            // Rebuilds each instance through the Parcel constructor, which reads the fields back
            // in write order.
            return new EventWinnerBean(in);
        }

        @Override
        public EventWinnerBean[] newArray(int size) {
            return new EventWinnerBean[size];
        }
    };

    private int uid;
    private String nick;
    private String photo_url;

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getPhoto_url() {
        return photo_url;
    }

    public void setPhoto_url(String photo_url) {
        this.photo_url = photo_url;
    }

    @Override
    public int describeContents() {
        // Nothing here is a file descriptor, so no special contents are flagged.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(uid);
        dest.writeString(nick);
        dest.writeString(photo_url);
    }



    protected EventWinnerBean(Parcel parcel) {
        uid = parcel.readInt();
        nick = parcel.readString();
        photo_url = parcel.readString();
    }


}
