/*
 * Holds two strings from a payment response read by Gson: an order value, and a trade number that
 * Gson fills from the JSON key out_trade_no.
 */
package tv.telnevia.vs.shop.pay.model;

import com.google.gson.annotations.SerializedName;

public class AliBean {

    private String order;

    @SerializedName("out_trade_no")
    private String outTradeNo;

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public String getOutTradeNo() {
        return outTradeNo;
    }

    public void setOutTradeNo(String outTradeNo) {
        this.outTradeNo = outTradeNo;
    }
}
