/*
 * Gson-mapped exchange reply: a count, an is_vip flag kept as an int, and the ExchangeItemBean
 * entries from exchange_list.
 */
package tv.telnevia.vs.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PaymentExchangeBean {

    @SerializedName("count")
    private int count;
    @SerializedName("is_vip")
    private int isVip;
    @SerializedName("exchange_list")
    private List<ExchangeItemBean> exchangeList;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getIsVip() {
        return isVip;
    }

    public void setIsVip(int isVip) {
        this.isVip = isVip;
    }

    public List<ExchangeItemBean> getExchangeList() {
        return exchangeList;
    }

    public void setExchangeList(List<ExchangeItemBean> exchangeList) {
        this.exchangeList = exchangeList;
    }
}
