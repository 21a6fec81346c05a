/*
 * Holds the full description of one chat room as Gson maps it from JSON: identity, join settings,
 * owner, notice, share data, entry items and the current user's standing via AdminExtraBean. It
 * implements Serializable, and so does its nested EntryListBean, so entry items can be written
 * along with the room. Most fields are plain ints and strings kept exactly as received; the class
 * performs no checks and derives nothing.
 */
package tv.telnevia.vs.data.vshome;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import tv.telnevia.vs.api.model.ShareInfoBean;

/**
 * The JOIN_IN_TYPE constants number four join modes from 1 to 4; no method in this class compares
 * any field with them.
 */
public class MainChatRoomBean implements Serializable {
    /**完全公开*/
    public static final int JOIN_IN_TYPE1 = 1;
    /**需要密码*/
    public static final int JOIN_IN_TYPE2 = 2;
    /**需要审核*/
    public static final int JOIN_IN_TYPE3 = 3;
    /**私密房间*/
    public static final int JOIN_IN_TYPE4 = 4;

    /**
     * answer and question are stored as received, and nothing here checks one against the other.
     */
    @SerializedName("answer")
    private String answer;
    @SerializedName("answer_way")
    private int answerWay;
    /**
     * answerWayName is sent alongside the numeric answerWay, and pushTypeName alongside pushType.
     * Each setter changes only its own field, so a caller that changes a code must also set its
     * name.
     */
    @SerializedName("answer_way_name")
    private String answerWayName;
    /**
     * A count kept as received; nothing here recomputes it.
     */
    @SerializedName("apply_user_count")
    private int applyUserCount;
    /**
     * background and photoUrl are strings kept as received, and are null when their keys are
     * absent.
     */
    @SerializedName("background")
    private String background;
    /**
     * The same chat_id key also appears on ChatChannelBean, ChatCategoryBean and ChatRoomTabBean.
     */
    @SerializedName("chat_id")
    private int chatId;
    /**
     * createTime, deleteTime and updateTime are ints, so the server values must fit in 32 bits.
     */
    @SerializedName("create_time")
    private int createTime;
    @SerializedName("delete_time")
    private int deleteTime;
    /**
     * Null, not empty, when entry_list is missing, so callers must check before iterating.
     */
    @SerializedName("entry_list")
    private List<EntryListBean> entryList;
    /**
     * Holds the current user's flags in this room; null when the JSON carries no extra object.
     */
    @SerializedName("extra")
    private AdminExtraBean extra;
    /**
     * A payload without game keys leaves gameId at 0 and gameName null.
     */
    @SerializedName("game_id")
    private int gameId;
    @SerializedName("game_name")
    private String gameName;
    @SerializedName("in_type")
    private int inType;
    @SerializedName("name")
    private String name;
    /**
     * noticeId and noticeInfo come from separate keys; setting one leaves the other unchanged.
     */
    @SerializedName("notice_id")
    private int noticeId;
    /**
     * Its notice_config string is not parsed when this room is read; parsing waits for
     * NoticeInfoBean.getConfigs.
     */
    @SerializedName("notice_info")
    private NoticeInfoBean noticeInfo;
    /**是否官方频道 0=否 1=是*/
    @SerializedName("official")
    private int official;
    /**是否在线 0=否 1=是*/
    @SerializedName("online")
    private int online;
    @SerializedName("owner_id")
    private int ownerId;
    @SerializedName("photo_url")
    private String photoUrl;
    /**出品*/
    @SerializedName("production")
    private String production;
    @SerializedName("push_type")
    private int pushType;
    @SerializedName("push_type_name")
    private String pushTypeName;
    @SerializedName("question")
    private String question;
    /**
     * The JSON key share_info maps to a field with a different name, so it is the key string, not
     * the field name, that must match the server.
     */
    @SerializedName("share_info")
    private ShareInfoBean shareBean;
    @SerializedName("sort")
    private int sort;
    /**是否是招聘相关房间，>0时表示战队id*/
    @SerializedName("uc")
    private int uc;
    @SerializedName("update_time")
    private int updateTime;

    public String getAnswer() {
        return answer;
    }

    public int getAnswerWay() {
        return answerWay;
    }

    public String getAnswerWayName() {
        return answerWayName;
    }

    public int getApplyUserCount() {
        return applyUserCount;
    }

    public String getBackground() {
        return background;
    }

    public int getChatId() {
        return chatId;
    }

    public int getCreateTime() {
        return createTime;
    }

    public int getDeleteTime() {
        return deleteTime;
    }

    public List<EntryListBean> getEntryList() {
        return entryList;
    }

    public AdminExtraBean getExtra() {
        return extra;
    }

    public int getGameId() {
        return gameId;
    }

    public String getGameName() {
        return gameName;
    }

    public int getInType() {
        return inType;
    }

    public String getName() {
        return name;
    }

    public int getNoticeId() {
        return noticeId;
    }

    public NoticeInfoBean getNoticeInfo() {
        return noticeInfo;
    }

    public int getOfficial() {
        return official;
    }

    public int getOnline() {
        return online;
    }

    public int getOwnerId() {
        return ownerId;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public String getProduction() {
        return production;
    }

    public int getPushType() {
        return pushType;
    }

    public String getPushTypeName() {
        return pushTypeName;
    }

    public String getQuestion() {
        return question;
    }

    public ShareInfoBean getShareBean() {
        return shareBean;
    }

    public int getSort() {
        return sort;
    }

    public int getUc() {
        return uc;
    }

    public int getUpdateTime() {
        return updateTime;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setAnswerWay(int answerWay) {
        this.answerWay = answerWay;
    }

    public void setAnswerWayName(String answerWayName) {
        this.answerWayName = answerWayName;
    }

    public void setApplyUserCount(int applyUserCount) {
        this.applyUserCount = applyUserCount;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public void setChatId(int chatId) {
        this.chatId = chatId;
    }

    public void setCreateTime(int createTime) {
        this.createTime = createTime;
    }

    public void setDeleteTime(int deleteTime) {
        this.deleteTime = deleteTime;
    }

    public void setEntryList(List<EntryListBean> entryList) {
        this.entryList = entryList;
    }

    public void setExtra(AdminExtraBean extra) {
        this.extra = extra;
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public void setInType(int inType) {
        this.inType = inType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNoticeId(int noticeId) {
        this.noticeId = noticeId;
    }

    public void setNoticeInfo(NoticeInfoBean noticeInfo) {
        this.noticeInfo = noticeInfo;
    }

    public void setOfficial(int official) {
        this.official = official;
    }

    public void setOnline(int online) {
        this.online = online;
    }

    public void setOwnerId(int ownerId) {
        this.ownerId = ownerId;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public void setProduction(String production) {
        this.production = production;
    }

    public void setPushType(int pushType) {
        this.pushType = pushType;
    }

    public void setPushTypeName(String pushTypeName) {
        this.pushTypeName = pushTypeName;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public void setShareBean(ShareInfoBean shareBean) {
        this.shareBean = shareBean;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setUc(int uc) {
        this.uc = uc;
    }

    public void setUpdateTime(int updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * One entry shown for the room, read from entry_list; it is Serializable so it can be written
     * along with the room.
     */
    public static class EntryListBean implements Serializable {
        @SerializedName("entry_id")
        private int entryId;
        /**
         * The JSON key is name, but the field and its getter use entryName.
         */
        @SerializedName("name")
        private String entryName;
        @SerializedName("icon")
        private String icon;
        /** 入口下一步动作, 进入等*/
        @SerializedName("jump_id")
        private String jumpId;

        public int getEntryId() {
            return entryId;
        }

        public String getEntryName() {
            return entryName;
        }

        public String getIcon() {
            return icon;
        }

        public String getJumpId() {
            return jumpId;
        }

        public void setEntryId(int entryId) {
            this.entryId = entryId;
        }

        public void setEntryName(String entryName) {
            this.entryName = entryName;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setJumpId(String jumpId) {
            this.jumpId = jumpId;
        }
    }
}
