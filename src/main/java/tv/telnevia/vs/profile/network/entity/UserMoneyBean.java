/*
 * Holds a user's balance and withdrawal settings as Gson reads them from JSON, with plain getters
 * and setters and no checks or derived values. Fields come in parallel groups: available and
 * future amounts, each split into a money count and a third money count with its own total, and
 * withdrawal settings for the platform and for the third platform, each with a normal and a VIP
 * value.
 */
package tv.telnevia.vs.profile.network.entity;

import com.google.gson.annotations.SerializedName;

public class UserMoneyBean {
    /**
     * Every number here is an int that stays 0 when its key is absent from the JSON, so a 0 cannot
     * be told apart from a missing value.
     */
    @SerializedName("avail_total")
    private int availTotal;
    @SerializedName("avail_money_count")
    private int availMoneyCount;
    @SerializedName("avail_third_money_count")
    private int availThirdMoneyCount;
    @SerializedName("future_total")
    private int futureTotal;
    @SerializedName("future_money_count")
    private int futureMoneyCount;
    @SerializedName("future_third_money_count")
    private int futureThirdMoneyCount;
    /**
     * total is stored as sent; nothing here checks it against the avail and future totals.
     */
    @SerializedName("total")
    private int total;
    /**
     * The only String field; it is null when the key is missing.
     */
    @SerializedName("money_notice")
    private String moneyNotice; //	提现提示
    @SerializedName("surplus_withdraw_count")
    private int surplusWithdrawCount; //	平台剩余可提现次数
    /**
     * The bean stores the normal and VIP charge side by side and does not choose between them; the
     * caller picks one, and the same holds for rate and rateVip.
     */
    @SerializedName("service_charge")
    private int serviceCharge; // 金币取出到平台普通手续费
    @SerializedName("service_charge_vip")
    private int serviceChargeVip; // 金币取出到平台VIP手续费
    /**
     * Stored as a whole-number int, so a fractional rate cannot be represented here.
     */
    @SerializedName("rate")
    private int rate; // 可提现%
    @SerializedName("rate_vip")
    private int rateVip;
    /**
     * The third fields mirror the platform fields above one for one but are read from their own
     * keys, so the two sets can differ.
     */
    @SerializedName("third_surplus_withdraw_count")
    private int thirdSurplusWithdrawCount; //	第三方平台剩余可提现次数
    @SerializedName("third_service_charge")
    private int thirdServiceCharge; // 金币取出到第三方平台普通手续费
    @SerializedName("third_service_charge_vip")
    private int thirdServiceChargeVip; // 金币取出到第三方平台VIP手续费
    @SerializedName("third_rate")
    private int thirdRate; // 可提现%
    /**
     * third_rate_vip pairs with third_rate the way rate_vip pairs with rate.
     */
    @SerializedName("third_rate_vip")
    private int thirdRateVip;



    public int getAvailTotal() {
        return availTotal;
    }

    public void setAvailTotal(int availTotal) {
        this.availTotal = availTotal;
    }

    public int getAvailMoneyCount() {
        return availMoneyCount;
    }

    public void setAvailMoneyCount(int availMoneyCount) {
        this.availMoneyCount = availMoneyCount;
    }

    public int getAvailThirdMoneyCount() {
        return availThirdMoneyCount;
    }

    public void setAvailThirdMoneyCount(int availThirdMoneyCount) {
        this.availThirdMoneyCount = availThirdMoneyCount;
    }

    public int getFutureTotal() {
        return futureTotal;
    }

    public void setFutureTotal(int futureTotal) {
        this.futureTotal = futureTotal;
    }

    public int getFutureMoneyCount() {
        return futureMoneyCount;
    }

    public void setFutureMoneyCount(int futureMoneyCount) {
        this.futureMoneyCount = futureMoneyCount;
    }

    public int getFutureThirdMoneyCount() {
        return futureThirdMoneyCount;
    }

    public void setFutureThirdMoneyCount(int futureThirdMoneyCount) {
        this.futureThirdMoneyCount = futureThirdMoneyCount;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public String getMoneyNotice() {
        return moneyNotice;
    }

    public void setMoneyNotice(String moneyNotice) {
        this.moneyNotice = moneyNotice;
    }

    public int getSurplusWithdrawCount() {
        return surplusWithdrawCount;
    }

    public void setSurplusWithdrawCount(int surplusWithdrawCount) {
        this.surplusWithdrawCount = surplusWithdrawCount;
    }

    public int getServiceCharge() {
        return serviceCharge;
    }

    public void setServiceCharge(int serviceCharge) {
        this.serviceCharge = serviceCharge;
    }

    public int getServiceChargeVip() {
        return serviceChargeVip;
    }

    public void setServiceChargeVip(int serviceChargeVip) {
        this.serviceChargeVip = serviceChargeVip;
    }

    public int getRate() {
        return rate;
    }

    public void setRate(int rate) {
        this.rate = rate;
    }

    public int getRateVip() {
        return rateVip;
    }

    public void setRateVip(int rateVip) {
        this.rateVip = rateVip;
    }

    public int getThirdSurplusWithdrawCount() {
        return thirdSurplusWithdrawCount;
    }

    public void setThirdSurplusWithdrawCount(int thirdSurplusWithdrawCount) {
        this.thirdSurplusWithdrawCount = thirdSurplusWithdrawCount;
    }

    public int getThirdServiceCharge() {
        return thirdServiceCharge;
    }

    public void setThirdServiceCharge(int thirdServiceCharge) {
        this.thirdServiceCharge = thirdServiceCharge;
    }

    public int getThirdServiceChargeVip() {
        return thirdServiceChargeVip;
    }

    public void setThirdServiceChargeVip(int thirdServiceChargeVip) {
        this.thirdServiceChargeVip = thirdServiceChargeVip;
    }

    public int getThirdRate() {
        return thirdRate;
    }

    public void setThirdRate(int thirdRate) {
        this.thirdRate = thirdRate;
    }

    public int getThirdRateVip() {
        return thirdRateVip;
    }

    public void setThirdRateVip(int thirdRateVip) {
        this.thirdRateVip = thirdRateVip;
    }
}
