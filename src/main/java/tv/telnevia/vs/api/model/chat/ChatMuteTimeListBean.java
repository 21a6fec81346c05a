/*
 * Holds mute-time choices as value and label pairs; every field is read-only, and the list is null
 * when absent.
 */
package tv.telnevia.vs.api.model.chat;

import java.io.Serializable;
import java.util.ArrayList;

public class ChatMuteTimeListBean implements Serializable {
    private ArrayList<ListBean> list;

    public ArrayList<ListBean> getList() {
        return list;
    }

    public static class ListBean implements Serializable {
        private int value;
        private String label;

        public int getValue() {
            return value;
        }

        public String getLabel() {
            return label;
        }
    }
}
