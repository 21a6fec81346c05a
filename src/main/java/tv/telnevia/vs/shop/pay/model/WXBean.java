/*
 * Gson fills these fields by reflection from the server's recharge-order reply, matching the
 * lowercase JSON keys through SerializedName. PayManager copies every field except outTradeNo into
 * a PayReq, and PayLauncher uses outTradeNo as the order number that checkPaid asks about.
 */
package tv.telnevia.vs.shop.pay.model;

import com.google.gson.annotations.SerializedName;

/**
 * A WeChat pay order as the server creates it: the fields of the SDK's PayReq, plus the server's
 * order number.
 */
public class WXBean {

    @SerializedName("appid")
    private String appId;

    @SerializedName("partnerid")
    private String partnerId;

    @SerializedName("prepayid")
    private String prepayId;

    @SerializedName("noncestr")
    private String nonceStr;

    @SerializedName("timestamp")
    private String timeStamp;

    @SerializedName("package")
    private String packageValue;

    /**
     * With no SerializedName, Gson reads this from the JSON key with the field's own name.
     */
    private String sign;

    /**
     * This field is never put into the PayReq. A missing key leaves it null, as it does for every
     * field here.
     */
    @SerializedName("out_trade_no")
    private String outTradeNo;

    public String getAppId() {
        return appId;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public String getPackageValue() {
        return packageValue;
    }

    public String getSign() {
        return sign;
    }

    public String getOutTradeNo() {
        return outTradeNo;
    }
}
