/*
 * Carries the remain_time value of a matching status reply; the int stays 0 when the key is
 * absent.
 */
package tv.telnevia.vs.data;

import com.google.gson.annotations.SerializedName;

public class MatchingStatusBean {

    @SerializedName("remain_time")
    private int remainTime;

    public int getRemainTime() {
        return remainTime;
    }

    public void setRemainTime(int remainTime) {
        this.remainTime = remainTime;
    }
}
