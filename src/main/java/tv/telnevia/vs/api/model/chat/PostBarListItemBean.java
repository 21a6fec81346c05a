/*
 * Describes one post in a post bar list: author data (uid, nick, photo, badge, official auth, role
 * colour, user type, team), its chat, channel and topic ids, text content with a config string,
 * creation time, counts for great and replies, a top flag, and lists of image and video strings.
 * Gson fills every field from its @SerializedName key. Lists and nested objects are null when
 * their keys are missing, and ints are 0.
 */
package tv.telnevia.vs.api.model.chat;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import tv.telnevia.vs.api.model.OfficialAuthBean;
import tv.telnevia.vs.api.model.my.Badge;
import tv.telnevia.vs.api.model.team.TeamItemBean;

public class PostBarListItemBean {
    /**
     * Badge and OfficialAuthBean are the same types used by the entries of ChatUserListBean.
     */
    @SerializedName("badge")
    private Badge badge;
    @SerializedName("chat_id")
    private int chatId;
    @SerializedName("chan_id")
    private int chanId;
    /**
     * content and contentConfig are separate strings from two keys; this class does not parse
     * contentConfig.
     */
    @SerializedName("content")
    private String content;
    @SerializedName("content_config")
    private String contentConfig;
    /**
     * A long read from create_time and kept as sent, with no unit conversion here.
     */
    @SerializedName("create_time")
    private long createTime;
    /**
     * great and replyCount are counters stored as ints; each is 0 when the server omits it.
     */
    @SerializedName("great")
    private int great;
    /**
     * images and videos hold plain strings in JSON array order; an empty array gives an empty
     * list, and a missing key gives null.
     */
    @SerializedName("images")
    private ArrayList<String> images;
    @SerializedName("nick")
    private String nick;
    @SerializedName("official_auth")
    private OfficialAuthBean officialAuth;
    @SerializedName("photo_url")
    private String photoUrl;
    @SerializedName("reply_count")
    private int replyCount;
    @SerializedName("role_color")
    private String roleColor;
    /**
     * teamInfo uses TeamItemBean from the team package, not ChatTopicChannelInfoBean.TeamInfoBean.
     */
    @SerializedName("team_info")
    private TeamItemBean teamInfo;
    @SerializedName("title")
    private String title;
    /**
     * top is an int flag from the key top, 0 when absent.
     */
    @SerializedName("top")
    private int top;
    /**
     * topicId, chatId and chanId together place the post, and PostChangeBean carries the same
     * three ids.
     */
    @SerializedName("topic_id")
    private int topicId;
    /**
     * uid and userType describe the author; userType is an int code kept as sent.
     */
    @SerializedName("uid")
    private int uid;
    @SerializedName("user_type")
    private int userType;
    @SerializedName("videos")
    private ArrayList<String> videos;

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
