/*
 * A plain data holder for one voice room whose annotated fields are filled from JSON by Gson: a
 * member cap, permission flags, icon and photo URLs, whether the user may join, a member list and
 * a name. Each field has a plain getter and setter. The exception is getCurrentMemberNum, which
 * prefers the size of the member list over the stored count, so the count shown follows the list
 * whenever a non-empty list is present.
 */
package tv.telnevia.vs.data.vshome;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import tv.telnevia.vs.common.utils.ListUtils;
import tv.telnevia.vs.team.model.TeamChatMember;

public class VoiceRoomBean {

    @SerializedName("max_connect")
    private int maxMembers;
    @SerializedName("has_edit_channel")
    private boolean hasEditChannel;
    @SerializedName("has_voice_manage")
    private boolean hasVoiceManage;
    @SerializedName("has_voice_talking")
    private boolean hasVoiceTalking;

    private  int currentMemberNum = 0;

    @SerializedName("icon_url")
    private String iconUrl;
    @SerializedName("photo_url")
    private String photoUrl;
    /**
     * The class has an implicit no-arg constructor, so Gson runs this initializer and canJoin
     * stays true when "has_connect_pri" is absent from the JSON.
     */
    @SerializedName("has_connect_pri")
    private boolean canJoin = true;

    /**
     * Unannotated, so Gson reads these from the keys "list" and "name".
     */
    private List<TeamChatMember> list;
    private String name;

    /**
     * Example: a list of 3 members with currentMemberNum 5 returns 3, while an empty list with the
     * same stored count returns 5.
     */
    public int getCurrentMemberNum() {
        if (ListUtils.isNotEmpty(list)){
            return list.size();
        }
        return currentMemberNum;
    }

    public boolean getHasEditChannel() {
        return hasEditChannel;
    }

    public boolean getHasVoiceManage() {
        return hasVoiceManage;
    }
    public String getIconUrl() {
        return iconUrl;
    }

    public List<TeamChatMember> getList() {
        return list;
    }

    public int getMaxMembers() {
        return maxMembers;
    }

    public String getName() {
        return name;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public boolean isCanJoin() {
        return canJoin;
    }

    public boolean isHasVoiceTalking() {
        return hasVoiceTalking;
    }

    public void setCanJoin(boolean canJoin) {
        this.canJoin = canJoin;
    }

    /**
     * This stored value is hidden by getCurrentMemberNum for as long as the member list is
     * non-empty.
     */
    public void setCurrentMemberNum(int currentMemberNum) {
        this.currentMemberNum = currentMemberNum;
    }

    public void setHasEditChannel(boolean hasEditChannel) {
        this.hasEditChannel = hasEditChannel;
    }

    public void setHasVoiceManage(boolean hasVoiceManage) {
        this.hasVoiceManage = hasVoiceManage;
    }

    public void setHasVoiceTalking(boolean hasVoiceTalking) {
        this.hasVoiceTalking = hasVoiceTalking;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setList(List<TeamChatMember> list) {
        this.list = list;
    }

    public void setMaxMembers(int maxMembers) {
        this.maxMembers = maxMembers;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }
}
