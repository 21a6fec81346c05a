/*
 * Supplies request builders for the face-check, ID-card check and real-name authentication
 * endpoints. Every method starts from the one builder in mBuilder, points it at its endpoint and
 * clears its parameters, so a caller adds its own parameters afterwards and should send one
 * request before asking for the next.
 */
package tv.telnevia.vs.profile.network.model;

import tv.telnevia.vs.api.ApiUrls;
import tv.telnevia.vs.api.http.HttpClient;
import tv.telnevia.vs.profile.network.contract.RealNameAuthContract;

public class FaceModelImpl implements RealNameAuthContract.RealNameAuthApi {

    /**
     * Created once per instance and shared by all five methods, so calls on the same object are
     * not independent of each other.
     */
    HttpClient.RequestBuilder mBuilder = new HttpClient.RequestBuilder();

    @Override
    public HttpClient.RequestBuilder token() {
        return mBuilder.setUrl(ApiUrls.FACE_TOKEN).clearParams();
    }

    @Override
    public HttpClient.RequestBuilder check() {
        return mBuilder.setUrl(ApiUrls.FACE_CHECK).clearParams();
    }

    @Override
    public HttpClient.RequestBuilder checkIdCard() {
        return mBuilder.setUrl(ApiUrls.FACE_CHECK_ID_CARD).clearParams();
    }

    @Override
    public HttpClient.RequestBuilder realNameAuthInit() {
        return mBuilder.setUrl(ApiUrls.REAL_NAME_AUTH_INIT).clearParams();
    }

    @Override
    public HttpClient.RequestBuilder realNameAuthResult() {
        return mBuilder.setUrl(ApiUrls.REAL_NAME_AUTH_RESULT).clearParams();
    }
}
