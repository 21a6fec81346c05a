package tv.telnevia.vs.data;

import java.io.Serializable;

/**
 * A game the user has bound an account in.
 */
public class GameInfoItem implements Serializable {
    private int gameId;
    public String gameName;
    public String icon;

    public int getGameId() {
        return gameId;
    }
}
