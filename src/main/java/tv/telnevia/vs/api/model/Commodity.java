/*
 * Models a commodity listing read by Gson: a GivenConfig with first and common given settings,
 * plus a list of Goods. Each Goods has an id, name, description, image, int price, given texts and
 * item maps. Goods and GivenConfig are inner classes bound to an enclosing Commodity, while
 * CommonItemsBean is static.
 */
package tv.telnevia.vs.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

public class Commodity {
    /**
     * Type codes with the values 1, 2 and 4; nothing in this class reads them.
     */
    public static final int TYPE_TICKET = 1;

    public static final int TYPE_COIN = 2;

    public static final int TYPE_DIAMOND = 4;

    @SerializedName("given_config")
    private GivenConfig givenConfig;
    /**
     * Has no SerializedName, so Gson reads it from the JSON key list. It is null when that key is
     * absent.
     */
    private List<Goods> list;

    /**
     * Commodity.GivenConfig and GivenConfig name the same inner class.
     */
    public Commodity.GivenConfig getGivenConfig() {
        return givenConfig;
    }

    public void setGivenConfig(Commodity.GivenConfig givenConfig) {
        this.givenConfig = givenConfig;
    }

    public List<Goods> getList() {
        return list;
    }

    public void setList(List<Goods> list) {
        this.list = list;
    }

    /**
     * A non-static inner class, so code outside Commodity must create one through an enclosing
     * instance, as in commodity.new Goods().
     */
    public class Goods {

        @SerializedName("commodity_id")
        private int commodityId;

        @SerializedName("commodity_name")
        private String commodityName;

        @SerializedName("commodity_desc")
        private String commodityDesc;

        @SerializedName("img_url")
        private String imgUrl;

        /**
         * Read as an int, so a fractional JSON number under price makes Gson fail to parse.
         */
        private int price;

        @SerializedName("first_given_text")
        private String firstGivenText;

        @SerializedName("common_given_text")
        private String commonGivenText;

        /**
         * Each key of the JSON object becomes a map key with an Integer value. items, firstItems
         * and common_items come from separate keys, and common_items is read only through its
         * item_7 field.
         */
        private Map<String, Integer> items;

        @SerializedName("first_items")
        private Map<String, Integer> firstItems;

        @SerializedName("common_items")
        private CommonItemsBean commonItems;

        public int getCommodityId() {
            return commodityId;
        }

        public void setCommodityId(int commodityId) {
            this.commodityId = commodityId;
        }

        public String getCommodityName() {
            return commodityName;
        }

        public void setCommodityName(String commodityName) {
            this.commodityName = commodityName;
        }

        public String getCommodityDesc() {
            return commodityDesc;
        }

        public void setCommodityDesc(String commodityDesc) {
            this.commodityDesc = commodityDesc;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public int getPrice() {
            return price;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public String getFirstGivenText() {
            return firstGivenText;
        }

        public void setFirstGivenText(String firstGiven) {
            this.firstGivenText = firstGiven;
        }

        public String getCommonGivenText() {
            return commonGivenText;
        }

        public void setCommonGivenText(String commonGivenText) {
            this.commonGivenText = commonGivenText;
        }

        /**
         * Returns the stored map itself, so any change made through it is seen by this Goods.
         */
        public Map<String, Integer> getItems() {
            return items;
        }

        public void setItems(Map<String, Integer> items) {
            this.items = items;
        }

        public Map<String, Integer> getFirstItems() {
            return firstItems;
        }

        public void setFirstItems(Map<String, Integer> firstItems) {
            this.firstItems = firstItems;
        }

        public Commodity.CommonItemsBean getCommonItems() {
            return commonItems;
        }

        public void setCommonItems(Commodity.CommonItemsBean commonItems) {
            this.commonItems = commonItems;
        }
    }

    /**
     * Static, so it can be built without a Commodity. Gson ignores any common_items keys other
     * than item_7.
     */
    public static class CommonItemsBean {
        /**
         * A public field read directly; it is 0 when item_7 is absent.
         */
        @SerializedName("item_7")
        public int item7;
    }


    /**
     * An inner class like Goods. It holds two int given values and four strings for banner and
     * window text.
     */
    public class GivenConfig{

        @SerializedName("first_given")
        private int firstGiven;

        @SerializedName("common_given")
        private int commonGiven;

        @SerializedName("first_given_banner")
        private String firstGivenBanner;

        @SerializedName("first_given_window")
        private String firstGivenWindow;

        @SerializedName("common_given_banner")
        private String commonGivenBanner;

        @SerializedName("common_given_window")
        private String commonGivenWindow;

        public int getFirstGiven() {
            return firstGiven;
        }

        /**
         * Setter parameter names differ from the field names, but each setter writes the field its
         * matching getter reads.
         */
        public void setFirstGiven(int firstGive) {
            this.firstGiven = firstGive;
        }

        public int getCommonGiven() {
            return commonGiven;
        }

        public void setCommonGiven(int commonGive) {
            this.commonGiven = commonGive;
        }

        public String getFirstGivenBanner() {
            return firstGivenBanner;
        }

        public void setFirstGivenBanner(String discountTxtBanner) {
            this.firstGivenBanner = discountTxtBanner;
        }

        public String getFirstGivenWindow() {
            return firstGivenWindow;
        }

        public void setFirstGivenWindow(String discountTxtWindow) {
            this.firstGivenWindow = discountTxtWindow;
        }

        public String getCommonGivenBanner() {
            return commonGivenBanner;
        }

        public void setCommonGivenBanner(String commonGiverBanner) {
            this.commonGivenBanner = commonGiverBanner;
        }

        public String getCommonGivenWindow() {
            return commonGivenWindow;
        }

        public void setCommonGivenWindow(String commonGiverWindow) {
            this.commonGivenWindow = commonGiverWindow;
        }
    }

}
