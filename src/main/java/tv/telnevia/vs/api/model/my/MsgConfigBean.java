/*
 * Holds message notification settings: a status flag, a do-not-disturb flag, and silence start and
 * end times, kept in private fields that the JSON keys fill and exposed through getters and
 * setters.
 */
package tv.telnevia.vs.api.model.my;

import com.google.gson.annotations.SerializedName;

public class MsgConfigBean {
    @SerializedName("status")
    private int status;

    @SerializedName("do_not_disturb")
    private int doNotDisturb;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getDoNotDisturb() {
        return doNotDisturb;
    }

    public void setDoNotDisturb(int doNotDisturb) {
        this.doNotDisturb = doNotDisturb;
    }

    /**
     * Start and end times are raw strings; no format or ordering between them is checked here, and
     * either stays null when its key is absent.
     */
    @SerializedName("silence_start_time")
    private String silenceStartTime;

    public String getSilenceStartTime() {
        return silenceStartTime;
    }

    public void setSilenceStartTime(String silenceStartTime) {
        this.silenceStartTime = silenceStartTime;
    }

    public String getSilenceEndTime() {
        return silenceEndTime;
    }

    public void setSilenceEndTime(String silenceEndTime) {
        this.silenceEndTime = silenceEndTime;
    }

    @SerializedName("silence_end_time")
    private String silenceEndTime;
}
