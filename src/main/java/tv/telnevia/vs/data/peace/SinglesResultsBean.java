/*
 * Holds a singles results response read by Gson: a rank header under rank_info and two contestant
 * lists under rank_list and black_list. The getters hand back the stored references unchanged,
 * with no copying.
 */
package tv.telnevia.vs.data.peace;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SinglesResultsBean {
    @SerializedName("rank_info")
    private EventResultsRankInfo rankInfo;
    @SerializedName("rank_list")
    private List<RankedContestantBean> rankList;
    /**
     * Both lists stay null, not empty, when their keys are absent, because no default is assigned.
     */
    @SerializedName("black_list")
    private List<RankedContestantBean> blackList;

    public EventResultsRankInfo getRankInfo() {
        return rankInfo;
    }

    public void setRankInfo(EventResultsRankInfo rankInfo) {
        this.rankInfo = rankInfo;
    }

    public List<RankedContestantBean> getRankList() {
        return rankList;
    }

    public void setRankList(List<RankedContestantBean> rankList) {
        this.rankList = rankList;
    }

    public List<RankedContestantBean> getBlackList() {
        return blackList;
    }

    public void setBlackList(List<RankedContestantBean> blackList) {
        this.blackList = blackList;
    }
}
