/*
 * Holds a list of prize items. Each item has a name, icon, count, description, expiry and jump
 * target, all read through getters; only the empty flag can change after the object is built.
 */
package tv.telnevia.vs.api.model.prize;

import java.io.Serializable;
import java.util.ArrayList;

public class MyPrizeBean implements Serializable {
    /**
     * Never assigned in this class, so getList returns null until something outside the class
     * fills the field.
     */
    private ArrayList<ItemBean> list;

    public ArrayList<ItemBean> getList() {
        return list;
    }

    /**
     * A prize the user holds; empty marks a placeholder cell. expiresTime in seconds.
     */
    public static class ItemBean implements Serializable {
        private String name;
        private String icon;
        private int itemCount;
        private String description;
        private long expiresTime;
        private String jumpTarget;
        private boolean empty;

        public String getName() {
            return name;
        }

        public String getIcon() {
            return icon;
        }

        public int getItemCount() {
            return itemCount;
        }

        public String getDescription() {
            return description;
        }

        public long getExpiresTime() {
            return expiresTime;
        }

        public String getJumpTarget() {
            return jumpTarget;
        }

        public boolean isEmpty() {
            return empty;
        }

        /**
         * The only setter in the class: it lets a caller turn an item into a placeholder, or back
         * again.
         */
        public void setEmpty(boolean empty) {
            this.empty = empty;
        }
    }
}
