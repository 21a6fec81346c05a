/*
 * Holds one contestant's display data as Gson reads it from JSON: names, user id and type, a
 * badge, image URLs, a VIP flag and in-game stats. It has plain getters and setters, does no
 * validation, and is not Parcelable.
 */
package tv.telnevia.vs.data;

import com.google.gson.annotations.SerializedName;

import tv.telnevia.vs.api.model.my.Badge;

public class ContestantBean {
    /**
     * nick starts as "", so a missing key leaves an empty string; the other reference fields
     * default to null.
     */
    @SerializedName(value = "nick")
    private String nick = "";
    @SerializedName(value = "uid")
    private int uid;

    @SerializedName(value = "user_type")
    private int userType = 0;

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    private Badge badge;

    @SerializedName(value = "photo_url")
    private String photoUrl;
    @SerializedName(value = "frame_url")
    private String frameUrl;
    @SerializedName(value = "is_vip")
    private int isVip;
    @SerializedName(value = "achieve_url")
    private String achieveUrl;

    @SerializedName(value = "user_game_nick")
    private String userGameNick;
    /**
     * power and the kills count are kept as strings, so their text is shown exactly as the server
     * sent it, with no number parsing.
     */
    @SerializedName(value = "power")
    private String power;
    /**
     * The JSON key is "kills" even though the field and its accessors are named rankKills.
     */
    @SerializedName(value = "kills")
    private String rankKills;


    public Badge getBadge() {
        return badge;
    }

    public void setBadge(Badge badge) {
        this.badge = badge;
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


    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getFrameUrl() {
        return frameUrl;
    }

    public void setFrameUrl(String frameUrl) {
        this.frameUrl = frameUrl;
    }

    public int getIsVip() {
        return isVip;
    }

    public void setIsVip(int isVip) {
        this.isVip = isVip;
    }

    public String getAchieveUrl() {
        return achieveUrl;
    }

    public void setAchieveUrl(String achieveUrl) {
        this.achieveUrl = achieveUrl;
    }

    public String getUserGameNick() {
        return userGameNick;
    }

    public void setUserGameNick(String userGameNick) {
        this.userGameNick = userGameNick;
    }

    public String getPower() {
        return power;
    }

    public void setPower(String power) {
        this.power = power;
    }

    public String getRankKills() {
        return rankKills;
    }

    public void setRankKills(String rankKills) {
        this.rankKills = rankKills;
    }


}
