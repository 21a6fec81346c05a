package tv.telnevia.vs.profile.network.presenter;

import tv.telnevia.vs.data.PropSet;

/**
 * The view side of WithdrawPresenter: the bonus balance and the result of a withdrawal.
 */
public interface WithdrawContract {

    interface WithdrawView {

        /** The bonus balance: item 3 won, item 4 frozen (fen). */
        void showBalance(PropSet.ItemsBean bean);

        void onWithdrawSuccess(double amount, String name, String account);

        void onWithdrawFail(String msg);
    }
}
