/*
 * An address record with getters and setters. It goes into a Parcel as a JSON string:
 * writeToParcel writes it, and CREATOR reads it back and parses it. Two helpers build display text
 * from the stored phone and address parts.
 */
package tv.telnevia.vs.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A delivery address; defaultX 1 marks the default address ("default" in the JSON).
 */
public class AddressBean implements Serializable, Parcelable {
    private int id;
    private String name;
    private String phone;
    private int provinceId;
    private int cityId;
    private int districtId;
    private String location;
    private String addr;
    /**
     * default is a Java keyword, so the field takes another name and the annotation maps it to the
     * JSON key.
     */
    @SerializedName("default")
    private int defaultX;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(int provinceId) {
        this.provinceId = provinceId;
    }

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public int getDistrictId() {
        return districtId;
    }

    public void setDistrictId(int districtId) {
        this.districtId = districtId;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public int getDefaultX() {
        return defaultX;
    }

    public void setDefaultX(int defaultX) {
        this.defaultX = defaultX;
    }

    /**
     * Reads exactly one string, matching the single string writeToParcel writes; both sides build
     * a new Gson each time.
     */
    public static final Creator<AddressBean> CREATOR = new Creator<AddressBean>() {
        @Override
        public AddressBean createFromParcel(Parcel in) {
            return new Gson().fromJson(in.readString(), AddressBean.class);
        }

        @Override
        public AddressBean[] newArray(int size) {
            return new AddressBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /** Written as its JSON, so nested lists need no parcel code of their own. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // All fields go into the JSON, including id, which has no setter.
        dest.writeString(new Gson().toJson(this));
    }

    /** The phone with its middle four digits hidden, e.g. 138****5678. */
    public String getFormatPhone() {
        // Null or shorter than 11 characters comes back unchanged. A longer number keeps its first
        // 3 and last 4 characters, so a 12-character one has 5 characters replaced by the four
        // asterisks.
        if (phone == null || phone.length() < 11) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /** Region and street in one line. */
    public String getFormatAddress() {
        // A null part counts as empty and no separator is added, so both null gives an empty
        // string.
        return (location == null ? "" : location) + (addr == null ? "" : addr);
    }
}
