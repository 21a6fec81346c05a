/*
 * Runs one real-money purchase from start to finish. startPay checks the method, posts a recharge
 * order for one unit, turns the server's reply into a WXBean or AliBean, and passes it to
 * PayManager with a PayHelper.PayCallback built by afterPay. That adapter sends failure and cancel
 * straight to the caller. It sends both success and pending to checkPaid, and only the server's
 * reply there chooses between onSuccess and onFailure. Once the order exists, every outcome
 * carries its PayOrder, so the caller gets the server's order number; only the paths before the
 * order is created report a null order.
 */
package tv.telnevia.vs.shop.pay;

import com.google.gson.Gson;

import tv.telnevia.vs.api.ApiUrls;
import tv.telnevia.vs.api.http.HttpCallback;
import tv.telnevia.vs.api.http.HttpClient;
import tv.telnevia.vs.api.model.Commodity;
import tv.telnevia.vs.api.model.ResultData;
import tv.telnevia.vs.shop.pay.model.AliBean;
import tv.telnevia.vs.shop.pay.model.OrderResult;
import tv.telnevia.vs.shop.pay.model.WXBean;

/**
 * Buys one unit of a goods with real money: creates the recharge order on the server, hands it to
 * the payment app (PayManager), then asks the server whether the order was paid. Only a finished
 * order counts as success.
 */
public class PayLauncher {
    /**
     * Both strings are sent to the server as pay_type and stored in the PayOrder. They also choose
     * which bean type the reply is parsed into and which PayManager method it goes to.
     */
    public static final String METHOD_ALIPAY = "alipay";
    public static final String METHOD_WECHAT = "wechat";

    public static void startPay(Commodity.Goods goods, String method, PayCallbacks.PayResultCallback callback) {
        // Any other method, null included, is rejected before any request is made, with a null
        // order because none exists yet.
        if (!METHOD_ALIPAY.equals(method) && !METHOD_WECHAT.equals(method)) {
            callback.onFailure(null, "不支持的支付方式");
            return;
        }
        // commodity_count is fixed at 1, so one startPay call orders exactly one unit of the
        // goods.
        new HttpClient.RequestBuilder()
                .setUrl(ApiUrls.rechargeOrder)
                .addParam("commodity_id", goods.getCommodityId())
                .addParam("commodity_count", 1)
                .addParam("pay_type", method)
                .build().post(new HttpCallback<ResultData<Object>>() {
            @Override
            public void onSuccess(ResultData<Object> data, String json, int code) {
                // A null body fails with the fixed order-failure text. A non-zero code, or code 0
                // with no data, fails with the server's message. Both go through onFail, which
                // reports a null order.
                if (data == null || data.getCode() != 0 || data.getData() == null) {
                    onFail(code, data == null ? "下单失败" : data.getMessage());
                    return;
                }
                // The data was parsed as a plain Object, which Gson builds from maps and lists. It
                // is written back to JSON and read again as the typed bean of the chosen method.
                Gson gson = new Gson();
                String order = gson.toJson(data.getData());
                if (METHOD_WECHAT.equals(method)) {
                    WXBean bean = gson.fromJson(order, WXBean.class);
                    // The order number comes from the server's out_trade_no, and checkPaid sends
                    // it back later to ask about this same order.
                    PayOrder payOrder = new PayOrder(bean.getOutTradeNo(), goods.getCommodityId(), method);
                    PayManager.payWithWechat(bean, afterPay(payOrder, callback));
                } else {
                    AliBean bean = gson.fromJson(order, AliBean.class);
                    PayOrder payOrder = new PayOrder(bean.getOutTradeNo(), goods.getCommodityId(), method);
                    PayManager.payWithAli(bean, afterPay(payOrder, callback));
                }
            }

            @Override
            public void onFail(int code, String msg) {
                // No order exists at this point, so the caller gets null together with the
                // message.
                callback.onFailure(null, msg);
            }
        });
    }

    /**
     * Turns PayManager's outcome for a channel into the caller's outcome for an order. The channel
     * argument is ignored because the order already records the method.
     */
    private static PayHelper.PayCallback afterPay(PayOrder order, PayCallbacks.PayResultCallback callback) {
        return new PayHelper.PayCallback() {
            @Override
            public void onPaySuccess(PayChannel pay) {
                // The payment app's success is checked with the server before the caller hears
                // onSuccess.
                checkPaid(order, callback);
            }

            @Override
            public void onPayFailed(PayChannel pay, String errorMsg) {
                callback.onFailure(order, errorMsg);
            }

            @Override
            public void onPayCancel(PayChannel pay) {
                callback.onCancel(order);
            }

            @Override
            public void onPayPending(PayChannel pay) {
                // Pending takes the same route as success, so the server's order state decides the
                // result. WeChat arrives here whenever its sendReq returned true.
                checkPaid(order, callback);
            }
        };
    }

    /** Asks the server for the order's state: finished 1 is paid, anything else is not. */
    private static void checkPaid(PayOrder order, PayCallbacks.PayResultCallback callback) {
        new HttpClient.RequestBuilder()
                .setUrl(ApiUrls.rechargeOrderResult)
                .addParam("out_trade_no", order.getOrderNo())
                .build().get(new HttpCallback<ResultData<OrderResult>>() {
            @Override
            public void onSuccess(ResultData<OrderResult> data, String json, int code) {
                // Example: code 0 with finished 1 gives onSuccess. Code 0 with finished 0, a
                // non-zero code, or missing data all give onFailure with the not-paid message and
                // the order.
                if (data != null && data.getCode() == 0 && data.getData() != null && data.getData().getFinished() == 1) {
                    callback.onSuccess(order);
                } else {
                    callback.onFailure(order, "订单未支付");
                }
            }

            @Override
            public void onFail(int code, String msg) {
                // A failed status request also ends in onFailure carrying the order, so the caller
                // still has its order number.
                callback.onFailure(order, msg);
            }
        });
    }
}
