/*
 * Supplies requests for the game result endpoint: one RequestBuilder is created with the provider,
 * and each newRequest call points it at that URL.
 */
package tv.telnevia.vs.game.popcart.result;

import tv.telnevia.vs.api.ApiUrls;
import tv.telnevia.vs.api.http.HttpClient;

public class DefaultRequestProvider implements ResultContract.RequestProvider{

    HttpClient.RequestBuilder request;

    public DefaultRequestProvider() {
        this.request = new HttpClient.RequestBuilder();
    }

    @Override
    public HttpClient.RequestBuilder newRequest() {
        return this.request.setUrl(ApiUrls.gameResult);
    }
}
