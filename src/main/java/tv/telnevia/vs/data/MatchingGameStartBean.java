/*
 * Carries a room id with two launch schemes, a general one and an Android one. Only roomId can be
 * changed after the object is filled.
 */
package tv.telnevia.vs.data;

import java.io.Serializable;

/**
 * The game-start push: the schemes that open the game.
 */
public class MatchingGameStartBean implements Serializable {
    private int roomId;
    private String scheme;
    private String androidScheme;

    public int getRoomId() {
        return roomId;
    }

    /**
     * Lets a caller stamp a room id onto a push that arrived without one, or with another.
     */
    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public String getScheme() {
        return scheme;
    }

    public String getAndroidScheme() {
        return androidScheme;
    }
}
