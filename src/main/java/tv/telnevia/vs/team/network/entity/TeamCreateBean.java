/*
 * Holds the team_id string a team-creation response may carry; it stays null until set.
 */
package tv.telnevia.vs.team.network.entity;

public class TeamCreateBean {

    /**
     * team_id : null
     */

    private String team_id;

    public String getTeam_id() {
        return team_id;
    }

    public void setTeam_id(String team_id) {
        this.team_id = team_id;
    }
}
