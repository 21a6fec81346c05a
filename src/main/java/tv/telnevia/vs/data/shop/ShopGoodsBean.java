/*
 * Holds one goods entry parsed by Gson, with its price and each entry of its element list held as
 * SpecElemBean. Most String fields start as "", so a missing key leaves an empty string rather
 * than null, while the List fields and price start as null. The accessors read and write the
 * fields directly, and the list getters hand back the stored list itself, so changes made through
 * it reach the bean.
 */
package tv.telnevia.vs.data.shop;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ShopGoodsBean {

    @SerializedName("exchange_id")
    private int exchangeId;

    /**
     * The "" initializers take effect because Gson calls the implicit no-argument constructor
     * before filling fields. They survive only absent keys, since a key sent as JSON null still
     * overwrites them with null.
     */
    @SerializedName("quota_text")
    private String quotaText = "";
    @SerializedName("icon_url")
    private String iconUrl = "";
    @SerializedName("tag")
    private String tag = "";
    @SerializedName("exchange_name")
    private String exchangeName = "";
    @SerializedName("type")
    private int type;
    @SerializedName("type_text")
    private String typeText = "";
    /**
     * The flags and counts here are ints, so the payload must send numbers; a JSON boolean in any
     * of them fails the parse.
     */
    @SerializedName("hide_remain")
    private int hideRemain;
    @SerializedName("remain_count")
    private int remainCount;
    @SerializedName("is_offline")
    private int isOffline;
    @SerializedName("timing_offline")
    private int timingOffline;
    @SerializedName("timing_offline_text")
    private String timingOfflineText = "";
    @SerializedName("exchange_desc")
    private String exchangeDesc = "";
    /**
     * A single SpecElemBean, the same type used for each entry of elemList, so the price and the
     * elements share one field layout.
     */
    @SerializedName("price")
    private SpecElemBean price;
    @SerializedName("teltag")
    private List<String> teltag;
    @SerializedName("img_url")
    private List<String> imgUrl;
    @SerializedName("exchange_tel_desc")
    private List<ExchangeTelDescBean> exchangeTelDesc;
    /**
     * The wildcard element type gives Gson no target class, so elements arrive as generic values:
     * a JSON object becomes a map, and a number such as 3 becomes the Double 3.0.
     */
    @SerializedName("apply_game")
    private List<?> applyGame;
    @SerializedName("elem_list")
    private List<SpecElemBean> elemList;

    public int getExchangeId() {
        return exchangeId;
    }

    public void setExchangeId(int exchangeId) {
        this.exchangeId = exchangeId;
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

    /**
     * Returns the stored list itself, or null when the key was absent, so callers must check for
     * null, and adding to the result changes this bean.
     */
    public List<String> getTeltag() {
        return teltag;
    }

    public void setTeltag(List<String> teltag) {
        this.teltag = teltag;
    }

    public String getExchangeName() {
        return exchangeName;
    }

    public void setExchangeName(String exchangeName) {
        this.exchangeName = exchangeName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTypeText() {
        return typeText;
    }

    public void setTypeText(String typeText) {
        this.typeText = typeText;
    }

    public int getHideRemain() {
        return hideRemain;
    }

    public void setHideRemain(int hideRemain) {
        this.hideRemain = hideRemain;
    }

    public int getRemainCount() {
        return remainCount;
    }

    public void setRemainCount(int remainCount) {
        this.remainCount = remainCount;
    }

    public SpecElemBean getPrice() {
        return price;
    }

    public void setPrice(SpecElemBean price) {
        this.price = price;
    }

    public int getIsOffline() {
        return isOffline;
    }

    public void setIsOffline(int isOffline) {
        this.isOffline = isOffline;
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

    public List<String> getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(List<String> imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getExchangeDesc() {
        return exchangeDesc;
    }

    public void setExchangeDesc(String exchangeDesc) {
        this.exchangeDesc = exchangeDesc;
    }

    public List<ExchangeTelDescBean> getExchangeTelDesc() {
        return exchangeTelDesc;
    }

    public void setExchangeTelDesc(List<ExchangeTelDescBean> exchangeTelDesc) {
        this.exchangeTelDesc = exchangeTelDesc;
    }

    public List<?> getApplyGame() {
        return applyGame;
    }

    public void setApplyGame(List<?> applyGame) {
        this.applyGame = applyGame;
    }

    public List<SpecElemBean> getElemList() {
        return elemList;
    }

    public void setElemList(List<SpecElemBean> elemList) {
        this.elemList = elemList;
    }

    public String getQuotaText() {
        return quotaText;
    }

    public void setQuotaText(String quotaText) {
        this.quotaText = quotaText;
    }
}
