/*
 * Describes one module of a game's home page: its type, its name and a list of ModuleBean entries.
 * Each entry has a picture, a link and optional pass check tips. All fields have only getters and
 * stay null or 0 when absent.
 */
package tv.telnevia.vs.data;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A module of a game's home page and its entries.
 */
public class GameModuleBean implements Serializable {
    private int moduleType;
    private String name;
    private ArrayList<ModuleBean> list;

    public int getModuleType() {
        return moduleType;
    }

    public String getName() {
        return name;
    }

    public ArrayList<ModuleBean> getList() {
        return list;
    }

    /**
     * linkType tells what linkId is (a match id or a deep link).
     */
    public static class ModuleBean implements Serializable {
        private String pic;
        private int linkType;
        /**
         * A String so one field can hold either kind of link; a match id must be parsed before
         * numeric use.
         */
        private String linkId;
        /**
         * Null when the entry carries no tips.
         */
        private PassCheckTips passCheckTips;

        public String getPic() {
            return pic;
        }

        public int getLinkType() {
            return linkType;
        }

        public String getLinkId() {
            return linkId;
        }

        public PassCheckTips getPassCheckTips() {
            return passCheckTips;
        }
    }

    /**
     * Tip data for an entry: a type code, a point count and a prize name.
     */
    public static class PassCheckTips implements Serializable {
        private int type;
        private int point;
        private String prizeName;

        public int getType() {
            return type;
        }

        public int getPoint() {
            return point;
        }

        public String getPrizeName() {
            return prizeName;
        }
    }
}
