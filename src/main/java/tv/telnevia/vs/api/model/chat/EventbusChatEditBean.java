/*
 * Bundles a chat id, a user id, a list of role ids and a mute time in one object. It has no Gson
 * annotations and is filled through its setters.
 */
package tv.telnevia.vs.api.model.chat;

import java.util.ArrayList;

public class EventbusChatEditBean {
    private int chatId;
    private int uid;
    /**
     * Null until setRoleIds is called; the list passed in is stored as given, so later changes to
     * that list show here.
     */
    private ArrayList<Integer> roleIds;
    private long muteTime;

    public int getChatId() {
        return chatId;
    }

    public long getMuteTime() {
        return muteTime;
    }

    public ArrayList<Integer> getRoleIds() {
        return roleIds;
    }

    public int getUid() {
        return uid;
    }

    public void setChatId(int chatId) {
        this.chatId = chatId;
    }

    public void setMuteTime(long muteTime) {
        this.muteTime = muteTime;
    }

    public void setRoleIds(ArrayList<Integer> roleIds) {
        this.roleIds = roleIds;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }
}
