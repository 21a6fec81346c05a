package tv.telnevia.vs.profile.network.presenter;

import java.util.List;

import tv.telnevia.vs.data.PropSet;
import tv.telnevia.vs.profile.network.entity.Money;

/**
 * The view side of BonusPresenter: the bonus pool, the bonuses won and the withdrawal records.
 */
public interface BonusContract {

    interface BonusView {

        /** The bonus pool: item 3 won, item 4 used (fen). */
        void showJackpot(PropSet.ItemsBean itemsBean);

        void onBonusLoaded(List<Money> monies);

        void onBonusError(String msg);

        void onRecordLoaded(List<Money> monies);

        void onRecordError(String msg);
    }
}
