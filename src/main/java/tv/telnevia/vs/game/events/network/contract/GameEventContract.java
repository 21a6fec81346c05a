package tv.telnevia.vs.game.events.network.contract;

import java.util.List;

import okhttp3.Call;

import tv.telnevia.vs.game.events.network.entity.InfoBean;

/**
 * The game statistics shown on a user's profile page.
 */
public interface GameEventContract {

    interface GameEventView {
        /** The per-game statistic rows of the profile's user. */
        void onGameInfo(List<InfoBean.ListBean> list);

        /** A request failed; flag names the request ("gameInfo"). */
        void onFailure(String flag, String message);

        /** Every request made for the view, so it can cancel them when it goes away. */
        void onCallCreated(Call call);
    }
}
