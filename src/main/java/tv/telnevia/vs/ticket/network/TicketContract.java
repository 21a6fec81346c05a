/*
 * Groups the ticket feature's three roles: a view that receives results, a source of request
 * builders for each endpoint, and the request operations that join the two.
 */
package tv.telnevia.vs.ticket.network;

import java.util.List;

import tv.telnevia.vs.api.http.HttpClient;
import tv.telnevia.vs.api.model.ticket.TicketListBean;
import tv.telnevia.vs.api.model.ticket.TicketMatchListBean;
import tv.telnevia.vs.common.NetworkListener;
import tv.telnevia.vs.data.PermitCheckBean;

public interface TicketContract {
    /**
     * Every callback has an empty default, so a view overrides only the results it displays; error
     * and call-lifecycle callbacks come from NetworkListener.
     */
    interface TicketView extends NetworkListener {
        default void showTicketList(List<TicketListBean.ListBean> data) {
        }

        default void showTicketMatchList(TicketMatchListBean bean) {
        }

        /**
         * offset echoes the page that was requested, so the view knows which page a result belongs
         * to.
         */
        default void showPermitCheck(PermitCheckBean data, int offset) {
        }

    }

    interface TicketUrls {
        HttpClient.RequestBuilder fukaListUrl();

        HttpClient.RequestBuilder ticketListUrl();

        HttpClient.RequestBuilder ticketMatchListUrl();

        HttpClient.RequestBuilder prizeMatchListUrl();

        HttpClient.RequestBuilder permitCheckUrl();
    }


    interface TicketRequests {
        void loadFukaList(int offset, int count, int expired);

        void loadTicketList(int offset, int count, int expired);

        /**
         * The argument order differs from the other loads: expired comes first, then offset and
         * count.
         */
        void loadTicketMatchList(int expired, int offset, int count);

        void loadPrizeMatchList(int offset, int count);

        void checkPermit(int roomId, int offset, int count);

    }
}
