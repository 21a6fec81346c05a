/*
 * Wraps the event-related HTTP endpoints behind a small callback interface. Each public method
 * builds one request with HttpClient.RequestBuilder and sends it. An anonymous HttpCallback then
 * checks the server code in the ResultData wrapper and hands the whole wrapper, not just its
 * payload, to the caller's RequestCallBack. Between calls the class keeps only the last event
 * fetched by match id and a flag that stops authentication checks from overlapping.
 */
package tv.telnevia.vs.enroll.data;

import tv.telnevia.vs.api.ApiUrls;
import tv.telnevia.vs.api.http.HttpCallback;
import tv.telnevia.vs.api.http.HttpClient;
import tv.telnevia.vs.api.model.ListData;
import tv.telnevia.vs.api.model.ResultData;
import tv.telnevia.vs.data.AuthStateBean;
import tv.telnevia.vs.data.FoursomeUserInfo;
import tv.telnevia.vs.data.GameEvent;
import tv.telnevia.vs.data.MatchingStatusBean;
import tv.telnevia.vs.profile.network.entity.BindBean;

public class EventsModel {
    /**
     * Set by getGameEventByMatchId from each response with code 0, even when that response carries
     * a null payload.
     */
    private GameEvent mEvent;

    /**
     * Result sink for every request here: onSuccess receives the full ResultData wrapper, and
     * onFail receives either the transport error or a server-side failure.
     */
    public interface RequestCallBack<T> {
        void onSuccess(T data);

        void onFail(int err, String msg);
    }

    /**
     * Guards getAuthenticationInfo so that only one basic-check request is in flight; it is
     * cleared on both the success path and the failure path.
     */
    private boolean isGettingAutoInfo = false;

    /**
     * Success reaches the callback only when the code is 0 and the payload is non-null; any other
     * server response produces no callback at all, while a transport failure goes to onFail.
     */
    public void getEnrollInfo(int gameId, int matchId, final RequestCallBack callback) {
        new HttpClient.RequestBuilder()
                .setUrl(ApiUrls.gameInfoDetail)
                .addParam("game_id", gameId)
                .build()
                .get(new HttpCallback<ResultData<BindBean>>() {
                    @Override
                    public void onSuccess(ResultData<BindBean> o, String msg, int err) {
                        handleSuccess((ResultData) o, msg, err);
                    }

                    public void handleSuccess(ResultData<BindBean> data, String msg, int err) {
                        if (data.getCode() == 0 && data.getData() != null) {
                            if (callback != null) {
                                callback.onSuccess(data);
                            }
                        }
                    }

                    @Override
                    public void onFail(int err, String msg) {
                        if (callback != null) {
                            callback.onFail(err, msg);
                        }
                    }
                });
    }

    /**
     * On code 0 the payload is cached in mEvent before the callback runs, so the field is current
     * when onSuccess fires. A non-zero code goes to onFail with the transport err and msg, not the
     * server's message.
     */
    public void getGameEventByMatchId(int matchId, final RequestCallBack callback) {
        new HttpClient.RequestBuilder()
                .setUrl(ApiUrls.matchInfo)
                .addParam("match_id", matchId)
                .build()
                .get(new HttpCallback<ResultData<GameEvent>>() {
                    @Override
                    public void onSuccess(ResultData<GameEvent> o, String msg, int err) {
                        handleSuccess((ResultData) o, msg, err);
                    }

                    public void handleSuccess(ResultData<GameEvent> data, String msg, int err) {
                        if (data.getCode() == 0) {
                            mEvent = data.getData();
                            if (callback != null) {
                                callback.onSuccess(data);
                            }
                        } else {
                            onFail(err, msg);
                        }
                    }

                    @Override
                    public void onFail(int err, String msg) {
                        if (callback != null) {
                            callback.onFail(err, msg);
                        }
                    }
                });
    }

    /**
     * Lists the members of a room for the given leader uid. A code-0 response with a null list
     * produces no callback, and a non-zero code goes to onFail.
     */
    public void getTeammates(final int roomId, int leader, final RequestCallBack callback) {
        new HttpClient.RequestBuilder()
                .setUrl(ApiUrls.membersInfo)
                .addParam("room_id", roomId)
                .addParam("leader_uid", leader)
                .build()
                .get(new HttpCallback<ResultData<ListData<FoursomeUserInfo>>>() {
                    @Override
                    public void onSuccess(ResultData<ListData<FoursomeUserInfo>> o, String msg, int err) {
                        handleSuccess((ResultData) o, msg, err);
                    }

                    public void handleSuccess(ResultData<ListData<FoursomeUserInfo>> data, String msg, int err) {
                        if (data.getCode() == 0) {
                            if (data.getData() != null) {
                                callback.onSuccess(data);
                            }
                        } else {
                            onFail(err, msg);
                        }
                    }

                    @Override
                    public void onFail(int err, String msg) {
                        if (callback != null) {
                            callback.onFail(err, msg);
                        }
                    }
                });
    }

    /**
     * Queries the ppPunish endpoint with no parameters and parses the reply as a
     * MatchingStatusBean; the code handling is the same as in getTeammates.
     */
    public void getMatchingStatus(final RequestCallBack callback) {
        new HttpClient.RequestBuilder()
                .setUrl(ApiUrls.ppPunish)
                .build()
                .get(new HttpCallback<ResultData<MatchingStatusBean>>() {
                    @Override
                    public void onSuccess(ResultData<MatchingStatusBean> o, String msg, int err) {
                        handleSuccess((ResultData) o, msg, err);
                    }

                    public void handleSuccess(ResultData<MatchingStatusBean> data, String msg, int err) {
                        if (data.getCode() == 0) {
                            if (data.getData() != null) {
                                callback.onSuccess(data);
                            }
                        } else {
                            onFail(err, msg);
                        }
                    }

                    @Override
                    public void onFail(int err, String msg) {
                        if (callback != null) {
                            callback.onFail(err, msg);
                        }
                    }
                });
    }

    /**
     * Posts a request to leave the room. Unlike the GET helpers above, a non-zero code reports the
     * wrapper's own message, so the caller receives the server's text rather than the transport
     * msg.
     */
    public void quitGameEvent(int roomId, final RequestCallBack callback) {
        new HttpClient.RequestBuilder()
                .setUrl(ApiUrls.enroll2Out)
                .addParam("room_id", roomId)
                .build()
                .post(new HttpCallback<ResultData<Object>>() {
                    @Override
                    public void onSuccess(ResultData<Object> o, String msg, int err) {
                        handleSuccess((ResultData) o, msg, err);
                    }

                    public void handleSuccess(ResultData<Object> data, String msg, int err) {
                        if (data.getCode() == 0) {
                            if (data.getData() != null) {
                                callback.onSuccess(data);
                            }
                        } else {
                            onFail(err, data.getMessage());
                        }

                    }

                    @Override
                    public void onFail(int err, String msg) {
                        if (callback != null) {
                            callback.onFail(err, msg);
                        }
                    }
                });
    }

    /**
     * Runs the basic authentication check. A call made while an earlier one is still pending
     * returns at once and its callback is never invoked, so callers cannot count on every call
     * answering.
     */
    public void getAuthenticationInfo(final RequestCallBack callback) {
        if (isGettingAutoInfo) {
            return;
        }
        isGettingAutoInfo = true;
        new HttpClient.RequestBuilder()
                .setUrl(ApiUrls.basicCheck)
                .build()
                .get(new HttpCallback<ResultData<AuthStateBean>>() {
                    @Override
                    public void onSuccess(ResultData<AuthStateBean> o, String msg, int err) {
                        handleSuccess((ResultData) o, msg, err);
                    }

                    public void handleSuccess(ResultData<AuthStateBean> data, String msg, int err) {
                        // Clearing the flag before the callback runs lets that callback start a
                        // new check straight away.
                        isGettingAutoInfo = false;
                        if (data.getCode() == 0) {
                            if (data.getData() != null) {
                                callback.onSuccess(data);
                            }
                        } else {
                            // Server failures use the wrapper's message; onFail below clears the
                            // flag again, which is harmless because it is already false.
                            onFail(err, data.getMessage());
                        }
                    }

                    @Override
                    public void onFail(int err, String msg) {
                        isGettingAutoInfo = false;
                        if (callback != null) {
                            callback.onFail(err, msg);
                        }
                    }
                });
    }

}
