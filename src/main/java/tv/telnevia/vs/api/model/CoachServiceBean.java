/*
 * Carries one coach service record that Gson reads from JSON and Android components pass around as
 * a Parcelable. Gson maps the snake_case keys onto the fields. The Parcel constructor and
 * writeToParcel copy the same 17 strings and one int in one fixed order, so the two must change
 * together. The string constants name service-type and discount-type codes, and the int constants
 * name tag types.
 */
package tv.telnevia.vs.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class CoachServiceBean implements Parcelable {
    /**
     * Codes are kept as strings, like serviceType. TYPE_TIME_CHARGE and TYPE_DISCOUNT_GIVE share
     * "0", and the other pair shares "1", so a code only has meaning against the field it came
     * from.
     */
    public static final String TYPE_TIME_CHARGE = "0";
    public static final String TYPE_ROUND_CHARGE = "1";

    public static final String TYPE_DISCOUNT_GIVE = "0";//赠送
    public static final String TYPE_DISCOUNT_REDUCE = "1";//打折

    /**
     * Int tag codes 0, 1 and 2. showTagType is the only int field, and its default 0 equals
     * TYPE_TAG_CHARGE.
     */
    public static final int TYPE_TAG_CHARGE = 0;//收费
    public static final int TYPE_TAG_VIP = 1;//vip
    public static final int TYPE_TAG_NORMAL = 2;//普通

    /**
     * Every string field starts as "" rather than null. Gson runs the no-arg constructor, so a key
     * missing from the JSON reads back as "" from its getter.
     */
    private String uid = "";
    @SerializedName("service_type")
    private String serviceType = "";
    @SerializedName("service_name")
    private String serviceName = "";
    @SerializedName("service_icon")
    private String serviceIcon = "";
    /**
     * Has no SerializedName, so Gson reads it from a JSON key also named chiji.
     */
    private String chiji = "";
    /**
     * Price and discount values are kept as strings, so any arithmetic on them needs parsing
     * first.
     */
    @SerializedName("service_price")
    private String servicePrice = "";
    @SerializedName("service_discounts_type")
    private String serviceDiscountsType = "";
    @SerializedName("service_discounts_value_first")
    private String serviceDiscountsValueFirst = "";
    @SerializedName("service_discounts_tag_first")
    private String serviceDiscountsTagFirst = "";
    @SerializedName("service_discounts_value_vip")
    private String serviceDiscountsValueVip = "";
    @SerializedName("service_discounts_tag_vip")
    private String serviceDiscountsTagVip = "";
    @SerializedName("service_discounts_value")
    private String serviceDiscountsValue = "";
    @SerializedName("service_discounts_tag")
    private String serviceDiscountsTag = "";
    @SerializedName("last_username")
    private String lastUsername = "";
    @SerializedName("update_time")
    private String updateTime = "";

    /**
     * These show fields go into the parcel after updateTime, with showTagType last as the only
     * int.
     */
    @SerializedName("show_service_price")
    private String showServicePrice = "";

    @SerializedName("show_tag")
    private String showTag = "";

    @SerializedName("show_tag_type")
    private int showTagType = 0;

    public String getShowServicePrice() {
        return showServicePrice;
    }

    public void setShowServicePrice(String showServicePrice) {
        this.showServicePrice = showServicePrice;
    }

    public String getShowTag() {
        return showTag;
    }

    public void setShowTag(String showTag) {
        this.showTag = showTag;
    }

    public int getShowTagType() {
        return showTagType;
    }

    public void setShowTagType(int showTagType) {
        this.showTagType = showTagType;
    }

    /**
     * Must be declared because the Parcel constructor removes Java's implicit no-arg constructor.
     * It gives callers and Gson an instance whose fields keep their "" defaults.
     */
    public CoachServiceBean() {
    }

    /**
     * Reads values back in exactly the order writeToParcel wrote them: 17 strings from uid to
     * showTag, then showTagType as an int. Reordering or adding a field on one side only shifts
     * every later value into the wrong field. A null that was written comes back as null,
     * replacing the "" default.
     */
    protected CoachServiceBean(Parcel in) {
        uid = in.readString();
        serviceType = in.readString();
        serviceName = in.readString();
        serviceIcon = in.readString();
        chiji = in.readString();
        servicePrice = in.readString();
        serviceDiscountsType = in.readString();
        serviceDiscountsValueFirst = in.readString();
        serviceDiscountsTagFirst = in.readString();
        serviceDiscountsValueVip = in.readString();
        serviceDiscountsTagVip = in.readString();
        serviceDiscountsValue = in.readString();
        serviceDiscountsTag = in.readString();
        lastUsername = in.readString();
        updateTime = in.readString();
        showServicePrice = in.readString();
        showTag = in.readString();
        showTagType = in.readInt();
    }

    /**
     * Android looks up this public static field named CREATOR to rebuild instances.
     * createFromParcel delegates to the Parcel constructor, and newArray returns an array of nulls
     * of the given size.
     */
    public static final Creator<CoachServiceBean> CREATOR = new Creator<CoachServiceBean>() {
        @Override
        public CoachServiceBean createFromParcel(Parcel in) {
            return new CoachServiceBean(in);
        }

        @Override
        public CoachServiceBean[] newArray(int size) {
            return new CoachServiceBean[size];
        }
    };



    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getServiceType() {
        return serviceType;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getServiceIcon() {
        return serviceIcon;
    }

    public void setServiceIcon(String serviceIcon) {
        this.serviceIcon = serviceIcon;
    }

    public String getChiji() {
        return chiji;
    }

    public void setChiji(String chiji) {
        this.chiji = chiji;
    }

    public String getServicePrice() {
        return servicePrice;
    }

    public void setServicePrice(String servicePrice) {
        this.servicePrice = servicePrice;
    }

    public String getServiceDiscountsType() {
        return serviceDiscountsType;
    }

    public void setServiceDiscountsType(String serviceDiscountsType) {
        this.serviceDiscountsType = serviceDiscountsType;
    }

    public String getServiceDiscountsValueFirst() {
        return serviceDiscountsValueFirst;
    }

    public void setServiceDiscountsValueFirst(String serviceDiscountsValueFirst) {
        this.serviceDiscountsValueFirst = serviceDiscountsValueFirst;
    }

    public String getServiceDiscountsTagFirst() {
        return serviceDiscountsTagFirst;
    }

    public void setServiceDiscountsTagFirst(String serviceDiscountsTagFirst) {
        this.serviceDiscountsTagFirst = serviceDiscountsTagFirst;
    }

    public String getServiceDiscountsValueVip() {
        return serviceDiscountsValueVip;
    }

    public void setServiceDiscountsValueVip(String serviceDiscountsValueVip) {
        this.serviceDiscountsValueVip = serviceDiscountsValueVip;
    }

    public String getServiceDiscountsTagVip() {
        return serviceDiscountsTagVip;
    }

    public void setServiceDiscountsTagVip(String serviceDiscountsTagVip) {
        this.serviceDiscountsTagVip = serviceDiscountsTagVip;
    }

    public String getServiceDiscountsValue() {
        return serviceDiscountsValue;
    }

    public void setServiceDiscountsValue(String serviceDiscountsValue) {
        this.serviceDiscountsValue = serviceDiscountsValue;
    }

    public String getServiceDiscountsTag() {
        return serviceDiscountsTag;
    }

    public void setServiceDiscountsTag(String serviceDiscountsTag) {
        this.serviceDiscountsTag = serviceDiscountsTag;
    }

    public String getLastUsername() {
        return lastUsername;
    }

    public void setLastUsername(String lastUsername) {
        this.lastUsername = lastUsername;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * 0 declares that the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields in the order the Parcel constructor reads them. flags goes unused because
     * only strings and one int are written.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uid);
        dest.writeString(serviceType);
        dest.writeString(serviceName);
        dest.writeString(serviceIcon);
        dest.writeString(chiji);
        dest.writeString(servicePrice);
        dest.writeString(serviceDiscountsType);
        dest.writeString(serviceDiscountsValueFirst);
        dest.writeString(serviceDiscountsTagFirst);
        dest.writeString(serviceDiscountsValueVip);
        dest.writeString(serviceDiscountsTagVip);
        dest.writeString(serviceDiscountsValue);
        dest.writeString(serviceDiscountsTag);
        dest.writeString(lastUsername);
        dest.writeString(updateTime);
        dest.writeString(showServicePrice);
        dest.writeString(showTag);
        dest.writeInt(showTagType);
    }
}
