/*
 * Wraps a single list of MKUser entries; the field declares no @SerializedName key.
 */
package tv.telnevia.vs.api.model.chat;

import java.util.ArrayList;

import tv.telnevia.vs.api.model.MKUser;

public class ChatBlackListBean {

    private ArrayList<MKUser> list;

    public ArrayList<MKUser> getList() {
        return list;
    }

    public void setList(ArrayList<MKUser> list) {
        this.list = list;
    }
}
