/*
 * Each fetch method takes a builder from RankApiImpl, adds its query parameters, enqueues the
 * request and hands the returned Call to the view. The enqueued callback checks the result
 * envelope. It either passes the data to the view or reports the server message with a tag naming
 * which request failed. The view is called in a fixed order: onResponse right after enqueueing,
 * then onRetry once a reply or failure arrives, then the data or the message.
 */
package tv.telnevia.vs.game.rank.presenter;

import okhttp3.Call;

import tv.telnevia.vs.api.http.HttpCallback;
import tv.telnevia.vs.api.model.ResultData;
import tv.telnevia.vs.data.BrawlRankBean;
import tv.telnevia.vs.data.ChessRankBean;

public class RankPresenterImpl implements RankContract.RankPresenter {
    //接口引用
    private RankApiImpl api;
    private RankContract.RankView view;

    public RankPresenterImpl(RankContract.RankView view) {
        // The API object is created per presenter, and its single builder is shared by all three
        // fetch methods, each of which clears the previous parameters first.
        this.view = view;
        //实例化API接口管理对象
        api = new RankApiImpl();
    }

    @Override
    public void fetchBrawlRank(int matchId, int offset, int limit) {
        Call call = api.getBrawlRankApi().addParam("match_id", matchId).addParam("offset", offset).addParam("limit", limit).build().enqueue(
                new HttpCallback<ResultData<BrawlRankBean>>() {
                    @Override
                    public void onSuccess(ResultData<BrawlRankBean> result, String url, int id) {
                        // The callback is expected to deliver a ResultData. Any
                        // other payload type fails at runtime.
                        handleResult(result, url, id);
                    }

                    public void handleResult(ResultData<BrawlRankBean> data, String url, int id) {
                        view.onRetry();
                        // Success needs code 0 and non-null data and list; an empty list still
                        // counts as success. Anything else goes to onFail with the server's code
                        // and message. Because handleResult and onFail both call onRetry, the view
                        // receives onRetry twice on that path.
                        if (data.getCode() == 0 && data.getData() != null && data.getData().getList() != null) {
                            //处理结果
                            view.showBrawlRank(data.getData());
                        } else {
                            //返回异常
                            onFail(data.getCode(), data.getMessage());
                        }
                    }

                    @Override
                    public void onFail(int code, String message) {
                        view.onRetry();
                        // The "brawlRank" tag lets the view tell this failure apart from the chess
                        // requests' "chessRankByRankId" and "chessRankByMatchId".
                        view.onMessage("brawlRank", message);
                    }
                }
        );
        // The Call is handed over right after enqueueing, before any reply arrives, so the view
        // holds it while the request is in flight.
        view.onResponse(call);
    }

    @Override
    public void fetchChessByRankId(int rankId, int offset, int num) {
        // Queries the chess endpoint by rank id; unlike the brawl fetch, the page size key here is
        // "num", not "limit".
        Call call = api.getChessRankApi().addParam("rank_id", rankId).addParam("offset", offset).addParam("num", num).build().enqueue(
                new HttpCallback<ResultData<ChessRankBean>>() {
                    @Override
                    public void onSuccess(ResultData<ChessRankBean> o, String url, int id) {
                        ResultData resultData = (ResultData) o;
                        handleResult(resultData, url, id);
                    }

                    public void handleResult(ResultData<ChessRankBean> data, String url, int id) {
                        view.onRetry();
                        if (data.getCode() == 0 && data.getData() != null && data.getData().getList() != null) {
                            view.showChessRank(data.getData());
                        } else {
                            onFail(data.getCode(), data.getMessage());
                        }
                    }

                    @Override
                    public void onFail(int code, String message) {
                        view.onRetry();
                        view.onMessage("chessRankByRankId", message);
                    }
                }
        );
        view.onResponse(call);
    }

    @Override
    public void fetchChessByMatchId(int matchId, int offset, int num) {
        // Uses the same endpoint and handling as fetchChessByRankId but is keyed by match_id
        // instead of rank_id, with its own failure tag.
        Call call = api.getChessRankApi().addParam("match_id", matchId).addParam("offset", offset).addParam("num", num).build().enqueue(
                new HttpCallback<ResultData<ChessRankBean>>() {
                    @Override
                    public void onSuccess(ResultData<ChessRankBean> o, String url, int id) {
                        ResultData resultData = (ResultData) o;
                        handleResult(resultData, url, id);
                    }

                    public void handleResult(ResultData<ChessRankBean> data, String url, int id) {
                        view.onRetry();
                        if (data.getCode() == 0 && data.getData() != null && data.getData().getList() != null) {
                            view.showChessRank(data.getData());
                        } else {
                            onFail(data.getCode(), data.getMessage());
                        }
                    }

                    @Override
                    public void onFail(int code, String message) {
                        view.onRetry();
                        view.onMessage("chessRankByMatchId", message);
                    }
                }
        );
        view.onResponse(call);
    }
}
