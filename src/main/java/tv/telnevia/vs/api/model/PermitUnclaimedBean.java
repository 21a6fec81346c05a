/*
 * Gson-mapped response holding two totals and five per-game counters, each bound to a JSON key by
 * @SerializedName.
 */
package tv.telnevia.vs.api.model;

import com.google.gson.annotations.SerializedName;

public class PermitUnclaimedBean {
    /**
     * The totals are read independently of the per-game fields; nothing here sums the game values
     * or checks them against the totals.
     */
    @SerializedName("total_yellow")
    private int totalYellow;
    @SerializedName("total_red")
    private int totalRed;
    /**
     * The Java names redPointN map to the JSON keys game_N. Renaming the field is safe, but
     * editing the annotation string breaks the mapping. A missing key leaves the value at 0.
     */
    @SerializedName("game_1")
    private int redPoint1=0;
    @SerializedName("game_2")
    private int redPoint2=0;
    @SerializedName("game_3")
    private int redPoint3=0;
    @SerializedName("game_4")
    private int redPoint4=0;
    @SerializedName("game_5")
    private int redPoint5=0;

    public int getTotalYellow() {
        return totalYellow;
    }

    public void setTotalYellow(int totalYellow) {
        this.totalYellow = totalYellow;
    }

    public int getTotalRed() {
        return totalRed;
    }

    public void setTotalRed(int totalRed) {
        this.totalRed = totalRed;
    }

    public int getRedPoint1() {
        return redPoint1;
    }

    public void setRedPoint1(int redPoint1) {
        this.redPoint1 = redPoint1;
    }

    public int getRedPoint2() {
        return redPoint2;
    }

    public void setRedPoint2(int redPoint2) {
        this.redPoint2 = redPoint2;
    }

    public int getRedPoint3() {
        return redPoint3;
    }

    public void setRedPoint3(int redPoint3) {
        this.redPoint3 = redPoint3;
    }

    public int getRedPoint4() {
        return redPoint4;
    }

    public void setRedPoint4(int redPoint4) {
        this.redPoint4 = redPoint4;
    }

    public int getRedPoint5() {
        return redPoint5;
    }

    public void setRedPoint5(int redPoint5) {
        this.redPoint5 = redPoint5;
    }
}
