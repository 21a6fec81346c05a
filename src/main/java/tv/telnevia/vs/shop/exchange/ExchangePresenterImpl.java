/*
 * Each presenter method takes a builder for its endpoint from one RequestFactoryImpl, adds its
 * parameters and sends the request, as a POST for the exchange and a GET for the rest. It then
 * hands the returned Call to the view at once. The convenience methods chain into the fullest
 * form: loadTabExchanges passes null filters to loadTabExchangesFiltered, and exchangeGoodsDefault
 * fixes buyNum at 1 before exchangeGoods adds a null params value for exchangeGoodsWithParams. The
 * view and the factory are the presenter's only state.
 */
package tv.telnevia.vs.shop.exchange;

import okhttp3.Call;

import tv.telnevia.vs.api.ApiUrls;
import tv.telnevia.vs.api.http.HttpCallback;
import tv.telnevia.vs.api.model.ResultData;
import tv.telnevia.vs.api.model.shop.ExchangeSucceedBean;
import tv.telnevia.vs.api.model.shop.UserPayListBean;
import tv.telnevia.vs.common.view.ToastUtil;
import tv.telnevia.vs.data.ExchangeItemBean;
import tv.telnevia.vs.data.ReceivingAddressBean;
import tv.telnevia.vs.profile.network.entity.TabExchangeBean;

/**
 * Sends exchange requests and reports back to the view. Every request follows one pattern:
 * onFinish when it starts and onRetry when an answer comes. Success gets a typed callback and
 * failure gets onRequestFailed with the endpoint URL. The call object goes to onResponse.
 */
public class ExchangePresenterImpl implements ExchangeContract.ExchangePresenter {

    /**
     * Receives every callback for the presenter's lifetime; nothing here replaces or clears it.
     */
    private ExchangeContract.ExchangeView view;
    /**
     * Built once per presenter, it hands back one shared builder, and each method below
     * configures, builds and sends that builder in a single chain.
     */
    private RequestFactoryImpl requestFactory;

    public ExchangePresenterImpl(ExchangeContract.ExchangeView view) {
        this.view = view;
        this.requestFactory = new RequestFactoryImpl();
    }

    @Override
    public void loadUserPayList(final int offset, int limit) {
        // offset is final so the callback can return it with the page; limit goes out under the
        // key "count".
        Call call = requestFactory.userPayListRequest()
                .addParam("offset", offset)
                .addParam("count", limit)
                .build()
                .get(new HttpCallback<ResultData<UserPayListBean>>() {
                    @Override
                    public void onSuccess(ResultData<UserPayListBean> result, String msg, int code) {
                        handleResult(result, msg, code);
                    }

                    @Override
                    public void onStart() {
                        view.onFinish();
                    }

                    public void handleResult(ResultData<UserPayListBean> result, String msg, int code) {
                        view.onRetry();

                        // Success needs both code 0 and data. Code 0 with null data takes the
                        // failure path and reaches onRequestFailed with code 0 and the server
                        // message.
                        if (result.getCode() == 0 && result.getData() != null) {
                            view.onUserPayListLoaded(result.getData(), offset);
                        } else {
                            // A server-side refusal calls onFail and also toasts the message,
                            // whereas a transport failure reaches onFail directly and shows no
                            // toast here.
                            onFail(result.getCode(), result.getMessage());
                            ToastUtil.showToast(result.getMessage());
                        }
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        view.onRetry();
                        // The payList URL tells the view which request failed.
                        view.onRequestFailed(ApiUrls.payList, code, msg);
                    }
                });

        // The Call is passed on right after the request is issued, before any answer arrives.
        view.onResponse(call);
    }

    @Override
    public void loadTabExchanges(int type) {
        // Same request, with exchangeType and gameId left null.
        loadTabExchangesFiltered(type, null, null);
    }

    @Override
    public void loadTabExchangesFiltered(int tabType, String exchangeType, String gameId) {
        // tabType, exchangeType and gameId go out as tab_type, exchange_type and game_id.
        Call call = requestFactory.tabExchangeRequest()
                .addParam("tab_type", tabType)
                .addParam("exchange_type", exchangeType)
                .addParam("game_id", gameId)
                .build()
                .get(new HttpCallback<ResultData<TabExchangeBean>>() {
                    @Override
                    public void onSuccess(ResultData<TabExchangeBean> result, String msg, int code) {
                        handleResult(result, msg, code);
                    }

                    @Override
                    public void onStart() {
                        view.onFinish();
                    }

                    public void handleResult(ResultData<TabExchangeBean> result, String msg, int code) {
                        view.onRetry();

                        if (result.getCode() == 0 && result.getData() != null) {
                            view.onTabExchangeLoaded(result.getData());
                        } else {
                            onFail(result.getCode(), result.getMessage());
                            ToastUtil.showToast(result.getMessage());
                        }
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        view.onRetry();
                        // Failures here are tagged with the tabExchange URL.
                        view.onRequestFailed(ApiUrls.tabExchange, code, msg);
                    }
                });

        view.onResponse(call);
    }

    @Override
    public void loadExchangeItem(int exchangeId) {
        // Only exchange_id is sent; the ExchangeItemBean answer goes to onExchangeItemLoaded.
        Call call = requestFactory.exchangeItemRequest()
                .addParam("exchange_id", exchangeId)
                .build()
                .get(new HttpCallback<ResultData<ExchangeItemBean>>() {
                    @Override
                    public void onSuccess(ResultData<ExchangeItemBean> result, String msg, int code) {
                        handleResult(result, msg, code);
                    }

                    @Override
                    public void onStart() {
                        view.onFinish();
                    }

                    public void handleResult(ResultData<ExchangeItemBean> result, String msg, int code) {
                        view.onRetry();

                        if (result.getCode() == 0 && result.getData() != null) {
                            view.onExchangeItemLoaded(result.getData());
                        } else {
                            onFail(result.getCode(), result.getMessage());
                            ToastUtil.showToast(result.getMessage());
                        }
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        view.onRetry();
                        // Tagged with exchangeData.
                        view.onRequestFailed(ApiUrls.exchangeData, code, msg);
                    }
                });

        view.onResponse(call);

    }

    @Override
    public void exchangeGoodsDefault(int exchangeId, int elemId) {
        // A default exchange buys one unit.
        exchangeGoods(exchangeId, elemId,1);
    }

    @Override
    public void exchangeGoods(int exchangeId, int elemId, int buyNum) {
        // This form sends no extra params value.
        exchangeGoodsWithParams(exchangeId,elemId,buyNum,null);
    }

    @Override
    public void exchangeGoodsWithParams(int exchangeId, int elemId, int buyNum,String params) {
        // POSTs four fields; for example, exchangeGoodsDefault(12, 3) arrives here as exchange_id
        // 12, elem_id 3, buy_num 1 and params null.
        Call call = requestFactory.exchangeRequest()
                .addParam("exchange_id", exchangeId)
                .addParam("elem_id", elemId)
                .addParam("buy_num", buyNum)
                .addParam("params",params)
                .build()
                .post(new HttpCallback<ResultData<ExchangeSucceedBean>>() {
                    @Override
                    public void onSuccess(ResultData<ExchangeSucceedBean> result, String msg, int code) {
                        handleResult((ResultData<ExchangeSucceedBean>) result, msg, code);
                    }

                    @Override
                    public void onStart() {
                        view.onFinish();
                    }

                    public void handleResult(ResultData<ExchangeSucceedBean> result, String msg, int code) {
                        view.onRetry();

                        if (result.getCode() == 0 && result.getData() != null) {
                            // The ExchangeSucceedBean reaches the view only for code 0 with data
                            // present.
                            view.onExchangeSucceed(result.getData());
                        } else {
                            onFail(result.getCode(), result.getMessage());
                            ToastUtil.showToast(result.getMessage());
                        }
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        view.onRetry();
                        // Tagged with exchangeAction.
                        view.onRequestFailed(ApiUrls.exchangeAction, code, msg);
                    }
                });

        view.onResponse(call);
    }

    @Override
    public void loadAddresses() {
        // Always asks for the first page: offset 0 and limit 10, under the key "limit" rather than
        // the "count" key used by the pay list.
        Call call = requestFactory.addressListRequest()
                .addParam("offset", 0)
                .addParam("limit", 10)
                .build()
                .get(new HttpCallback<ResultData<ReceivingAddressBean>>() {
                    @Override
                    public void onSuccess(ResultData<ReceivingAddressBean> result, String msg, int code) {
                        handleResult(result, msg, code);
                    }

                    @Override
                    public void onStart() {
                        view.onFinish();
                    }

                    public void handleResult(ResultData<ReceivingAddressBean> result, String msg, int code) {
                        view.onRetry();

                        if (result.getCode() == 0 && result.getData() != null) {
                            view.onAddressLoaded(result.getData());
                        } else {
                            onFail(result.getCode(), result.getMessage());
                            ToastUtil.showToast(result.getMessage());
                        }
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        view.onRetry();
                        // Tagged with addrList.
                        view.onRequestFailed(ApiUrls.addrList, code, msg);
                    }
                });

        view.onResponse(call);

    }
}
