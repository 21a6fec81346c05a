/*
 * Turns home-screen load requests into HTTP calls built with HttpClient.RequestBuilder and queued
 * with enqueue, then hands the decoded ResultData back to the attached view, treating a code of 0
 * as success. The only shared state is the view field set by attachView, and several success paths
 * dereference it without a null check, so attachView must run before any load. Event lists come in
 * two flows: loadFirstEvents fetches a room_mode 0 page that replaces the view's list through
 * showEvents, while loadEvents fetches room_mode 3 pages through loadTeamEvents that are added
 * with appendEvents. syncNotificationSettings writes its result into the session's user data
 * instead of the view.
 */
package tv.telnevia.vs.home.presenter;

import java.util.Iterator;
import java.util.List;

import okhttp3.Call;

import tv.telnevia.vs.api.ApiUrls;
import tv.telnevia.vs.api.http.HttpCallback;
import tv.telnevia.vs.api.http.HttpClient;
import tv.telnevia.vs.api.model.ListData;
import tv.telnevia.vs.api.model.ResultData;
import tv.telnevia.vs.api.model.UserData;
import tv.telnevia.vs.data.DataManager;
import tv.telnevia.vs.data.EventsListData;
import tv.telnevia.vs.data.GameEvent;
import tv.telnevia.vs.data.GameInfo;
import tv.telnevia.vs.data.MessageNotificationSettings;
import tv.telnevia.vs.home.model.BannerInfo;
import tv.telnevia.vs.login.session.UserSession;

/**
 * 赛事页presenter实现类
 */
public class HomePresenterImpl implements HomeContract.HomePresenter {
    /**
     * Target of every callback; set by attachView and never cleared in this class.
     */
    protected HomeContract.HomeView view;

    /**
     * Page length used by loadFirstEvents for its single request.
     */
    public static final int PAGE_SIZE = 10;

    public HomePresenterImpl() {
    }

    @Override
    public void attachView(HomeContract.HomeView homeView) {
        view = homeView;
    }

    @Override
    public void loadBanners(int showType) {
        // Only transport failures reach onFail here; a reply with a non-zero code or no data is
        // dropped by onBannersLoaded without any view callback.
        new HttpClient.RequestBuilder().setUrl(ApiUrls.banners)
                .addParam("show_type", 1)
                .build()
                .enqueue(new HttpCallback<ResultData<ListData<BannerInfo>>>() {
                    @Override
                    public void onSuccess(ResultData<ListData<BannerInfo>> data, String msg, int Id) {
                        onBannersLoaded(data, msg, Id);
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        if (view != null)
                            view.showBannersError();
                    }

                    public void onBannersLoaded(ResultData<ListData<BannerInfo>> data, String msg, int Id) {
                        if (data.getCode() == 0) {
                            if (data.getData() != null) {
                                view.showBanners(data.getData().getList());
                            }
                        }
                    }

                });
    }

    @Override
    public void loadFirstEvents(int gameId) {
        // First page: offset 0, PAGE_SIZE items and room_mode 0, so the view always receives page
        // index 0.
        loadEventPage(gameId, 0, PAGE_SIZE, 0);
    }

    @Override
    public void loadEvents(int gameId, int offset, int limit) {
        // Follow-up pages use room_mode 3 and reach the view through appendEvents rather than
        // showEvents.
        loadTeamEvents(gameId,offset,limit, 3);
    }

    @Override
    public void loadGames() {
        new HttpClient.RequestBuilder().setUrl(ApiUrls.games)
                .build()
                .enqueue(new HttpCallback<ResultData<ListData<GameInfo>>>() {
                    @Override
                    public void onSuccess(ResultData<ListData<GameInfo>> data, String msg, int Id) {
                        onGamesLoaded(data, msg, Id);
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        if (view != null)
                            view.showGamesError();
                    }

                    public void onGamesLoaded(ResultData<ListData<GameInfo>> data, String msg, int Id) {
                        // Needs a zero code, a data object and a list; anything else is routed to
                        // onFail, which shows the games error and ignores the server's code and
                        // message.
                        if (data.getCode() == 0 && data.getData() != null && data.getData().getList() != null) {
                            // 过滤掉不支持的游戏
                            List<GameInfo> games = data.getData().getList();
                            // Filters in place with Iterator.remove, so the response list must
                            // support removal; null entries are kept and passed on to the view.
                            Iterator<GameInfo> iterator = games.iterator();
                            while (iterator.hasNext()) {
                                GameInfo gameInfo = iterator.next();
                                if(gameInfo != null) {
                                    // DataManager decides per game id whether a game is kept; for
                                    // example, three games of which one id is unavailable reach
                                    // showGames as two.
                                    if(!DataManager.isGameAvailable(gameInfo.getGameId()))
                                        iterator.remove();
                                }
                            }

                            view.showGames(games);
                        } else
                            onFail(data.getCode(), data.getMessage());
                    }
                });
    }

    @Override
    public void loadEventPage(int game_id, int offset, int limit, int room_mode) {
        new HttpClient.RequestBuilder().setUrl(ApiUrls.roomList)
                .addParam("game_id", game_id)
                .addParam("skip", offset)
                .addParam("limit", limit)
                .addParam("room_mode", room_mode)
                .build()
                .enqueue(new HttpCallback<ResultData<EventsListData<GameEvent>>>() {
                    @Override
                    public void onSuccess(ResultData<EventsListData<GameEvent>> data, String msg, int Id) {
                        onEventsLoaded(data, msg, Id);
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        if (view != null)
                            view.showEventsError();
                    }

                    public void onEventsLoaded(ResultData<EventsListData<GameEvent>> data, String msg, int Id) {
                        // Non-zero codes and missing data are dropped without a view call; only
                        // transport failures reach showEventsError.
                        if (data.getCode() == 0) {
                            if (data.getData() != null) {
                                // Converts the offset into a zero-based page index and guards
                                // division by zero: offset 20 with limit 10 gives 2, offset 25
                                // also gives 2, and limit 0 gives 0.
                                int currentIndex = limit>0 ? offset / limit : 0;
                                view.showEvents(data.getData().getList(), currentIndex);
                            }
                        }
                    }
                });
    }

    /**
     * Fetches the user's message-notification setting and stores its status on the session's
     * UserData; failures, bad codes and a missing session leave everything unchanged, and no view
     * method is called.
     */
    public void syncNotificationSettings() {
        new HttpClient.RequestBuilder().setUrl(ApiUrls.getUserReceive)
            .build()
            .enqueue(new HttpCallback<ResultData<MessageNotificationSettings>>() {
                @Override
                public void onSuccess(ResultData<MessageNotificationSettings> data, String msg, int Id) {
                    onNotificationSettingsLoaded(data, msg, Id);
                }

                @Override
                public void onFail(int code, String msg) {
                }

                public void onNotificationSettingsLoaded(ResultData<MessageNotificationSettings> data, String msg, int Id) {
                    if (data.getCode() == 0) {
                        if (data.getData() != null) {
                            UserData userData = UserSession.getUserData();
                            if(userData != null)
                                userData.setMessageNotificationStatus(data.getData().getStatus());
                        }
                    }
                }
            });
    }

    public void loadTeamEvents(int game_id, int offset, int limit, int room_mode) {
        // Same roomList query as loadEventPage, but the Call returned by enqueue is kept so it can
        // be handed to the view.
        Call call = new HttpClient.RequestBuilder().setUrl(ApiUrls.roomList)
                .addParam("game_id", game_id)
                .addParam("skip", offset)
                .addParam("limit", limit)
                .addParam("room_mode", room_mode)
                .build()
                .enqueue(new HttpCallback<ResultData<EventsListData<GameEvent>>>() {
                    @Override
                    public void onSuccess(ResultData<EventsListData<GameEvent>> data, String msg, int Id) {
                        onTeamEventsLoaded(data, msg, Id);
                    }

                    @Override
                    public void onStart() {
                        // When the request starts, the view's onFinish callback is invoked.
                        view.onFinish();
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        if (view != null) {
                            view.onRetry();
                            view.onMessage("teamevents", msg);
                        }
                    }

                    public void onTeamEventsLoaded(ResultData<EventsListData<GameEvent>> data, String msg, int Id) {
                        // onRetry runs on every decoded reply, before the result is checked.
                        view.onRetry();
                        // A reply missing its zero code, data or list goes through onFail with
                        // code -2, so the view gets onRetry and onMessage tagged "teamevents" with
                        // the server message, just as for a transport failure.
                        if (data.getCode() == 0 && data.getData() != null && data.getData().getList() != null) {
                            view.appendEvents(data.getData().getList());
                        } else
                            onFail(-2, data.getMessage());
                    }
                });
        // The Call is passed to the view through onResponse once the request has been queued.
        view.onResponse(call);
    }
}
