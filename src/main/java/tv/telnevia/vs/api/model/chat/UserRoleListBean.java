/*
 * Same shape as RoleChooseListBean: one unannotated list of RoleListItemBean.
 */
package tv.telnevia.vs.api.model.chat;

import java.util.ArrayList;

public class UserRoleListBean {
	private ArrayList<RoleListItemBean> list;

	public ArrayList<RoleListItemBean> getList() {
		return list;
	}

	public void setList(ArrayList<RoleListItemBean> list) {
		this.list = list;
	}
	
}
