/*
 * Wraps one list of user search results, which Gson matches to the JSON key "list" by field name
 * because the field has no annotation.
 */
package tv.telnevia.vs.api.model.search;

import java.util.ArrayList;

public class SearchUserBean {
	private ArrayList<SearchUserListBean> list;

	public ArrayList<SearchUserListBean> getList() {
		return list;
	}

	public void setList(ArrayList<SearchUserListBean> list) {
		this.list = list;
	}
}
