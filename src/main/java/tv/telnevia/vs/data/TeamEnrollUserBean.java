/*
 * Gson model of one user in a team enrolment list: identity, photo, VIP flag, game nickname, role,
 * activity and disable fields, and an optional Badge. is_vip and active arrive as ints, while role
 * and disable arrive as strings.
 */
package tv.telnevia.vs.data;

import com.google.gson.annotations.SerializedName;

import tv.telnevia.vs.api.model.my.Badge;

public class TeamEnrollUserBean {
	@SerializedName("uid")
	private int uid;
	@SerializedName("nick")
	private String nick;
	@SerializedName("photo_url")
	private String photoUrl;
	@SerializedName("is_vip")
	private int isVip;
	@SerializedName("achieve_url")
	private String achieveUrl;
	@SerializedName("user_game_nick")
	private String userGameNick;
	@SerializedName("role")
	private String role;
	@SerializedName("active")
	private int active;
	@SerializedName("disable")
	private String disable;
	/**
	 * Stays 0 when user_type is absent, since Gson runs the implicit no-arg constructor and keeps
	 * the initializer.
	 */
	@SerializedName("user_type")
	private int userType = 0;

	@SerializedName("badge")
	private Badge badge;

	/**
	 * Not annotated, so Gson fills it only from a key named selected. Otherwise it starts false
	 * and changes through setSelected, which keeps selection state on the bean itself.
	 */
	private boolean selected = false;

	public int getUserType() {
		return userType;
	}

	public void setUserType(int userType) {
		this.userType = userType;
	}

	public Badge getBadge() {
		return badge;
	}

	public void setBadge(Badge badge) {
		this.badge = badge;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public String getNick() {
		return nick;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public String getPhotoUrl() {
		return photoUrl;
	}

	public void setPhotoUrl(String photoUrl) {
		this.photoUrl = photoUrl;
	}

	public int getIsVip() {
		return isVip;
	}

	public void setIsVip(int isVip) {
		this.isVip = isVip;
	}

	public String getAchieveUrl() {
		return achieveUrl;
	}

	public void setAchieveUrl(String achieveUrl) {
		this.achieveUrl = achieveUrl;
	}

	public String getUserGameNick() {
		return userGameNick;
	}

	public void setUserGameNick(String userGameNick) {
		this.userGameNick = userGameNick;
	}

	public String getRole() {
		return role;
	}

	public void setRole(String role) {
		this.role = role;
	}

	public int getActive() {
		return active;
	}

	public void setActive(int active) {
		this.active = active;
	}

	public String getDisable() {
		return disable;
	}

	public void setDisable(String disable) {
		this.disable = disable;
	}

	public int getUid() {
		return uid;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}
}
