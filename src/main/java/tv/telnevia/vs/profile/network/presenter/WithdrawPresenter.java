/*
 * Drives the bonus withdrawal screen with two independent requests. loadBalance fetches the prop
 * set through DataManager and hands its items to the view. withdraw posts the amount, account and
 * name, then reports either success or the server's message back to the same view.
 */
package tv.telnevia.vs.profile.network.presenter;

import tv.telnevia.vs.api.ApiUrls;
import tv.telnevia.vs.api.http.HttpCallback;
import tv.telnevia.vs.api.http.HttpClient;
import tv.telnevia.vs.api.model.ResultData;
import tv.telnevia.vs.data.DataManager;
import tv.telnevia.vs.data.PropSet;

/**
 * Presenter of the bonus withdrawal form: loads the withdrawable balance and applies for a
 * withdrawal to the account given.
 */
public class WithdrawPresenter {

    private final WithdrawContract.WithdrawView view;

    public WithdrawPresenter(WithdrawContract.WithdrawView view) {
        this.view = view;
    }

    public void loadBalance() {
        DataManager.getInstance().getProps((DataManager.IGetData<PropSet>) props -> view.showBalance(props.getItems()), true);
    }

    /** amount is in yuan; the server takes fen. */
    public void withdraw(double amount, String account, String name) {
        // Yuan become whole fen by rounding, not truncating: 12.34 yuan is 1233.9999… fen as a
        // double and is sent as 1234.
        new HttpClient.RequestBuilder()
                .setUrl(ApiUrls.ACTIVITY_WITHDRAW)
                .addParam("money", Math.round(amount * 100))
                .addParam("account", account)
                .addParam("name", name)
                .build()
                .post(new HttpCallback<ResultData<Object>>() {
                    @Override
                    public void onSuccess(ResultData<Object> data, String json, int code) {
                        // Code 0 means the withdrawal was accepted; the view then gets the amount
                        // in yuan as entered, not the fen that were sent.
                        if (data.getCode() == 0) {
                            view.onWithdrawSuccess(amount, name, account);
                        } else {
                            view.onWithdrawFail(data.getMessage());
                        }
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        // A failed request reports its message through the same onWithdrawFail as
                        // a refused withdrawal.
                        view.onWithdrawFail(msg);
                    }
                });
    }
}
