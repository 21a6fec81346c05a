/*
 * Holds one order selection as seven strings: type, discount type, count, discounted count, tag,
 * display price and discounts. It implements Parcelable, writing and reading those strings in one
 * fixed order so the object can be passed inside an Intent or Bundle.
 */
package tv.telnevia.vs.api.model.order;

import android.os.Parcel;
import android.os.Parcelable;

import javax.annotation.Nullable;

public class OrderBottomSelectBean implements Parcelable {
    private String type;//trophy:奖杯 flag：红包
    private String discountType;//1:满x减y，2:减n, 3:折扣
    private String count;
    private String vipCount;//优惠后红包的数量
    private String tag;// billboard_qualifying： 战队排位赛  billboard：全服排位赛   tournament ：淘汰赛
    private String showPrice;//展示价格
    private String discounts;

    public String getDiscounts() {
        return discounts;
    }

    public void setDiscounts(@Nullable String discounts) {
        this.discounts = discounts;
    }

    public String getShowPrice() {
        return showPrice;
    }

    public void setShowPrice(String showPrice) {
        this.showPrice = showPrice;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDiscountType() {
        return discountType;
    }

    public void setDiscountType(String discountType) {
        this.discountType = discountType;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getVipCount() {
        return vipCount;
    }

    public void setVipCount(String vipCount) {
        this.vipCount = vipCount;
    }

    /**
     * Returns 0 because only strings, and no file descriptors, are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes in declaration order, and the Parcel constructor reads in that same order; Parcel
     * stores no names, so a field added at a different position in either place shifts every later
     * string into the wrong field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.type);
        dest.writeString(this.discountType);
        dest.writeString(this.count);
        dest.writeString(this.vipCount);
        dest.writeString(this.tag);
        dest.writeString(this.showPrice);
        dest.writeString(this.discounts);
    }

    /**
     * Lets code build an empty instance, every field null, and fill it through the setters.
     */
    public OrderBottomSelectBean() {
    }

    protected OrderBottomSelectBean(Parcel in) {
        this.type = in.readString();
        this.discountType = in.readString();
        this.count = in.readString();
        this.vipCount = in.readString();
        this.tag = in.readString();
        this.showPrice = in.readString();
        this.discounts = in.readString();
    }

    /**
     * Android looks up this public static CREATOR field to rebuild instances; createFromParcel
     * hands the Parcel to the protected constructor and newArray only allocates an empty array of
     * the given size.
     */
    public static final Parcelable.Creator<OrderBottomSelectBean> CREATOR = new Parcelable.Creator<OrderBottomSelectBean>() {
        @Override
        public OrderBottomSelectBean createFromParcel(Parcel source) {
            return new OrderBottomSelectBean(source);
        }

        @Override
        public OrderBottomSelectBean[] newArray(int size) {
            return new OrderBottomSelectBean[size];
        }
    };
}
