/*
 * Starts the season bonus, rank, team rank, match list and room mode requests and routes each
 * outcome to the view. Each load takes a builder from the factory, adds its query parameters,
 * enqueues it, and hands the returned Call to view.onResponse. A response succeeds when its code
 * is 0 and its data is present; the rank, team rank, match list and room mode loads then call
 * onRetry before the matching show method. Paged loads pass back the offset they started with.
 * Other results go through onFail, which calls onRetry and then onRequestFailed with that
 * endpoint's URL.
 */
package tv.telnevia.vs.match.peace.mvp;

import okhttp3.Call;

import tv.telnevia.vs.api.ApiUrls;
import tv.telnevia.vs.api.http.HttpCallback;
import tv.telnevia.vs.api.model.ResultData;
import tv.telnevia.vs.api.model.match.peace.PeaceMatchListBean;
import tv.telnevia.vs.api.model.match.peace.PeaceMatchListRoomModeBean;
import tv.telnevia.vs.api.model.match.peace.PeaceRankBean;
import tv.telnevia.vs.api.model.match.peace.SeasonBonusBean;

public class PeacePresenter implements PeaceContract.Presenter {

    private PeaceContract.View2 view;
    /**
     * One factory per presenter; its single builder is reused by every load, so each load finishes
     * building its request before returning.
     */
    private PeaceRequestFactory requestFactory;

    public PeacePresenter(PeaceContract.View2 view) {
        this.view = view;
        this.requestFactory = new PeaceRequestFactory();
    }

    @Override
    public void loadSeasonBonus(int seasonId, int roomMode) {
        // Success here also needs a non-null list, and unlike the other loads it does not call
        // onRetry.
        Call call = requestFactory.seasonBonusRequest()
                .addParam("season_id", seasonId)
                .addParam("room_mode", roomMode)
                .build()
                .enqueue(new HttpCallback<ResultData<SeasonBonusBean>>() {
                    @Override
                    public void onSuccess(ResultData<SeasonBonusBean> object, String msg, int code) {
                        // The callback assumes the response was parsed into a ResultData of this type.
                        handleResult(object, msg, code);
                    }

                    public void handleResult(ResultData<SeasonBonusBean> result, String msg, int code) {
                        if (result.getCode() == 0 && result.getData() != null && result.getData().getList() != null) {
                            view.showSeasonBonus(result.getData().getList());
                        } else {
                            // A non-zero code, missing data or missing list is reported as a
                            // failure with the server's own code and message.
                            onFail(result.getCode(), result.getMessage());
                        }
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        // onRetry runs before onRequestFailed, so the view's refresh indicators
                        // are stopped before it decides whether to show an empty state.
                        view.onRetry();
                        view.onRequestFailed(ApiUrls.peaceSeasonBonus, code, msg);
                    }
                });
        // The started call goes to the view, and every load ends the same way.
        view.onResponse(call);
    }

    @Override
    public void loadMatchList(final int offset, int limit, long cid, int roomMode, int serverId, int hide) {
        Call call = requestFactory.matchListRequest()
                .addParam("offset", offset)
                .addParam("limit", limit)
                .addParam("cid", cid)
                .addParam("room_mode", roomMode)
                .addParam("server_id", serverId)
                .addParam("hide", hide)
                .build()
                .enqueue(new HttpCallback<ResultData<PeaceMatchListBean>>() {
                    @Override
                    public void onSuccess(ResultData<PeaceMatchListBean> object, String msg, int code) {
                        handleResult(object, msg, code);
                    }

                    public void handleResult(ResultData<PeaceMatchListBean> result, String msg, int code) {
                        if (result.getCode() == 0 && result.getData() != null) {
                            view.onRetry();
                            view.showMatchList(result.getData(), offset);
                        } else {
                            onFail(result.getCode(), result.getMessage());
                        }
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        view.onRetry();
                        view.onRequestFailed(ApiUrls.peaceMatchList, code, msg);
                    }
                });
        view.onResponse(call);
    }

    @Override
    public void loadRoomMode(long cid, int serverId) {
        Call call = requestFactory.roomModeRequest()
                .addParam("cid", cid)
                .addParam("server_id", serverId)
                .build()
                .enqueue(new HttpCallback<ResultData<PeaceMatchListRoomModeBean>>() {
                    @Override
                    public void onSuccess(ResultData<PeaceMatchListRoomModeBean> object, String msg, int code) {
                        handleResult(object, msg, code);
                    }

                    public void handleResult(ResultData<PeaceMatchListRoomModeBean> result, String msg, int code) {
                        if (result.getCode() == 0 && result.getData() != null) {
                            view.onRetry();
                            view.showRoomMode(result.getData().getRoomMode());
                        } else if (result.getCode() != 0){
                            view.showMessage(result.getMessage());
                        } else {
                            onFail(result.getCode(), result.getMessage());
                        }
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        view.onRetry();
                        view.onRequestFailed(ApiUrls.peaceMatchRoomMode, code, msg);
                    }
                });
        view.onResponse(call);
    }

    @Override
    public void loadRank(int seasonId, int offset, int limit) {
        Call call = requestFactory.rankRequest()
                .addParam("season_id", seasonId)
                .addParam("offset", offset)
                .addParam("limit", limit)
                .build()
                .enqueue(new HttpCallback<ResultData<PeaceRankBean>>() {
                    @Override
                    public void onSuccess(ResultData<PeaceRankBean> object, String msg, int code) {
                        handleResult(object, msg, code);
                    }

                    public void handleResult(ResultData<PeaceRankBean> result, String msg, int code) {
                        if (result.getCode() == 0 && result.getData() != null)  {
                            view.onRetry();
                            // offset is the loadRank parameter captured by the callback, not a
                            // field.
                            view.showRank(result.getData(), offset);
                        } else {
                            onFail(result.getCode(), result.getMessage());
                        }
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        view.onRetry();
                        view.onRequestFailed(ApiUrls.peaceUserPointRank, code, msg);
                    }
                });
        view.onResponse(call);
    }

    @Override
    public void loadTeamRank(int seasonId, int roomMode, int offset, int limit) {
        Call call = requestFactory.teamRankRequest()
                .addParam("season_id", seasonId)
                .addParam("room_mode", roomMode)
                .addParam("offset", offset)
                .addParam("limit", limit)
                .build()
                .enqueue(new HttpCallback<ResultData<PeaceRankBean>>() {
                    @Override
                    public void onSuccess(ResultData<PeaceRankBean> object, String msg, int code) {
                        handleResult(object, msg, code);
                    }

                    public void handleResult(ResultData<PeaceRankBean> result, String msg, int code) {
                        if (result.getCode() == 0 && result.getData() != null) {
                            view.onRetry();
                            view.showTeamRank(result.getData(), offset);
                        } else {
                            onFail(result.getCode(), result.getMessage());
                        }
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        view.onRetry();
                        // PeaceRankTeamFragment compares against this URL to decide whether to
                        // show its empty view.
                        view.onRequestFailed(ApiUrls.peaceTeamPointRank, code, msg);
                    }
                });
        view.onResponse(call);
    }
}
