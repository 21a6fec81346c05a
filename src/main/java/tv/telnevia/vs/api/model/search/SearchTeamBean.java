/*
 * Wraps one list of team results. The field has no annotation, so Gson matches the JSON key "list"
 * by the field name alone.
 */
package tv.telnevia.vs.api.model.search;

import java.util.ArrayList;

public class SearchTeamBean {

    private ArrayList<SearchTeamListBean> list;

    public ArrayList<SearchTeamListBean> getList() {
        return list;
    }

    public void setList(ArrayList<SearchTeamListBean> list) {
        this.list = list;
    }
}
