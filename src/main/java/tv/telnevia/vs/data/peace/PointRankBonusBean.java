/*
 * Gson model for the point ranking reward screen: the room mode, the current season's details and
 * a list of ranked bonus entries. RankBonusBean nests the season's name, image link, the user's
 * RankInfoBean, team info and the season bonus pool. A caller reaches the user's rank through
 * getSeasonInfo().getRankInfo().
 */
package tv.telnevia.vs.data.peace;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import tv.telnevia.vs.data.BonusConfBean;

/**
 * 积分排位赛奖励Bean
 */
public class PointRankBonusBean {

    @SerializedName("room_mode")
    private int roomMode;
    @SerializedName("season_info")
    private RankBonusBean seasonInfo;
    /**
     * Null if the "bonus" key is absent, since Gson leaves unmatched fields unset.
     */
    @SerializedName("bonus")
    private List<RankedBonusBean> bonus;

    public int getRoomMode() {
        return roomMode;
    }

    public void setRoomMode(int roomMode) {
        this.roomMode = roomMode;
    }

    public RankBonusBean getSeasonInfo() {
        return seasonInfo;
    }

    public void setSeasonInfo(RankBonusBean seasonInfo) {
        this.seasonInfo = seasonInfo;
    }

    public List<RankedBonusBean> getBonus() {
        return bonus;
    }

    public void setBonus(List<RankedBonusBean> bonus) {
        this.bonus = bonus;
    }

    /**
     * Declared static so Gson can create it without an enclosing PointRankBonusBean instance. It
     * maps the "season_info" object.
     */
    public static class RankBonusBean {

        @SerializedName("season_id")
        private int seasonId;
        @SerializedName("season")
        private String season;
        @SerializedName("season_url")
        private String seasonUrl;
        /**
         * The user's points and rank for this season. RankInfoBean builds its highlighted
         * description from these.
         */
        @SerializedName("rank_info")
        private RankInfoBean rankInfo;
        @SerializedName("team_info")
        private TeamInfoBean teamInfo;
        /**
         * The season-wide pool reuses the BonusConfBean type that PeaceEventBean uses for its
         * bonus_conf list.
         */
        @SerializedName("season_bonus_pool")
        private List<BonusConfBean> seasonBonusPool;

        public int getSeasonId() {
            return seasonId;
        }

        public void setSeasonId(int seasonId) {
            this.seasonId = seasonId;
        }

        public String getSeason() {
            return season;
        }

        public void setSeason(String season) {
            this.season = season;
        }

        public String getSeasonUrl() {
            return seasonUrl;
        }

        public void setSeasonUrl(String seasonUrl) {
            this.seasonUrl = seasonUrl;
        }

        public List<BonusConfBean> getSeasonBonusPool() {
            return seasonBonusPool;
        }

        public void setSeasonBonusPool(List<BonusConfBean> seasonBonusPool) {
            this.seasonBonusPool = seasonBonusPool;
        }

        public RankInfoBean getRankInfo() {
            return rankInfo;
        }

        public void setRankInfo(RankInfoBean rankInfo) {
            this.rankInfo = rankInfo;
        }

        public TeamInfoBean getTeamInfo() {
            return teamInfo;
        }

        public void setTeamInfo(TeamInfoBean teamInfo) {
            this.teamInfo = teamInfo;
        }
    }
}
