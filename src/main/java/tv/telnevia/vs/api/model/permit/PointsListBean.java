/*
 * Holds the ranking entries plus the user's own status, purchase flag, image, nick, points,
 * nowRank and beforRank; only rankChange in each entry can be set after parsing.
 */
package tv.telnevia.vs.api.model.permit;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A pass-check points ranking and the user's own place in it.
 */
public class PointsListBean implements Serializable {
    private int status;
    private boolean buy;
    private String img;
    private String nick;
    private int points;
    private int nowRank;
    /**
     * nowRank and beforRank are separate read-only ints; this class does not work out their
     * difference.
     */
    private int beforRank;
    private ArrayList<ListBean> list;

    public int getStatus() {
        return status;
    }

    public boolean isBuy() {
        return buy;
    }

    public String getImg() {
        return img;
    }

    public String getNick() {
        return nick;
    }

    public int getPoints() {
        return points;
    }

    public int getNowRank() {
        return nowRank;
    }

    public int getBeforRank() {
        return beforRank;
    }

    public ArrayList<ListBean> getList() {
        return list;
    }

    /**
     * One ranked user with uid, nick, image and points; rankChange has a setter, so code can store
     * a value there after the list is read.
     */
    public static class ListBean implements Serializable {
        private int uid;
        private String nick;
        private String img;
        private int points;
        private int rankChange;

        public int getUid() {
            return uid;
        }

        public String getNick() {
            return nick;
        }

        public String getImg() {
            return img;
        }

        public int getPoints() {
            return points;
        }

        public int getRankChange() {
            return rankChange;
        }

        public void setRankChange(int rankChange) {
            this.rankChange = rankChange;
        }
    }
}
