/*
 * Holds a team ranking as a list of ListBean rows plus a separate MyRankBean for the user's team.
 * Every field has only a getter, so values come from whatever fills the object. A list or entry
 * missing from the data stays null.
 */
package tv.telnevia.vs.data;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A Brawl Stars team ranking and the user's team in it.
 */
public class BrawlRankBean implements Serializable {
    /**
     * Only MyRankBean carries a rank field; ListBean rows have none, only team id, name, badge and
     * score.
     */
    private MyRankBean myRank;
    /**
     * Null when the data has no list, so check before iterating.
     */
    private ArrayList<ListBean> list;

    public MyRankBean getMyRank() {
        return myRank;
    }

    public ArrayList<ListBean> getList() {
        return list;
    }

    /**
     * One team row: id, name, badge picture URL and score.
     */
    public static class ListBean implements Serializable {
        private int teamId;
        private String teamName;
        private String badgeUrl;
        private int score;

        public int getTeamId() {
            return teamId;
        }

        public String getTeamName() {
            return teamName;
        }

        public String getBadgeUrl() {
            return badgeUrl;
        }

        public int getScore() {
            return score;
        }
    }

    /**
     * The user's own team with its rank added.
     */
    public static class MyRankBean implements Serializable {
        private int rank;
        private int teamId;
        private String teamName;
        private String badgeUrl;
        private int score;

        public int getRank() {
            return rank;
        }

        public int getTeamId() {
            return teamId;
        }

        public String getTeamName() {
            return teamName;
        }

        public String getBadgeUrl() {
            return badgeUrl;
        }

        public int getScore() {
            return score;
        }
    }
}
