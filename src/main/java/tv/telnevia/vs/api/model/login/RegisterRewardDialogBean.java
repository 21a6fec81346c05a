/*
 * Holds a list of reward entries, each with an icon URL, a ticket name, a used value and a cid.
 * Both classes are Serializable, as is ArrayList, so the whole list can go through Java
 * serialization.
 */
package tv.telnevia.vs.api.model.login;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class RegisterRewardDialogBean implements Serializable {
    /**
     * Null when the list key is absent from the JSON.
     */
    private ArrayList<ListBean> list;

    public ArrayList<ListBean> getList() {
        return list;
    }

    public void setList(ArrayList<ListBean> list) {
        this.list = list;
    }

    public static class ListBean implements Serializable {
        @SerializedName(value = "icon_url")
        private String iconUrl;
        @SerializedName(value = "ticket_name")
        private String ticketName;
        /**
         * used and cid have no annotation, so their JSON keys are the field names as written.
         */
        private int used;
        private int cid;

        /**
         * Only the exact value 1 counts as used; 0, 2 or -1 all give false.
         */
        public boolean isUsed() {

            return used == 1;
        }

        /**
         * Returns the raw value for callers that need more than the yes-or-no test in isUsed.
         */
        public int getUsed() {
            return used;
        }

        public void setUsed(int used) {
            this.used = used;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        public String getTicketName() {
            return ticketName;
        }

        public void setTicketName(String ticketName) {
            this.ticketName = ticketName;
        }

        public int getCid() {
            return cid;
        }

        public void setCid(int cid) {
            this.cid = cid;
        }
    }
}
