package tv.telnevia.vs.data;

import java.io.Serializable;

/**
 * Holds one report reason with an id, a name and a description, plus a checked flag, the only
 * field with a setter, used to mark the reason chosen.
 */
public class ReportReasonBean implements Serializable {
    private int reasonId;
    private String reasonName;
    private String desc;
    /**
     * Starts false and is not filled from the reason's data; reasonId, not this flag, identifies
     * the reason.
     */
    private boolean checked;

    public int getReasonId() {
        return reasonId;
    }

    public String getReasonName() {
        return reasonName;
    }

    public String getDesc() {
        return desc;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
