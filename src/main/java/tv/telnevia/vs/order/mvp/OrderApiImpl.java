/*
 * Hands the presenter one request builder per order endpoint, each pointed at its URL from ApiUrls
 * with clearParams called before it is returned. All nine methods start from the single builder
 * held in the field below rather than creating a new one. A request obtained here should therefore
 * be built and sent before another method of the same object is called.
 */
package tv.telnevia.vs.order.mvp;

import tv.telnevia.vs.api.ApiUrls;
import tv.telnevia.vs.api.http.HttpClient;

public class OrderApiImpl implements OrderContract.OrderApi {

    HttpClient.RequestBuilder httpClient=new HttpClient.RequestBuilder();

    @Override
    public HttpClient.RequestBuilder commitOrderApi() {
        return httpClient.setUrl(ApiUrls.coachOrder).clearParams();
    }

    @Override
    public HttpClient.RequestBuilder orderInfoApi() {
        return httpClient.setUrl(ApiUrls.coachOrderInfo).clearParams();
    }

    @Override
    public HttpClient.RequestBuilder cancelOrderApi() {
        return httpClient.setUrl(ApiUrls.userCancelCoachOrder).clearParams();
    }

    @Override
    public HttpClient.RequestBuilder rejectOrderApi() {
        return httpClient.setUrl(ApiUrls.coachRejectOrder).clearParams();
    }

    @Override
    public HttpClient.RequestBuilder acceptOrderApi() {
        return httpClient.setUrl(ApiUrls.coachAcceptOrder).clearParams();
    }

    @Override
    public HttpClient.RequestBuilder finishOrderApi() {
        return httpClient.setUrl(ApiUrls.coachFinish).clearParams();
    }

    @Override
    public HttpClient.RequestBuilder userOrderListApi() {
        return httpClient.setUrl(ApiUrls.userCoachOrderList).clearParams();
    }

    @Override
    public HttpClient.RequestBuilder coachOrderListApi() {
        return httpClient.setUrl(ApiUrls.coachOrderList).clearParams();
    }

    @Override
    public HttpClient.RequestBuilder coachInfoApi() {
        return httpClient.setUrl(ApiUrls.coachInfo).clearParams();
    }
}
