/*
 * Gson model for a chat room list response, holding a share text, a count for today and the list
 * of rooms, with the two snake_case JSON keys mapped through @SerializedName.
 */
package tv.telnevia.vs.im.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ChatRoomBean {

    @SerializedName("team_chat_share_text")
    private String teamChatShareText;
    @SerializedName("today_surplus_count")
    private int todaySurplusCount;
    /**
     * Has no annotation, so Gson matches it to the JSON key "list" by field name, and it stays
     * null when that key is absent.
     */
    private List<ChatRoom> list;

    public String getTeamChatShareText() {
        return teamChatShareText;
    }

    public void setTeamChatShareText(String teamChatShareText) {
        this.teamChatShareText = teamChatShareText;
    }

    public int getTodaySurplusCount() {
        return todaySurplusCount;
    }

    public void setTodaySurplusCount(int todaySurplusCount) {
        this.todaySurplusCount = todaySurplusCount;
    }

    public List<ChatRoom> getList() {
        return list;
    }

    public void setList(List<ChatRoom> list) {
        this.list = list;
    }

}
