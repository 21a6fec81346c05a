/*
 * Describes one sub-channel of a chat room as Gson maps it from JSON, together with a selection
 * flag and two counters that carry no SerializedName. It implements MultiItemEntity from
 * BaseRecyclerViewAdapterHelper, so channel rows can feed that library's adapters.
 * ChatCategoryBean holds these in its channelList, and ChannelSwitchEventBean extends the class to
 * carry a channel into a switch.
 */
package tv.telnevia.vs.data.vshome;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Every field is set only by Gson or through its setter; no method reads one field to compute
 * another.
 */
public class ChatChannelBean implements MultiItemEntity {
    /** 普通消息*/
    public static final int TYPE_WORD = 1;
    public static final int TYPE_VOICE = 2;
    /** 发言权限管理*/
    public static final int TYPE_POST = 3;
    /** 小工具*/
    public static final int TYPE_TOOLS = 4;

    /** 初始状态 未选中着色*/
    private boolean isSelected = false;
    /** 聊天内 @消息数量*/
    private int atNum = 0;
    /** 所属分类*/
    @SerializedName("cat_id")
    private int catId;
    /** 频道分类内排序*/
    @SerializedName("cat_sort")
    private int catSort;
    /** 频道id*/
    @SerializedName("chan_id")
    private int chanId;
    /** 子频道类型*/
    @SerializedName("chan_type")
    private int chanType;
    /** 所属频道*/
    @SerializedName("chat_id")
    private int chatId;
    /**
     * Kept as an int, so the server value must fit in 32 bits, unlike the long
     * AdminExtraBean.userJoinTime.
     */
    @SerializedName("create_time")
    private int createTime;
    /**
     * 排麦数量
     *
     * 语音频道人数
     */
    @SerializedName("cur_connect")
    private int curConnect;
    /**
     * 普通频道icon 地址,
     *
     * 工具类频道使用图标
     */
    @SerializedName("icon_url")
    private String iconUrl;
    /**
     * 0 普通频道
     *
     * 1 私密频道
     */
    @SerializedName("is_pri")
    private int isPri;
    /**
     * 点击后, 需要跳转H5链接, 所需参数id
     */
    @SerializedName("link_id")
    private String linkId;

    /**
     * 0: 点击后跳转H5,
     * 1: 点击后跳h5链接 id 参数=1
     */
    @SerializedName("link_type")
    private int linkType;
    /**
     * 点击后跳转H5
     */
    @SerializedName("link_url")
    private String linkUrl;
    /**
     * Stored next to curConnect exactly as received; nothing here checks that curConnect stays at
     * or below maxConnect.
     */
    @SerializedName("max_connect")
    private int maxConnect;
    @SerializedName("name")
    private String name;
    /**
     * 是否展示 锁定状态
     *
     * 1:展示,0:不展示
     */
    @SerializedName("show_lock")
    private int showLock = 0;
    /** 操作指令id*/
    @SerializedName("tool_id")
    private int toolId;
    /**
     * 用户频道未读消息
     *
     * 这个是当前用户的频道未读消息数
     * 0:无未读
     */
    @SerializedName("user_unread_num")
    private int userUnreadNum;
    /** 语音频道人员展示头像*/
    @SerializedName("voice_avatars")
    private List<String> voiceAvatars;
    /** 同名 频道 id*/
    @SerializedName("youme_chan_id")
    private String youmeChanId;
    /**频道聊天、入麦数量*/
    private int chatNum = 0;


    /**
     * atNum, chatNum and isSelected start at 0 or false. They change only through their setters,
     * or if the JSON carries a key spelled like the field, because Gson falls back to the field
     * name.
     */
    public int getAtNum() {
        return atNum;
    }

    public int getCatId() {
        return catId;
    }

    public int getCatSort() {
        return catSort;
    }

    public int getChanId() {
        return chanId;
    }

    public int getChanType() {
        return chanType;
    }

    public int getChatId() {
        return chatId;
    }

    public int getChatNum() {
        return chatNum;
    }

    public int getCreateTime() {
        return createTime;
    }

    public int getCurConnect() {
        return curConnect;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public int getIsPri() {
        return isPri;
    }

    public String getLinkId() {
        return linkId;
    }

    public int getLinkType() {
        return linkType;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public int getMaxConnect() {
        return maxConnect;
    }

    public String getName() {
        return name;
    }

    /**
     * showLock starts at 0, so a payload without show_lock leaves the lock hidden.
     */
    public int getShowLock() {
        return showLock;
    }

    public int getToolId() {
        return toolId;
    }

    /**
     * This is the server-sent unread count, kept apart from the local atNum; setting one never
     * changes the other.
     */
    public int getUserUnreadNum() {
        return userUnreadNum;
    }

    /**
     * Null, not an empty list, when voice_avatars is missing from the JSON.
     */
    public List<String> getVoiceAvatars() {
        return voiceAvatars;
    }

    /**
     * This id is a String while chanId is an int, so the two cannot be compared directly.
     */
    public String getYoumeChanId() {
        return youmeChanId;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setAtNum(int atNum) {
        this.atNum = atNum;
    }

    public void setCatId(int catId) {
        this.catId = catId;
    }

    public void setCatSort(int catSort) {
        this.catSort = catSort;
    }

    public void setChanId(int chanId) {
        this.chanId = chanId;
    }

    public void setChanType(int chanType) {
        this.chanType = chanType;
    }

    public void setChatId(int chatId) {
        this.chatId = chatId;
    }

    public void setChatNum(int chatNum) {
        this.chatNum = chatNum;
    }

    public void setCreateTime(int createTime) {
        this.createTime = createTime;
    }

    public void setCurConnect(int curConnect) {
        this.curConnect = curConnect;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setIsPri(int isPri) {
        this.isPri = isPri;
    }

    public void setLinkId(String linkId) {
        this.linkId = linkId;
    }

    public void setLinkType(int linkType) {
        this.linkType = linkType;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public void setMaxConnect(int maxConnect) {
        this.maxConnect = maxConnect;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The field is isSelected, but the setter takes selected and the getter is isSelected(),
     * following the boolean bean naming.
     */
    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setShowLock(int showLock) {
        this.showLock = showLock;
    }

    public void setToolId(int toolId) {
        this.toolId = toolId;
    }

    public void setUserUnreadNum(int userUnreadNum) {
        this.userUnreadNum = userUnreadNum;
    }

    public void setVoiceAvatars(List<String> voiceAvatars) {
        this.voiceAvatars = voiceAvatars;
    }

    public void setYoumeChanId(String youmeChanId) {
        this.youmeChanId = youmeChanId;
    }

    /**
     * Returns 0 for every channel whatever chanType holds, so an adapter that switches on item
     * type sees a single type for all rows.
     */
    @Override
    public int getItemType() {
        return 0;
    }
}
