/*
 * Maps one chat's management details from JSON: admin role, join question and answer settings,
 * applicant count, background, entry list, notice, photo, push type and name. Gson sets each value
 * through its @SerializedName key, and some numeric codes arrive beside a display name, as
 * answer_way with answer_way_name and push_type with push_type_name. The nested EntryListBean
 * mirrors ChatEntryGetSettingBean.ListBean field by field but is a separate type with no clone.
 */
package tv.telnevia.vs.api.model.chat;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import tv.telnevia.vs.data.vshome.NoticeInfoBean;

public class ChatManagerBean {
    /**
     * Int codes and flags default to 0 when the server omits the key, so a 0 cannot be told apart
     * from a missing value.
     */
    @SerializedName("admin_role")
    private int adminRole;
    /**
     * The question, answer, answer_way, answer_way_name and in_type keys are the same ones
     * JoinThresholdBean uses.
     */
    @SerializedName("answer")
    private String answer;
    @SerializedName("answer_way")
    private int answerWay;
    @SerializedName("answer_way_name")
    private String answerWayName;
    /**
     * Read as a JSON number into an int, so the value must fit the int range for Gson to parse it.
     */
    @SerializedName("apply_user_count")
    private int applyUserCount;
    @SerializedName("background")
    private String background;
    @SerializedName("chat_id")
    private int chatId;
    /**
     * Stored as an int code rather than a boolean, so the JSON value must be numeric for Gson to
     * read it.
     */
    @SerializedName("delete_chatroom")
    private int deleteChatroom;
    /**
     * Null when entry_list is missing; an empty JSON array gives an empty list instead.
     */
    @SerializedName("entry_list")
    private ArrayList<EntryListBean> entryList;
    @SerializedName("in_type")
    private int inType;
    @SerializedName("name")
    private String name;
    /**
     * noticeId and noticeInfo come from separate keys and have separate setters, so nothing here
     * keeps them in step.
     */
    @SerializedName("notice_id")
    private int noticeId;
    @SerializedName("notice_info")
    private NoticeInfoBean noticeInfo;
    @SerializedName("photo_url")
    private String photoUrl;
    @SerializedName("production")
    private String production;
    /**
     * pushType holds the code and pushTypeName its text; each setter changes only its own field,
     * so updating one leaves the other as it was.
     */
    @SerializedName("push_type")
    private int pushType;
    @SerializedName("push_type_name")
    private String pushTypeName;
    @SerializedName("question")
    private String question;

    public int getAdminRole() {
        return adminRole;
    }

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

    public int getDeleteChatroom() {
        return deleteChatroom;
    }

    public ArrayList<EntryListBean> getEntryList() {
        return entryList;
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

    public void setAdminRole(int adminRole) {
        this.adminRole = adminRole;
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

    public void setDeleteChatroom(int deleteChatroom) {
        this.deleteChatroom = deleteChatroom;
    }

    public void setEntryList(ArrayList<EntryListBean> entryList) {
        this.entryList = entryList;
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

    /**
     * Uses the same four keys as ChatEntryGetSettingBean.ListBean (entry_id, icon, jump_id, name)
     * but is a separate class, so objects of one cannot be assigned to the other.
     */
    public static class EntryListBean {
        @SerializedName("entry_id")
        private int entryId;
        @SerializedName("icon")
        private String icon;
        @SerializedName("jump_id")
        private String jumpId;
        @SerializedName("name")
        private String name;

        public int getEntryId() {
            return entryId;
        }

        public String getIcon() {
            return icon;
        }

        public String getJumpId() {
            return jumpId;
        }

        public String getName() {
            return name;
        }

        public void setEntryId(int entryId) {
            this.entryId = entryId;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setJumpId(String jumpId) {
            this.jumpId = jumpId;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
