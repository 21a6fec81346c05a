/*
 * A ranking list and the user's own entry share one row type, ListBean. The user's row can
 * therefore be shown with the same binding as the list rows. Fields have only getters and stay
 * null or 0 when absent.
 */
package tv.telnevia.vs.data;

import java.io.Serializable;
import java.util.ArrayList;

import tv.telnevia.vs.api.model.my.Badge;

/**
 * A chess ranking and the user's own row in it.
 */
public class ChessRankBean implements Serializable {
    /**
     * Same type as the list rows, so it carries its own rank.
     */
    private ListBean myRank;
    private ArrayList<ListBean> list;

    public ListBean getMyRank() {
        return myRank;
    }

    public ArrayList<ListBean> getList() {
        return list;
    }

    public static class ListBean implements Serializable {
        private int rank;
        private int uid;
        private String nick;
        private String photoUrl;
        /**
         * The player's badge; null when the row has none.
         */
        private Badge badge;
        private int score;

        public int getRank() {
            return rank;
        }

        public int getUid() {
            return uid;
        }

        public String getNick() {
            return nick;
        }

        public String getPhotoUrl() {
            return photoUrl;
        }

        public Badge getBadge() {
            return badge;
        }

        public int getScore() {
            return score;
        }
    }
}
