/*
 * Describes one exchange element with item ids and counts, plus separate VIP count, icon and text
 * fields, all filled by Gson from JSON. Its String fields start as "" and its numbers as 0 when
 * their keys are absent. It implements Serializable, so whole instances can be written with Java
 * serialization.
 */
package tv.telnevia.vs.data.shop;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class's shape. Adding, removing or
 * retyping a field changes that value and makes instances serialized earlier unreadable.
 */
public class SpecElemBean implements Serializable {

    @SerializedName("exchange_id")
    private int exchangeId;
    @SerializedName("elem_id")
    private int elemId;
    @SerializedName("from_item_id")
    private int fromItemId;
    /**
     * fromItemCount and fromItemCountVip are separate ints, and no link between them is enforced
     * here; nothing in the class picks one over the other, so callers choose which count applies.
     */
    @SerializedName("from_item_count")
    private int fromItemCount;
    @SerializedName("from_item_count_vip")
    private int fromItemCountVip;
    @SerializedName("to_item_id")
    private int toItemId;
    @SerializedName("to_item_count")
    private int toItemCount;
    @SerializedName("auth_type")
    private int authType;
    /**
     * A long, so values past 2,147,483,647, such as 3,000,000,000, fit without overflow.
     */
    @SerializedName("create_time")
    private long createTime;
    /**
     * These "" defaults hold only for absent keys, since Gson calls the implicit no-argument
     * constructor first; a JSON null still stores null.
     */
    @SerializedName("from_item_id_icon")
    private String fromItemIdIcon = "";
    @SerializedName("from_item_id_vip_icon")
    private String fromItemIdVipIcon = "";
    @SerializedName("unit")
    private String unit = "";
    @SerializedName("from_item_id_text")
    private String fromItemIdText = "";
    @SerializedName("from_item_id_vip_text")
    private String fromItemIdVipText = "";

    /**
     * The accessors do no checks, so setting null replaces the "" default, and string calls on the
     * getter's result would then fail.
     */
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

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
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
