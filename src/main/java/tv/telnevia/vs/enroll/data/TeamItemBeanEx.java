/*
 * Adds a settable shared flag to the team item bean it extends.
 */
package tv.telnevia.vs.enroll.data;

import tv.telnevia.vs.api.model.team.TeamItemBean;

public class TeamItemBeanEx extends TeamItemBean {
    private boolean isShared;

    public boolean isShared() {
        return isShared;
    }

    public void setShared(boolean shared) {
        isShared = shared;
    }
}
