/*
 * Plain Gson model of one team: its id and name, badge and achievement image links, a colour
 * string, an int red field, the user_room list of ContestantBean and two master image links. Each
 * field maps from the snake_case key in its annotation, and the class has no logic beyond getters
 * and setters.
 */
package tv.telnevia.vs.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TeamBean {
	@SerializedName("team_id")
	private int teamId;
	@SerializedName("team_name")
	private String teamName;
	@SerializedName("badge_url")
	private String badgeUrl;
	@SerializedName("achieve_url")
	private String achieveUrl;
	@SerializedName("badge_color")
	private String badgeColor;
	@SerializedName("red")
	private int red;
	@SerializedName("user_room")
	private List<ContestantBean> userRoom;

	@SerializedName("master_pendant_url")
	private String masterPendantUrl;

	@SerializedName("master_achieve_url")
	private String masterAchieveUrl;

	/**
	 * Has no SerializedName, so Gson fills it only from a key named expanded. Otherwise it keeps
	 * its false default, which holds because Gson runs the implicit no-arg constructor. It is
	 * changed through setExpanded.
	 */
	private boolean expanded = false;

	public int getTeamId() {
		return teamId;
	}

	public void setTeamId(int teamId) {
		this.teamId = teamId;
	}

	public String getTeamName() {
		return teamName;
	}

	public void setTeamName(String teamName) {
		this.teamName = teamName;
	}

	public String getBadgeUrl() {
		return badgeUrl;
	}

	public void setBadgeUrl(String badgeUrl) {
		this.badgeUrl = badgeUrl;
	}

	public String getAchieveUrl() {
		return achieveUrl;
	}

	public void setAchieveUrl(String achieveUrl) {
		this.achieveUrl = achieveUrl;
	}

	public List<ContestantBean> getUserRoom() {
		return userRoom;
	}

	public void setUserRoom(List<ContestantBean> userRoom) {
		this.userRoom = userRoom;
	}

	public boolean isExpanded() {
		return expanded;
	}

	public void setExpanded(boolean expanded) {
		this.expanded = expanded;
	}

	public String getBadgeColor() {
		return badgeColor;
	}

	public void setBadgeColor(String badgeColor) {
		this.badgeColor = badgeColor;
	}

	public int getRed() {
		return red;
	}

	public void setRed(int red) {
		this.red = red;
	}

	public String getMasterPendantUrl() {
		return masterPendantUrl;
	}

	public void setMasterPendantUrl(String masterPendantUrl) {
		this.masterPendantUrl = masterPendantUrl;
	}

	public String getMasterAchieveUrl() {
		return masterAchieveUrl;
	}

	public void setMasterAchieveUrl(String masterAchieveUrl) {
		this.masterAchieveUrl = masterAchieveUrl;
	}

}
