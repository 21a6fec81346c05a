/*
 * Groups a block heading with its subtitle, body text and list of team entries.
 */
package tv.telnevia.vs.data;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The star teams block of the square.
 */
public class StarTeamBean implements Serializable {
    private String title;
    private String sub_title;
    private String content;
    /**
     * The getter returns this ArrayList itself, so changes made through it show up in this bean.
     */
    private ArrayList<StarTeamItemBean> list;

    public String getTitle() {
        return title;
    }

    public String getSub_title() {
        return sub_title;
    }

    public String getContent() {
        return content;
    }

    public ArrayList<StarTeamItemBean> getList() {
        return list;
    }
}
