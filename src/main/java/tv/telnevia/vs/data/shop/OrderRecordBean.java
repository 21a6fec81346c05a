/*
 * Holds one order record that Gson parses from JSON, filling the private fields by reflection
 * through the @SerializedName keys rather than through the setters. The getters and setters only
 * read and write those fields with no checks, so the bean carries whatever the payload or a caller
 * supplied. String and object fields stay null when their key is absent, and numeric fields stay
 * 0. The COMMODITY_TYPE_ constants are plain ints beside the fields, and nothing in the class
 * compares against them.
 */
package tv.telnevia.vs.data.shop;

import com.google.gson.annotations.SerializedName;

public class OrderRecordBean {

    /**
     * These are compile-time constants, so code that uses them gets the number inlined; changing a
     * value means recompiling that code too. The values skip 3 to 5, so a range check such as 1 <=
     * v <= 7 would also accept numbers that have no constant.
     */
    public static final int COMMODITY_TYPE_TICKET = 1;
    public static final int COMMODITY_TYPE_RIGHT = 2;
    public static final int COMMODITY_TYPE_PASS = 6;
    public static final int COMMODITY_TYPE_GIFT = 7;

    /**
     * Each annotation names the JSON key Gson reads and writes for the field below. The Java field
     * can be renamed freely, but editing the quoted key stops that value from parsing, and it then
     * stays at its default.
     */
    @SerializedName("id")
    private int id;
    @SerializedName("uid")
    private int uid;
    /**
     * This and the other String fields here have no initializer, so an absent key leaves null,
     * unlike the "" defaults in ShopGoodsBean and SpecElemBean.
     */
    @SerializedName("out_trade_no")
    private String outTradeNo;
    @SerializedName("exchange_id")
    private int exchangeId;
    @SerializedName("exchange_name")
    private String exchangeName;
    @SerializedName("nature")
    private int nature;
    @SerializedName("type")
    private int type;
    @SerializedName("tid")
    private int tid;
    @SerializedName("status")
    private int status;
    @SerializedName("count")
    private int count;
    /**
     * Stored as an int rather than a boolean, so the payload must send a JSON number here; a JSON
     * true or false makes the whole Gson parse fail.
     */
    @SerializedName("is_vip")
    private int isVip;
    /**
     * A long, so values past the int limit of 2,147,483,647, such as 3,000,000,000, still fit.
     */
    @SerializedName("create_time")
    private long createTime;
    @SerializedName("img_url")
    private String imgUrl;
    @SerializedName("type_text")
    private String typeText;
    @SerializedName("nature_text")
    private String natureText;
    @SerializedName("status_text")
    private String statusText;
    @SerializedName("from_item_id")
    private int fromItemId;
    @SerializedName("from_item_count")
    private int fromItemCount;
    @SerializedName("from_item_id_text")
    private String fromItemIdText;
    @SerializedName("to_item_id")
    private int toItemId;
    @SerializedName("to_item_count")
    private int toItemCount;
    @SerializedName("spec")
    private String spec;
    @SerializedName("cdkey")
    private String cdkey;
    @SerializedName("team_name")
    private String teamName;
    @SerializedName("auth_type")
    private int authType;
    /**
     * Parsed from a nested JSON object under this key; if the key is absent or null, the field is
     * null.
     */
    @SerializedName("contacts")
    private ContactsBean contacts;

    /**
     * The accessors below read and write the fields directly with no validation, so a setter can
     * store any value, including null or a negative count.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getOutTradeNo() {
        return outTradeNo;
    }

    public void setOutTradeNo(String outTradeNo) {
        this.outTradeNo = outTradeNo;
    }

    public int getExchangeId() {
        return exchangeId;
    }

    public void setExchangeId(int exchangeId) {
        this.exchangeId = exchangeId;
    }

    public String getExchangeName() {
        return exchangeName;
    }

    public void setExchangeName(String exchangeName) {
        this.exchangeName = exchangeName;
    }

    public int getNature() {
        return nature;
    }

    public void setNature(int nature) {
        this.nature = nature;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getTid() {
        return tid;
    }

    public void setTid(int tid) {
        this.tid = tid;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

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

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getTypeText() {
        return typeText;
    }

    public void setTypeText(String typeText) {
        this.typeText = typeText;
    }

    public String getNatureText() {
        return natureText;
    }

    public void setNatureText(String natureText) {
        this.natureText = natureText;
    }

    public String getStatusText() {
        return statusText;
    }

    public void setStatusText(String statusText) {
        this.statusText = statusText;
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

    public String getFromItemIdText() {
        return fromItemIdText;
    }

    public void setFromItemIdText(String fromItemIdText) {
        this.fromItemIdText = fromItemIdText;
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

    public String getSpec() {
        return spec;
    }

    public void setSpec(String spec) {
        this.spec = spec;
    }

    public String getCdkey() {
        return cdkey;
    }

    public void setCdkey(String cdkey) {
        this.cdkey = cdkey;
    }

    public String getTeamName() {
        return teamName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public int getAuthType() {
        return authType;
    }

    public void setAuthType(int authType) {
        this.authType = authType;
    }

    /**
     * Returns null when the payload had no contacts object, so callers must check before reading
     * from it.
     */
    public ContactsBean getContacts() {
        return contacts;
    }

    public void setContacts(ContactsBean contacts) {
        this.contacts = contacts;
    }

}
