/*
 * Wraps the list of prizes still owed to the user, one ListBean each, as the server sends it.
 */
package tv.telnevia.vs.api.model;

import java.io.Serializable;
import java.util.ArrayList;

public class FutureMoneyListBean implements Serializable {
    private ArrayList<ListBean> list;

    public ArrayList<ListBean> getList() {
        return list;
    }

    /**
     * A prize still to be paid: money in fen, createTime in seconds.
     */
    public static class ListBean implements Serializable {
        private String roomName;
        private String matchIcon;
        private int money;
        /**
         * In seconds, so multiply by 1000 for millisecond date APIs; a money value of 1550 is
         * 15.50 yuan.
         */
        private long createTime;

        public String getRoomName() {
            return roomName;
        }

        public String getMatchIcon() {
            return matchIcon;
        }

        public int getMoney() {
            return money;
        }

        public long getCreateTime() {
            return createTime;
        }
    }
}
