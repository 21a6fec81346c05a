/*
 * Carries one topped chat message as Gson maps it from snake_case JSON keys, along with its
 * sender's nick, photo, badge, official auth, role colour and user type. The ids chan_id, chat_id
 * and message_id stay strings while uid is an int. The create_time value is kept as raw text with
 * no date parsing.
 */
package tv.telnevia.vs.api.model.ultra;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import io.rong.imlib.model.Message;

import org.json.JSONObject;

import tv.telnevia.vs.api.model.OfficialAuthBean;
import tv.telnevia.vs.api.model.my.Badge;

public class ToppedMsgBean {
	@SerializedName("badge")
	private Badge badge;
	@SerializedName("chan_id")
	private String chanId;
	@SerializedName("chat_id")
	private String chatId;
	/**
	 * Raw text of the message body; getMessage reads it as a JSON object and silently skips text
	 * that does not parse.
	 */
	@SerializedName("content")
	private String content;
	/**
	 * Kept as the server's string, so any formatting or comparison is left to callers.
	 */
	@SerializedName("create_time")
	private String createTime;
	@SerializedName("message_id")
	private String messageId;
	@SerializedName("nick")
	private String nick;
	/**
	 * A nested object with its own Gson mapping, and null when the JSON lacks official_auth.
	 */
	@SerializedName("official_auth")
	private OfficialAuthBean officialAuth;
	@SerializedName("photo_url")
	private String photoUrl;
	/**
	 * A colour value kept as the server string; nothing here checks its format.
	 */
	@SerializedName("role_color")
	private String roleColor;
	/**
	 * Missing uid or user_type keys leave these ints at 0, which the getters return unchanged.
	 */
	@SerializedName("uid")
	private int uid;
	@SerializedName("user_type")
	private int userType;

	public Badge getBadge() {
		return badge;
	}

	public String getChanId() {
		return chanId;
	}

	public String getChatId() {
		return chatId;
	}

	public String getContent() {
		return content;
	}
	public String getCreateTime() { return createTime; }

	public Message getMessage() {
		// Reads the two fields from the content, but no Message is built from them
		if (!TextUtils.isEmpty(content)) {
			try {
				JSONObject jsonObject = new JSONObject(content);
				jsonObject.optString("message");
				jsonObject.optString("messageContent");
			} catch (Exception e) {
			}
		}
		return null;
	}

	public String getMessageId() {
		return messageId;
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

	public String getRoleColor() {
		return roleColor;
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

	public void setChanId(String chanId) {
		this.chanId = chanId;
	}

	public void setChatId(String chatId) {
		this.chatId = chatId;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setMessageId(String messageId) { this.messageId = messageId; }

	public void setNick(String nick) { this.nick = nick; }

	public void setOfficialAuth(OfficialAuthBean officialAuth)
	{
		this.officialAuth = officialAuth;
	}

	public void setPhotoUrl(String photoUrl) { this.photoUrl = photoUrl; }

	public void setRoleColor(String roleColor) {
		this.roleColor = roleColor;
	}

	public void setUid(int uid) { this.uid = uid; }

	public void setUserType(int userType) { this.userType = userType; }
}
