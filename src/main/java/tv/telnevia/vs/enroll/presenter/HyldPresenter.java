/*
 * Drives one event kind's screen: it loads a level rewards list, loads prepare info for a room,
 * and submits an enrollment for a string of user ids. Unlike the other presenters here, it builds
 * HttpClient requests directly instead of going through EventsModel, so clearing model in detach
 * does not stop them and only the view null checks drop late replies. Each success callback checks
 * the body code: 0 means success, and any other value goes to the same callback's onFail, so one
 * error method per request handles both transport and server failures.
 */
package tv.telnevia.vs.enroll.presenter;

import tv.telnevia.vs.api.ApiUrls;
import tv.telnevia.vs.api.http.HttpCallback;
import tv.telnevia.vs.api.http.HttpClient;
import tv.telnevia.vs.api.model.ListData;
import tv.telnevia.vs.api.model.ResultData;
import tv.telnevia.vs.data.HYLDLevelRewardBean;
import tv.telnevia.vs.data.HYLDPrepareBean;
import tv.telnevia.vs.enroll.data.EventsModel;

public class HyldPresenter extends EventPresenter<EventViews.HyldView>{
    public HyldPresenter(EventViews.HyldView view, EventsModel model) {
        super(view, model);
    }

    public void loadRewards() {
        new HttpClient.RequestBuilder()
                .setUrl(ApiUrls.hylLevels)
                .build()
                .execute(new HttpCallback<ResultData<ListData<HYLDLevelRewardBean>>>() {

                    @Override
                    public void onSuccess(ResultData<ListData<HYLDLevelRewardBean>> result, String msg, int code) {
                        handleRewards(result, msg, code);
                    }

                    private void handleRewards(ResultData<ListData<HYLDLevelRewardBean>> response, String msg, int code) {
                        // A body code of 0 with null data shows nothing and reports no error.
                        if (response.getCode() == 0) {
                            if (response.getData() != null && view != null) {
                                view.showRewards(response.getData());
                            }
                        } else {
                            // This passes the code and msg handed to onSuccess, not
                            // response.getCode(), so the view sees the callback's values.
                            onFail(code, msg);
                        }
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        if (view != null) {
                            // Rewards and prepare failures both use showRewardsOrPrepareError, so the view
                            // cannot tell them apart by method.
                            view.showRewardsOrPrepareError(code, msg);
                        }
                    }
                });
    }

    public void loadPrepare(int matchId) {
        new HttpClient.RequestBuilder()
                .setUrl(ApiUrls.hylPrepareInfo)
                .addParam("room_id", matchId)
                .build()
                .execute(new HttpCallback<ResultData<HYLDPrepareBean>>() {
                    @Override
                    public void onSuccess(ResultData<HYLDPrepareBean> result, String msg, int code) {
                        handlePrepare(result, msg, code);
                    }

                    private void handlePrepare(ResultData<HYLDPrepareBean> response, String msg, int code) {
                        if (response.getCode() == 0) {
                            if (response.getData() != null && view != null) {
                                view.showPrepare(response.getData());
                            }
                        } else {
                            onFail(code, msg);
                        }
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        if (view != null) {
                            view.showRewardsOrPrepareError(code, msg);
                        }
                    }
                });
    }

    /**
     * uids is sent unchanged as a single parameter.
     */
    public void submitEnroll(int matchId, String uids) {
        new HttpClient.RequestBuilder()
                .setUrl(ApiUrls.hylTrophies)
                .addParam("match_id", matchId)
                .addParam("uids", uids)
                .build()
                .execute(new HttpCallback<ResultData<Object>>() {
                    @Override
                    public void onSuccess(ResultData<Object> result, String msg, int code) {
                        handleSubmit(result, msg, code);
                    }

                    private void handleSubmit(ResultData<Object> response, String msg, int code) {
                        // Success needs only code 0; the data, which may be null, is ignored.
                        if (response.getCode() == 0) {
                            if (view != null) {
                                view.onEnrollSuccess();
                            }
                        } else {
                            // Here the message comes from the body through getMessage(), while the
                            // rewards and prepare handlers forward the callback's msg.
                            onFail(code, response.getMessage());
                        }
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        if (view != null) {
                            // Enrollment errors have their own showEnrollError, separate from the
                            // shared rewards and prepare error method.
                            view.showEnrollError(code, msg);
                        }
                    }
                });
    }
}
