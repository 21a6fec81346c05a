/*
 * Wraps a list of PostBarListItemBean entries read from the key list; the list is null when that
 * key is absent.
 */
package tv.telnevia.vs.api.model.chat;

import java.util.ArrayList;

public class PostBarListBean {
    private ArrayList<PostBarListItemBean> list;

    public ArrayList<PostBarListItemBean> getList() {
        return list;
    }

    public void setList(ArrayList<PostBarListItemBean> list) {
        this.list = list;
    }
}
