package tv.telnevia.vs.data.hszz;

import java.io.Serializable;
import java.util.List;

/**
 * The rewards of a rank range (ranks 1-3 have their own picture).
 */
public class HSZZRewardBean implements Serializable {
    private int rank;
    private String rankText;
    private String rankIcon;
    private List<RewardBean> reward;

    public int getRank() {
        return rank;
    }

    public String getRankText() {
        return rankText;
    }

    public String getRankIcon() {
        return rankIcon;
    }

    public List<RewardBean> getReward() {
        return reward;
    }
}
