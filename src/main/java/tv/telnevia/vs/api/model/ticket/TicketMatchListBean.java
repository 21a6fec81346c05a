package tv.telnevia.vs.api.model.ticket;

import java.io.Serializable;
import java.util.ArrayList;

import tv.telnevia.vs.data.GameEvent;

/**
 * The matches a ticket can be used in; list_type 0 apply, 1 subscribe.
 */
public class TicketMatchListBean implements Serializable {
    private int list_type;
    private ArrayList<GameEvent> list;

    public int getList_type() {
        return list_type;
    }

    public ArrayList<GameEvent> getList() {
        return list;
    }
}
