/*
 * Maps each request kind of ExchangeContract to its ApiUrls endpoint and returns a prepared
 * builder for the presenter to fill and send.
 */
package tv.telnevia.vs.shop.exchange;

import tv.telnevia.vs.api.ApiUrls;
import tv.telnevia.vs.api.http.HttpClient;

public class RequestFactoryImpl implements ExchangeContract.RequestFactory {

    /**
     * One builder serves every method: each call sets its URL on this same object, runs prepare()
     * and returns it, so two builders taken from one factory are the same instance.
     */
    private HttpClient.RequestBuilder builder = new HttpClient.RequestBuilder();

    /**
     * 用户支付商品列表
     */
    @Override
    public HttpClient.RequestBuilder userPayListRequest() {
        return builder.setUrl(ApiUrls.payList)
                .prepare();
    }


    @Override
    public HttpClient.RequestBuilder tabExchangeRequest() {
        return builder.setUrl(ApiUrls.tabExchange)
                .prepare();
    }

    @Override
    public HttpClient.RequestBuilder exchangeItemRequest() {
        return builder.setUrl(ApiUrls.exchangeData)
                .prepare();
    }

    @Override
    public HttpClient.RequestBuilder exchangeRequest() {
        return builder.setUrl(ApiUrls.exchangeAction)
                .prepare();
    }

    @Override
    public HttpClient.RequestBuilder addressListRequest() {
        return builder.setUrl(ApiUrls.addrList)
                .prepare();
    }
}
