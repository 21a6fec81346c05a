/*
 * Defines the ranking screen's contract in three parts. A view receives brawl or chess rank data
 * plus network callbacks, a presenter offers three fetch requests, and a provider hands out
 * preconfigured request builders.
 */
package tv.telnevia.vs.game.rank.presenter;

import tv.telnevia.vs.api.http.HttpClient;
import tv.telnevia.vs.common.NetworkListener;
import tv.telnevia.vs.data.BrawlRankBean;
import tv.telnevia.vs.data.ChessRankBean;

public interface RankContract {

    interface RankView extends NetworkListener {
        /**
         * Both methods default to empty bodies, so a view overrides only the ranking it displays.
         */
        default void showBrawlRank(BrawlRankBean brawlRankBean) {
        }

        default void showChessRank(ChessRankBean chessRankBean) {
        }
    }

    interface RankPresenter {

        void fetchBrawlRank(int matchId, int offset, int limit);

        void fetchChessByRankId(int rankId, int offset, int num);

        void fetchChessByMatchId(int matchId, int offset, int num);
    }

    interface RankApiProvider {

        HttpClient.RequestBuilder getBrawlRankApi();

        HttpClient.RequestBuilder getChessRankApi();
    }
}
