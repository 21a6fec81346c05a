package tv.telnevia.vs.profile.network.entity;

import java.util.HashSet;
import java.util.Set;

/**
 * The tickets pushed to the user that they have not looked at yet, kept in preferences as JSON:
 * their number and their item ids.
 */
public class TicketUserBean {

    private int count;
    private Set<Integer> ticketSet = new HashSet<>();

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public Set<Integer> getTicketSet() {
        if (ticketSet == null) {
            ticketSet = new HashSet<>();
        }
        return ticketSet;
    }
}
