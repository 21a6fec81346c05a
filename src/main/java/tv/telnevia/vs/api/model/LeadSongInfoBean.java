/*
 * Holds one lead song record read by Gson. It has the ids lsid, uid and scid, rank and status, int
 * flag fields, an audio URL and time, counts, a create time, a photo URL, a nick and a list of
 * avatar strings. Keys without a SerializedName match their field names, and the rest map from
 * snake_case. Missing ints and longs stay 0, and missing strings and lists stay null.
 */
package tv.telnevia.vs.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LeadSongInfoBean {
    private int lsid;
    private int uid;
    private int scid;
    private int rank;
    private int status;
    /**
     * Kept as an int, like isPick and isLead, so the JSON must send a number rather than true or
     * false here.
     */
    @SerializedName("attention_status")
    private int attentionStatus;
    @SerializedName("ls_count")
    private int lsCount;
    @SerializedName("is_pick")
    private int isPick;
    @SerializedName("audio_url")
    private String audioUrl;
    @SerializedName("audio_time")
    private int audioTime;
    @SerializedName("pick_count")
    private int pickCount;
    /**
     * A long, so values beyond the int range fit. The value is stored as given, with no conversion
     * to a date.
     */
    @SerializedName("create_time")
    private long createTime;
    @SerializedName("photo_url")
    private String photoUrl;
    private String nick;
    /**
     * avatarCount and avatarList come from separate keys, and nothing here keeps the count equal
     * to the list size.
     */
    @SerializedName("avatar_count")
    private int avatarCount;
    /**
     * Gson builds this as an ArrayList of strings. It is null, not empty, when avatar_list is
     * missing.
     */
    @SerializedName("avatar_list")
    private List<String> avatarList;
    @SerializedName("is_lead")
    private int isLead;

    public int getLsid() {
        return lsid;
    }

    public void setLsid(int lsid) {
        this.lsid = lsid;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public int getScid() {
        return scid;
    }

    public void setScid(int scid) {
        this.scid = scid;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public int getAudioTime() {
        return audioTime;
    }

    public void setAudioTime(int audioTime) {
        this.audioTime = audioTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getPickCount() {
        return pickCount;
    }

    public void setPickCount(int pickCount) {
        this.pickCount = pickCount;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public int getLsCount() {
        return lsCount;
    }

    public void setLsCount(int lsCount) {
        this.lsCount = lsCount;
    }

    public int getIsPick() {
        return isPick;
    }

    public void setIsPick(int isPick) {
        this.isPick = isPick;
    }

    public int getAttentionStatus() {
        return attentionStatus;
    }

    public void setAttentionStatus(int attentionStatus) {
        this.attentionStatus = attentionStatus;
    }

    public int getAvatarCount() {
        return avatarCount;
    }

    public void setAvatarCount(int avatarCount) {
        this.avatarCount = avatarCount;
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public List<String> getAvatarList() {
        return avatarList;
    }

    public void setAvatarList(List<String> avatarList) {
        this.avatarList = avatarList;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public int getIsLead() {
        return isLead;
    }

    public void setIsLead(int isLead) {
        this.isLead = isLead;
    }
}
