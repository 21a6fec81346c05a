/*
 * Declares the roles that GameResultPresenter ties together: a request provider, a view fed by
 * network callbacks, and a loader keyed by match and room.
 */
package tv.telnevia.vs.game.popcart.result;

import tv.telnevia.vs.api.http.HttpClient;
import tv.telnevia.vs.common.NetworkListener;
import tv.telnevia.vs.data.GameResultBean;

public interface ResultContract {

    interface RequestProvider {
        HttpClient.RequestBuilder newRequest();
    }

    interface ResultView extends NetworkListener {
        /**
         * The empty default lets a view ignore results without overriding this method.
         */
        default void showResult(GameResultBean data) {
        }
    }

    interface ResultLoader {
        void loadResult(int matchId, int roomId);
    }
}
