/*
 * Holds a prize count, serialized under the key prize_count, and a type that starts at 1.
 */
package tv.telnevia.vs.data;

import com.google.gson.annotations.SerializedName;

import tv.telnevia.vs.common.BaseBean;

public class PrizeInputBean extends BaseBean {
    @SerializedName("prize_count")
    private int prize;

    /**
     * There is no accessor for type, so it keeps 1.
     */
    private int type = 1;

    public int getPrize() {
        return prize;
    }

    public void setPrize(int prize) {
        this.prize = prize;
    }
}
