/*
 * Supplies request builders for the season ranking endpoints. Every method returns the same
 * RequestBuilder instance, retargeted to a new URL with its parameters cleared. A builder obtained
 * earlier is therefore changed by the next call, so a caller finishes building one request before
 * asking for the next, as the presenter does.
 */
package tv.telnevia.vs.match.peace.mvp;

import tv.telnevia.vs.api.ApiUrls;
import tv.telnevia.vs.api.http.HttpClient;

public class PeaceRequestFactory implements PeaceContract.RequestFactory {

    /**
     * Created once per factory and shared by every request method.
     */
    private HttpClient.RequestBuilder httpClient;

    public PeaceRequestFactory() {
        httpClient = new HttpClient.RequestBuilder();
    }

    @Override
    public HttpClient.RequestBuilder seasonBonusRequest() {
        // clearParams drops any parameters left on the shared builder by the previous request.
        return httpClient.setUrl(ApiUrls.peaceSeasonBonus).clearParams();
    }

    @Override
    public HttpClient.RequestBuilder rankRequest() {
        return httpClient.setUrl(ApiUrls.peaceUserPointRank).clearParams();
    }

    @Override
    public HttpClient.RequestBuilder teamRankRequest() {
        return httpClient.setUrl(ApiUrls.peaceTeamPointRank).clearParams();
    }

    @Override
    public HttpClient.RequestBuilder matchListRequest() {
        return httpClient.setUrl(ApiUrls.peaceMatchList).clearParams();
    }

    @Override
    public HttpClient.RequestBuilder roomModeRequest() {
        return httpClient.setUrl(ApiUrls.peaceMatchRoomMode).clearParams();
    }
}
