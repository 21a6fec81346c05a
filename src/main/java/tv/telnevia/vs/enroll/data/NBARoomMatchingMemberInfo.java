package tv.telnevia.vs.enroll.data;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

/**
 * A row of the NBA matching room: a team header (itemType 1) or a member (itemType 2, the default
 * for members read from the server). status 1 = in the room, 2 = waiting.
 */
public class NBARoomMatchingMemberInfo implements MultiItemEntity, Serializable {
    private int uid;
    private String nick;
    private int status;
    private int itemType = 2;

    public NBARoomMatchingMemberInfo() {
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
