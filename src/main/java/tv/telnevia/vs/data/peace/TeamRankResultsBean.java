/*
 * Holds a team ranking response read by Gson. It uses the same keys as the singles results, but
 * both rank_list and black_list hold RankedTeamBean entries.
 */
package tv.telnevia.vs.data.peace;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TeamRankResultsBean {
    @SerializedName("rank_info")
    private EventResultsRankInfo rankInfo;
    @SerializedName("rank_list")
    private List<RankedTeamBean> rankList;
    /**
     * Both lists stay null when their keys are absent, so callers must check them before
     * iterating.
     */
    @SerializedName("black_list")
    private List<RankedTeamBean> blackList;

    public EventResultsRankInfo getRankInfo() {
        return rankInfo;
    }

    public void setRankInfo(EventResultsRankInfo rankInfo) {
        this.rankInfo = rankInfo;
    }

    public List<RankedTeamBean> getRankList() {
        return rankList;
    }

    public void setRankList(List<RankedTeamBean> rankList) {
        this.rankList = rankList;
    }

    public List<RankedTeamBean> getBlackList() {
        return blackList;
    }

    public void setBlackList(List<RankedTeamBean> blackList) {
        this.blackList = blackList;
    }
}
