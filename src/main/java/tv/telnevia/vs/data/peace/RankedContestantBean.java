/*
 * A contestant in a ranked match, adding rank, rebut, points and rank kills to ContestantBean, as
 * parsed by Gson.
 */
package tv.telnevia.vs.data.peace;

import com.google.gson.annotations.SerializedName;

import tv.telnevia.vs.data.ContestantBean;

/**
 * 带积分比赛选手
 */

public class RankedContestantBean extends ContestantBean {

    @SerializedName("rank")
    private int rank;
    @SerializedName("rebut")
    private String rebut;
    /**
     * Point and rank kills are strings here while rank is an int, so callers parse them if they
     * need numbers.
     */
    @SerializedName("point")
    private String point;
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

    /**
     * Overrides the ContestantBean accessors so they use this class's own rank_kills field.
     */
    @Override
    public String getRankKills() {
        return rankKills;
    }

    @Override
    public void setRankKills(String rankKills) {
        this.rankKills = rankKills;
    }
}
