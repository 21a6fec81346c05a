/*
 * Static helpers behind the enrollment screens. They load event data by room or match id, load
 * peace and HSZZ match details behind a loading dialog, fetch team members by room or team, kick
 * members, and filter event lists in memory. Every network call is built with
 * HttpClient.RequestBuilder. In each fetch method, a non-zero code is re-routed into the
 * HttpCallback's own onFail, which forwards to the caller only when the callback is non-null.
 * kickUsers has no callback and reports through EventBus and toasts instead.
 */
package tv.telnevia.vs.enroll.event;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import tv.telnevia.vs.api.ApiUrls;
import tv.telnevia.vs.api.http.HttpCallback;
import tv.telnevia.vs.api.http.HttpClient;
import tv.telnevia.vs.api.model.ListData;
import tv.telnevia.vs.api.model.ResultData;
import tv.telnevia.vs.common.view.ToastUtil;
import tv.telnevia.vs.data.EventBusKey;
import tv.telnevia.vs.data.EventMatchingBean;
import tv.telnevia.vs.data.FoursomeUserInfo;
import tv.telnevia.vs.data.GameEvent;
import tv.telnevia.vs.data.SimpleEventBean;
import tv.telnevia.vs.data.hszz.HSZZEventBean;
import tv.telnevia.vs.data.peace.PeaceEventBean;
import tv.telnevia.vs.enroll.data.Enroll;
import tv.telnevia.vs.view.MonkeyLoadingDialog;

/**
 *  @描述：    报名界面API
 **/


public class EventApi {
    /**
     * 获取房间简要信息
     */
    public static void fetchRoomEvent(int roomId, final GameEventCallback callback) {
        // Requests peaceSimpleRoomInfo by room_id; on a non-zero code, the server's message
        // reaches the caller's onFail.
        new HttpClient.RequestBuilder()
                .setUrl(ApiUrls.peaceSimpleRoomInfo)
                .addParam("room_id", roomId)
                .build()
                .get(new HttpCallback<ResultData<SimpleEventBean>>() {
                    @Override
                    public void onSuccess(ResultData<SimpleEventBean> resultData, String msg, int flag) {
                        if (resultData.getCode() == 0) {
                            SimpleEventBean simpleEventBean = resultData.getData();
                            if (simpleEventBean != null) {
                                int roomMode = simpleEventBean.getGameId();
                            }
                        } else {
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
     * 通过房间ID获取赛事信息
     */
    public static void fetchRoomGameEvent(int roomId, final GameEventCallback callback) {
        // Looks up the event for a room. Code 0 with null data reaches neither callback method,
        // and the success path does not null-check the callback, so it must be non-null.
        new HttpClient.RequestBuilder()
                .setUrl(ApiUrls.roomGameEvent)
                .addParam("room_id", roomId)
                .build()
                .get(new HttpCallback<ResultData<GameEvent>>() {
                    @Override
                    public void onSuccess(ResultData<GameEvent> resultData, String msg, int flag) {
                        if (resultData.getCode() == 0) {
                            GameEvent gameEvent = resultData.getData();
                            if (gameEvent != null) {
                                callback.onSuccess(resultData.getData(), msg, flag);
                            }
                        } else {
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
     * 通过比赛ID获取赛事信息
     */
    public static void fetchMatchGameEvent(int matchId, final GameEventCallback callback) {
        // Follows the same flow as fetchRoomGameEvent, keyed by match_id against matchInfo.
        new HttpClient.RequestBuilder()
                .setUrl(ApiUrls.matchInfo)
                .addParam("match_id", matchId)
                .build()
                .get(new HttpCallback<ResultData<GameEvent>>() {
                    @Override
                    public void onSuccess(ResultData<GameEvent> resultData, String msg, int flag) {
                        if (resultData.getCode() == 0) {
                            GameEvent gameEvent = resultData.getData();
                            if (gameEvent != null) {
                                callback.onSuccess(resultData.getData(), msg, flag);
                            }
                        } else {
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
     * Builds a new list of the events whose room mode equals match, keeping their order and
     * skipping null entries; the input list itself must not be null. Example: modes [1, null, 2,
     * 1] with match 1 give the two events of mode 1.
     */
    public static List<GameEvent> filterByRoomMode(List<GameEvent> gameEvents, final int match) {
        List<GameEvent> filterEvent = new ArrayList<>();
        GameEvent gameEvent;
        for (int i = 0; i < gameEvents.size(); i++) {
            gameEvent = gameEvents.get(i);
            if (gameEvent == null) {
                continue;
            }
            if (gameEvent.getRoomMode() == match) {
                filterEvent.add(gameEvent);
            }
        }
        return filterEvent;
    }

    /**
     * A null input gives an empty list. Otherwise only events with isEnrolled equal to
     * ENROLLED_YES (1) are kept, so entries with 0 or 2, and null entries, are dropped.
     */
    public static List<GameEvent> filterEnrolled(List<GameEvent> gameEvents) {
        List<GameEvent> filterEvent = new ArrayList<>();
        if (gameEvents == null) {
            return filterEvent;
        }
        GameEvent gameEvent;
        for (int i = 0; i < gameEvents.size(); i++) {
            gameEvent = gameEvents.get(i);
            if (gameEvent == null) {
                continue;
            }
            if (gameEvent.getIsEnrolled() == Enroll.ENROLLED_YES) {
                filterEvent.add(gameEvent);
            }
        }
        return filterEvent;
    }

    /**
     * 获取比赛信息(PeaceEventBean)
     */
    public static void fetchPeaceEvent(final Context context, int matchId, final PeaceCallback callback) {
        // The dialog is shown before the request, and both callback paths dismiss it first. It
        // therefore closes on every outcome, including code 0 with null data, which then returns
        // without calling back.
        MonkeyLoadingDialog.displayLoading(context);

        new HttpClient.RequestBuilder()
                .setUrl(ApiUrls.peaceMatchInfo)
                .addParam("match_id", matchId)
                .build()
                .get(new HttpCallback<ResultData<PeaceEventBean>>() {
                    @Override
                    public void onSuccess(ResultData<PeaceEventBean> resultData, String msg, int flag) {
                        MonkeyLoadingDialog.dismissInstance();
                        if (resultData.getCode() == 0) {
                            PeaceEventBean bean = resultData.getData();
                            if (bean == null) {
                                return;
                            }
                            // The callback must be non-null for this call, since it is
                            // null-checked only on the failure path.
                            callback.onSuccess(resultData.getData(), msg, flag);
                        } else {
                            onFail(flag, resultData.getMessage());
                        }
                    }

                    @Override
                    public void onFail(int statusCode, String responseString) {
                        MonkeyLoadingDialog.dismissInstance();
                        if (callback != null) {
                            callback.onFail(statusCode, responseString);
                        }
                    }
                });

    }

    /**
     * 获取比赛信息(HSZZEventBean)
     */
    public static void fetchHszzEvent(final Context context, int matchId, final HszzCallback callback) {
        // Follows the same loading-dialog flow as fetchPeaceEvent, against hszzMatchInfo and
        // parsed as HSZZEventBean.
        MonkeyLoadingDialog.displayLoading(context);
        new HttpClient.RequestBuilder()
                .setUrl(ApiUrls.hszzMatchInfo)
                .addParam("match_id", matchId)
                .build()
                .get(new HttpCallback<ResultData<HSZZEventBean>>() {
                    @Override
                    public void onSuccess(ResultData<HSZZEventBean> resultData, String msg, int flag) {
                        MonkeyLoadingDialog.dismissInstance();
                        if (resultData.getCode() == 0) {
                            HSZZEventBean bean = resultData.getData();
                            if (bean == null) {
                                return;
                            }
                            callback.onSuccess(resultData.getData(), msg, flag);
                        } else {
                            onFail(flag, resultData.getMessage());
                        }
                    }

                    @Override
                    public void onFail(int statusCode, String responseString) {
                        MonkeyLoadingDialog.dismissInstance();
                        if (callback != null) {
                            callback.onFail(statusCode, responseString);
                        }
                    }
                });
    }

    /**
     * 按房间获取组队成员
     *
     * @param roomId 房间ID
     * @param uid    队伍队长的uid
     */
    public static void fetchFoursomeUsers(int roomId, int uid, final FoursomeCallback callback) {
        // Sends room_id and leader_uid and hands the caller only the list inside ListData. A null
        // ListData ends without a callback, and a non-zero code reports the transport msg, not the
        // server message.
        new HttpClient.RequestBuilder()
                .setUrl(ApiUrls.membersInfo)
                .addParam("room_id", roomId)
                .addParam("leader_uid", uid)
                .build()
                .get(new HttpCallback<ResultData<ListData<FoursomeUserInfo>>>() {


                    @Override
                    public void onSuccess(ResultData<ListData<FoursomeUserInfo>> resultData, String msg, int flag) {
                        if (resultData.getCode() == 0) {
                            ListData bean = resultData.getData();
                            if (bean == null) {
                                return;
                            }
                            callback.onSuccess(resultData.getData().getList(), msg, flag);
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
     * 按战队获取组队成员
     */
    public static void fetchTeamUsers(int teamId, final FoursomeCallback callback) {
        // Uses the same membersInfo endpoint as fetchFoursomeUsers, keyed by team_id alone, with
        // the same result and failure handling.
        new HttpClient.RequestBuilder()
                .setUrl(ApiUrls.membersInfo)
                .addParam("team_id", teamId)
                .build()
                .get(new HttpCallback<ResultData<ListData<FoursomeUserInfo>>>() {


                    @Override
                    public void onSuccess(ResultData<ListData<FoursomeUserInfo>> resultData, String msg, int flag) {
                        if (resultData.getCode() == 0) {
                            ListData bean = resultData.getData();
                            if (bean == null) {
                                return;
                            }
                            callback.onSuccess(resultData.getData().getList(), msg, flag);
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
     * 踢人
     */
    public static void kickUsers(final int roomId, final List<Integer> uids) {
        // Posts room_id and the list of uids as kick_uids. On code 0 with non-null data, it posts
        // an EVENTBUS_REMOVE_TEAMMATE message carrying roomId through the default EventBus, so
        // subscribers learn which room lost members; there is no callback.
        new HttpClient.RequestBuilder()
                .setUrl(ApiUrls.enroll2Kick)
                .addParam("room_id", roomId)
                .addParam("kick_uids", uids)
                .build()
                .post(new HttpCallback<ResultData<Object>>() {
                    @Override
                    public void onSuccess(ResultData<Object> resultData, String msg, int flag) {
                        if (resultData.getCode() == 0) {
                            if (resultData.getData() != null) {
                                // Code 0 with null data neither posts the event nor shows a toast.
                                EventBus.getDefault().post(new EventBusKey.EventBusMsg(EventBusKey.EVENTBUS_REMOVE_TEAMMATE, roomId));
                            }
                        } else {
                            // Unlike the fetch methods, the response code itself, not flag, is
                            // passed as the status.
                            onFail(resultData.getCode(), resultData.getMessage());
                        }
                    }

                    @Override
                    public void onFail(int statusCode, String responseString) {
                        // Every failure, whether from the network or a non-zero code, ends as a
                        // toast with the message text and nothing else.
                        ToastUtil.showToastAsync(responseString);
                    }

                });
    }


    /**
     * Implemented by callers of fetchRoomEvent, fetchRoomGameEvent and fetchMatchGameEvent;
     * onSuccess gets the unwrapped GameEvent along with the transport msg and flag.
     */
    public interface GameEventCallback {
        void onSuccess(GameEvent event, String msg, int flag);

        void onFail(int statusCode, String responseString);
    }

    public interface MatchCallback {
        void onSuccess(EventMatchingBean event, String msg, int flag);

        void onFail(int statusCode, String responseString);
    }


    /**
     * HSZZ报名信息
     */
    public interface HszzCallback {
        /**
         * Callback of fetchHszzEvent; onSuccess runs only with a non-null event.
         */
        void onSuccess(HSZZEventBean event, String msg, int flag);

        void onFail(int statusCode, String responseString);
    }

    /**
     * Peace报名信息
     */
    public interface PeaceCallback {
        /**
         * Callback of fetchPeaceEvent; onSuccess runs only with a non-null event.
         */
        void onSuccess(PeaceEventBean event, String msg, int flag);

        void onFail(int statusCode, String responseString);
    }

    /**
     * 组队信息
     */
    public interface FoursomeCallback {
        /**
         * Shared by fetchFoursomeUsers and fetchTeamUsers. list is whatever ListData.getList
         * returned, passed on without a null check.
         */
        void onSuccess(List<FoursomeUserInfo> list, String msg, int flag);

        void onFail(int statusCode, String responseString);
    }

}
