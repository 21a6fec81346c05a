/*
 * Holds one member of a four-person group as decoded by Gson. isNull decides whether the record
 * identifies a real user.
 */
package tv.telnevia.vs.data;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class FoursomeUserInfo {
    /**
     * These are role codes 1 to 3. No field in this class holds one, and leadership is read from
     * isLeader instead.
     */
    public static final int ROLE_CAPTAIN = 1;
    public static final int ROLE_MEMBER = 2;
    public static final int ROLE_IDLE = 3;

    private int uid;
    private String nick;
    private int sex;
    private String introduction;
    /**
     * kills is kept as a String, and Gson also accepts a JSON number here and stores its text.
     */
    private String kills;

    @SerializedName("is_leader")
    private int isLeader;
    @SerializedName("photo_url")
    private String photoUrl;

    @SerializedName("is_robot")
    private int isRobot;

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

    public String getKills() {
        return kills;
    }

    public void setKills(String kills) {
        this.kills = kills;
    }

    public int getIsLeader() {
        return isLeader;
    }

    public void setIsLeader(int isLeader) {
        this.isLeader = isLeader;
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

    public int getIsRobot() {
        return isRobot;
    }

    public void setIsRobot(int isRobot) {
        this.isRobot = isRobot;
    }

    public boolean isNull() {
        // The record counts as empty when uid is 0 or nick is null or empty. For example, uid 12
        // with nick "" gives true, and uid 0 gives true whatever the nick.
        return uid == 0 || TextUtils.isEmpty(nick);
    }
}
