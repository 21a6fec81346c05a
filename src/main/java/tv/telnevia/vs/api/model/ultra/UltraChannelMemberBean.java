/*
 * Carries one channel member's profile as Gson maps it: nick, photo, introduction, badge, official
 * auth, role colour, uid, user type, a show status and a nested MatchStatusBean.
 * UltraChannelRoleMembersBean holds a list of these for each role.
 */
package tv.telnevia.vs.api.model.ultra;

import com.google.gson.annotations.SerializedName;

import tv.telnevia.vs.api.model.OfficialAuthBean;
import tv.telnevia.vs.api.model.my.Badge;

public class UltraChannelMemberBean {
	@SerializedName("badge")
	private Badge badge;
	@SerializedName("introduction")
	private String introduction;
	/**
	 * Parsed in the same Gson pass as its parent, and null when match_status is absent, so callers
	 * should check before reading game or room details.
	 */
	@SerializedName("match_status")
	private MatchStatusBean matchStatus;
	@SerializedName("nick")
	private String nick;
	@SerializedName("official_auth")
	private OfficialAuthBean officialAuth;
	@SerializedName("photo_url")
	private String photoUrl;
	@SerializedName("role_color")
	private String roleColor;
	/**
	 * The JSON key is show_status although the field and its accessors say status; parsing depends
	 * on the annotation, not on the field name.
	 */
	@SerializedName("show_status")
	private int status;
	/**
	 * Missing uid and user_type keys leave these ints at 0.
	 */
	@SerializedName("uid")
	private int uid;
	@SerializedName("user_type")
	private int userType;

	public Badge getBadge()
	{
		return badge;
	}

	public String getIntroduction()
	{
		return introduction;
	}

	public MatchStatusBean getMatchStatus()
	{
		return matchStatus;
	}

	public String getNick() {
		return nick;
	}

	public OfficialAuthBean getOfficialAuth()
	{
		return officialAuth;
	}

	public String getPhotoUrl() {
		return photoUrl;
	}

	public String getRoleColor() {
		return roleColor;
	}

	public int getStatus() {
		return status;
	}

	public int getUid() {
		return uid;
	}

	public int getUserType() {
		return userType;
	}

	public void setBadge(Badge badge)
	{
		this.badge = badge;
	}

	public void setIntroduction(String introduction)
	{
		this.introduction = introduction;
	}

	public void setMatchStatus(MatchStatusBean matchStatus)
	{
		this.matchStatus = matchStatus;
	}

	public void setNick(String nick)
	{
		this.nick = nick;
	}

	public void setOfficialAuth(OfficialAuthBean officialAuth)
	{
		this.officialAuth = officialAuth;
	}

	public void setPhotoUrl(String photoUrl)
	{
		this.photoUrl = photoUrl;
	}

	public void setRoleColor(String roleColor) {
		this.roleColor = roleColor;
	}

	public void setStatus(int status)
	{
		this.status = status;
	}

	public void setUid(int uid)
	{
		this.uid = uid;
	}

	public void setUserType(int userType)
	{
		this.userType = userType;
	}
}
