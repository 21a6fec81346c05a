/*
 * Wraps the list of seat entries. setSeats stores the given list reference itself rather than
 * copying its items.
 */
package tv.telnevia.vs.data;

import java.io.Serializable;
import java.util.List;

/**
 * The seats of a matching room.
 */
public class MatchingRoomBean implements Serializable {
    private List<MatchingUserBean> seats;

    public List<MatchingUserBean> getSeats() {
        return seats;
    }

    public void setSeats(List<MatchingUserBean> seats) {
        this.seats = seats;
    }
}
