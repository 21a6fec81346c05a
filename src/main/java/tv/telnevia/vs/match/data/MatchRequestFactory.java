/*
 * Maps each contract method to one backend URL on a single reused RequestBuilder. Every method
 * sets the URL and clears old parameters before returning the same instance. Callers must
 * therefore add their parameters and build before requesting another builder.
 */
package tv.telnevia.vs.match.data;

import tv.telnevia.vs.api.ApiUrls;
import tv.telnevia.vs.api.http.HttpClient.RequestBuilder;

/**
 * @Description: 对应赛事界面的几个网络请求
 */

public class MatchRequestFactory implements MatchContract.RequestFactory {
    /**
     * Shared by all seven request methods. Its state is reset on each call, not kept apart per
     * request.
     */
    RequestBuilder request;

    public MatchRequestFactory() {
        request = new RequestBuilder();
    }

    @Override
    public RequestBuilder matchListRequest() {
        return request.setUrl(ApiUrls.tpMatchList).clearParams();
    }
    @Override
    public RequestBuilder matchCodeRequest() {
        return request.setUrl(ApiUrls.getMatchCode).clearParams();
    }

    @Override
    public RequestBuilder matchCodeDataRequest() {
        return request.setUrl(ApiUrls.getMatchCodeData).clearParams();
    }

    @Override
    public RequestBuilder matchDetailRequest() {
        return request.setUrl(ApiUrls.tpMatch).clearParams();
    }

    @Override
    public RequestBuilder billListRequest() {
        return request.setUrl(ApiUrls.assistantBillList).clearParams();
    }

    @Override
    public RequestBuilder accountRequest() {
        return request.setUrl(ApiUrls.assistantAccount).clearParams();
    }

    @Override
    public RequestBuilder matchNumRequest() {
        return request.setUrl(ApiUrls.tpMatchNum).clearParams();
    }
}
