/*
 * Groups the channels of one category in a chat room, as Gson maps them from JSON;
 * ChatCategoryChannelBean holds a list of these.
 */
package tv.telnevia.vs.data.vshome;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ChatCategoryBean {

    /**所属分类*/
    @SerializedName("cat_id")
    private int catId;
    /**
     * Left null, not empty, when the JSON has no channel_list key, so callers must check before
     * iterating.
     */
    @SerializedName("channel_list")
    private List<ChatChannelBean> channelList;
    /**所属频道*/
    @SerializedName("chat_id")
    private int chatId;

    @SerializedName("icon_url")
    private String iconUrl;
    @SerializedName("name")
    private String name;

    /**
     * Client-side state with no SerializedName; it starts true, so a category shows its channels
     * until setExpanded(false) is called.
     */
    private boolean expanded = true;

    public int getCatId() {
        return catId;
    }

    public List<ChatChannelBean> getChannelList() {
        return channelList;
    }

    public int getChatId() {
        return chatId;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getName() {
        return name;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setCatId(int catId) {
        this.catId = catId;
    }

    public void setChannelList(List<ChatChannelBean> channelList) {
        this.channelList = channelList;
    }

    public void setChatId(int chatId) {
        this.chatId = chatId;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setName(String name) {
        this.name = name;
    }
}
