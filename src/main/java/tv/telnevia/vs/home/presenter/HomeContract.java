/*
 * Defines the contract between the home screen and its presenter: the presenter loads games,
 * banners and event pages and reports back through the view callbacks, which views also use as a
 * NetworkListener.
 */
package tv.telnevia.vs.home.presenter;

import java.util.List;

import tv.telnevia.vs.common.NetworkListener;
import tv.telnevia.vs.data.GameEvent;
import tv.telnevia.vs.data.GameInfo;
import tv.telnevia.vs.home.model.BannerInfo;

public interface HomeContract {
    public interface HomeView extends NetworkListener {
        /**
         * Every callback defaults to a no-op, so a view overrides only the results it actually
         * displays.
         */
        default void showGames(List<GameInfo> games){};
        default void showEvents(List<GameEvent> events, int index){};
        default void showBanners(List<BannerInfo> banners) {};
        default void showGamesError(){};

        default void appendEvents(List<GameEvent> events){};

        default void showEventsError(){};

        default void showBannersError(){};

        default void showLoading(){};

        default void hideLoading(){};
    }

    public interface HomePresenter<V extends HomeView> {
        void attachView(V homeView);

        void loadGames();

        void loadBanners(int showType);

        void loadFirstEvents(int gameId);

        void loadEvents(int gameId, int offset, int limit);
        /**
         * mode is sent as the room_mode request parameter by the implementation in this package.
         */
        void loadEventPage(int gameId, int offset, int limit, int mode);
    }
}
