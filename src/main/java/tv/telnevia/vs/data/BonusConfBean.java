/*
 * Describes one configured prize (id, count, name, type code, value and icon) and carries it
 * between Android components as a Parcel. The type field holds one of the PRIZE_TYPE constants.
 * The Parcel constructor must read fields in exactly the order writeToParcel writes them, because
 * a Parcel stores values by position, not by name.
 */
package tv.telnevia.vs.data;

import android.os.Parcel;
import android.os.Parcelable;

public class BonusConfBean implements Parcelable {
    /**
     * prize_count is kept as a String, so callers must parse it if they need a number.
     */
    private String prize_count;
    private String prize_name;
    private int    type;

    /**
     * prize_id starts at 0 and icon at an empty string; the other fields stay null or 0 until set.
     */
    private int prize_id = 0;
    private String value;
    private String icon = "";

    public BonusConfBean () {
    }

    /**
     * Reads value, prize_id, prize_count, prize_name, type, icon, the same order writeToParcel
     * uses. Changing one side alone shifts every later field and mixes strings with ints.
     */
    protected BonusConfBean (Parcel in) {
        value = in.readString();
        prize_id = in.readInt();
        prize_count = in.readString();
        prize_name = in.readString();
        type = in.readInt();
        icon = in.readString();
    }

    @Override
    public void writeToParcel (Parcel parcel, int i) {
        parcel.writeString(value);
        parcel.writeInt(prize_id);
        parcel.writeString(prize_count);
        parcel.writeString(prize_name);
        parcel.writeInt(type);
        parcel.writeString(icon);
    }



    @Override
    public int describeContents () {
        return 0;
    }

    /**
     * The codes skip 6 and 8, so a type with either value matches none of these constants and code
     * comparing against them would treat it as unknown.
     */
    public static final int PRIZE_TYPE_CASH      = 1;  //人民币
    public static final int PRIZE_TYPE_TICKET    = 2;  //奖券
    public static final int PRIZE_TYPE_CDKEY     = 3;  //激活码
    public static final int PRIZE_TYPE_VIRTUAL   = 4;  //虚拟奖励
    public static final int PRIZE_TYPE_REAL      = 5;  //现实奖励
    public static final int PRIZE_TYPE_DIAMONDS  = 7;  // 钻石
    public static final int PRIZE_TYPE_CUSTOM    = 9;  //自定义

    public int getPrize_id () {
        return prize_id;
    }

    public void setPrize_id (int prize_id) {
        this.prize_id = prize_id;
    }

    public String getPrize_count () {
        return prize_count;
    }

    public void setPrize_count (String prize_count) {
        this.prize_count = prize_count;
    }

    public String getPrize_name () {
        return prize_name;
    }

    public void setPrize_name (String prize_name) {
        this.prize_name = prize_name;
    }

    public int getType () {
        return type;
    }

    public void setType (int type) {
        this.type = type;
    }


    public String getValue () {
        return value;
    }

    public void setValue (String value) {
        this.value = value;
    }

    public String getIcon () {
        return icon;
    }

    public void setIcon (String icon) {
        this.icon = icon;
    }

    public static final Creator<BonusConfBean> CREATOR = new Creator<BonusConfBean>() {
        @Override
        public BonusConfBean createFromParcel (Parcel in) {
            return new BonusConfBean(in);
        }

        @Override
        public BonusConfBean[] newArray (int size) {
            return new BonusConfBean[size];
        }
    };
}
