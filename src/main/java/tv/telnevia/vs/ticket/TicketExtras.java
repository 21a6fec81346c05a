/*
 * Groups public static constants: seven strings, three of which start with from_ alongside a
 * from_type key, plus an int SIZE of 10.
 */
package tv.telnevia.vs.ticket;

/**
 * @Description 券相关常量
 */
public class TicketExtras {
    public final static String TICKET_ID = "ticket_id";
    public final static String FROM_TYPE = "from_type";
    public final static String FROM_NORMAL = "from_normal";
    public final static String FROM_WITHDRAW = "from_withdraw";
    public final static String FROM_LIST = "from_list";
    public final static String DIALOG_DATA = "dialog_data";
    public final static String FRAGMENT_TYPE = "fragment_type";

    public final static int SIZE = 10;
}
