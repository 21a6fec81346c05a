/*
 * Wraps one list of RoleListItemBean; with no SerializedName, Gson maps it by the field name.
 */
package tv.telnevia.vs.api.model.chat;

import java.util.ArrayList;

public class RoleChooseListBean {

	private ArrayList<RoleListItemBean> list;

	public ArrayList<RoleListItemBean> getList() {
		return list;
	}

	public void setList(ArrayList<RoleListItemBean> list) {
		this.list = list;
	}
	
}
