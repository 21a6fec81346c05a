/*
 * A read-only record for a match or room entry. Its start and enrol times are long counts, and the
 * reserve progress is an int. Fields absent from the data stay 0 or null.
 */
package tv.telnevia.vs.data;

import java.io.Serializable;

/**
 * An enrol or reserve record. Times in seconds; process is the reserve progress in percent.
 */
public class EventRecordBean implements Serializable {
    private int type;
    private int gameId;
    private int matchId;
    private int serverId;
    private String matchIcon;
    private String roomName;
    /**
     * In seconds, so multiply by 1000 before passing to millisecond APIs such as java.util.Date.
     */
    private long startTime;
    private long enrollTime;
    /**
     * A plain int percent, so 45 means 45%.
     */
    private int process;
    private String userGameNick;

    public int getType() {
        return type;
    }

    public int getGameId() {
        return gameId;
    }

    public int getMatchId() {
        return matchId;
    }

    public int getServerId() {
        return serverId;
    }

    public String getMatchIcon() {
        return matchIcon;
    }

    public String getRoomName() {
        return roomName;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEnrollTime() {
        return enrollTime;
    }

    public int getProcess() {
        return process;
    }

    public String getUserGameNick() {
        return userGameNick;
    }
}
