/*
 * Gson-mapped search response that carries team results and user results side by side, each list
 * paired with an int flag read from its own key. Gson fills the annotated private fields by
 * reflection. When a key is absent, a list stays null and a flag stays 0, so callers must check
 * for null before iterating.
 */
package tv.telnevia.vs.api.model.search;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SearchBean {

    /**
     * Copied as-is from the JSON int; 0 both when the server sends 0 and when the key is missing.
     */
    @SerializedName("team_is_more")
    private int teamIsMore;
    @SerializedName("user_is_more")
    private int userIsMore;

    @SerializedName("team_list")
    private ArrayList<SearchTeamListBean> teamList;

    @SerializedName("user_list")
    private ArrayList<SearchUserListBean> userList;

    public int getTeamIsMore() {
        return teamIsMore;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made by a caller show up in this
     * bean.
     */
    public ArrayList<SearchTeamListBean> getTeamList() {
        return teamList;
    }

    public int getUserIsMore() {
        return userIsMore;
    }

    public ArrayList<SearchUserListBean> getUserList() {
        return userList;
    }

    public void setTeamIsMore(int teamIsMore) {
        this.teamIsMore = teamIsMore;
    }

    public void setTeamList(ArrayList<SearchTeamListBean> teamList) {
        this.teamList = teamList;
    }

    public void setUserIsMore(int userIsMore) {
        this.userIsMore = userIsMore;
    }

    public void setUserList(ArrayList<SearchUserListBean> userList) {
        this.userList = userList;
    }

}
