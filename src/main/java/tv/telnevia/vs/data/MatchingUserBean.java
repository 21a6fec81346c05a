/*
 * Describes one seat in a matching room: user id, nickname, sex, photo, seat number, robot flag,
 * level and ready flag. Gson fills it from JSON, with photo_url, seat_num and is_robot mapped by
 * annotation, and Parcelable lets Android components pass it along. The parcel write and the
 * Parcel constructor must keep the same field order, or values land in the wrong fields.
 */
package tv.telnevia.vs.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class MatchingUserBean implements Parcelable {
    private String uid;
    private String nick;
    private int sex;
    @SerializedName("photo_url")
    private String photoUrl;

    @SerializedName("seat_num")
    private int seatNum;
    @SerializedName("is_robot")
    private int isRobot;

    private int level;
    private int ready;

    /**
     * Values compared against sex; any other value, such as 0 when the key is absent, matches
     * neither.
     */
    public static final int SEX_BOY = 1;
    public static final int SEX_GIRL = 2;

    public static final int READY_OK = 1;


    /**
     * Writes photoUrl right after nick and ahead of sex, which differs from the declaration order;
     * the Parcel constructor reads in this same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.uid);
        dest.writeString(this.nick);
        dest.writeString(this.photoUrl);
        dest.writeInt(this.sex);
        dest.writeInt(this.seatNum);
        dest.writeInt(this.isRobot);
        dest.writeInt(this.level);
        dest.writeInt(this.ready);
    }

    public MatchingUserBean() {
    }

    protected MatchingUserBean(Parcel in) {
        this.uid = in.readString();
        this.nick = in.readString();
        this.photoUrl = in.readString();
        this.sex = in.readInt();
        this.seatNum = in.readInt();
        this.isRobot = in.readInt();
        this.level = in.readInt();
        this.ready = in.readInt();

    }

    /**
     * Android uses CREATOR to rebuild instances from a Parcel; newArray only allocates an array of
     * nulls.
     */
    public static Parcelable.Creator<MatchingUserBean> CREATOR = new Parcelable.Creator<MatchingUserBean>() {
        @Override
        public MatchingUserBean createFromParcel(Parcel source) {
            return new MatchingUserBean(source);
        }

        @Override
        public MatchingUserBean[] newArray(int size) {
            return new MatchingUserBean[size];
        }
    };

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

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public int getSeatNum() {
        return seatNum;
    }

    public void setSeatNum(int seatNum) {
        this.seatNum = seatNum;
    }

    public int getIsRobot() {
        return isRobot;
    }

    public void setIsRobot(int isRobot) {
        this.isRobot = isRobot;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getReady() {
        return ready;
    }

    public void setReady(int ready) {
        this.ready = ready;
    }

    /**
     * A seat counts as empty when uid is null or an empty string, whatever the other fields hold.
     */
    public boolean isEmpty() {
        return TextUtils.isEmpty(uid);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
