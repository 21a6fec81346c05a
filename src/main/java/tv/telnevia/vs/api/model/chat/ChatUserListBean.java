/*
 * Models a chat's user list: a notice_all int plus one entry per user with badge, management
 * flags, mute state, nickname, photo, official auth, role colour, uid and user type. Gson fills
 * most entry fields from snake_case keys. disableEdit and selected carry no @SerializedName, and
 * their setters let callers change them after parsing.
 */
package tv.telnevia.vs.api.model.chat;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import tv.telnevia.vs.api.model.OfficialAuthBean;
import tv.telnevia.vs.api.model.my.Badge;

public class ChatUserListBean {
    @SerializedName("list")
    private ArrayList<ListBean> list;
    @SerializedName("notice_all")
    private int noticeAll;

    public ArrayList<ListBean> getList() {
        return list;
    }

    public int getNoticeAll() {
        return noticeAll;
    }

    public void setList(ArrayList<ListBean> list) {
        this.list = list;
    }

    public void setNoticeAll(int noticeAll) {
        this.noticeAll = noticeAll;
    }

    /**
     * Entry fields are all independent; no setter derives or clears another field.
     */
    public static class ListBean {
        @SerializedName("badge")
        private Badge badge;
        /**
         * isManageMember, manageOther and manageRole are separate ints from three keys, and
         * nothing here computes one from another.
         */
        @SerializedName("is_manage_member")
        private int isManageMember;
        @SerializedName("manage_other")
        private int manageOther;
        /**
         * Unannotated, so Gson reads it from the key mute; it is an int set separately from the
         * long muteTime, and the two are not kept in step.
         */
        private int mute;
        @SerializedName("nick")
        private String nick;
        @SerializedName("photo_url")
        private String photoUrl;
        @SerializedName("official_auth")
        private OfficialAuthBean officialAuth;
        /**
         * Kept as the raw string from role_color; no parsing into a colour value happens here.
         */
        @SerializedName("role_color")
        private String roleColor;
        @SerializedName("manage_role")
        private int manageRole;
        /**
         * A long, so values past the int range fit; it stays 0 when mute_time is missing.
         */
        @SerializedName("mute_time")
        private long muteTime;
        /**
         * Gson maps these from keys named disableEdit and selected only if the JSON contains them;
         * otherwise both stay false until their setters are called.
         */
        private boolean disableEdit;
        private boolean selected;
        /**
         * uid is an int from the key uid, so it is 0 when the key is absent.
         */
        @SerializedName("uid")
        private int uid;
        /**
         * userType is an int code kept exactly as sent.
         */
        @SerializedName("user_type")
        private int userType;

        public Badge getBadge() {
            return badge;
        }

        public int getIsManageMember() {
            return isManageMember;
        }

        public int getManageOther() {
            return manageOther;
        }

        public int getMute() {
            return mute;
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

        public int getManageRole() {
            return manageRole;
        }

        public String getRoleColor() {
            return roleColor;
        }

        public long getMuteTime() {
            return muteTime;
        }

        public boolean isDisableEdit() {
            return disableEdit;
        }

        public boolean isSelected() {
            return selected;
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

        public void setDisableEdit(boolean disableEdit) {
            this.disableEdit = disableEdit;
        }

        public void setIsManageMember(int isManageMember) {
            this.isManageMember = isManageMember;
        }

        public void setManageOther(int manageOther) {
            this.manageOther = manageOther;
        }

        public void setManageRole(int manageRole) {
            this.manageRole = manageRole;
        }

        public void setMute(int mute) {
            this.mute = mute;
        }

        public void setMuteTime(long muteTime) {
            this.muteTime = muteTime;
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

        public void setRoleColor(String roleColor) {
            this.roleColor = roleColor;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public void setUserType(int userType) {
            this.userType = userType;
        }
    }
}
