/*
 * Declares the contracts between event screens and their presenters: views based on EventView
 * receive data and errors, while PresenterView and its extensions list the requests a presenter
 * accepts. Feature views for matching, teammates and HyldView add their own result and error
 * methods on top of EventView, and DefaultEventView stands apart with empty defaults.
 */
package tv.telnevia.vs.enroll.presenter;

import tv.telnevia.vs.api.model.ListData;
import tv.telnevia.vs.data.FoursomeUserInfo;
import tv.telnevia.vs.data.GameEvent;
import tv.telnevia.vs.data.HYLDLevelRewardBean;
import tv.telnevia.vs.data.HYLDPrepareBean;
import tv.telnevia.vs.data.MatchingStatusBean;
import tv.telnevia.vs.profile.network.entity.BindBean;

public interface EventViews {
    interface EventView {
        void showBinding(BindBean binding);
        void showGameEvent(GameEvent event);
        void showQuitError(int code, String msg);
        void showLoadError(int code, String msg);
        void onQuitSuccess();
        void showError(int stateCode, String errorMsg);
    }

    interface PresenterView<T extends EventView> {
        void loadData(int matchId);

        void loadEnrollInfo(int matchId, int matchType);

        void quitEvent(int matchId);
    }

    interface RoomView {
        void loadGameEvent(int matchId);

        void quitGameEvent(int matchId);
    }

    /**
     * Because this extends the raw PresenterView, MatchingPresenter must also offer loadData,
     * loadEnrollInfo and quitEvent, which it inherits from EventPresenter.
     */
    interface MatchingView extends PresenterView {
        void loadMatchingStatus();
    }

    interface MatchingStatusView extends EventView {
        void showMatchingStatus(MatchingStatusBean statusBean);
        void showMatchingError(int code, String error);
    }

    interface TeammatesView extends EventView {
        void showTeammates(ListData<FoursomeUserInfo> teammateData);
        /**
         * The empty default lets a view that ignores teammate errors skip overriding it.
         */
        default void showTeammatesError(int code, String msg) {

        }
    }

    interface TeammateView extends PresenterView {
        void loadTeammates(int matchId, int matchType);
    }

    /**
     * Redeclares two inherited methods with unchanged signatures, so any EventView implementation
     * already satisfies them.
     */
    interface GameEventView extends EventView {
        @Override
        void showError(int stateCode, String errorMsg);

        @Override
        void showGameEvent(GameEvent gameEvent);
    }

    interface EventDetailView extends PresenterView {
        void loadGameEvent(int matchId);
    }

    interface HyldView extends EventView {
        void showRewards(ListData<HYLDLevelRewardBean> rewardData);
        /**
         * HyldPresenter calls this for failures of both the rewards load and the prepare load.
         */
        void showRewardsOrPrepareError(int code, String msg);
        void showPrepare(HYLDPrepareBean prepareInfo);
        void showPrepareError(int code, String msg);
        void showEnrollError(int code, String msg);
        void onEnrollSuccess();
    }

    /**
     * This interface is separate from EventView, and every method has an empty default. A screen
     * overrides only what it needs. SimpleEventPresenter reports through onGameEvent, onQuitError
     * and onQuitSuccess.
     */
    interface DefaultEventView {
        default void onError(int i, String errorMsg) {
        }

        default void onQuitError(int code, String msg) {

        }

        default void onGameEvent(GameEvent event) {

        }

        default void onQuitSuccess() {

        }
    }
}
