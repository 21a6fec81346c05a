/*
 * Describes one role as Gson reads it from JSON, plus a selected flag that only setSelected
 * changes. Values such as default, is_owned and has_all_authority arrive as ints and stay ints, so
 * callers compare the numbers themselves. clone gives a shallow copy: scalar fields such as name,
 * color or selected can change on the copy without touching the original, while memberList stays
 * shared.
 */
package tv.telnevia.vs.api.model.chat;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RoleListItemBean implements Cloneable {
	/**
	 * The JSON key default is a Java keyword, so the field takes the name defaultX.
	 */
	@SerializedName("default")
	private int defaultX;
	@SerializedName("color")
	private String color;// 身份组颜色
	@SerializedName("authority_count")
	private int authorityCount;//拥有的权限数量
	@SerializedName("member_list")
	private List<Integer> memberList;//成员id列表
	@SerializedName("is_owned")
	private int isOwned;// 是否已拥有该身份
	@SerializedName("has_all_authority")
	private int hasAllAuthority; //是否拥有所有权限
	@SerializedName("name")
	private String name;
	@SerializedName("role_id")
	private int roleId;
	/**
	 * Stored as given from JSON; nothing here keeps it equal to the size of memberList.
	 */
	@SerializedName("member_count")
	private int memberCount;//该组内身份 人数
	@SerializedName("sort")
	private int sort;
	
	/**
	 * Has no SerializedName and no transient modifier, and starts as false.
	 */
	private boolean selected;

	public int getAuthorityCount() {
		return authorityCount;
	}

	public String getColor() {
		return color;
	}

	public int getDefaultX() {
		return defaultX;
	}

	public int getHasAllAuthority() {
		return hasAllAuthority;
	}

	public int getIsOwned() {
		return isOwned;
	}

	public int getMemberCount() {
		return memberCount;
	}

	public List<Integer> getMemberList() {
		return memberList;
	}

	public String getName() {
		return name;
	}

	public int getRoleId() {
		return roleId;
	}

	public int getSort() {
		return sort;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setAuthorityCount(int authorityCount) {
		this.authorityCount = authorityCount;
	}

	public void setColor(String color) {
		this.color = color;
	}

	public void setDefaultX(int defaultX) {
		this.defaultX = defaultX;
	}

	public void setHasAllAuthority(int hasAllAuthority) {
		this.hasAllAuthority = hasAllAuthority;
	}

	public void setIsOwned(int isOwned) {
		this.isOwned = isOwned;
	}

	public void setMemberCount(int memberCount) {
		this.memberCount = memberCount;
	}

	public void setMemberList(List<Integer> memberList) {
		this.memberList = memberList;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setRoleId(int roleId) {
		this.roleId = roleId;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public void setSort(int sort) {
		this.sort = sort;
	}
	
	@Override
	public RoleListItemBean clone() {  
	    // Object.clone copies each field one level deep, so the copy and the original share one
	    // memberList instance; adding to that list shows on both, while setMemberList on one
	    // leaves the other alone.
	    RoleListItemBean o = null;  
	    try {  
	        o = (RoleListItemBean) super.clone();  
	    } catch (CloneNotSupportedException e) {  
	        o = new RoleListItemBean();
	    }  
	    return o;  
	}  
	
	
	
	
}
