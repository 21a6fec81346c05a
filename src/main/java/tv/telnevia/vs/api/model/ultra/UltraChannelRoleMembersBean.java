/*
 * Groups channel members under one role, pairing the role's name and role_id with the
 * UltraChannelMemberBean list that Gson reads from user_list; UltraChannelDetailBean holds these
 * in role_user_list.
 */
package tv.telnevia.vs.api.model.ultra;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UltraChannelRoleMembersBean {
	@SerializedName("name")
	private String name;
	@SerializedName("role_id")
	private int roleId;
	/**
	 * Null when user_list is absent.
	 */
	@SerializedName("user_list")
	private List<UltraChannelMemberBean> userList;

	public String getName() {
		return name;
	}

	public int getRoleId() {
		return roleId;
	}

	public List<UltraChannelMemberBean> getUserList() {
		return userList;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setRoleId(int roleId) {
		this.roleId = roleId;
	}

	public void setUserList(List<UltraChannelMemberBean> userList) {
		this.userList = userList;
	}
}
