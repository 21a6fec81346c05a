/*
 * Splits roles into two lists of the same RoleListItemBean type, read from the JSON keys
 * custom_list and default_list; Gson leaves either list null when its key is absent.
 */
package tv.telnevia.vs.api.model.chat;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class RoleListBean {
	@SerializedName("custom_list")
	private ArrayList<RoleListItemBean> customList;// 自定义身份组列表
	@SerializedName("default_list")
	private ArrayList<RoleListItemBean> defaultList;// 默认身份组列表
	public ArrayList<RoleListItemBean> getCustomList() {
		return customList;
	}
	public ArrayList<RoleListItemBean> getDefaultList() {
		return defaultList;
	}
	public void setCustomList(ArrayList<RoleListItemBean> customList) {
		this.customList = customList;
	}
	public void setDefaultList(ArrayList<RoleListItemBean> defaultList) {
		this.defaultList = defaultList;
	}
	
	
}
