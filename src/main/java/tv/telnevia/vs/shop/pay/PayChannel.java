package tv.telnevia.vs.shop.pay;

/**
 * The payment app a payment goes through; PayHelper.PayCallback hands it back with each outcome.
 */
public enum PayChannel {
    WECHAT,
    ALIPAY
}
