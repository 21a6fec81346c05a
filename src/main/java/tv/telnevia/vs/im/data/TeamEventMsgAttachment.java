package tv.telnevia.vs.im.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import tv.telnevia.vs.data.EventWinnerBean;

/**
 * Attachment of a team match notice: the room, its state (1, 2 view; 3 enter the game; 4 result
 * with the team's rank), the team's players and where a tap goes.
 */
public class TeamEventMsgAttachment {
    @SerializedName("game_status")
    private int gameStatus;
    @SerializedName("room_name")
    private String roomName;
    private int rank;
    private List<EventWinnerBean> members;
    @SerializedName("route_url")
    private String routeUrl;
    @SerializedName("match_id")
    private String matchId;

    public int getGameStatus() {
        return gameStatus;
    }

    public String getRoomName() {
        return roomName;
    }

    public int getRank() {
        return rank;
    }

    public List<EventWinnerBean> getMembers() {
        return members;
    }

    public String getRouteUrl() {
        return routeUrl;
    }

    public String getMatchId() {
        return matchId;
    }
}
