/*
 * Holds one user's profile, counters, and verification and binding details as a plain data object,
 * and fromJson builds it from a JSON string. Most fields are private with getters and some
 * setters, and a few are public. The derived getters map the reputation score to one of five
 * tiers, and that tier picks both the score's text colour and its label background; they also map
 * the badge level to a count background. Nested BindsBean and UserRoomBean hold the bound logins
 * and the game account the user plays with.
 */
package tv.telnevia.vs.api.model;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

import tv.telnevia.vs.R;
import tv.telnevia.vs.api.model.my.Badge;
import tv.telnevia.vs.api.model.vip.VipStatusBean;

/**
 * The signed-in user (and other users' profiles) as the server sends them, stored by UserSession
 * as this class's JSON. Times are in seconds, money in fen.
 */
public class MKUser implements Serializable {

    /**
     * Public fields are read and written directly by callers; badge may be null, and
     * getBadgeIconBg handles that case.
     */
    public Badge badge;
    /** 信誉分 */
    public int reputation;
    public List<String> achieveIcons;
    public int ticketCount;
    public int diamondCount;
    public int coinCount;
    public int totalPrize;

    /**
     * Private field names double as JSON keys. Renaming one stops it matching both server replies
     * and the JSON already stored by UserSession.
     */
    private int uid;
    private String token;
    private String nick;
    private String photoUrl;
    private int sex;
    private String birthDay;
    private String zone;
    private String job;
    private String introduction;
    private String phonenum;
    private String phonecode;
    private int userType;
    private int qiyuUserType;
    /**
     * In seconds, so multiply by 1000 before using it with millisecond APIs such as
     * java.util.Date.
     */
    private long createTime;
    private boolean vip;
    private VipStatusBean vipStatusBean;
    private OfficialAuthBean officialAuth;
    private int isCoach;
    /**
     * agent, inWhiteList, isNew and setPass are booleans, and each is false when it is missing
     * from the JSON.
     */
    private boolean agent;
    private boolean inWhiteList;
    /**
     * The field isNew and the getter isNew() share a name; the JSON key is isNew.
     */
    private boolean isNew;
    private boolean setPass;
    private String shareUrl;
    private String jpushAlias;
    private int customPrizeCount;
    private int reserveCount;
    private int enrollCount;
    private int roomCount;
    private int winCount;
    /**
     * null when the JSON has no binds key, so callers that iterate it must check first.
     */
    private List<BindsBean> binds;
    private UserRoomBean userRoom;
    private boolean faceIdcardVerified;
    private int faced;
    private String idname;
    private String idcard;
    private int idtype;

    public static MKUser fromJson(String json) {
        // Uses a new Gson on each call; a null string gives null, and JSON keys with no matching
        // field are ignored.
        return new Gson().fromJson(json, MKUser.class);
    }

    public int getUid() {
        return uid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getNick() {
        return nick;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    /** 1 man, 2 woman, other not set. */
    public int getSex() {
        return sex;
    }

    public String getBirthDay() {
        return birthDay;
    }

    public String getZone() {
        return zone;
    }

    public String getJob() {
        return job;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setBirthDay(String birthDay) {
        this.birthDay = birthDay;
    }

    public void setZone(String zone) {
        this.zone = zone;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getPhonenum() {
        return phonenum;
    }

    public void setPhonenum(String phonenum) {
        this.phonenum = phonenum;
    }

    public String getPhonecode() {
        return phonecode;
    }

    public void setPhonecode(String phonecode) {
        this.phonecode = phonecode;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public int getQiyuUserType() {
        return qiyuUserType;
    }

    public long getCreateTime() {
        return createTime;
    }

    public boolean isVip() {
        return vip;
    }

    public VipStatusBean getVipStatusBean() {
        return vipStatusBean;
    }

    public void setVipStatusBean(VipStatusBean vipStatusBean) {
        this.vipStatusBean = vipStatusBean;
    }

    public OfficialAuthBean getOfficialAuth() {
        return officialAuth;
    }

    public int getIsCoach() {
        return isCoach;
    }

    public boolean isAgent() {
        return agent;
    }

    public boolean isInWhiteList() {
        return inWhiteList;
    }

    public boolean isNew() {
        return isNew;
    }

    public boolean isSetPass() {
        return setPass;
    }

    public void setSetPass(boolean setPass) {
        this.setPass = setPass;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getJpushAlias() {
        return jpushAlias;
    }

    public int getCustomPrizeCount() {
        return customPrizeCount;
    }

    public int getReserveCount() {
        return reserveCount;
    }

    public int getEnrollCount() {
        return enrollCount;
    }

    public int getRoomCount() {
        return roomCount;
    }

    public int getWinCount() {
        return winCount;
    }

    public List<BindsBean> getBinds() {
        return binds;
    }

    public UserRoomBean getUserRoom() {
        return userRoom;
    }

    public boolean isFaceIdcardVerified() {
        return faceIdcardVerified;
    }

    public void setFaceIdcardVerified(boolean faceIdcardVerified) {
        this.faceIdcardVerified = faceIdcardVerified;
    }

    /** 1 when the face check of the real-name certification has passed. */
    public int getFaced() {
        return faced;
    }

    public void setFaced(int faced) {
        this.faced = faced;
    }

    public String getIdname() {
        return idname;
    }

    public void setIdname(String idname) {
        this.idname = idname;
    }

    public String getIdcard() {
        return idcard;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    public int getIdtype() {
        return idtype;
    }

    public void setIdtype(int idtype) {
        this.idtype = idtype;
    }

    /*
     * Reputation tiers, as on the reputation page: below 60 red, below 120 green, below 180
     * blue, below 240 purple, else orange.
     */
    private int reputationTier() {
        // Each tier's upper boundary is exclusive: 59 is tier 0, 60 is tier 1, 239 is tier 3 and
        // 240 is tier 4. Negative scores fall into tier 0.
        if (reputation < 60) return 0;
        if (reputation < 120) return 1;
        if (reputation < 180) return 2;
        if (reputation < 240) return 3;
        // Covers everything from 240 up, with no upper bound.
        return 4;
    }

    /** Text colour of the reputation score. */
    public int getReputationTextColor() {
        // Shares reputationTier with getReputationIconBg, so the colour and the background always
        // belong to the same tier; reputation 150, for example, is tier 2, the blue pair.
        switch (reputationTier()) {
            case 0:
                // Each case returns an ARGB int with full alpha, not a resource id, so it can be
                // passed to setTextColor directly.
                return 0xFFF72727;
            case 1:
                return 0xFF00C768;
            case 2:
                return 0xFF9A99FF;
            case 3:
                return 0xFFA36FFF;
            default:
                return 0xFFFF8400;
        }
    }

    /** Background of the reputation label, in the tier's colour. */
    public int getReputationIconBg() {
        // Returns drawable resource ids, unlike the ARGB colour ints of getReputationTextColor.
        switch (reputationTier()) {
            case 0:
                return R.drawable.bg_fame_red;
            case 1:
                return R.drawable.bg_fame_green;
            case 2:
                return R.drawable.bg_fame_blue;
            case 3:
                return R.drawable.bg_fame_purple;
            default:
                return R.drawable.bg_fame_orange;
        }
    }

    /** Icon before the reputation score. */
    public int getReputationIconId() {
        // The same icon for every score.
        return R.drawable.ic_fame_flash;
    }

    /** Arrow after the reputation score (shown on the user's own card, leading to the reputation page). */
    public int getReputationRightIconId() {
        // The same arrow for every user; whether to show it is left to the caller.
        return R.drawable.ic_arrow_right_white_1;
    }

    /** Background of the badge count by badge level 1-5; 0 (none) without a badge. */
    public int getBadgeIconBg() {
        if (badge != null) {
            // Level 3 picks img_badge_count_bg_3, while a level such as 6 matches no case.
            switch (badge.level) {
                case 1:
                    return R.drawable.img_badge_count_bg_1;
                case 2:
                    return R.drawable.img_badge_count_bg_2;
                case 3:
                    return R.drawable.img_badge_count_bg_3;
                case 4:
                    return R.drawable.img_badge_count_bg_4;
                case 5:
                    return R.drawable.img_badge_count_bg_5;
            }
        }
        // Reached when there is no badge or the level is outside 1-5. Since 0 is never a valid
        // resource id, callers can test for it before setting a background.
        return 0;
    }

    /** A third-party login bound to the account; idSource 0 is the phone account. */
    public static class BindsBean implements Serializable {
        /**
         * Static nested, so Gson can build it without an enclosing MKUser.
         */
        private int idSource;

        public int getIdSource() {
            return idSource;
        }
    }

    /** The game account the user plays a room with. */
    public static class UserRoomBean implements Serializable {
        /**
         * Both ids read 0 when they are absent from the JSON.
         */
        private int gameId;
        private int serverId;
        private String userGameNick;

        public int getGameId() {
            return gameId;
        }

        public int getServerId() {
            return serverId;
        }

        public String getUserGameNick() {
            return userGameNick;
        }
    }
}
