package tv.telnevia.vs.enroll.data;

import tv.telnevia.vs.api.model.team.TeamItemBean;

/**
 * A team row of the enrolment team picker, with the picker's checked flag.
 */
public class SelectableTeamItemBean extends TeamItemBean {
    private boolean selected;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
