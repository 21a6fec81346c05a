/*
 * Gson-mapped user search result row, used as the element type of SearchBean's user list and of
 * SearchUserBean. Scalar keys map straight to ints and Strings, while "badge" and "official_auth"
 * map to nested Badge and OfficialAuthBean objects. Absent keys leave objects and Strings null and
 * ints 0. The getters and setters only read and write fields.
 */
package tv.telnevia.vs.api.model.search;

import com.google.gson.annotations.SerializedName;

import tv.telnevia.vs.api.model.OfficialAuthBean;
import tv.telnevia.vs.api.model.my.Badge;

public class SearchUserListBean {
	/**
	 * Nested JSON object mapped into Badge; null when the key is absent, so it needs a null check
	 * before use.
	 */
	@SerializedName("badge")
	private Badge badge;
	@SerializedName("faced")
	private int faced;
	@SerializedName("img")
	private String img;
	@SerializedName("introduction")
	private String introduction;
	/**
	 * Stored as an int rather than a boolean, so values other than 0 and 1 pass through unchanged.
	 */
	@SerializedName("is_vip")
	private int isVip;
	@SerializedName("name")
	private String name;
	@SerializedName("official_auth")
	private OfficialAuthBean officialAuth;
	/**
	 * Int, so a uid above Integer.MAX_VALUE (2147483647) would make Gson throw while parsing.
	 */
	@SerializedName("uid")
	private int uid;
	@SerializedName("user_type")
	private int userType;

	public Badge getBadge() {
		return badge;
	}

	public int getFaced() {
		return faced;
	}

	public String getImg() {
		return img;
	}

	public String getIntroduction() {
		return introduction;
	}

	public int getIsVip() {
		return isVip;
	}

	public String getName() {
		return name;
	}

	public OfficialAuthBean getOfficialAuth() {
		return officialAuth;
	}

	public int getUid() {
		return uid;
	}

	public int getUserType() {
		return userType;
	}

	public void setBadge(Badge badge) {
		this.badge = badge;
	}

	public void setFaced(int faced) {
		this.faced = faced;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}

	public void setIsVip(int isVip) {
		this.isVip = isVip;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setOfficialAuth(OfficialAuthBean officialAuth) {
		this.officialAuth = officialAuth;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}

	public void setUserType(int userType) {
		this.userType = userType;
	}
}
