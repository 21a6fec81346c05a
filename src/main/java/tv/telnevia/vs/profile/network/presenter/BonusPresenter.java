/*
 * Feeds the bonus screen from two sources: DataManager supplies the bonus pool, and one money-list
 * endpoint serves both record lists, told apart by its type parameter. Each load reports to its
 * own pair of view callbacks, a loaded list or an error text. The Calls are not kept or handed to
 * the view.
 */
package tv.telnevia.vs.profile.network.presenter;

import java.util.ArrayList;
import java.util.List;

import tv.telnevia.vs.api.ApiUrls;
import tv.telnevia.vs.api.http.HttpCallback;
import tv.telnevia.vs.api.http.HttpClient;
import tv.telnevia.vs.api.model.ResultData;
import tv.telnevia.vs.api.model.ResultListData;
import tv.telnevia.vs.data.DataManager;
import tv.telnevia.vs.data.PropSet;
import tv.telnevia.vs.profile.network.entity.Money;

/**
 * Presenter of the bonus screen. Both lists come from the money list, bonuses as type
 * Money.TYPE_BONUS and withdrawals as Money.TYPE_WITHDRAW, a page at a time from an offset.
 */
public class BonusPresenter {

    /**
     * Set once in the constructor; every callback reports to this view.
     */
    private final BonusContract.BonusView view;

    public BonusPresenter(BonusContract.BonusView view) {
        this.view = view;
    }

    /** Starts over: reloads the bonus pool (showJackpot). */
    public void reset() {
        // The cast gives the lambda its target type, so showJackpot receives only the items part
        // of the prop set.
        DataManager.getInstance().getProps((DataManager.IGetData<PropSet>) props -> view.showJackpot(props.getItems()), true);
    }

    /**
     * For example, loadBonus(20, 20) sends type=1, offset=20, count=20 to MONEY_LIST.
     */
    public void loadBonus(int offset, int count) {
        new HttpClient.RequestBuilder()
                .setUrl(ApiUrls.MONEY_LIST)
                .addParam("type", Money.TYPE_BONUS)
                .addParam("offset", offset)
                .addParam("count", count)
                .build()
                .get(new HttpCallback<ResultData<ResultListData<Money>>>() {
                    @Override
                    public void onSuccess(ResultData<ResultListData<Money>> data, String json, int code) {
                        // Code 0 is success; any other code reaches onBonusError with the server's
                        // message, even though the HTTP call itself succeeded.
                        if (data.getCode() == 0) {
                            view.onBonusLoaded(listOf(data));
                        } else {
                            view.onBonusError(data.getMessage());
                        }
                    }

                    // A transport failure reports the client's message text; its code is dropped.
                    @Override
                    public void onFail(int code, String msg) {
                        view.onBonusError(msg);
                    }
                });
    }

    /**
     * Same request as loadBonus with type 2, so only withdrawal rows come back.
     */
    public void loadRecords(int offset, int count) {
        new HttpClient.RequestBuilder()
                .setUrl(ApiUrls.MONEY_LIST)
                .addParam("type", Money.TYPE_WITHDRAW)
                .addParam("offset", offset)
                .addParam("count", count)
                .build()
                .get(new HttpCallback<ResultData<ResultListData<Money>>>() {
                    @Override
                    public void onSuccess(ResultData<ResultListData<Money>> data, String json, int code) {
                        if (data.getCode() == 0) {
                            view.onRecordLoaded(listOf(data));
                        } else {
                            view.onRecordError(data.getMessage());
                        }
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        view.onRecordError(msg);
                    }
                });
    }

    /**
     * Returns a new empty list when the reply has no data or no list, so the view never receives
     * null.
     */
    private static List<Money> listOf(ResultData<ResultListData<Money>> data) {
        if (data.getData() == null || data.getData().getList() == null) {
            return new ArrayList<>();
        }
        return data.getData().getList();
    }
}
