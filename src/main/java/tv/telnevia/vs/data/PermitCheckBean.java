/*
 * Wraps a list of pass entries. Each ListBean keeps a subset of PermitBean's data, under camelCase
 * names instead of underscored ones.
 */
package tv.telnevia.vs.data;

import java.io.Serializable;
import java.util.ArrayList;

public class PermitCheckBean implements Serializable {
    /**
     * Declared as ArrayList, not List, so it can be passed straight to anything that requires an
     * ArrayList.
     */
    private ArrayList<ListBean> list;

    public ArrayList<ListBean> getList() {
        return list;
    }

    /**
     * Serializable so that serializing the outer list also reaches each of its items.
     */
    public static class ListBean implements Serializable {
        private int pid;
        private int status;
        private String listImg;
        private int yellowCount;

        public int getPid() {
            return pid;
        }

        public int getStatus() {
            return status;
        }

        public String getListImg() {
            return listImg;
        }

        public int getYellowCount() {
            return yellowCount;
        }
    }
}
