/*
 * Holds one team row of a ranking: display strings, a rank string, a level, the team's members as
 * UserRankItem entries and a reported flag. It is Parcelable. writeToParcel writes the fields in a
 * fixed sequence. The Parcel constructor, reached through CREATOR, reads them back in that same
 * sequence. The member list relies on UserRankItem's own parcel code.
 */
package tv.telnevia.vs.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import tv.telnevia.vs.common.BaseBean;

public class TeamRankBean extends BaseBean implements Parcelable {

    private String nick;
    private String photo_url;
    private String team_img;
    private String team_name;
    /**
     * Kept as a String here, unlike the int rank in UserRankBean, so callers parse it themselves
     * if they need a number.
     */
    private String rank;
    private String team_id;
    private String badge_url;

    public String getTeam_id() {
        return team_id;
    }

    public void setTeam_id(String team_id) {
        this.team_id = team_id;
    }

    public String getBadge_url() {
        return badge_url;
    }

    public void setBadge_url(String badge_url) {
        this.badge_url = badge_url;
    }

    public boolean isReported() {
        return isReported;
    }

    public void setReported(boolean reported) {
        isReported = reported;
    }

    private String is_rebut;
    private String user_game_nick;
    /**
     * May be null; it stays null after a Parcel round trip because writeTypedList writes a marker
     * for a null list and createTypedArrayList returns null when it reads that marker.
     */
    private List<UserRankItem> team_info;
    private int level;
    private String uid;
    private boolean isReported;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getIs_rebut() {
        return is_rebut;
    }

    public void setIs_rebut(String is_rebut) {
        this.is_rebut = is_rebut;
    }

    public String getUser_game_nick() {
        return user_game_nick;
    }

    public void setUser_game_nick(String user_game_nick) {
        this.user_game_nick = user_game_nick;
    }

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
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

    public String getTeam_img() {
        return team_img;
    }

    public void setTeam_img(String team_img) {
        this.team_img = team_img;
    }

    public String getTeam_name() {
        return team_name;
    }

    public void setTeam_name(String team_name) {
        this.team_name = team_name;
    }

    public List<UserRankItem> getTeam_info() {
        return team_info;
    }

    public void setTeam_info(List<UserRankItem> team_info) {
        this.team_info = team_info;
    }

    public TeamRankBean() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.nick);
        dest.writeString(this.photo_url);
        dest.writeString(this.team_img);
        dest.writeString(this.team_name);
        dest.writeString(this.rank);
        dest.writeString(this.team_id);
        dest.writeString(this.badge_url);
        dest.writeString(this.is_rebut);
        dest.writeString(this.user_game_nick);
        // Each element is written by UserRankItem.writeToParcel without its class name, so the
        // reader must be given UserRankItem.CREATOR to know the element type.
        dest.writeTypedList(this.team_info);
        dest.writeInt(this.level);
        dest.writeString(this.uid);
        // Parcel gets the boolean as one byte, 1 for true and 0 for false; the reader treats any
        // nonzero byte as true.
        dest.writeByte(this.isReported ? (byte) 1 : (byte) 0);
    }

    /**
     * Protected, so outside code rebuilds instances from a Parcel through CREATOR rather than
     * calling this directly.
     */
    protected TeamRankBean(Parcel in) {
        this.nick = in.readString();
        this.photo_url = in.readString();
        this.team_img = in.readString();
        this.team_name = in.readString();
        this.rank = in.readString();
        this.team_id = in.readString();
        this.badge_url = in.readString();
        this.is_rebut = in.readString();
        this.user_game_nick = in.readString();
        this.team_info = in.createTypedArrayList(UserRankItem.CREATOR);
        this.level = in.readInt();
        this.uid = in.readString();
        this.isReported = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        // Returning 0 states that the flattened form contains no file descriptors.
        return 0;
    }

    /**
     * Android finds this static field by name to rebuild instances; newArray sizes the arrays used
     * for typed array reads.
     */
    public static final Creator<TeamRankBean> CREATOR = new Creator<TeamRankBean>() {
        @Override
        public TeamRankBean createFromParcel(Parcel source) {
            return new TeamRankBean(source);
        }

        @Override
        public TeamRankBean[] newArray(int size) {
            return new TeamRankBean[size];
        }
    };
}
