/*
 * Adds chat-room display state to a TeamUserInfo so members can be shown in a multi-type list.
 * itemType picks a title, online or offline row, and flags track selection, microphone, shielding,
 * muting, blocking and speaking, plus a role colour. It extends the superclass's parcel format,
 * writing its own fields after super.writeToParcel and reading them in the same order after
 * super(in).
 */
package tv.telnevia.vs.team.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import tv.telnevia.vs.data.TeamUserInfo;

public class TeamChatMember extends TeamUserInfo implements MultiItemEntity {

    /**
     * These are the values getItemType returns. itemType starts at 0, so a member whose type was
     * never set reports ITEM_TYPE_MEMBER_TITLE.
     */
    public static final int ITEM_TYPE_MEMBER_TITLE = 0;
    public static final int ITEM_TYPE_MEMBER_ONLINE = 1;
    public static final int ITEM_TYPE_MEMBER_OFFLINE = 2;

    private int itemType;
    /**
     * 解禁麦克风和禁言时间相关使用
     */
    private boolean micClosed = false;

    private boolean shieldVoice = false;

    private boolean selected = false;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public TeamChatMember() {

    }

    /**
     * Reads what super(in) reads, then the fields written by writeToParcel in the same order.
     */
    protected TeamChatMember(Parcel in) {
        // super(in) must run first because the superclass wrote its fields first. Fields declared
        // further down, such as title and speaking, can still be read in here. Their false
        // initializers do not undo these reads, because Java runs every instance initializer right
        // after super(in) returns and before the rest of this body.
        super(in);
        itemType = in.readInt();
        title = in.readString();
        // Each boolean travels as one byte, written as 1 or 0 and read back as true for any
        // non-zero byte.
        micClosed = in.readByte() != 0;
        shieldVoice = in.readByte() != 0;
        selected = in.readByte() != 0;
        voiceMuted = in.readByte() != 0;
        voiceBlocked = in.readByte() != 0;
        speaking = in.readByte() != 0;
        roleColor = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(itemType);
        dest.writeString(title);
        dest.writeByte((byte) (micClosed ? 1 : 0));
        dest.writeByte((byte) (shieldVoice ? 1 : 0));
        dest.writeByte((byte) (selected ? 1 : 0));
        dest.writeByte((byte) (voiceMuted ? 1 : 0));
        dest.writeByte((byte) (voiceBlocked ? 1 : 0));
        dest.writeByte((byte) (speaking ? 1 : 0));
        dest.writeString(roleColor);
    }

    public static final Parcelable.Creator<TeamChatMember> CREATOR = new Parcelable.Creator<TeamChatMember>() {
        @Override
        public TeamChatMember createFromParcel(Parcel in) {
            return new TeamChatMember(in);
        }

        @Override
        public TeamChatMember[] newArray(int size) {
            return new TeamChatMember[size];
        }
    };

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    /**
     * The multi-type adapter of the BaseRecyclerViewAdapterHelper library reads this through
     * MultiItemEntity to pick a row layout.
     */
    @Override
    public int getItemType() {
        return itemType;
    }

    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isMicClosed() {
        return micClosed;
    }

    public void setMicClosed(boolean micClosed) {
        this.micClosed = micClosed;
    }

    /** In a chat room voice channel: the member's speaker is off. */
    private boolean voiceMuted = false;
    /** In a chat room voice channel: the user stopped listening to the member. */
    private boolean voiceBlocked = false;
    /** In a chat room voice channel: the member is talking now. */
    private boolean speaking = false;
    @com.google.gson.annotations.SerializedName("role_color")
    private String roleColor;

    public boolean isVoiceMuted() {
        return voiceMuted;
    }

    public void setVoiceMuted(boolean voiceMuted) {
        this.voiceMuted = voiceMuted;
    }

    public boolean isVoiceBlocked() {
        return voiceBlocked;
    }

    public void setVoiceBlocked(boolean voiceBlocked) {
        this.voiceBlocked = voiceBlocked;
    }

    public boolean isSpeaking() {
        return speaking;
    }

    public void setSpeaking(boolean speaking) {
        this.speaking = speaking;
    }

    /** The colour of the member's highest role in the chat room. */
    public String getRoleColor() {
        return roleColor;
    }

    public void setRoleColor(String roleColor) {
        this.roleColor = roleColor;
    }

    public boolean isShieldVoice() {
        return shieldVoice;
    }

    public void setShieldVoice(boolean shieldVoice) {
        this.shieldVoice = shieldVoice;
    }

}
