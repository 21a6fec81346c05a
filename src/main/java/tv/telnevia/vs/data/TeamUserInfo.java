/*
 * Describes one user within a team: identity, role, stats, VIP status, a badge and extra info.
 * @SerializedName annotations map snake_case JSON keys onto camelCase fields. Parcelable support
 * lets an instance pass through a Parcel, with the Parcel constructor reading values in exactly
 * the order writeToParcel writes them. A few boolean helpers turn int codes into checks, and
 * isNull flags a record that lacks an id or a nick.
 */
package tv.telnevia.vs.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import tv.telnevia.vs.api.model.my.Badge;
import tv.telnevia.vs.api.model.vip.VipStatusBean;

public class TeamUserInfo implements Parcelable {

    @SerializedName("update_time")
    private String updateTime;
    private Badge badge;

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    @SerializedName(value = "user_type")
    private int userType = 0;

    public Badge getBadge() {
        return badge;
    }

    public void setBadge(Badge badge) {
        this.badge = badge;
    }

    @SerializedName(value = "is_coach")
    private int isCoach;

    public int getIsCoach() {
        return isCoach;
    }

    public void setIsCoach(int isCoach) {
        this.isCoach = isCoach;
    }

    private int rvType = 0;

    public int getRvType() {
        return rvType;
    }

    public void setRvType(int rvType) {
        this.rvType = rvType;
    }

    protected TeamUserInfo(Parcel in) {
        // Reads the primitive and string fields first, then vip and extra info, then rvType and
        // userType last, mirroring writeToParcel. Changing one side alone shifts every field that
        // follows.
        uid = in.readInt();
        sex = in.readInt();
        nick = in.readString();
        introduction = in.readString();
        photoUrl = in.readString();
        role = in.readInt();
        roomCount = in.readInt();
        winTimes = in.readInt();
        isRobot = in.readInt();
        faced = in.readInt();
        updateTime = in.readString();
        isCoach = in.readInt();
        // readParcelable uses the class loader to load the class whose name writeParcelable
        // stored; a null written there comes back as null.
        vip = in.readParcelable(VipStatusBean.class.getClassLoader());
        mExtraInfoBean = in.readParcelable(ExtraInfoBean.class.getClassLoader());
        rvType = in.readInt();
        userType = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(uid);
        dest.writeInt(sex);
        dest.writeString(nick);
        dest.writeString(introduction);
        dest.writeString(photoUrl);
        dest.writeInt(role);
        dest.writeInt(roomCount);
        dest.writeInt(winTimes);
        dest.writeInt(isRobot);
        dest.writeInt(faced);
        dest.writeString(updateTime);
        dest.writeInt(isCoach);
        // writeParcelable stores the object's class name before its data, so the reader can
        // rebuild the right type.
        dest.writeParcelable(vip, flags);
        dest.writeParcelable(mExtraInfoBean, flags);
        dest.writeInt(rvType);
        dest.writeInt(userType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public ExtraInfoBean getExtraInfoBean() {
        return mExtraInfoBean;
    }

    public void setExtraInfoBean(ExtraInfoBean extraInfoBean) {
        mExtraInfoBean = extraInfoBean;
    }

    @SerializedName(value = "extra_info")
    private ExtraInfoBean mExtraInfoBean;

    /**
     * Codes stored in role; isLeader compares against ROLE_CAPTAIN.
     */
    public static final int ROLE_CAPTAIN = 1;
    public static final int ROLE_MEMBER = 2;
    public static final int ROLE_IDLE = 3;

    private int uid;
    private int sex;
    private String nick;
    private String introduction;
    @SerializedName("photo_url")
    private String photoUrl;
    private int role;
    @SerializedName("room_count")
    private int roomCount;
    @SerializedName("win_times")
    private int winTimes;
    @SerializedName("is_robot")
    private int isRobot;
    private int faced;

    private VipStatusBean vip;

    public TeamUserInfo() {
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getNick() {
        return nick;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public int getRoomCount() {
        return roomCount;
    }

    public void setRoomCount(int roomCount) {
        this.roomCount = roomCount;
    }

    public int getWinTimes() {
        return winTimes;
    }

    public void setWinTimes(int winTimes) {
        this.winTimes = winTimes;
    }

    public int getIsRobot() {
        return isRobot;
    }

    public void setIsRobot(int isRobot) {
        this.isRobot = isRobot;
    }

    public int getFaced() {
        return faced;
    }

    public void setFaced(int faced) {
        this.faced = faced;
    }

    public boolean isFaced() {
        // Only the value 1 gives true; 0, 2 or any other value gives false.
        return faced == 1;
    }

    public VipStatusBean getVip() {
        return vip;
    }

    public void setVip(VipStatusBean vip) {
        this.vip = vip;
    }

    public boolean isVip() {
        // A missing vip object counts as not VIP; otherwise only getIsVip() equal to 1 counts.
        return vip == null ? false : vip.getIsVip() == 1;
    }

    public boolean isLeader() {
        return role == TeamUserInfo.ROLE_CAPTAIN;
    }

    public boolean isViceLeader() {
        // Compares against the literal 5, which is not one of the three ROLE_ constants above.
        return role == 5;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public boolean isNull(){
        // True when either check fails. For example, uid 0 with nick "Ann" gives true, uid 7 with
        // a null or empty nick gives true, and uid 7 with "Ann" gives false.
        return uid == 0 || TextUtils.isEmpty(nick);
    }

    /**
     * Android looks up this static field by name to rebuild instances from a Parcel.
     */
    public static final Creator<TeamUserInfo> CREATOR = new Creator<TeamUserInfo>() {
        @Override
        public TeamUserInfo createFromParcel(Parcel in) {
            return new TeamUserInfo(in);
        }

        @Override
        public TeamUserInfo[] newArray(int size) {
            return new TeamUserInfo[size];
        }
    };
}
