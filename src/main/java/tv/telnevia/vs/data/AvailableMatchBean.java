package tv.telnevia.vs.data;

import java.io.Serializable;

/**
 * The match of a collection a user can join now.
 */
public class AvailableMatchBean implements Serializable {
    private int matchId;

    public int getMatchId() {
        return matchId;
    }
}
