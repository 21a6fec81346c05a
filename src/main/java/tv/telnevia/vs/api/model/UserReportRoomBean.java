/*
 * Holds a server id, a game nickname and a game id, each bound to a snake_case JSON key that Gson
 * reads.
 */
package tv.telnevia.vs.api.model;

import com.google.gson.annotations.SerializedName;

public class UserReportRoomBean {

    /**
     * Boxed Integer, so a missing key leaves null here, and unboxing it into an int would throw a
     * NullPointerException.
     */
    @SerializedName("server_id")
    private Integer serverId;
    @SerializedName("user_game_nick")
    private String userGameNick;
    @SerializedName("game_id")
    private Integer gameId;

    public Integer getServerId() {
        return serverId;
    }

    public void setServerId(Integer serverId) {
        this.serverId = serverId;
    }

    public String getUserGameNick() {
        return userGameNick;
    }

    public void setUserGameNick(String userGameNick) {
        this.userGameNick = userGameNick;
    }

    public Integer getGameId() {
        return gameId;
    }

    public void setGameId(Integer gameId) {
        this.gameId = gameId;
    }
}
