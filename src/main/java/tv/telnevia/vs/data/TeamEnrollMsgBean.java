/*
 * Carries a team's id, name, badge, reply status and read flag. Only readed can be changed after
 * filling.
 */
package tv.telnevia.vs.data;

import java.io.Serializable;

/**
 * A team's reply to the user's join request.
 */
public class TeamEnrollMsgBean implements Serializable {
    private String team_id;
    private String team_name;
    private String badge_url;
    private int status;
    private int readed;

    public String getTeam_id() {
        return team_id;
    }

    public String getTeam_name() {
        return team_name;
    }

    public String getBadge_url() {
        return badge_url;
    }

    public int getStatus() {
        return status;
    }

    public int getReaded() {
        return readed;
    }

    /**
     * Lets a caller mark the reply as read on this object, while status stays as received.
     */
    public void setReaded(int readed) {
        this.readed = readed;
    }
}
