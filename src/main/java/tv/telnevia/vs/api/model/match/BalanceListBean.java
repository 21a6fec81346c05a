/*
 * Lists a match account's deals, each tied to a match by id, status, room name and icon, with a
 * typed amount and a creation time.
 */
package tv.telnevia.vs.api.model.match;

import java.io.Serializable;
import java.util.ArrayList;

public class BalanceListBean implements Serializable {
    private ArrayList<ListBean> list;

    public ArrayList<ListBean> getList() {
        return list;
    }

    /**
     * One deal of a match account: amount in fen, createTime in seconds.
     */
    public static class ListBean implements Serializable {
        private int type;
        private int tpMatchId;
        private int tpMatchStatus;
        private String roomName;
        private String matchIcon;
        private int amount;
        /**
         * createTime is an int, so converting it to milliseconds needs long arithmetic such as
         * createTime * 1000L; in int arithmetic any value above 2147483 overflows when multiplied
         * by 1000.
         */
        private int createTime;

        public int getType() {
            return type;
        }

        public int getTpMatchId() {
            return tpMatchId;
        }

        public int getTpMatchStatus() {
            return tpMatchStatus;
        }

        public String getRoomName() {
            return roomName;
        }

        public String getMatchIcon() {
            return matchIcon;
        }

        public int getAmount() {
            return amount;
        }

        public int getCreateTime() {
            return createTime;
        }
    }
}
