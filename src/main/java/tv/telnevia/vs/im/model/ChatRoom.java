/*
 * Holds one chat room entry as the server sends it: the IM id used to join, its display name, an
 * icon and a description. The setters let a caller fill or change an entry after it is parsed.
 */
package tv.telnevia.vs.im.model;

import com.google.gson.annotations.SerializedName;

/**
 * A chat room in the room lists: its IM id, name, icon and one line of description.
 */
public class ChatRoom {
    /**
     * The server's snake_case keys chatroom_id and chatroom_name map to these fields. icon and
     * description use their own names as keys.
     */
    @SerializedName("chatroom_id")
    private String chatroomId;
    @SerializedName("chatroom_name")
    private String chatroomName;
    private String icon;
    private String description;

    public String getChatroomId() {
        return chatroomId;
    }

    public void setChatroomId(String chatroomId) {
        this.chatroomId = chatroomId;
    }

    public String getChatroomName() {
        return chatroomName;
    }

    public void setChatroomName(String chatroomName) {
        this.chatroomName = chatroomName;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
