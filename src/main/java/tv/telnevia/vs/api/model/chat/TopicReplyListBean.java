/*
 * Holds a list of replies to a topic as Gson reads it: each ListBean is a reply with author
 * details, content, images and its own nested list of ReplyReplyListBean replies. The two reply
 * types share most keys, but only ListBean has role_color and floor. createTime is a long in
 * ListBean and an int in ReplyReplyListBean. floor has no SerializedName and is set through
 * setFloor, while every other field comes from a JSON key.
 */
package tv.telnevia.vs.api.model.chat;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import tv.telnevia.vs.api.model.OfficialAuthBean;
import tv.telnevia.vs.api.model.my.Badge;

public class TopicReplyListBean {
	/**
	 * Left null by Gson when the JSON has no list key.
	 */
	@SerializedName("list")
	private ArrayList<ListBean> list;

	public ArrayList<ListBean> getList() {
		return list;
	}

	public void setList(ArrayList<ListBean> list) {
		this.list = list;
	}

	/**
	 * One reply to the topic, carrying the nested replies to it in replyReplyList.
	 */
	public static class ListBean {

		@SerializedName("reply_id")
		private int replyId;
		@SerializedName("chan_id")
		private int chanId;
		@SerializedName("chat_id")
		private int chatId;
		@SerializedName("topic_id")
		private int topicId;
		@SerializedName("uid")
		private int uid;
		/**
		 * to_uid and to_nick name the user this reply answers; they are stored as given and not
		 * checked against uid.
		 */
		@SerializedName("to_uid")
		private int toUid;
		@SerializedName("to_nick")
		private String toNick;
		@SerializedName("nick")
		private String nick;
		@SerializedName("content")
		private String content;
		/**
		 * The server's count, kept as given; nothing here ties it to the size of replyReplyList.
		 */
		@SerializedName("reply_count")
		private int replyCount;
		@SerializedName("create_time")
		private long createTime;
		@SerializedName("user_type")
		private int userType;
		@SerializedName("role_color")
		private String roleColor;
		@SerializedName("photo_url")
		private String photoUrl;
		@SerializedName("official_auth")
		private OfficialAuthBean officialAuth;
		@SerializedName("images")
		private ArrayList<String> images;
		/**
		 * Nested replies to this reply; null when the key is absent.
		 */
		@SerializedName("reply_reply_list")
		private ArrayList<ReplyReplyListBean> replyReplyList;
		@SerializedName("badge")
		private Badge badge;
		@SerializedName("content_config")
		private String contentConfig;
		/**
		 * Has no SerializedName, so it stays 0 until setFloor is called.
		 */
		private int floor;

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

		public int getFloor() {
			return floor;
		}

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

		public int getReplyId() {
			return replyId;
		}

		/**
		 * Returns the stored list, so edits through it change this bean.
		 */
		public ArrayList<ReplyReplyListBean> getReplyReplyList() {
			return replyReplyList;
		}

		public String getRoleColor() {
			return roleColor;
		}

		public String getToNick() {
			return toNick;
		}

		public int getToUid() {
			return toUid;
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

		public void setFloor(int floor) {
			this.floor = floor;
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

		public void setReplyId(int replyId) {
			this.replyId = replyId;
		}

		public void setReplyReplyList(ArrayList<ReplyReplyListBean> replyReplyList) {
			this.replyReplyList = replyReplyList;
		}

		public void setRoleColor(String roleColor) {
			this.roleColor = roleColor;
		}

		public void setToNick(String toNick) {
			this.toNick = toNick;
		}

		public void setToUid(int toUid) {
			this.toUid = toUid;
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

		/**
		 * A reply nested inside a ListBean; it carries the same ids and author fields but no
		 * role_color or floor.
		 */
		public static class ReplyReplyListBean {

			@SerializedName("reply_id")
			private int replyId;
			@SerializedName("chan_id")
			private int chanId;
			@SerializedName("chat_id")
			private int chatId;
			@SerializedName("topic_id")
			private int topicId;
			@SerializedName("uid")
			private int uid;
			@SerializedName("nick")
			private String nick;
			@SerializedName("content")
			private String content;
			/**
			 * Held as an int, while ListBean holds create_time as a long, so moving a time between
			 * the two needs a cast.
			 */
			@SerializedName("create_time")
			private int createTime;
			@SerializedName("user_type")
			private int userType;
			/**
			 * to_uid and to_nick point at the user this nested reply answers.
			 */
			@SerializedName("to_uid")
			private int toUid;
			@SerializedName("to_nick")
			private String toNick;
			@SerializedName("photo_url")
			private String photoUrl;
			@SerializedName("official_auth")
			private OfficialAuthBean officialAuth;
			@SerializedName("images")
			private ArrayList<String> images;
			@SerializedName("badge")
			private Badge badge;
			@SerializedName("reply_count")
			private int replyCount;
			/**
			 * A raw string, not parsed here, in the same form as contentConfig on ListBean and
			 * TopicDetailBean.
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

			/**
			 * Widening this int to a long for ListBean needs no cast.
			 */
			public int getCreateTime() {
				return createTime;
			}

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

			public int getReplyId() {
				return replyId;
			}

			public String getToNick() {
				return toNick;
			}

			public int getToUid() {
				return toUid;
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

			/**
			 * Takes an int, so a long time from ListBean must be narrowed by the caller, which
			 * loses high bits above Integer.MAX_VALUE.
			 */
			public void setCreateTime(int createTime) {
				this.createTime = createTime;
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

			public void setReplyId(int replyId) {
				this.replyId = replyId;
			}

			public void setToNick(String toNick) {
				this.toNick = toNick;
			}

			public void setToUid(int toUid) {
				this.toUid = toUid;
			}

			/**
			 * Stored as given; nothing checks it against the topicId of the enclosing ListBean.
			 */
			public void setTopicId(int topicId) {
				this.topicId = topicId;
			}

			public void setUid(int uid) {
				this.uid = uid;
			}

			public void setUserType(int userType) {
				this.userType = userType;
			}

		}
	}
}
