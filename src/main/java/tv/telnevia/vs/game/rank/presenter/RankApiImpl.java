/*
 * Supplies one shared request builder for both ranking endpoints. Each getter retargets the
 * builder and clears its parameters, so a caller must finish building before the next getter call.
 */
package tv.telnevia.vs.game.rank.presenter;

import tv.telnevia.vs.api.ApiUrls;
import tv.telnevia.vs.api.http.HttpClient;

public class RankApiImpl implements RankContract.RankApiProvider {
    HttpClient.RequestBuilder httpClient;

    {
        httpClient = new HttpClient.RequestBuilder();
    }

    @Override
    public HttpClient.RequestBuilder getBrawlRankApi() {
        return httpClient.setUrl(ApiUrls.hylTeamRank).clearParams();
    }

    @Override
    public HttpClient.RequestBuilder getChessRankApi() {
        return httpClient.setUrl(ApiUrls.chessScoreRank).clearParams();
    }
}
