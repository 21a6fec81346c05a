/*
 * Holds one room_mode integer that Gson fills from JSON; a missing key leaves it at 0.
 */
package tv.telnevia.vs.api.model.match.peace;

import com.google.gson.annotations.SerializedName;

public class PeaceMatchListRoomModeBean {

    /**
     * room_mode : 1
     */

    @SerializedName("room_mode")
    private int roomMode;

    public int getRoomMode() {
        return roomMode;
    }

    public void setRoomMode(int roomMode) {
        this.roomMode = roomMode;
    }
}
