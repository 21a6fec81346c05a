/*
 * Holds a user's public profile from JSON: ids, nick, photo and counters, with some keys mapped to
 * camelCase fields. Several int or long fields are turned into booleans by fixed tests. unregister
 * counts as set when above zero and faced only when exactly 1. VIP status is delegated to the
 * nested VipStatusBean and treated as false when that object is absent.
 */
package tv.telnevia.vs.data;

import com.google.gson.annotations.SerializedName;

import tv.telnevia.vs.api.model.vip.VipStatusBean;

public class SimpleUserBean {
    private int uid;
    private String nick;
    private String sex;
    private String introduction;
    @SerializedName("photo_url")
    private String photoUrl;
    /**
     * Kept as a String, unlike the other flags, so callers compare text rather than numbers.
     */
    @SerializedName("is_robot")
    private String isRobot;
    @SerializedName("room_count")
    private int roomCount;
    @SerializedName("win_count")
    private int winCount;
    @SerializedName("team_apply_count")
    private int teamApplyCount;
    @SerializedName("is_coach")
    private int isCoach;
    /**
     * Mapped from the key vip. It can be null when the JSON omits it, which isVip handles.
     */
    private VipStatusBean vip;
    private int faced;
    private int forbidden;
    private long unregister;

    /**
     * Any positive value counts. For example, 0 gives false, while 1 or any larger timestamp-like
     * value gives true. Negative values also give false.
     */
    public boolean isUnregister() {
        return unregister > 0;
    }

    public long getUnregister() {
        return unregister;
    }

    public void setUnregister(long unregister) {
        this.unregister = unregister;
    }

    public int getForbidden() {
        return forbidden;
    }

    public void setForbidden(int forbidden) {
        this.forbidden = forbidden;
    }

    /**
     * Only exactly 1 gives true, so 2 or -1 give false even though they are non-zero.
     */
    public boolean isFaced() {
        return faced == 1;
    }

    public int getFaced() {
        return faced;
    }

    public void setFaced(int faced) {
        this.faced = faced;
    }

    /**
     * A missing VipStatusBean means not VIP. Otherwise only an isVip value of 1 counts.
     */
    public boolean isVip() {
        if (vip == null) {
            return false;
        } else {
            return vip.getIsVip() == 1;
        }
    }

    public int getIsCoach() {
        return isCoach;
    }

    public void setIsCoach(int isCoach) {
        this.isCoach = isCoach;
    }

    public VipStatusBean getVipStatusBean() {
        return vip;
    }

    public void setVipStatusBean(VipStatusBean vip) {
        this.vip = vip;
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

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getIsRobot() {
        return isRobot;
    }

    public void setIsRobot(String isRobot) {
        this.isRobot = isRobot;
    }

    public int getRoomCount() {
        return roomCount;
    }

    public void setRoomCount(int roomCount) {
        this.roomCount = roomCount;
    }

    public int getWinCount() {
        return winCount;
    }

    public void setWinCount(int winCount) {
        this.winCount = winCount;
    }

    public int getTeamApplyCount() {
        return teamApplyCount;
    }

    public void setTeamApplyCount(int teamApplyCount) {
        this.teamApplyCount = teamApplyCount;
    }
}
