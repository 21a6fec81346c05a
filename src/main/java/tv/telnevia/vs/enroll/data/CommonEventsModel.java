/*
 * Issues the enrollment-related HTTP requests for an event: loading a match's event as a peace or
 * HSZZ bean, the matching status, quitting, real-name state and the game binding. Each request is
 * built with HttpClient.RequestBuilder and answered on an HttpCallback. A response code of 0
 * counts as success, and every method but getBindingInfo sends any other code into its own onFail,
 * so the caller sees one failure path. The two event loaders keep the last result in mEvent, and
 * isGettingAutoInfo allows at most one real-name request in flight per instance.
 */
package tv.telnevia.vs.enroll.data;

import tv.telnevia.vs.api.ApiUrls;
import tv.telnevia.vs.api.http.HttpCallback;
import tv.telnevia.vs.api.http.HttpClient;
import tv.telnevia.vs.api.model.ResultData;
import tv.telnevia.vs.data.AuthStateBean;
import tv.telnevia.vs.data.CommonEventBean;
import tv.telnevia.vs.data.MatchingStatusBean;
import tv.telnevia.vs.data.hszz.HSZZEventBean;
import tv.telnevia.vs.data.peace.PeaceEventBean;
import tv.telnevia.vs.profile.network.entity.BindBean;

/**
 *  @描述：    游戏事件数据处理
 **/


public class CommonEventsModel<T extends CommonEventBean> {
    /**
     * Holds the last event stored by either loader. Whichever response arrives last wins, and the
     * value may be null when code 0 comes with no data.
     */
    private CommonEventBean mEvent;
    /**
     * Set when a real-name request starts and cleared in both outcomes; while it is true,
     * getAuthenticationInfo returns without ever calling its callback.
     */
    private boolean isGettingAutoInfo = false;

    /**
     * The caller supplies the endpoint, but the body is always parsed as PeaceEventBean; use
     * getHSZZEventByMatchId for HSZZ data.
     */
    public void getGameEventByMatchId(int matchId, String url, final RequestCallBack callback) {
        new HttpClient.RequestBuilder()
                .setUrl(url)
                .addParam("match_id", matchId)
                .build()
                .get(new HttpCallback<ResultData<PeaceEventBean>>() {
                    @Override
                    public void onSuccess(ResultData<PeaceEventBean> resultData, String msg, int flag) {
                        if (resultData.getCode() == 0) {
                            mEvent = resultData.getData();
                            if (callback != null) {
                                callback.onSuccess(resultData);
                            }
                        } else {
                            // A non-zero code is forwarded with the transport flag as the status
                            // code and the callback's msg as the text.
                            onFail(flag, msg);
                        }
                    }

                    @Override
                    public void onFail(int statusCode, String responseString) {
                        if (callback != null) {
                            callback.onFail(statusCode, responseString);
                        }
                    }

                });

    }

    /**
     * 获取HSZZ比赛信息
     */
    public void getHSZZEventByMatchId(int matchId, String url, final RequestCallBack callback) {
        // Follows the same flow as getGameEventByMatchId, but the body is parsed as HSZZEventBean,
        // which also lands in the shared mEvent.
        new HttpClient.RequestBuilder()
                .setUrl(url)
                .addParam("match_id", matchId)
                .build()
                .get(new HttpCallback<ResultData<HSZZEventBean>>() {
                    @Override
                    public void onSuccess(ResultData<HSZZEventBean> resultData, String msg, int flag) {
                        if (resultData.getCode() == 0) {
                            mEvent = resultData.getData();
                            if (callback != null) {
                                callback.onSuccess(resultData);
                            }
                        } else {
                            onFail(flag, msg);
                        }
                    }

                    @Override
                    public void onFail(int statusCode, String responseString) {
                        if (callback != null) {
                            callback.onFail(statusCode, responseString);
                        }
                    }

                });
    }

    /**
     * 获取匹配状态
     */
    public void getMatchingStatus(final RequestCallBack callback) {
        new HttpClient.RequestBuilder()
                .setUrl(ApiUrls.ppPunish)
                .build()
                .get(new HttpCallback<ResultData<MatchingStatusBean>>() {
                    @Override
                    public void onSuccess(ResultData<MatchingStatusBean> resultData, String msg, int flag) {
                        if (resultData.getCode() == 0) {
                            // Code 0 with null data reaches neither callback method. The callback
                            // is not null-checked on success, so it must be non-null.
                            if (resultData.getData() != null) {
                                callback.onSuccess(resultData);
                            }
                        } else {
                            onFail(flag, msg);
                        }
                    }

                    @Override
                    public void onFail(int statusCode, String responseString) {
                        if (callback != null) {
                            callback.onFail(statusCode, responseString);
                        }
                    }
                });
    }


    /**
     * 退赛
     */
    public void quitGameEvent(int gameId, final int matchId, final RequestCallBack callback) {
        String url;
        // Game id 9 selects the HSZZ quit endpoint; any other id, 0 included, selects the peace
        // one. Example: 9 posts to hszzEnrollOver, and 1 posts to peaceEnrollOver.
        if (gameId == 9) {
            url = ApiUrls.hszzEnrollOver;
        } else {
            url = ApiUrls.peaceEnrollOver;
        }

        new HttpClient.RequestBuilder()
                .setUrl(url)
                .addParam("match_id", matchId)
                .build()
                .post(new HttpCallback<ResultData<Object>>() {
                    @Override
                    public void onSuccess(ResultData<Object> resultData, String msg, int flag) {
                        if (resultData.getCode() == 0) {
                            if (resultData.getData() != null) {
                                callback.onSuccess(resultData);
                            }
                        } else {
                            // Here the server's message, not msg, is what the caller receives on a
                            // non-zero code.
                            onFail(flag, resultData.getMessage());
                        }
                    }

                    @Override
                    public void onFail(int statusCode, String responseString) {
                        if (callback != null) {
                            callback.onFail(statusCode, responseString);
                        }
                    }

                });
    }

    /**
     * 获取实名信息
     */
    public void getAuthenticationInfo(final RequestCallBack callback) {
        // A second call while one is pending is dropped: two quick calls yield one request, and
        // only the first callback hears back.
        if (isGettingAutoInfo) return;
        isGettingAutoInfo = true;

        new HttpClient.RequestBuilder()
                .setUrl(ApiUrls.basicCheck)
                .build()
                .get(new HttpCallback<ResultData<AuthStateBean>>() {
                    @Override
                    public void onSuccess(ResultData<AuthStateBean> resultData, String msg, int flag) {
                        // The flag is cleared before dispatch, so a callback may start a new
                        // request immediately.
                        isGettingAutoInfo = false;
                        if (resultData.getCode() == 0) {
                            if (resultData.getData() != null) {
                                callback.onSuccess(resultData);
                            }
                        } else {
                            onFail(flag, resultData.getMessage());
                        }
                    }

                    @Override
                    public void onFail(int statusCode, String responseString) {
                        isGettingAutoInfo = false;
                        if (callback != null) {
                            callback.onFail(statusCode, responseString);
                        }
                    }
                });


    }

    /**
     * 获取绑定信息
     */
    public void getBindingInfo(int gameId, final EventsModel.RequestCallBack<ResultData<BindBean>> callback) {

        new HttpClient.RequestBuilder()
                .setUrl(ApiUrls.gameInfoDetail)
                .addParam("game_id", gameId)
                .build()
                .get(new HttpCallback<ResultData<BindBean>>() {
                    @Override
                    public void onSuccess(ResultData<BindBean> resultData, String msg, int flag) {
                        // Unlike the other methods, a non-zero code or null data reaches neither
                        // onSuccess nor onFail.
                        if (resultData.getCode() == 0) {
                            if (resultData.getData() != null) {
                                if (callback != null) {
                                    callback.onSuccess(resultData);
                                }

                            }
                        }
                    }

                    @Override
                    public void onFail(int statusCode, String responseString) {
                        if (callback != null) {
                            callback.onFail(statusCode, responseString);
                        }
                    }

                });
    }


    /**
     * onSuccess receives the whole ResultData wrapper, not just its data. The methods above take
     * this type raw, so T is not checked.
     */
    public interface RequestCallBack<T> {
        void onSuccess(T entity);

        void onFail(int code, String msg);
    }
}
