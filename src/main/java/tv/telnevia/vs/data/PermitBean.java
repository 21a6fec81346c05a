/*
 * Holds one pass entry as read-only fields: two ids, a status code, two image strings and a count.
 * Nothing in the class changes them once filled.
 */
package tv.telnevia.vs.data;

import java.io.Serializable;

/**
 * A pass check: status 3 is closed.
 */
public class PermitBean implements Serializable {
    private int id;
    private int pid;
    /**
     * A plain int code with no range check here, so callers compare it against the codes they
     * know.
     */
    private int status;
    private String home_img;
    private String list_img;
    private int yellow_count;

    public int getId() {
        return id;
    }

    public int getPid() {
        return pid;
    }

    public int getStatus() {
        return status;
    }

    public String getHome_img() {
        return home_img;
    }

    public String getList_img() {
        return list_img;
    }

    public int getYellow_count() {
        return yellow_count;
    }
}
