/*
 * Holds one member entry of a ranking and is the element type of TeamRankBean's team_info list.
 * writeToParcel writes the profile fields, the uid and a reported flag. The Parcel constructor
 * reads them back in that order. TeamRankBean relies on this when it rebuilds its list with
 * UserRankItem.CREATOR.
 */
package tv.telnevia.vs.data;

import android.os.Parcel;
import android.os.Parcelable;

import tv.telnevia.vs.common.BaseBean;

public class UserRankItem extends BaseBean implements Parcelable {

    private String nick;
    private String photo_url;
    private String user_game_nick;
    private int is_coach;

    public boolean isReported() {
        return isReported;
    }

    public void setReported(boolean reported) {
        isReported = reported;
    }

    private String uid;
    /**
     * Parceled as one byte, 1 for true and 0 for false; any nonzero byte reads back as true.
     */
    private boolean isReported;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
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

    public String getUser_game_nick() {
        return user_game_nick;
    }

    public void setUser_game_nick(String user_game_nick) {
        this.user_game_nick = user_game_nick;
    }

    public int getIs_coach() {
        return is_coach;
    }

    public void setIs_coach(int is_coach) {
        this.is_coach = is_coach;
    }


    public UserRankItem() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.nick);
        dest.writeString(this.photo_url);
        dest.writeString(this.user_game_nick);
        dest.writeInt(this.is_coach);
        dest.writeString(this.uid);
        dest.writeByte(this.isReported ? (byte) 1 : (byte) 0);
    }

    /**
     * Protected, so instances are rebuilt from a Parcel through CREATOR.
     */
    protected UserRankItem(Parcel in) {
        this.nick = in.readString();
        this.photo_url = in.readString();
        this.user_game_nick = in.readString();
        this.is_coach = in.readInt();
        this.uid = in.readString();
        this.isReported = in.readByte() != 0;
    }

    public static final Parcelable.Creator<UserRankItem> CREATOR = new Parcelable.Creator<UserRankItem>() {
        @Override
        public UserRankItem createFromParcel(Parcel source) {
            return new UserRankItem(source);
        }

        @Override
        public UserRankItem[] newArray(int size) {
            return new UserRankItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
