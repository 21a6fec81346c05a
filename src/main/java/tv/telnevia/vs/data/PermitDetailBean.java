/*
 * Plain data holder for a permit detail: a purchase flag and image, price, rule text, icons,
 * points, a start and end time and a list of PermitGradeBean rows. Each value is read and written
 * only through its getter and setter, with no logic in between. With Gson's default naming the
 * snake-case field names serve as JSON keys, and buyImg is bound through its annotation.
 */
package tv.telnevia.vs.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import tv.telnevia.vs.common.BaseBean;

public class PermitDetailBean extends BaseBean {

    private int is_buy;
    /**
     * The annotation ties this camel-case field to the JSON key buy_img, so renaming the field
     * leaves the key unchanged.
     */
    @SerializedName("buy_img")
    private String buyImg;

    /**
     * Starts as "0", so getPrice returns a string rather than null on a bean whose price was never
     * set.
     */
    private String price = "0";

    private String rule;

    private String free_icon;
    private String pay_icon;
    private String detail_img;
    private int points;
    /**
     * start_time and end_time are plain longs; nothing here checks that the start comes before the
     * end.
     */
    private long start_time;
    private long end_time;

    /**
     * Stays null until set, so callers iterating it must expect null as well as an empty list.
     */
    private List<PermitGradeBean> fixed_prize_list;

    /**
     * Kept as a raw String, unlike the int points above.
     */
    private String now_rank;

    public String getRule() {
        return rule;
    }

    public void setRule(String rule) {
        this.rule = rule;
    }

    public int getIs_buy() {
        return is_buy;
    }

    public void setIs_buy(int is_buy) {
        this.is_buy = is_buy;
    }

    public String getBuyImg() {
        return buyImg;
    }

    public void setBuyImg(String buyImg) {
        this.buyImg = buyImg;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getFree_icon() {
        return free_icon;
    }

    public void setFree_icon(String free_icon) {
        this.free_icon = free_icon;
    }

    public String getPay_icon() {
        return pay_icon;
    }

    public void setPay_icon(String pay_icon) {
        this.pay_icon = pay_icon;
    }

    public String getDetail_img() {
        return detail_img;
    }

    public void setDetail_img(String detail_img) {
        this.detail_img = detail_img;
    }

    public int getPoints() {
        return points;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    public long getStart_time() {
        return start_time;
    }

    public void setStart_time(long start_time) {
        this.start_time = start_time;
    }

    public long getEnd_time() {
        return end_time;
    }

    public void setEnd_time(long end_time) {
        this.end_time = end_time;
    }

    public List<PermitGradeBean> getFixed_prize_list() {
        return fixed_prize_list;
    }

    public void setFixed_prize_list(List<PermitGradeBean> fixed_prize_list) {
        this.fixed_prize_list = fixed_prize_list;
    }

    public String getNow_rank() {
        return now_rank;
    }

    public void setNow_rank(String now_rank) {
        this.now_rank = now_rank;
    }
}
