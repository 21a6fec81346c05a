/*
 * Gson model for a user's season point ranking: points, rank, season id and the settlement time.
 */
package tv.telnevia.vs.data.peace;

import com.google.gson.annotations.SerializedName;

/**
 * 赛季分数排名奖拦
 */
public class EventResultsRankInfo {

    @SerializedName("point")
    private int point;
    @SerializedName("rank")
    private int rank;
    @SerializedName("season_id")
    private int seasonId;
    @SerializedName("bonus_time")
    private long bonusTime;     //结算时间

    public int getPoint() {
        return point;
    }

    public void setPoint(int point) {
        this.point = point;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public long getBonusTime() {
        return bonusTime;
    }

    /**
     * Takes an int although the field and getter are long. The value is widened on assignment.
     */
    public void setBonusTime(int bonusTime) {
        this.bonusTime = bonusTime;
    }

    public int getSeasonId() {
        return seasonId;
    }

    public void setSeasonId(int seasonId) {
        this.seasonId = seasonId;
    }
}
