/*
 * Pairs a report option's name with a checked flag. Both have setters, so options can be built in
 * code and toggled.
 */
package tv.telnevia.vs.data;

import java.io.Serializable;

public class TeamReportBean implements Serializable {
    private String name;
    private boolean checked;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
