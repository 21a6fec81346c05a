/*
 * Holds one player entry as parsed by Gson: uid, photo, nickname, bo_point, the match start time
 * as both a number and server-supplied text, and several int status codes. No conversion is done
 * between the numeric and text start times; each is stored as received.
 */
package tv.telnevia.vs.enroll.data;

import com.google.gson.annotations.SerializedName;

public class ClashTreeItemBean {
	@SerializedName("uid")
	private int uid;
	@SerializedName("photo_url")
	private String photoUrl;
	@SerializedName("nick")
	private String nick;
	@SerializedName("bo_point")
	private int boPoint;
	@SerializedName("match_start_time")
	private long matchStartTime;
	@SerializedName("match_start_time_text")
	private String matchStartTimeText;
	/**
	 * 是否拒绝资历权益，1为拒绝
	 */
	@SerializedName("is_deny_seniority")
	private int isDenySeniority;
	/**
	 * 报名状态
	 */
	@SerializedName("join_status")
	private int joinStatus;
	/**
	 * 用户身份
	 */
	@SerializedName("user_type")
	private int userType = 0;
	/**
	 * 选手比赛状态
	 */
	private int state;

	public int getJoinStatus() {
		return joinStatus;
	}

	public void setJoinStatus(int joinStatus) {
		this.joinStatus = joinStatus;
	}

	/**
	 * userType stays 0 when the JSON has no user_type key.
	 */
	public int getUserType() {
		return userType;
	}

	public void setUserType(int userType) {
		this.userType = userType;
	}

	/**
	 * Only the exact value 1 yields true; 0, 2 or a negative number all give false.
	 * getIsDenySeniority returns the raw int instead.
	 */
	public boolean isDenySeniority() {
		return isDenySeniority == 1;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public int getUid() {
		return uid;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}

	public long getMatchStartTime() {
		return matchStartTime;
	}

	public void setMatchStartTime(long matchStartTime) {
		this.matchStartTime = matchStartTime;
	}

	public String getMatchStartTimeText() {
		return matchStartTimeText;
	}

	public void setMatchStartTimeText(String matchStartTimeText) {
		this.matchStartTimeText = matchStartTimeText;
	}

	public String getPhotoUrl() {
		return photoUrl;
	}

	public void setPhotoUrl(String photoUrl) {
		this.photoUrl = photoUrl;
	}

	public String getNick() {
		return nick;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public int getBoPoint() {
		return boPoint;
	}

	public void setBoPoint(int boPoint) {
		this.boPoint = boPoint;
	}

	public int getIsDenySeniority() {
		return isDenySeniority;
	}

	public void setIsDenySeniority(int isDenySeniority) {
		this.isDenySeniority = isDenySeniority;
	}
}
