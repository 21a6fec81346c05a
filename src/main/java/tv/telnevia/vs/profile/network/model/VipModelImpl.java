/*
 * Supplies request builders for the VIP status, price, payment and list endpoints. Each method
 * points the one shared builder in mBuilder at its URL and returns it, leaving its parameters as
 * they are.
 */
package tv.telnevia.vs.profile.network.model;

import tv.telnevia.vs.api.ApiUrls;
import tv.telnevia.vs.api.http.HttpClient;
import tv.telnevia.vs.profile.network.contract.VipContract;

public class VipModelImpl implements VipContract.VipApi {

    HttpClient.RequestBuilder mBuilder = new HttpClient.RequestBuilder();

    /**
     * Only the URL is replaced here; parameters already on the shared builder are still there when
     * it is returned.
     */
    @Override
    public HttpClient.RequestBuilder status() {
        return mBuilder.setUrl(ApiUrls.VIP_STATUS);
    }

    @Override
    public HttpClient.RequestBuilder price() {
        return mBuilder.setUrl(ApiUrls.VIP_PRICE);
    }

    @Override
    public HttpClient.RequestBuilder pay() {
        return mBuilder.setUrl(ApiUrls.VIP_PAY);
    }

    @Override
    public HttpClient.RequestBuilder list() {
        return mBuilder.setUrl(ApiUrls.VIP_LIST);
    }
}
