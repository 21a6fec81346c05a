/*
 * Models a ranking response mapped by Gson: top-level details, a team summary under team_info, one
 * standalone entry under rank_info and the list of entries under rank. TeamInfoBean, RankInfoBean
 * and RankBean share keys such as rank, point and room_c, but they are separate classes, so a key
 * added to one has to be added to the others by hand. Fields without @SerializedName bind by their
 * Java name under Gson's default naming, so renaming one changes the JSON key it reads. Only
 * RankBean adds derived helpers, isVip and isOwner, which turn int flags into booleans.
 */
package tv.telnevia.vs.api.model.match.peace;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import tv.telnevia.vs.api.model.my.Badge;

public class PeaceRankBean {

    @SerializedName("back_url")
    private String backUrl;

    /**
     * Null when team_info is absent, so callers must check it before reading team fields.
     */
    @SerializedName("team_info")
    private TeamInfoBean teamInfo;
    @SerializedName("collection_name")
    private String collectionName;
    /**
     * Season is a string here, unlike the int season_id of the match list, so it is passed through
     * without numeric parsing.
     */
    @SerializedName("season")
    private String season;
    /**
     * An int flag rather than a boolean, so a numeric value from the server parses; read it as a
     * number.
     */
    @SerializedName("is_bonused")
    private int isBonused;

    /**
     * A single object, not a list, and null when rank_info is absent.
     */
    @SerializedName("rank_info")
    private RankInfoBean rankInfo;
    /**
     * Entries keep the order of the JSON array; nothing here sorts them by their rank field.
     */
    @SerializedName("rank")
    private ArrayList<RankBean> rank;

    public String getBackUrl() {
        return backUrl;
    }

    public void setBackUrl(String backUrl) {
        this.backUrl = backUrl;
    }

    public TeamInfoBean getTeamInfo() {
        return teamInfo;
    }

    public void setTeamInfo(TeamInfoBean teamInfo) {
        this.teamInfo = teamInfo;
    }

    public String getCollectionName() {
        return collectionName;
    }

    public void setCollectionName(String collectionName) {
        this.collectionName = collectionName;
    }

    public String getSeason() {
        return season;
    }

    public void setSeason(String season) {
        this.season = season;
    }

    public int getIsBonused() {
        return isBonused;
    }

    public void setIsBonused(int isBonused) {
        this.isBonused = isBonused;
    }

    public RankInfoBean getRankInfo() {
        return rankInfo;
    }

    public void setRankInfo(RankInfoBean rankInfo) {
        this.rankInfo = rankInfo;
    }

    public ArrayList<RankBean> getRank() {
        return rank;
    }

    public void setRank(ArrayList<RankBean> rank) {
        this.rank = rank;
    }

    public static class TeamInfoBean {

        private int rank;
        @SerializedName("team_id")
        private int teamId;
        @SerializedName("team_name")
        private String teamName;
        @SerializedName("badge_url")
        private String badgeUrl;
        @SerializedName("badge_color")
        private String badgeColor;
        /**
         * Mapped explicitly to red here, while RankBean's red relies on field-name binding; both
         * read the same key only while Gson's naming policy leaves names unchanged.
         */
        @SerializedName("red")
        private int red;
        @SerializedName("room_c")
        private int roomC;
        @SerializedName("point")
        private int point;
        /**
         * master_pendant_url and master_achieve_url also appear on RankBean with the same keys, so
         * both classes have to be kept in step.
         */
        @SerializedName("master_pendant_url")
        private String masterPendantUrl;

        @SerializedName("master_achieve_url")
        private String masterAchieveUrl;
        public String getMasterPendantUrl() {
            return masterPendantUrl;
        }

        public void setMasterPendantUrl(String masterPendantUrl) {
            this.masterPendantUrl = masterPendantUrl;
        }


        public String getMasterAchieveUrl() {
            return masterAchieveUrl;
        }

        public void setMasterAchieveUrl(String masterAchieveUrl) {
            this.masterAchieveUrl = masterAchieveUrl;
        }


        public int getRank() {
            return rank;
        }

        public void setRank(int rank) {
            this.rank = rank;
        }

        public int getTeamId() {
            return teamId;
        }

        public void setTeamId(int teamId) {
            this.teamId = teamId;
        }

        public String getTeamName() {
            return teamName;
        }

        public void setTeamName(String teamName) {
            this.teamName = teamName;
        }

        public String getBadgeUrl() {
            return badgeUrl;
        }

        public void setBadgeUrl(String badgeUrl) {
            this.badgeUrl = badgeUrl;
        }

        public String getBadgeColor() {
            return badgeColor;
        }

        public void setBadgeColor(String badgeColor) {
            this.badgeColor = badgeColor;
        }

        public int getRed() {
            return red;
        }

        public void setRed(int red) {
            this.red = red;
        }

        public int getRoomC() {
            return roomC;
        }

        public void setRoomC(int roomC) {
            this.roomC = roomC;
        }

        public int getPoint() {
            return point;
        }

        public void setPoint(int point) {
            this.point = point;
        }
    }

    /**
     * A single ranking entry with RankBean's user fields but no team fields, no owner and no
     * boolean helpers. For the same test as RankBean.isVip(), a caller compares getIsVip() with 1
     * itself.
     */
    public static class RankInfoBean {
        @SerializedName("rank")
        private int rank;
        /**
         * uid is an int, so a JSON value above 2147483647 fails to parse.
         */
        @SerializedName("uid")
        private int uid;
        @SerializedName("photo_url")
        private String photoUrl;
        @SerializedName("nick")
        private String nick;
        @SerializedName("is_vip")
        private int isVip;
        @SerializedName("frame_url")
        private String frameUrl;
        @SerializedName("achieve_url")
        private String achieveUrl;
        @SerializedName("point")
        private int point;
        @SerializedName("room_c")
        private int roomC;

        /**
         * The initializer equals Java's default of 0, so a missing user_type reads as 0 either
         * way.
         */
        @SerializedName("user_type")
        private int userType = 0;

        public int getUserType() {
            return userType;
        }

        public void setUserType(int userType) {
            this.userType = userType;
        }

        private Badge badge;
        public Badge getBadge() {
            return badge;
        }

        public void setBadge(Badge badge){
            this.badge = badge;
        }
        public int getRank() {
            return rank;
        }

        public void setRank(int rank) {
            this.rank = rank;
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

        public int getPoint() {
            return point;
        }

        public void setPoint(int point) {
            this.point = point;
        }

        public int getRoomC() {
            return roomC;
        }

        public void setRoomC(int roomC) {
            this.roomC = roomC;
        }
    }

    /**
     * One element of the rank list, combining user fields with team fields and an owner flag.
     */
    public static class RankBean {
        @SerializedName("rank")
        private int rank;
        @SerializedName("uid")
        private int uid;
        /**
         * 0-默认，1-乱斗之王，2-马甲
         */
        @SerializedName("user_type")
        private int userType = 0;
        /**
         * Bound by field name as badge, the same way as RankInfoBean's badge.
         */
        private Badge badge;
        public Badge getBadge(){
            return this.badge;
        }
        public void setBadge(Badge badge) { this.badge = badge;}
        public int getUserType() {
            return userType;
        }

        public void setUserType(int userType) {
            this.userType = userType;
        }
        @SerializedName("photo_url")
        private String photoUrl;
        @SerializedName("nick")
        private String nick;
        @SerializedName("is_vip")
        private int isVip;
        @SerializedName("frame_url")
        private String frameUrl;
        @SerializedName("achieve_url")
        private String achieveUrl;
        @SerializedName("point")
        private int point;
        @SerializedName("room_c")
        private int roomC;

        /**
         * The team fields reuse TeamInfoBean's keys but are filled per entry, and they default to
         * 0 or null when a row omits them.
         */
        @SerializedName("team_id")
        private int teamId;

        @SerializedName("team_name")
        private String teamName;
        @SerializedName("badge_url")
        private String badgeUrl;
        @SerializedName("badge_color")
        private String badgeColor;
        private int red;
        @SerializedName("master_pendant_url")
        private String masterPendantUrl;

        @SerializedName("master_achieve_url")
        private String masterAchieveUrl;
        public String getMasterPendantUrl() {
            return masterPendantUrl;
        }

        public void setMasterPendantUrl(String masterPendantUrl) {
            this.masterPendantUrl = masterPendantUrl;
        }


        public String getMasterAchieveUrl() {
            return masterAchieveUrl;
        }

        public void setMasterAchieveUrl(String masterAchieveUrl) {
            this.masterAchieveUrl = masterAchieveUrl;
        }

        /**
         * No annotation, so it binds by field name as owner. isOwner() is true only for exactly 1:
         * for example 0, 2, or a missing key (read as 0) all give false.
         */
        private int owner;
        public boolean isOwner() {
            return owner == 1;
        }
        public int getOwner() {
            return owner;
        }

        public void setOwner(int owner) {
            this.owner = owner;
        }

        public int getTeamId() {
            return teamId;
        }

        public void setTeamId(int teamId) {
            this.teamId = teamId;
        }

        public String getTeamName() {
            return teamName;
        }

        public void setTeamName(String teamName) {
            this.teamName = teamName;
        }

        public String getBadgeUrl() {
            return badgeUrl;
        }

        public void setBadgeUrl(String badgeUrl) {
            this.badgeUrl = badgeUrl;
        }

        public String getBadgeColor() {
            return badgeColor;
        }

        public void setBadgeColor(String badgeColor) {
            this.badgeColor = badgeColor;
        }

        public int getRed() {
            return red;
        }

        public void setRed(int red) {
            this.red = red;
        }

        /**
         * The same exact-1 test on is_vip that isOwner applies to owner; getIsVip() below still
         * returns the raw value.
         */
        public boolean isVip() {
            return isVip == 1;
        }

        public int getRank() {
            return rank;
        }

        public void setRank(int rank) {
            this.rank = rank;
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

        public int getRoomC() {
            return roomC;
        }

        public void setRoomC(int roomC) {
            this.roomC = roomC;
        }

        public int getPoint() {
            return point;
        }

        public void setPoint(int point) {
            this.point = point;
        }
    }
}
