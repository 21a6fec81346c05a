/*
 * Gson-mapped list of per-team join states: each nested row pairs a team_id with an is_join int.
 * The list is null if the "list" key is absent.
 */
package tv.telnevia.vs.api.model.search;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SearchTeamInStatusBean {

    @SerializedName("list")
    private ArrayList<ListBean> list;

    public ArrayList<ListBean> getList() {
        return list;
    }

    public void setList(ArrayList<ListBean> list) {
        this.list = list;
    }

    /**
     * Holds only the two fields needed to match a team_id to its is_join value; a missing key in a
     * row reads as 0.
     */
    public static class ListBean {
        @SerializedName("is_join")
        private int isJoin;
        @SerializedName("team_id")
        private int teamId;

        public int getIsJoin() {
            return isJoin;
        }

        public int getTeamId() {
            return teamId;
        }

        public void setIsJoin(int isJoin) {
            this.isJoin = isJoin;
        }

        public void setTeamId(int teamId) {
            this.teamId = teamId;
        }
    }
}
