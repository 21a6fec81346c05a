/*
 * Supplies a request builder for each ticket endpoint by pointing one shared builder at that
 * endpoint's URL and clearing its parameters before returning it.
 */
package tv.telnevia.vs.ticket.network;

import tv.telnevia.vs.api.ApiUrls;
import tv.telnevia.vs.api.http.HttpClient;

public class TicketUrlsImpl implements TicketContract.TicketUrls {
    /**
     * Every method returns this same builder, so parameters added after one call are wiped by the
     * next call on this instance.
     */
    HttpClient.RequestBuilder httpClient = new HttpClient.RequestBuilder();

    @Override
    public HttpClient.RequestBuilder fukaListUrl() {
        return httpClient.setUrl(ApiUrls.fukaList).clearParams();
    }

    @Override
    public HttpClient.RequestBuilder ticketListUrl() {
        return httpClient.setUrl(ApiUrls.ticketList).clearParams();
    }

    @Override
    public HttpClient.RequestBuilder ticketMatchListUrl() {
        return httpClient.setUrl(ApiUrls.ticketMatchList).clearParams();
    }

    @Override
    public HttpClient.RequestBuilder prizeMatchListUrl() {
        return httpClient.setUrl(ApiUrls.prizeMatchList).clearParams();
    }

    @Override
    public HttpClient.RequestBuilder permitCheckUrl() {
        return httpClient.setUrl(ApiUrls.userPassCheckList).clearParams();
    }
}
