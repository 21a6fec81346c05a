/*
 * Supplies request builders for the points list by setting the points URL on a builder.
 */
package tv.telnevia.vs.shop.permit.presenter;

import tv.telnevia.vs.api.ApiUrls;
import tv.telnevia.vs.api.http.HttpClient;

public class PointsRequestProvider implements PointsContract.RequestFactory {

    /**
     * One builder instance is kept and returned by every createRequest call; no new one is made
     * per request.
     */
    private HttpClient.RequestBuilder builder = new HttpClient.RequestBuilder();

    @Override
    public HttpClient.RequestBuilder createRequest() {
        return builder.setUrl(ApiUrls.passCheckPoints);
    }
}
