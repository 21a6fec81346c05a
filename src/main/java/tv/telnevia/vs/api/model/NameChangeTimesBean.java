/*
 * Holds an int nick value and a list of per-team entries read by Gson, each pairing a team_id with
 * a change_times count.
 */
package tv.telnevia.vs.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class NameChangeTimesBean {
    /**
     * An int, read from the JSON key nick.
     */
    private int nick;
    private ArrayList<TeamsBean> teams;

    public int getNick() {
        return nick;
    }

    public void setNick(int nick) {
        this.nick = nick;
    }

    public ArrayList<TeamsBean> getTeams() {
        return teams;
    }

    public void setTeams(ArrayList<TeamsBean> teams) {
        this.teams = teams;
    }

    /**
     * Static nested, so it can be created without a NameChangeTimesBean instance; both of its
     * fields default to 0 when their keys are missing.
     */
    public static class TeamsBean {
        @SerializedName("team_id")
        private int teamId;
        @SerializedName("change_times")
        private int changeTimes;

        public int getTeamId() {
            return teamId;
        }

        public void setTeamId(int teamId) {
            this.teamId = teamId;
        }

        public int getChangeTimes() {
            return changeTimes;
        }

        public void setChangeTimes(int changeTimes) {
            this.changeTimes = changeTimes;
        }
    }
}
