package tv.telnevia.vs.api.model;

import java.io.Serializable;

/**
 * Official certification of a user or team; status above 0 means certified.
 */
public class OfficialAuthBean implements Serializable {
    private int status;
    private String title;

    public int getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }
}
