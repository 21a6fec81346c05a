/*
 * Carries three counts that Gson reads from the JSON keys pending, unclaimed and finished, with
 * plain getters and setters; if a key is missing from the JSON, its count stays at 0.
 */
package tv.telnevia.vs.api.model.welfare;

import com.google.gson.annotations.SerializedName;

public class DailyGiftNumBean {


    @SerializedName("pending")
    private int pending;
    @SerializedName("unclaimed")
    private int unclaimed;
    @SerializedName("finished")
    private int finished;

    public int getPending() {
        return pending;
    }

    public void setPending(int pending) {
        this.pending = pending;
    }

    public int getUnclaimed() {
        return unclaimed;
    }

    public void setUnclaimed(int unclaimed) {
        this.unclaimed = unclaimed;
    }

    public int getFinished() {
        return finished;
    }

    public void setFinished(int finished) {
        this.finished = finished;
    }
}
