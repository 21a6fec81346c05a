package tv.telnevia.vs.shop.pay;

/**
 * One recharge order as PayLauncher created it on the server: the server's order number, the goods
 * bought and the payment method ("alipay" or "wechat").
 */
public class PayOrder {
    private final String orderNo;
    private final int commodityId;
    private final String method;

    public PayOrder(String orderNo, int commodityId, String method) {
        this.orderNo = orderNo;
        this.commodityId = commodityId;
        this.method = method;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public int getCommodityId() {
        return commodityId;
    }

    public String getMethod() {
        return method;
    }
}
