/*
 * Wraps the ticket type configuration that Gson reads from the ticket_type_conf key; the getter
 * returns null when that key is absent.
 */
package tv.telnevia.vs.data.peace;

import com.google.gson.annotations.SerializedName;

import tv.telnevia.vs.data.TicketTypeBean;

public class TicketsNotEnoughBean {

    @SerializedName("ticket_type_conf")
    private TicketTypeBean ticketTypeConf;

    public TicketTypeBean getTicketTypeConf() {
        return ticketTypeConf;
    }

    public void setTicketTypeConf(TicketTypeBean ticketTypeConf) {
        this.ticketTypeConf = ticketTypeConf;
    }
}
