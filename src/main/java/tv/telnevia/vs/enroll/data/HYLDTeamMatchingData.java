package tv.telnevia.vs.enroll.data;

import java.util.ArrayList;

/**
 * The team and the members picked for a team matching (game mode 16), posted to the detail screen.
 */
public class HYLDTeamMatchingData {
    private int matchId;
    private int teamId;
    private ArrayList<Integer> userSelected;

    public HYLDTeamMatchingData() {
    }

    public int getMatchId() {
        return matchId;
    }

    public void setMatchId(int matchId) {
        this.matchId = matchId;
    }

    public int getTeamId() {
        return teamId;
    }

    public void setTeamId(int teamId) {
        this.teamId = teamId;
    }

    public ArrayList<Integer> getUserSelected() {
        return userSelected;
    }

    public void setUserSelected(ArrayList<Integer> userSelected) {
        this.userSelected = userSelected;
    }
}
