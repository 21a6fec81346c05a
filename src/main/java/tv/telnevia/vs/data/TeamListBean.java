/*
 * Gson model of a team list response built on BaseBean. It holds the user's create and top-team
 * limits, two int flags for whether each limit is reached, and the TeamItemBean entries, plus the
 * numeric role codes for team members.
 */
package tv.telnevia.vs.data;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import tv.telnevia.vs.api.model.team.TeamItemBean;
import tv.telnevia.vs.common.BaseBean;

public class TeamListBean extends BaseBean {
	@SerializedName("user_create_team_limit")
	private int userCreateTeamLimit;
	@SerializedName("user_top_team_limit")
	private int userTopTeamLimit;
	/**
	 * These flags arrive as ints rather than booleans, and the getters return the raw int without
	 * interpreting it.
	 */
	@SerializedName("is_reach_user_top_team_limit")
	private int isReachUserTopTeamLimit;
	@SerializedName("is_reach_user_create_team_limit")
	private int isReachUserCreateTeamLimit;

	/**
	 * Has no annotation, so it maps from the key list by field name and stays null when that key
	 * is missing.
	 */
	private ArrayList<TeamItemBean> list;

	public int getUserTopTeamLimit() {
		return userTopTeamLimit;
	}

	public void setUserTopTeamLimit(int userTopTeamLimit) {
		this.userTopTeamLimit = userTopTeamLimit;
	}

	public int getUserCreateTeamLimit() {
		return userCreateTeamLimit;
	}

	public void setUserCreateTeamLimit(int userCreateTeamLimit) {
		this.userCreateTeamLimit = userCreateTeamLimit;
	}

	public int getIsReachUserTopTeamLimit() {
		return isReachUserTopTeamLimit;
	}

	public void setIsReachUserTopTeamLimit(int isReachUserTopTeamLimit) {
		this.isReachUserTopTeamLimit = isReachUserTopTeamLimit;
	}

	public int getIsReachUserCreateTeamLimit() {
		return isReachUserCreateTeamLimit;
	}

	public void setIsReachUserCreateTeamLimit(int isReachUserCreateTeamLimit) {
		this.isReachUserCreateTeamLimit = isReachUserCreateTeamLimit;
	}

	public ArrayList<TeamItemBean> getList() {
		return list;
	}

	public void setList(ArrayList<TeamItemBean> list) {
		this.list = list;
	}

	/**
	 * Role codes. The values 2 and 4 have no constant here.
	 */
	public final static int ROLE_TEAM_APPLY = 0;
	public final static int ROLE_TEAM_CREATE = 1; //队长
	public final static int ROLE_TEAM_COACH = 3; //教练
	public final static int ROLE_TEAM_VICE_LEADER = 5; //副队长


}
