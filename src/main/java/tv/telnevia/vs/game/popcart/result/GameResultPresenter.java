/*
 * Loads a match result for a view. loadResult adds match_id and room_id to the provider's request,
 * enqueues it, and hands the returned Call to the view. The callback drives the view: onStart
 * calls view.onFinish, and a response goes through handleData. handleData calls view.onRetry, then
 * either shows the result or falls into onFail, which calls onRetry and reports the message under
 * the tag gameResult.
 */
package tv.telnevia.vs.game.popcart.result;

import okhttp3.Call;

import tv.telnevia.vs.api.http.HttpCallback;
import tv.telnevia.vs.api.model.ResultData;
import tv.telnevia.vs.data.GameResultBean;

public class GameResultPresenter implements ResultContract.ResultLoader {

    ResultContract.ResultView view;
    DefaultRequestProvider provider;

    public GameResultPresenter(ResultContract.ResultView view) {
        this.view = view;
        this.provider = new DefaultRequestProvider();
    }

    @Override
    public void loadResult(int matchId, int roomId) {
        Call call = provider.newRequest()
                .addParam("match_id", matchId)
                .addParam("room_id", roomId)
                .build()
                .enqueue(new HttpCallback<ResultData<GameResultBean>>() {
                    @Override
                    public void onSuccess(ResultData<GameResultBean> o, String s, int i) {
                        handleData((ResultData) o, s, i);
                    }

                    @Override
                    public void onStart() {
                        view.onFinish();
                    }

                    public void handleData(ResultData<GameResultBean> data, String errorInfo, int id) {
                        view.onRetry();
                        // A response counts as usable only with code 0 and a non-null payload. Any
                        // other case goes to onFail with -2 and the server message, or with null
                        // when there is no response object.
                        if (data == null || data.getCode() != 0 || data.getData() == null) {
                            onFail(-2, data != null ? data.getMessage() : null);
                            return;
                        }
                        view.showResult(data.getData());
                    }

                    @Override
                    public void onFail(int errorType, String errorMsg) {
                        view.onRetry();
                        view.onMessage("gameResult", errorMsg);
                    }
                });
        view.onResponse(call);
    }
}
