/*
 * Collects the values for changing a role in one chat: the role's name and color, the member uids
 * and the permission ids. None of its fields carries a SerializedName, so any JSON keys follow the
 * field names. Callers fill it through the setters, which store the lists without copying them.
 */
package tv.telnevia.vs.api.model.chat;

import java.util.ArrayList;

public class RoleUpdateBean {
	
	private int chatId;
	
	private int roleId;
	
	private String name;
	
	private String color;
	
	private ArrayList<Integer> uids;
	
	private ArrayList<Integer> permissionIds;

	public int getChatId() {
		return chatId;
	}

	public String getColor() {
		return color;
	}

	public String getName() {
		return name;
	}

	public ArrayList<Integer> getPermissionIds() {
		return permissionIds;
	}

	public int getRoleId() {
		return roleId;
	}

	public ArrayList<Integer> getUids() {
		return uids;
	}

	public void setChatId(int chatId) {
		this.chatId = chatId;
	}

	public void setColor(String color) {
		this.color = color;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPermissionIds(ArrayList<Integer> permissionIds) {
		this.permissionIds = permissionIds;
	}

	public void setRoleId(int roleId) {
		this.roleId = roleId;
	}

	public void setUids(ArrayList<Integer> uids) {
		this.uids = uids;
	}
}
