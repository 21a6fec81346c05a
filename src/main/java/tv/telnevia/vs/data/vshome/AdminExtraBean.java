/*
 * Holds the current user's standing in one chat room, as Gson maps it from JSON, and
 * MainChatRoomBean carries it under its extra key. Every flag is an int rather than a boolean, so
 * callers compare numbers. Any key missing from the JSON leaves its field at 0. The class has only
 * plain getters and setters, with no checks and no derived values.
 */
package tv.telnevia.vs.data.vshome;

import com.google.gson.annotations.SerializedName;

public class AdminExtraBean {
    /**
     * SerializedName ties each field to its JSON key, so a field can be renamed in Java, but the
     * key string must still match the server exactly.
     */
    @SerializedName("admin_chatroom")
    private int adminChatroom;
    @SerializedName("admin_role")
    private int adminRole;
    @SerializedName("delete_chatroom")
    private int deleteChatroom;
    @SerializedName("has_unaudited_apply")
    private int hasUnauditedApply;
    @SerializedName("is_in_blacklist")
    private int isInBlacklist;
    @SerializedName("is_owner")
    private int isOwner;
    @SerializedName("is_user_in")
    private int isUserIn;
    /**
     * This is the only long field here; the other times in this package are ints, so only this one
     * can hold a value beyond 32 bits.
     */
    @SerializedName("user_join_time")
    private long userJoinTime;
    @SerializedName("user_push_type")
    private int userPushType;

    public int getAdminChatroom() {
        return adminChatroom;
    }

    public int getAdminRole() {
        return adminRole;
    }

    public int getDeleteChatroom() {
        return deleteChatroom;
    }

    public int getHasUnauditedApply() {
        return hasUnauditedApply;
    }

    public int getIsInBlacklist() {
        return isInBlacklist;
    }

    public int getIsOwner() {
        return isOwner;
    }

    public int getIsUserIn() {
        return isUserIn;
    }

    public long getUserJoinTime() {
        return userJoinTime;
    }

    public int getUserPushType() {
        return userPushType;
    }

    public void setAdminChatroom(int adminChatroom) {
        this.adminChatroom = adminChatroom;
    }

    public void setAdminRole(int adminRole) {
        this.adminRole = adminRole;
    }

    public void setDeleteChatroom(int deleteChatroom) {
        this.deleteChatroom = deleteChatroom;
    }

    public void setHasUnauditedApply(int hasUnauditedApply) {
        this.hasUnauditedApply = hasUnauditedApply;
    }

    public void setIsInBlacklist(int isInBlacklist) {
        this.isInBlacklist = isInBlacklist;
    }

    public void setIsOwner(int isOwner) {
        this.isOwner = isOwner;
    }

    public void setIsUserIn(int isUserIn) {
        this.isUserIn = isUserIn;
    }

    public void setUserJoinTime(long userJoinTime) {
        this.userJoinTime = userJoinTime;
    }

    public void setUserPushType(int userPushType) {
        this.userPushType = userPushType;
    }
}
