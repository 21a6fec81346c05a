/*
 * Models one match-list response as a Gson-mapped bean. Each field binds to the JSON key in its
 * @SerializedName, so renaming a Java field is harmless but changing an annotation string breaks
 * the mapping. The top level carries season and collection details, three nested prize tables and
 * the list of matches, and the nested PrizeSingleBean and MatchListBean types hold the rows. The
 * types only store what is parsed or set; no method derives or checks a value. Keys absent from
 * the JSON leave ints at 0 and strings and lists null.
 */
package tv.telnevia.vs.api.model.match.peace;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PeaceMatchListBean {

    /**
     * season_id : 1
     * icon_img :
     * cid : 0
     * collection_name :
     * bg_img :
     * server_name :
     * rank_enable : 1//排行榜功能按钮
     * tags : ["2","3","4","5"]
     * prize_single : [[{"icon":"","prize_name":""}]]
     * prize_team_double : [[{"icon":"","prize_name":""}]]
     * prize_team_four : [[{"icon":"","prize_name":""}]]
     * match_list : [{"match_id":"1","game_tag":"","status":"0","status_name":"","start_time":"","process":50}]
     */
    @SerializedName("season_id")
    private int seasonId;

    /**
     * 第三方集合数据
     */
    @SerializedName("third_icon")
    private String thirdIcon;
    @SerializedName("third_slogan")
    private String thirdSlogan;
    @SerializedName("third_link")
    private String thirdLink;

    /**
     * These accessors sit above the videoUrl field they use. Java allows that, and Gson's mapping
     * does not depend on where a field is declared.
     */
    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    @SerializedName("video_url")
    private String videoUrl;

    public int getSeasonId() {
        return seasonId;
    }

    public void setSeasonId(int seasonId) {
        this.seasonId = seasonId;
    }

    public String getThirdIcon() {
        return thirdIcon;
    }

    public void setThirdIcon(String thirdIcon) {
        this.thirdIcon = thirdIcon;
    }

    @SerializedName("bg_img")
    private String bgImg;
    /**
     * This is an int rather than a boolean because Gson reads a numeric 1 into an int but rejects
     * it for a boolean field.
     */
    @SerializedName("rank_enable")
    private int rankEnable;

    public String getBgImg() {
        return bgImg;
    }

    public void setBgImg(String bgImg) {
        this.bgImg = bgImg;
    }

    public int getRankEnable() {
        return rankEnable;
    }

    public void setRankEnable(int rankEnable) {
        this.rankEnable = rankEnable;
    }

    public String getThirdSlogan() {
        return thirdSlogan;
    }

    public void setThirdSlogan(String thirdSlogan) {
        this.thirdSlogan = thirdSlogan;
    }

    public String getThirdLink() {
        return thirdLink;
    }

    public void setThirdLink(String thirdLink) {
        this.thirdLink = thirdLink;
    }

    @SerializedName("cid")
    private int cid;
    @SerializedName("collection_name")
    private String collectionName;
    @SerializedName("icon_img")
    private String iconImg;
    @SerializedName("server_name")
    private String serverName;
    /**
     * Tag values stay strings even when they look numeric, as in the sample ["2","3"], so
     * comparing them with an int needs an explicit parse first.
     */
    @SerializedName("tags")
    private ArrayList<String> tags;
    /**
     * There are two levels of lists: each outer entry is an inner list of PrizeSingleBean objects,
     * which matches the [[{...}]] shape in the sample. A missing key leaves the field null rather
     * than an empty list.
     */
    @SerializedName("prize_single")
    private ArrayList<ArrayList<PrizeSingleBean>> prizeSingle;
    /**
     * This has the same nested shape and element type as prizeSingle, so code that walks one prize
     * table works unchanged on this one and on prizeTeamFour.
     */
    @SerializedName("prize_team_double")
    private ArrayList<ArrayList<PrizeSingleBean>> prizeTeamDouble;
    @SerializedName("prize_team_four")
    private ArrayList<ArrayList<PrizeSingleBean>> prizeTeamFour;
    /**
     * This is null, not empty, when the response has no match_list key, so callers should check it
     * before iterating.
     */
    @SerializedName("match_list")
    private ArrayList<MatchListBean> matchList;

    public int getCid() {
        return cid;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public String getCollectionName() {
        return collectionName;
    }

    public void setCollectionName(String collectionName) {
        this.collectionName = collectionName;
    }

    public String getIconImg() {
        return iconImg;
    }

    public void setIconImg(String iconImg) {
        this.iconImg = iconImg;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    /**
     * Returns the stored list itself rather than a copy, so changes made through it show up in
     * this bean.
     */
    public ArrayList<String> getTags() {
        return tags;
    }

    public void setTags(ArrayList<String> tags) {
        this.tags = tags;
    }

    public ArrayList<ArrayList<PrizeSingleBean>> getPrizeSingle() {
        return prizeSingle;
    }

    public void setPrizeSingle(ArrayList<ArrayList<PrizeSingleBean>> prizeSingle) {
        this.prizeSingle = prizeSingle;
    }

    public ArrayList<ArrayList<PrizeSingleBean>> getPrizeTeamDouble() {
        return prizeTeamDouble;
    }

    public void setPrizeTeamDouble(ArrayList<ArrayList<PrizeSingleBean>> prizeTeamDouble) {
        this.prizeTeamDouble = prizeTeamDouble;
    }

    public ArrayList<ArrayList<PrizeSingleBean>> getPrizeTeamFour() {
        return prizeTeamFour;
    }

    public void setPrizeTeamFour(ArrayList<ArrayList<PrizeSingleBean>> prizeTeamFour) {
        this.prizeTeamFour = prizeTeamFour;
    }

    public ArrayList<MatchListBean> getMatchList() {
        return matchList;
    }

    public void setMatchList(ArrayList<MatchListBean> matchList) {
        this.matchList = matchList;
    }

    /**
     * One prize entry; it serves as the element type of all three prize tables.
     */
    public static class PrizeSingleBean {
        /**
         * icon :
         * prize_name :
         */

        @SerializedName("icon")
        private String icon;
        @SerializedName("prize_name")
        private String prizeName;

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getPrizeName() {
            return prizeName;
        }

        public void setPrizeName(String prizeName) {
            this.prizeName = prizeName;
        }
    }

    /**
     * One row of match_list. The sample sends match_id and status as quoted strings. Gson's int
     * reading accepts a quoted number such as "1" and stores 1, but a non-numeric or empty string
     * makes the whole parse fail.
     */
    public static class MatchListBean {
        /**
         * match_id : 1
         * game_tag :
         * status : 0
         * status_name :
         * start_time :
         * process : 50
         */

        @SerializedName("match_id")
        private int matchId;
        @SerializedName("game_tag")
        private String gameTag;
        @SerializedName("status")
        private int status;
        /**
         * The numeric status and this display text come from separate keys and are never checked
         * against each other here.
         */
        @SerializedName("status_name")
        private String statusName;
        /**
         * Kept as the raw string from the server; nothing here parses it into a time value.
         */
        @SerializedName("start_time")
        private String startTime;
        /**
         * Held as a whole number. The sample value 50 fits, but a fractional value such as 50.5 in
         * the JSON would make Gson's int reading fail.
         */
        @SerializedName("process")
        private int process;

        public int getMatchId() {
            return matchId;
        }

        public void setMatchId(int matchId) {
            this.matchId = matchId;
        }

        public String getGameTag() {
            return gameTag;
        }

        public void setGameTag(String gameTag) {
            this.gameTag = gameTag;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getStatusName() {
            return statusName;
        }

        public void setStatusName(String statusName) {
            this.statusName = statusName;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public int getProcess() {
            return process;
        }

        public void setProcess(int process) {
            this.process = process;
        }
    }
}
