/*
 * Describes an NBA match wait: where to connect, which teams, and how long. waitTime alone has a
 * setter.
 */
package tv.telnevia.vs.data;

import java.io.Serializable;
import java.util.List;

import tv.telnevia.vs.enroll.data.NBATeamBean;

/**
 * An NBA matching room: socket address, teams, seconds left to wait.
 */
public class NBAMatchingAddrBean implements Serializable {
    private int roomId;
    private String addr;
    private int waitTime;
    private List<NBATeamBean> teamsList;

    public int getRoomId() {
        return roomId;
    }

    public String getAddr() {
        return addr;
    }

    public int getWaitTime() {
        return waitTime;
    }

    /**
     * Stores the given value as is, so a countdown can keep the seconds still left on this same
     * object.
     */
    public void setWaitTime(int waitTime) {
        this.waitTime = waitTime;
    }

    public List<NBATeamBean> getTeamsList() {
        return teamsList;
    }
}
