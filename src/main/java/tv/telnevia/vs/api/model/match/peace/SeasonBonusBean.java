/*
 * Lists season rewards, each with a rank, type, icon and prize name, all read-only.
 */
package tv.telnevia.vs.api.model.match.peace;

import java.io.Serializable;
import java.util.ArrayList;

public class SeasonBonusBean implements Serializable {
    private ArrayList<ListBean> list;

    public ArrayList<ListBean> getList() {
        return list;
    }

    /**
     * A season reward: type 1 is a prize with an icon.
     */
    public static class ListBean implements Serializable {
        /**
         * rank is a String, not a number, so sorting by it follows text order: "10" comes before
         * "2".
         */
        private String rank;
        private int type;
        private String icon;
        private String prizeName;

        public String getRank() {
            return rank;
        }

        public int getType() {
            return type;
        }

        public String getIcon() {
            return icon;
        }

        public String getPrizeName() {
            return prizeName;
        }
    }
}
