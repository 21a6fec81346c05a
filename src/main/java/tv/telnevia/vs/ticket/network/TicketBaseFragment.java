/*
 * A base fragment whose refreshData hook does nothing unless a subclass overrides it.
 */
package tv.telnevia.vs.ticket.network;

import tv.telnevia.vs.common.BaseFragment;

public class TicketBaseFragment extends BaseFragment {

    public void refreshData(){

    }
}
