/*
 * Read-only range reward with getters only, so its values come from whatever fills the private
 * fields; rank is held as text while killScore is a number, and each getter returns its field
 * unchanged.
 */
package tv.telnevia.vs.data.peace;

import java.io.Serializable;

/**
 * A reward of a rank or kill range.
 */
public class RankedBonusBean implements Serializable {
    private int type;
    private int rankType;
    private String rank;
    private int killScore;
    private int prize_count;
    private String prize_name;
    private String icon;

    public int getType() {
        return type;
    }

    public int getRankType() {
        return rankType;
    }

    public String getRank() {
        return rank;
    }

    public int getKillScore() {
        return killScore;
    }

    public int getPrize_count() {
        return prize_count;
    }

    public String getPrize_name() {
        return prize_name;
    }

    public String getIcon() {
        return icon;
    }
}
