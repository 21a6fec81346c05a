/*
 * Hands an order created by the server to the WeChat or Alipay SDK and reports the app's outcome
 * through PayHelper.PayCallback, tagged with the channel. Both methods check the order data and
 * that the app is installed before anything is launched, and call onPayFailed otherwise. The
 * WeChat path reports on the calling thread before it returns. The Alipay path blocks on a worker
 * thread and posts its outcome to the main thread.
 */
package tv.telnevia.vs.shop.pay;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.util.Map;

import tv.telnevia.vs.App;
import tv.telnevia.vs.shop.pay.model.AliBean;
import tv.telnevia.vs.shop.pay.model.WXBean;

/**
 * Hands a server-created order to the WeChat or Alipay app. Whether the order is really paid is
 * only known from the server; callers check it there after onPaySuccess / onPayPending.
 */
public class PayManager {
    /**
     * The package name that isInstalled looks up before an Alipay payment starts.
     */
    private static final String ALIPAY_PACKAGE = "com.eg.android.AlipayGphone";

    public static void payWithWechat(WXBean bean, PayHelper.PayCallback callback) {
        // A missing bean or an empty prepayId fails before the WeChat API object is fetched, so
        // bad input never creates or registers it.
        if (bean == null || TextUtils.isEmpty(bean.getPrepayId())) {
            callback.onPayFailed(PayChannel.WECHAT, "订单信息有误");
            return;
        }
        // The shared API object is created and registered with WX_APP_ID on first use, and the
        // same instance serves every later payment.
        IWXAPI api = PayHolder.WxApiHolder.getApi();
        if (!api.isWXAppInstalled()) {
            callback.onPayFailed(PayChannel.WECHAT, "未安装微信");
            return;
        }
        // Each PayReq field is copied unchanged from the server's order, and nothing is computed
        // on the device.
        PayReq req = new PayReq();
        req.appId = bean.getAppId();
        req.partnerId = bean.getPartnerId();
        req.prepayId = bean.getPrepayId();
        req.nonceStr = bean.getNonceStr();
        req.timeStamp = bean.getTimeStamp();
        req.packageValue = bean.getPackageValue();
        req.sign = bean.getSign();
        // sendReq only tells whether the request could be handed to WeChat. True becomes
        // onPayPending and false becomes onPayFailed, and both are called before this method
        // returns.
        if (api.sendReq(req)) {
            // WeChat reports the outcome to its own entry activity, not here.
            callback.onPayPending(PayChannel.WECHAT);
        } else {
            callback.onPayFailed(PayChannel.WECHAT, "无法打开微信支付");
        }
    }

    public static void payWithAli(AliBean bean, PayHelper.PayCallback callback) {
        // PayTask needs an activity, taken from the app's top activity. With none, the call fails
        // with the same order-data message as a bad bean.
        Activity activity = App.getTopActivity();
        if (bean == null || TextUtils.isEmpty(bean.getOrder()) || activity == null) {
            callback.onPayFailed(PayChannel.ALIPAY, "订单信息有误");
            return;
        }
        if (!isInstalled(ALIPAY_PACKAGE)) {
            callback.onPayFailed(PayChannel.ALIPAY, "未安装支付宝");
            return;
        }
        // payV2 blocks until the Alipay app returns, so it runs off the main thread.
        new Thread(() -> {
            // The result map is read once on this worker thread. A null map leaves both status and
            // memo null, which ends in onPayFailed with the default text.
            Map<String, String> result = new PayTask(activity).payV2(bean.getOrder(), true);
            String status = result == null ? null : result.get("resultStatus");
            String memo = result == null ? null : result.get("memo");
            // Only the mapping of resultStatus runs on the main thread. "9000" gives onPaySuccess
            // and "6001" gives onPayCancel. "8000" or "6004" gives onPayPending. Any other value,
            // null included, gives onPayFailed with memo, or with the fixed failure text when memo
            // is empty.
            App.postToMainThread(() -> {
                if ("9000".equals(status)) {
                    callback.onPaySuccess(PayChannel.ALIPAY);
                } else if ("6001".equals(status)) {
                    callback.onPayCancel(PayChannel.ALIPAY);
                } else if ("8000".equals(status) || "6004".equals(status)) {
                    callback.onPayPending(PayChannel.ALIPAY);
                } else {
                    callback.onPayFailed(PayChannel.ALIPAY, TextUtils.isEmpty(memo) ? "支付失败" : memo);
                }
            });
        }, "alipay").start();
    }

    /**
     * getPackageInfo throws NameNotFoundException for a package that is not installed, so catching
     * that exception gives the false answer.
     */
    private static boolean isInstalled(String packageName) {
        try {
            App.getContext().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
