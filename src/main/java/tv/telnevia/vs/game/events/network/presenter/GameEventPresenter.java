/*
 * Requests a user's per-game statistics over HTTP and forwards the outcome to the view it was
 * built with. loadGameInfo builds a GET through HttpClient's builder and hands the resulting call
 * to the view; the callback then delivers either the list or a failure tagged "gameInfo".
 */
package tv.telnevia.vs.game.events.network.presenter;

import okhttp3.Call;

import tv.telnevia.vs.api.ApiUrls;
import tv.telnevia.vs.api.http.HttpCallback;
import tv.telnevia.vs.api.http.HttpClient;
import tv.telnevia.vs.api.model.ResultData;
import tv.telnevia.vs.game.events.network.contract.GameEventContract;
import tv.telnevia.vs.game.events.network.entity.InfoBean;

/**
 * Loads the game statistics of a user for the profile page.
 */
public class GameEventPresenter {
    private final GameEventContract.GameEventView view;

    public GameEventPresenter(GameEventContract.GameEventView view) {
        this.view = view;
    }

    /** Asks for the per-game statistics of uid; the rows go to onGameInfo, a failure to onFailure("gameInfo", msg). */
    public void loadGameInfo(int uid) {
        Call call = new HttpClient.RequestBuilder()
                .setUrl(ApiUrls.roomInfoDetail)
                .addParam("uid", uid)
                .build()
                .get(new HttpCallback<ResultData<InfoBean>>() {
                    @Override
                    public void onSuccess(ResultData<InfoBean> result, String msg, int code) {
                        // A delivered response still counts as a failure unless its code is 0 and
                        // both data and list are present; such cases reuse onFail with the
                        // server's code and message, so the view sees one failure path.
                        if (result.getCode() == 0 && result.getData() != null && result.getData().getList() != null) {
                            view.onGameInfo(result.getData().getList());
                        } else {
                            onFail(result.getCode(), result.getMessage());
                        }
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        view.onFailure("gameInfo", msg);
                    }
                });
        if (call != null) {
            view.onCallCreated(call);
        }
    }
}
