/*
 * Gson-mapped result of publishing a short video: its id and an audit status code.
 */
package tv.telnevia.vs.api.model;

import com.google.gson.annotations.SerializedName;

public class PublishShortVideoBean {

    @SerializedName("short_video_id")
    private String shortVideoId;
    /**
     * The int keeps 0 when the key is absent.
     */
    @SerializedName("audit_status")
    private int auditStatus;

    public String getShortVideoId() {
        return shortVideoId;
    }

    public void setShortVideoId(String shortVideoId) {
        this.shortVideoId = shortVideoId;
    }

    public int getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(int auditStatus) {
        this.auditStatus = auditStatus;
    }
}
