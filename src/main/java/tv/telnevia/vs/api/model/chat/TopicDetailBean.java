/*
 * Holds one topic as Gson reads it: ids for channel, chat, topic and author, the author's nick,
 * photo, role color, badge, official auth and team info, and the content with title, images,
 * videos and counters. Every field is mapped by a SerializedName key and exposed through plain
 * getters and setters with no checks, so absent keys leave objects null and numbers zero.
 */
package tv.telnevia.vs.api.model.chat;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import tv.telnevia.vs.api.model.OfficialAuthBean;
import tv.telnevia.vs.api.model.my.Badge;
import tv.telnevia.vs.api.model.team.TeamItemBean;

public class TopicDetailBean {

	@SerializedName("chan_id")
	private int chanId;
	@SerializedName("chat_id")
	private int chatId;
	@SerializedName("uid")
	private int uid;
	@SerializedName("topic_id")
	private int topicId;
	@SerializedName("nick")
	private String nick;
	@SerializedName("content")
	private String content;
	/**
	 * great is a counter stored as given; its setter accepts any int, including negatives.
	 */
	@SerializedName("great")
	private int great;
	@SerializedName("reply_count")
	private int replyCount;
	/**
	 * Read as a long, so values beyond the int range still fit.
	 */
	@SerializedName("create_time")
	private long createTime;
	@SerializedName("title")
	private String title;
	/**
	 * Gson leaves videos null when the JSON omits it, so callers check before iterating; the same
	 * holds for images.
	 */
	@SerializedName("videos")
	private ArrayList<String> videos;
	@SerializedName("user_type")
	private int userType;
	/**
	 * An int copied straight from JSON; no value range is enforced here.
	 */
	@SerializedName("top")
	private int top;
	/**
	 * A string like the color in RoleListItemBean, stored without validation.
	 */
	@SerializedName("role_color")
	private String roleColor;
	@SerializedName("photo_url")
	private String photoUrl;
	@SerializedName("official_auth")
	private OfficialAuthBean officialAuth;
	@SerializedName("team_info")
	private TeamItemBean teamInfo;
	@SerializedName("images")
	private ArrayList<String> images;
	@SerializedName("badge")
	private Badge badge;
	/**
	 * Kept as a raw String; nothing here parses it, so any structure inside must be read by the
	 * caller.
	 */
	@SerializedName("content_config")
	private String contentConfig;

	public Badge getBadge() {
		return badge;
	}

	public int getChanId() {
		return chanId;
	}

	public int getChatId() {
		return chatId;
	}

	public String getContent() {
		return content;
	}

	public String getContentConfig() {
		return contentConfig;
	}

	public long getCreateTime() {
		return createTime;
	}

	public int getGreat() {
		return great;
	}

	/**
	 * Returns the stored list itself, so changes made through it show in this bean.
	 */
	public ArrayList<String> getImages() {
		return images;
	}

	public String getNick() {
		return nick;
	}

	public OfficialAuthBean getOfficialAuth() {
		return officialAuth;
	}

	public String getPhotoUrl() {
		return photoUrl;
	}

	public int getReplyCount() {
		return replyCount;
	}

	public String getRoleColor() {
		return roleColor;
	}

	public TeamItemBean getTeamInfo() {
		return teamInfo;
	}

	public String getTitle() {
		return title;
	}

	public int getTop() {
		return top;
	}

	public int getTopicId() {
		return topicId;
	}

	public int getUid() {
		return uid;
	}

	public int getUserType() {
		return userType;
	}

	public ArrayList<String> getVideos() {
		return videos;
	}

	public void setBadge(Badge badge) {
		this.badge = badge;
	}

	public void setChanId(int chanId) {
		this.chanId = chanId;
	}

	public void setChatId(int chatId) {
		this.chatId = chatId;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setContentConfig(String contentConfig) {
		this.contentConfig = contentConfig;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public void setGreat(int great) {
		this.great = great;
	}

	public void setImages(ArrayList<String> images) {
		this.images = images;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public void setOfficialAuth(OfficialAuthBean officialAuth) {
		this.officialAuth = officialAuth;
	}

	public void setPhotoUrl(String photoUrl) {
		this.photoUrl = photoUrl;
	}

	public void setReplyCount(int replyCount) {
		this.replyCount = replyCount;
	}

	public void setRoleColor(String roleColor) {
		this.roleColor = roleColor;
	}

	public void setTeamInfo(TeamItemBean teamInfo) {
		this.teamInfo = teamInfo;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTop(int top) {
		this.top = top;
	}

	public void setTopicId(int topicId) {
		this.topicId = topicId;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}

	public void setUserType(int userType) {
		this.userType = userType;
	}

	public void setVideos(ArrayList<String> videos) {
		this.videos = videos;
	}

}
