/*
 * A team in a ranked match, adding points, rebut, rank and rank kills to TeamBean, as parsed by
 * Gson.
 */
package tv.telnevia.vs.data.peace;

import com.google.gson.annotations.SerializedName;

import tv.telnevia.vs.data.TeamBean;

/**
 * 带排名比赛战队
 */

public class RankedTeamBean extends TeamBean {
    @SerializedName("point")
    private String point;
    /**
     * These package-private fields have no SerializedName, so Gson maps them to the JSON keys
     * "rebut" and "rank" by name.
     */
    String rebut;
    int rank;

    @SerializedName("rank_kills")
    private String rankKills;

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public String getRebut() {
        return rebut;
    }

    public void setRebut(String rebut) {
        this.rebut = rebut;
    }

    public String getPoint() {
        return point;
    }

    public void setPoint(String point) {
        this.point = point;
    }

    public String getRankKills() {
        return rankKills;
    }

    public void setRankKills(String rankKills) {
        this.rankKills = rankKills;
    }
}
