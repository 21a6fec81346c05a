/*
 * Describes one topic channel: chat and channel ids, name, icon, game id, two permission flags, a
 * list of pinned topics and team info. Gson reads each value through a snake_case key. TopListBean
 * pairs a topic id with its title, and TeamInfoBean holds the team's badge, member count,
 * signature, id and name. Nested objects stay null when their keys are missing, so code reading
 * topList or teamInfo has to handle null.
 */
package tv.telnevia.vs.api.model.chat;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * 话题 频道信息
 */
public class ChatTopicChannelInfoBean {
    /**
     * canManage and canPost are int flags rather than booleans and default to 0 when their keys
     * are absent.
     */
    @SerializedName("can_manage")
    private int canManage;
    /**
     * chatId and chanId are both ints read from the similar keys chat_id and chan_id, so passing
     * one where the other belongs goes unnoticed by the compiler.
     */
    @SerializedName("chat_id")
    private int chatId;
    @SerializedName("chan_id")
    private int chanId;
    @SerializedName("name")
    private String name;
    @SerializedName("can_post")
    private int canPost;
    @SerializedName("game_id")
    private int gameId;
    /**
     * Gson keeps the order of the JSON array, so topList holds the topics in the order the server
     * sent them.
     */
    @SerializedName("top_list")
    private ArrayList<TopListBean> topList;
    @SerializedName("icon_url")
    private String iconUrl;
    /**
     * Gson builds TeamInfoBean from the team_info object; the field is null when the key is absent
     * or its value is JSON null.
     */
    @SerializedName("team_info")
    private TeamInfoBean teamInfo;


    public int getCanManage() {
        return canManage;
    }

    public int getChanId() {
        return chanId;
    }

    public int getCanPost() {
        return canPost;
    }

    public int getChatId() {
        return chatId;
    }

    public int getGameId() {
        return gameId;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getName() {
        return name;
    }

    public TeamInfoBean getTeamInfo() {
        return teamInfo;
    }

    public ArrayList<TopListBean> getTopList() {
        return topList;
    }

    public void setCanManage(int canManage) {
        this.canManage = canManage;
    }

    public void setCanPost(int canPost) {
        this.canPost = canPost;
    }

    public void setChanId(int chanId) {
        this.chanId = chanId;
    }

    public void setChatId(int chatId) {
        this.chatId = chatId;
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTeamInfo(TeamInfoBean teamInfo) {
        this.teamInfo = teamInfo;
    }

    public void setTopList(ArrayList<TopListBean> topList) {
        this.topList = topList;
    }

    /**
     * One entry of topList; topicId is 0 and title is null for any key missing from the item.
     */
    public static class TopListBean {
        @SerializedName("topic_id")
        private int topicId;
        @SerializedName("title")
        private String title;

        public String getTitle() {
            return title;
        }

        public int getTopicId() {
            return topicId;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTopicId(int topicId) {
            this.topicId = topicId;
        }
    }

    /**
     * badgeColor and badgeUrl are kept as the raw strings sent; no format check or conversion
     * happens here.
     */
    public static class TeamInfoBean {
        @SerializedName("badge_color")
        private String badgeColor;
        @SerializedName("badge_url")
        private String badgeUrl;
        /**
         * membersCount is stored as sent and is not tied to any member list in this class.
         */
        @SerializedName("members_count")
        private int membersCount;
        /**
         * An int read from the key red; it is 0 when missing.
         */
        @SerializedName("red")
        private int red;
        @SerializedName("signature")
        private String signature;
        @SerializedName("team_id")
        private int teamId;
        @SerializedName("team_name")
        private String teamName;

        public String getBadgeColor() {
            return badgeColor;
        }

        public String getBadgeUrl() {
            return badgeUrl;
        }

        public int getMembersCount() {
            return membersCount;
        }

        public int getRed() {
            return red;
        }

        public String getSignature() {
            return signature;
        }

        public int getTeamId() {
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

        public void setMembersCount(int membersCount) {
            this.membersCount = membersCount;
        }

        public void setRed(int red) {
            this.red = red;
        }

        public void setSignature(String signature) {
            this.signature = signature;
        }

        public void setTeamId(int teamId) {
            this.teamId = teamId;
        }

        public void setTeamName(String teamName) {
            this.teamName = teamName;
        }
    }
}
