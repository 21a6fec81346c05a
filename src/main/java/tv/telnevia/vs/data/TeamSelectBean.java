/*
 * Holds a team offered for enrolment: its id, name, badge, the user's role and a disable reason,
 * plus a local selected flag.
 */
package tv.telnevia.vs.data;

import java.io.Serializable;

/**
 * A team the user can enrol with; disable holds why it cannot be chosen.
 */
public class TeamSelectBean implements Serializable {
    private int teamId;
    private String teamName;
    private String badgeUrl;
    private int red;
    private String role;
    /**
     * Text rather than a boolean, so the reason itself is kept alongside the choice.
     */
    private String disable;
    /**
     * Not filled from the team data. Each bean keeps its own flag, so if only one team may be
     * chosen across a list, the caller must enforce that.
     */
    private boolean selected;

    public int getTeamId() {
        return teamId;
    }

    public String getTeamName() {
        return teamName;
    }

    public String getBadgeUrl() {
        return badgeUrl;
    }

    public int getRed() {
        return red;
    }

    public String getRole() {
        return role;
    }

    public String getDisable() {
        return disable;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
