/*
 * Read-only reward entry with getters only; no field is checked or defaulted here, so an unset
 * number reads as 0 and unset text as null.
 */
package tv.telnevia.vs.data.hszz;

import java.io.Serializable;

/**
 * rewardType 1 is an honour, else a prize of prizeCount units.
 */
public class RewardBean implements Serializable {
    private int type;
    /**
     * Any value other than 1, the default 0 included, falls in the prize case.
     */
    private int rewardType;
    private String icon;
    private int prizeCount;
    private String unit;
    private String prizeName;

    public int getType() {
        return type;
    }

    public int getRewardType() {
        return rewardType;
    }

    public String getIcon() {
        return icon;
    }

    public int getPrizeCount() {
        return prizeCount;
    }

    public String getUnit() {
        return unit;
    }

    public String getPrizeName() {
        return prizeName;
    }
}
