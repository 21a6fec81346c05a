/*
 * Wraps one list of TeamItemBean under the JSON key "list", matched by field name because there is
 * no annotation.
 */
package tv.telnevia.vs.api.model.team;

import java.util.ArrayList;

public class TeamInApplyListBean {

	private ArrayList<TeamItemBean> list;

	public ArrayList<TeamItemBean> getList() {
		return list;
	}

	public void setList(ArrayList<TeamItemBean> list) {
		this.list = list;
	}

}
