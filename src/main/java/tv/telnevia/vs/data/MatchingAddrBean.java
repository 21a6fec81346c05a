package tv.telnevia.vs.data;

import java.io.Serializable;

/**
 * The socket address of a matching room.
 */
public class MatchingAddrBean implements Serializable {
    private int roomId;
    private String addr;

    public int getRoomId() {
        return roomId;
    }

    public String getAddr() {
        return addr;
    }
}
