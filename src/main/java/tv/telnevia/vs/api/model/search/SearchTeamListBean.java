/*
 * Gson-mapped team search result row, used as the element type of both SearchBean and
 * SearchTeamBean. Gson fills each annotated field from its snake_case key. A nested official_auth
 * object is mapped into an OfficialAuthBean, and fields whose keys are absent keep their defaults
 * of null or 0. The getters return the stored values unchanged.
 */
package tv.telnevia.vs.api.model.search;

import com.google.gson.annotations.SerializedName;

import tv.telnevia.vs.api.model.OfficialAuthBean;

public class SearchTeamListBean {
	@SerializedName("badge_color")
	private String badgeColor;
	@SerializedName("badge_url")
	private String badgeUrl;
	@SerializedName("level")
	private int level;
	@SerializedName("members_count")
	private int membersCount;
	/**
	 * Mapped from a nested JSON object; null when the key is missing or its value is null, so
	 * callers must check before reading from it.
	 */
	@SerializedName("official_auth")
	private OfficialAuthBean officialAuth;
	@SerializedName("red")
	private int red;
	@SerializedName("signature")
	private String signature;
	@SerializedName("special")
	private int special;
	/**
	 * String here, unlike the int team_id in SearchRecommendListBean and SearchTeamInStatusBean. A
	 * numeric JSON value such as 42 is still accepted by Gson and stored as "42".
	 */
	@SerializedName("team_id")
	private String teamId;
	@SerializedName("team_name")
	private String teamName;

	public String getBadgeColor() {
		return badgeColor;
	}

	public String getBadgeUrl() {
		return badgeUrl;
	}

	public int getLevel() {
		return level;
	}

	public int getMembersCount() {
		return membersCount;
	}

	public OfficialAuthBean getOfficialAuth() {
		return officialAuth;
	}

	public int getRed() {
		return red;
	}

	public String getSignature() {
		return signature;
	}

	public int getSpecial() {
		return special;
	}

	public String getTeamId() {
		return teamId;
	}

	public String getTeamName() {
		return teamName;
	}

	public void setBadgeColor(String badgeColor) {
		this.badgeColor = badgeColor;
	}

	public void setBadgeUrl(String badgeUrl) {
		this.badgeUrl = badgeUrl;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public void setMembersCount(int membersCount) {
		this.membersCount = membersCount;
	}

	public void setOfficialAuth(OfficialAuthBean officialAuth) {
		this.officialAuth = officialAuth;
	}

	public void setRed(int red) {
		this.red = red;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	public void setSpecial(int special) {
		this.special = special;
	}

	public void setTeamId(String teamId) {
		this.teamId = teamId;
	}

	public void setTeamName(String teamName) {
		this.teamName = teamName;
	}
}
