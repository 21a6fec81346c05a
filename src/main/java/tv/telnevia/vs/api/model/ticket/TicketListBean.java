/*
 * Holds the user's tickets as read-only text fields plus two flags, isNew and expanded, which also
 * have setters and so can change after loading.
 */
package tv.telnevia.vs.api.model.ticket;

import java.io.Serializable;
import java.util.ArrayList;

public class TicketListBean implements Serializable {
    /**
     * Not initialized in this class, so getList can return null.
     */
    private ArrayList<ListBean> list;

    public ArrayList<ListBean> getList() {
        return list;
    }

    /**
     * A ticket of the user; expireTime in seconds as text. expanded is only kept on the screen.
     */
    public static class ListBean implements Serializable {
        private String itemId;
        private String name;
        /**
         * The count is kept as text, e.g. "3", so any arithmetic on it needs parsing first.
         */
        private String itemCount;
        private String iconUrl;
        private String expireTime;
        private String description;
        /**
         * Unlike the text fields, this flag can be cleared or set again through setNew.
         */
        private boolean isNew;
        private boolean expanded;

        public String getItemId() {
            return itemId;
        }

        public String getName() {
            return name;
        }

        public String getItemCount() {
            return itemCount;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public String getExpireTime() {
            return expireTime;
        }

        public String getDescription() {
            return description;
        }

        public boolean isNew() {
            return isNew;
        }

        public void setNew(boolean isNew) {
            this.isNew = isNew;
        }

        public boolean isExpanded() {
            return expanded;
        }

        public void setExpanded(boolean expanded) {
            this.expanded = expanded;
        }
    }
}
