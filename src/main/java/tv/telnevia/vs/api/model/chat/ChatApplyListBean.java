/*
 * Gson target for a page of apply entries: list holds one ListBean per applicant, and is_audited
 * is a page-level flag. Each entry combines the apply data (apply_id, question and answer text,
 * answer_way, create_time) with the applicant's profile (uid, nick, photo_url, introduction,
 * user_type). It also holds two nested objects, Badge and OfficialAuthBean, which Gson parses with
 * their own mappings. Absent keys leave numbers at 0 and objects, strings and lists null.
 */
package tv.telnevia.vs.api.model.chat;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import tv.telnevia.vs.api.model.OfficialAuthBean;
import tv.telnevia.vs.api.model.my.Badge;

public class ChatApplyListBean {

    @SerializedName("list")
    private ArrayList<ListBean> list;
    /**
     * Page-level flag, separate from the entries; a missing key reads as false. The accessors are
     * isAudited and setAudited.
     */
    @SerializedName("is_audited")
    private boolean isAudited;

    public ArrayList<ListBean> getList() {
        return list;
    }

    public boolean isAudited() {
        return isAudited;
    }

    public void setAudited(boolean audited) {
        isAudited = audited;
    }

    public void setList(ArrayList<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {
        /**
         * Gson calls this public no-arg constructor to create each entry before it sets fields
         * from the JSON.
         */
        public ListBean() {
        }

        /**
         * An int code kept as sent; this class gives its values no meaning.
         */
        @SerializedName("answer_way")
        private int answerWay;
        @SerializedName("apply_id")
        private int applyId;
        /**
         * Parsed with Badge's own field mappings, and null when the entry has no badge key.
         * officialAuth below is handled the same way.
         */
        @SerializedName("badge")
        private Badge badge;
        @SerializedName("answer")
        private String answer;
        @SerializedName("chat_id")
        private int chatId;
        @SerializedName("uid")
        private int uid;
        @SerializedName("question")
        private String question;
        /**
         * Typed long, so values beyond the int range parse without error.
         */
        @SerializedName("create_time")
        private long createTime;
        @SerializedName("photo_url")
        private String photoUrl;
        @SerializedName("introduction")
        private String introduction;
        @SerializedName("nick")
        private String nick;
        @SerializedName("official_auth")
        private OfficialAuthBean officialAuth;
        /**
         * A plain int passed through; nothing here maps it to named kinds.
         */
        @SerializedName("user_type")
        private int userType;

        public int getUserType() {
            return userType;
        }

        public void setUserType(int userType) {
            this.userType = userType;
        }

        public int getAnswerWay() {
            return answerWay;
        }

        public int getApplyId() {
            return applyId;
        }

        public Badge getBadge() {
            return badge;
        }

        public String getAnswer() {
            return answer;
        }

        public int getChatId() {
            return chatId;
        }

        public int getUid() {
            return uid;
        }

        public String getQuestion() {
            return question;
        }

        public long getCreateTime() {
            return createTime;
        }

        public String getPhotoUrl() {
            return photoUrl;
        }

        public String getIntroduction() {
            return introduction;
        }

        public String getNick() {
            return nick;
        }

        public OfficialAuthBean getOfficialAuth() {
            return officialAuth;
        }

        public void setAnswerWay(int answerWay) {
            this.answerWay = answerWay;
        }

        public void setApplyId(int applyId) {
            this.applyId = applyId;
        }

        public void setBadge(Badge badge) {
            this.badge = badge;
        }

        public void setAnswer(String answer) {
            this.answer = answer;
        }

        public void setChatId(int chatId) {
            this.chatId = chatId;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public void setQuestion(String question) {
            this.question = question;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public void setPhotoUrl(String photoUrl) {
            this.photoUrl = photoUrl;
        }

        public void setIntroduction(String introduction) {
            this.introduction = introduction;
        }

        public void setNick(String nick) {
            this.nick = nick;
        }

        public void setOfficialAuth(OfficialAuthBean officialAuth) {
            this.officialAuth = officialAuth;
        }
    }
}
