/*
 * Models one exchange offer as decoded by Gson, where each @SerializedName key maps the server's
 * snake_case JSON onto a camelCase field. The nested static classes describe the JSON's
 * sub-objects and array elements: applicable games, description rows, a user_info object with its
 * price items, and a price record. Apart from isCustomGoods, which reads a flag on the nested
 * price, every method only gets or sets one field. None of them validates input or updates other
 * fields. The class and its nested classes implement Serializable, so a decoded object can go
 * through Java serialization as one graph.
 */
package tv.telnevia.vs.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

import tv.telnevia.vs.data.shop.SpecElemBean;

/**
 * No serialVersionUID is declared, so the JVM computes one from the class shape. Adding or
 * removing a field changes it, and copies serialized before the change then fail to read with
 * InvalidClassException.
 */
public class ExchangeItemBean implements Serializable {
    /**
     * These are compile-time constants, so callers that compare against COIN or DIAMONDS inline
     * the values 6 and 7 and must be recompiled if either value changes. No method in this class
     * reads them.
     */
    public static final int COIN = 6;
    public static final int DIAMONDS = 7;

    /**
     * PriceDTO has its own exchange_id. Gson fills the two fields from separate JSON keys, and
     * nothing here keeps them equal.
     */
    @SerializedName("exchange_id")
    private int exchangeId;
    @SerializedName("exchange_name")
    private String exchangeName;
    @SerializedName("icon_url")
    private String iconUrl;
    @SerializedName("img_url")
    private String imgUrl;
    @SerializedName("exchange_desc")
    private String exchangeDesc;
    @SerializedName("exchange_tel_desc")
    private ArrayList<ExchangeTelDescDTO> exchangeTelDesc;
    @SerializedName("apply_game")
    private ArrayList<ApplyGameDTO> applyGame;
    /**
     * The annotation sits between the modifier and the type here, which Java allows, and Gson
     * reads it the same way as on the neighbouring fields.
     */
    private @SerializedName("elem_list") ArrayList<SpecElemBean> elemList;
    /**
     * type and typeText come from separate keys, and setting one never updates the other.
     */
    @SerializedName("type")
    private int type;
    @SerializedName("type_text")
    private String typeText;
    public String getTypeText() {
        return typeText;
    }

    public void setTypeText(String typeText) {
        this.typeText = typeText;
    }
    @SerializedName("remain_count")
    private int remainCount;
    /**
     * The from_item_* fields repeat keys that also appear inside PriceDTO. The outer copies and
     * the copies in price are independent, so code that reads the cost must take it from one
     * source consistently.
     */
    @SerializedName("from_item_id")
    private int fromItemId;
    @SerializedName("from_item_count")
    private int fromItemCount;
    @SerializedName("from_item_id_text")
    private String fromItemIdText;
    @SerializedName("from_item_id_vip_text")
    private String fromItemIdVipText;
    public String getFromItemIdText() {
        return fromItemIdText;
    }

    public void setFromItemIdText(String fromItemIdText) {
        this.fromItemIdText = fromItemIdText;
    }

    public String getFromItemIdVipText() {
        return fromItemIdVipText;
    }

    public void setFromItemIdVipText(String fromItemIdVipText) {
        this.fromItemIdVipText = fromItemIdVipText;
    }
    /**
     * Compare unit in PriceDTO, which comes from the key unit rather than from_item_unit.
     */
    @SerializedName("from_item_unit")
    private String fromItemUnit;
    /**
     * The VIP count, text and icon each come from their own key and default to 0 or null when
     * absent, whatever the non-VIP fields hold.
     */
    @SerializedName("from_item_count_vip")
    private int fromItemCountVip;
    @SerializedName("from_item_id_icon")
    private String fromItemIdIcon;
    @SerializedName("from_item_id_vip_icon")
    private String fromItemIdVipIcon;
    @SerializedName("fast_remark")
    private String fastRemark;
    @SerializedName("quota_text")
    private String quotaText;
    @SerializedName("tag")
    private String tag;
    /**
     * These flags are ints, so the JSON must send numbers. Gson rejects a JSON true or false for
     * an int field with a JsonSyntaxException.
     */
    @SerializedName("timing_offline")
    private int timingOffline;
    @SerializedName("is_offline")
    private int isOffline;
    @SerializedName("timing_offline_text")
    private String timingOfflineText;
    /**
     * The field name differs from its key img_url_list, so the field can be renamed without harm
     * as long as the annotation stays.
     */
    @SerializedName("img_url_list")
    private ArrayList<String> imgList;
    @SerializedName("teltag")
    private ArrayList<String> teltag;
    /**
     * maxBuyNum is stored as received, and no method here limits any quantity by it.
     */
    @SerializedName("max_buy_num")
    private int maxBuyNum;
    /**
     * hideRemain is a separate int from remainCount, and nothing in this class hides or clears
     * remainCount because of it.
     */
    @SerializedName("hide_remain")
    private int hideRemain;
    @SerializedName("user_info")
    private UserInfo userInfo;

    private int nature;

    public int getNature() {
        return nature;
    }

    public void setNature(int nature) {
        this.nature = nature;
    }

    public int getHideRemain() {
        return hideRemain;
    }

    public void setHideRemain(int hideRemain) {
        this.hideRemain = hideRemain;
    }

    public int getMaxBuyNum() {
        return maxBuyNum;
    }

    public void setMaxBuyNum(int maxBuyNum) {
        this.maxBuyNum = maxBuyNum;
    }

    public int getIsOffline() {
        return isOffline;
    }

    public void setIsOffline(int isOffline) {
        this.isOffline = isOffline;
    }

    public String getExchangeDesc() {
        return exchangeDesc;
    }

    public void setExchangeDesc(String exchangeDesc) {
        this.exchangeDesc = exchangeDesc;
    }

    public ArrayList<String> getImgList() {
        return imgList;
    }

    public void setImgList(ArrayList<String> imgList) {
        this.imgList = imgList;
    }

    public ArrayList<String> getTeltag() {
        return teltag;
    }

    public void setTeltag(ArrayList<String> teltag) {
        this.teltag = teltag;
    }
    /**
     * price is null when the JSON omits it, which is why isCustomGoods checks it before reading
     * the flag.
     */
    @SerializedName("price")
    private PriceDTO price;

    public PriceDTO getPrice() {
        return price;
    }

    public void setPrice(PriceDTO price) {
        this.price = price;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public int getTimingOffline() {
        return timingOffline;
    }

    public void setTimingOffline(int timingOffline) {
        this.timingOffline = timingOffline;
    }

    public String getTimingOfflineText() {
        return timingOfflineText;
    }

    public void setTimingOfflineText(String timingOfflineText) {
        this.timingOfflineText = timingOfflineText;
    }

    public ArrayList<ExchangeTelDescDTO> getExchangeTelDesc() {
        return exchangeTelDesc;
    }

    public void setExchangeTelDesc(ArrayList<ExchangeTelDescDTO> exchangeTelDesc) {
        this.exchangeTelDesc = exchangeTelDesc;
    }

    public ArrayList<ApplyGameDTO> getApplyGame() {
        return applyGame;
    }

    public void setApplyGame(ArrayList<ApplyGameDTO> applyGame) {
        this.applyGame = applyGame;
    }

    public String getQuotaText() {
        return quotaText;
    }

    public void setQuotaText(String quotaText) {
        this.quotaText = quotaText;
    }

    public int getExchangeId() {
        return exchangeId;
    }

    public void setExchangeId(int exchangeId) {
        this.exchangeId = exchangeId;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getExchangeName() {
        return exchangeName;
    }

    public void setExchangeName(String exchangeName) {
        this.exchangeName = exchangeName;
    }

    public String getFastRemark() {
        return fastRemark;
    }

    public void setFastRemark(String fastRemark) {
        this.fastRemark = fastRemark;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getRemainCount() {
        return remainCount;
    }

    public void setRemainCount(int remainCount) {
        this.remainCount = remainCount;
    }

    public int getFromItemId() {
        return fromItemId;
    }

    public void setFromItemId(int fromItemId) {
        this.fromItemId = fromItemId;
    }

    public int getFromItemCount() {
        return fromItemCount;
    }

    public void setFromItemCount(int fromItemCount) {
        this.fromItemCount = fromItemCount;
    }

    public String getFromItemUnit() {
        return fromItemUnit;
    }

    public void setFromItemUnit(String fromItemUnit) {
        this.fromItemUnit = fromItemUnit;
    }

    public int getFromItemCountVip() {
        return fromItemCountVip;
    }

    public void setFromItemCountVip(int fromItemCountVip) {
        this.fromItemCountVip = fromItemCountVip;
    }

    public String getFromItemIdIcon() {
        return fromItemIdIcon;
    }

    public void setFromItemIdIcon(String fromItemIdIcon) {
        this.fromItemIdIcon = fromItemIdIcon;
    }

    public String getFromItemIdVipIcon() {
        return fromItemIdVipIcon;
    }

    public void setFromItemIdVipIcon(String fromItemIdVipIcon) {
        this.fromItemIdVipIcon = fromItemIdVipIcon;
    }

    public ArrayList<SpecElemBean> getElemList() {
        return elemList;
    }

    public void setElemList(ArrayList<SpecElemBean> elemList) {
        this.elemList = elemList;
    }

    /**
     * This is the element type of apply_game. Being static lets Gson create it without an outer
     * ExchangeItemBean. It must be Serializable because Java serialization of the outer bean walks
     * into this list and would otherwise throw NotSerializableException.
     */
    public static class ApplyGameDTO implements Serializable {
        @SerializedName("game_id")
        private int gameId;
        @SerializedName("game_name")
        private String gameName;
        @SerializedName("icon")
        private String icon;

        public int getGameId() {
            return gameId;
        }

        public void setGameId(int gameId) {
            this.gameId = gameId;
        }

        public String getGameName() {
            return gameName;
        }

        public void setGameName(String gameName) {
            this.gameName = gameName;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }
    }

    /**
     * Each element of exchange_tel_desc pairs an icon with its text.
     */
    public static class ExchangeTelDescDTO implements Serializable {
        @SerializedName("icon")
        private String icon;
        @SerializedName("text")
        private String text;

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * This is decoded from user_info. Its int fields, such as isVip and isBuyHistory, read 0 when
     * the key is missing, exactly as if the JSON had sent 0.
     */
    public static class UserInfo implements Serializable {
        @SerializedName("uid")
        private int uid;
        @SerializedName("is_vip")
        private int isVip;
        @SerializedName("is_buy_history")
        private int isBuyHistory;
        /**
         * Each PriceItemsDTO carries an item id, a count and an icon. The list is null when
         * price_items is absent.
         */
        @SerializedName("price_items")
        private ArrayList<PriceItemsDTO> priceItems;

        public int getUid() {
            return uid;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public int getIsVip() {
            return isVip;
        }

        public void setIsVip(int isVip) {
            this.isVip = isVip;
        }

        public int getIsBuyHistory() {
            return isBuyHistory;
        }

        public void setIsBuyHistory(int isBuyHistory) {
            this.isBuyHistory = isBuyHistory;
        }

        public ArrayList<PriceItemsDTO> getPriceItems() {
            return priceItems;
        }

        public void setPriceItems(ArrayList<PriceItemsDTO> priceItems) {
            this.priceItems = priceItems;
        }

        /**
         * This class is nested two levels deep. Gson reaches it through UserInfo.priceItems, and
         * since both levels are static it needs no outer instance at either level.
         */
        public static class PriceItemsDTO implements Serializable {
            @SerializedName("item_id")
            private int itemId;
            @SerializedName("item_count")
            private int itemCount;
            @SerializedName("item_icon")
            private String itemIcon;

            public int getItemId() {
                return itemId;
            }

            public void setItemId(int itemId) {
                this.itemId = itemId;
            }

            public int getItemCount() {
                return itemCount;
            }

            public void setItemCount(int itemCount) {
                this.itemCount = itemCount;
            }

            public String getItemIcon() {
                return itemIcon;
            }

            public void setItemIcon(String itemIcon) {
                this.itemIcon = itemIcon;
            }
        }
    }

    // 是否为自定义道具
    public boolean isCustomGoods() {
        // The null check runs first, so a missing price yields false instead of a
        // NullPointerException. Only the exact value 1 counts: a flag of 1 gives true, while 0 or
        // 2 give false.
        return price != null && price.getIsCustomFromItemId() == 1;
    }

    /**
     * This is the nested price record. Its from_item_* and VIP fields mirror the outer bean's keys
     * but are decoded from the price object on their own.
     */
    public static class PriceDTO implements Serializable {
        @SerializedName("exchange_id")
        private int exchangeId;
        @SerializedName("elem_id")
        private int elemId;
        @SerializedName("from_item_id")
        private int fromItemId;
        @SerializedName("from_item_count")
        private int fromItemCount;
        @SerializedName("from_item_id_text")
        private String fromItemIdText;
        /**
         * isCustomGoods on the outer bean reads this flag and treats only 1 as true.
         */
        @SerializedName("is_custom_from_item_id")
        private int isCustomFromItemId;
        @SerializedName("from_item_id_vip_text")
        private String fromItemIdVipText;
        public String getFromItemIdText() {
            return fromItemIdText;
        }

        public void setFromItemIdText(String fromItemIdText) {
            this.fromItemIdText = fromItemIdText;
        }

        public String getFromItemIdVipText() {
            return fromItemIdVipText;
        }

        public void setFromItemIdVipText(String fromItemIdVipText) {
            this.fromItemIdVipText = fromItemIdVipText;
        }
        @SerializedName("from_item_count_vip")
        private int fromItemCountVip;
        /**
         * toItemId and toItemCount have no counterpart on the outer bean.
         */
        @SerializedName("to_item_id")
        private int toItemId;
        public int getIsCustomFromItemId() {
            return isCustomFromItemId;
        }

        public void setIsCustomFromItemId(int isCustomFromItemId) {
            this.isCustomFromItemId = isCustomFromItemId;
        }
        @SerializedName("to_item_count")
        private int toItemCount;
        /**
         * createTime is an int, so a JSON number outside the int range fails to decode.
         */
        @SerializedName("auth_type")
        private int authType;
        @SerializedName("create_time")
        private int createTime;
        @SerializedName("from_item_id_icon")
        private String fromItemIdIcon;
        @SerializedName("from_item_id_vip_icon")
        private String fromItemIdVipIcon;
        @SerializedName("unit")
        private String unit;

        public int getExchangeId() {
            return exchangeId;
        }

        public void setExchangeId(int exchangeId) {
            this.exchangeId = exchangeId;
        }

        public int getElemId() {
            return elemId;
        }

        public void setElemId(int elemId) {
            this.elemId = elemId;
        }

        public int getFromItemId() {
            return fromItemId;
        }

        public void setFromItemId(int fromItemId) {
            this.fromItemId = fromItemId;
        }

        public int getFromItemCount() {
            return fromItemCount;
        }

        public void setFromItemCount(int fromItemCount) {
            this.fromItemCount = fromItemCount;
        }

        public int getFromItemCountVip() {
            return fromItemCountVip;
        }

        public void setFromItemCountVip(int fromItemCountVip) {
            this.fromItemCountVip = fromItemCountVip;
        }

        public int getToItemId() {
            return toItemId;
        }

        public void setToItemId(int toItemId) {
            this.toItemId = toItemId;
        }

        public int getToItemCount() {
            return toItemCount;
        }

        public void setToItemCount(int toItemCount) {
            this.toItemCount = toItemCount;
        }

        public int getAuthType() {
            return authType;
        }

        public void setAuthType(int authType) {
            this.authType = authType;
        }

        public int getCreateTime() {
            return createTime;
        }

        public void setCreateTime(int createTime) {
            this.createTime = createTime;
        }

        public String getFromItemIdIcon() {
            return fromItemIdIcon;
        }

        public void setFromItemIdIcon(String fromItemIdIcon) {
            this.fromItemIdIcon = fromItemIdIcon;
        }

        public String getFromItemIdVipIcon() {
            return fromItemIdVipIcon;
        }

        public void setFromItemIdVipIcon(String fromItemIdVipIcon) {
            this.fromItemIdVipIcon = fromItemIdVipIcon;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }
    }

}
