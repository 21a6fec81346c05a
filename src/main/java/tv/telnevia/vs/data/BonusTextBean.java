/*
 * Holds a prize's id, count, name and type and carries them between Android components as a
 * Parcel. It has the same four fields as BonusConfBean without value and icon, but writes them in
 * its own order, so a Parcel from one cannot be read as the other.
 */
package tv.telnevia.vs.data;

import android.os.Parcel;
import android.os.Parcelable;

public class BonusTextBean implements Parcelable{

    private int prize_id;
    private String prize_count;
    private String prize_name;
    private int type;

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

    @Override
    public int describeContents () {
        return 0;
    }

    /**
     * Writes id, count, type, then name; the Parcel constructor reads the same sequence, so both
     * must change together.
     */
    @Override
    public void writeToParcel (Parcel dest, int flags) {
        dest.writeInt(this.prize_id);
        dest.writeString(this.prize_count);
        dest.writeInt(this.type);
        dest.writeString(this.prize_name);
    }

    /**
     * This is the only declared constructor, so code outside the package and its subclasses gets
     * instances through CREATOR.
     */
    protected BonusTextBean (Parcel in) {
        this.prize_id = in.readInt();
        this.prize_count = in.readString();
        this.type = in.readInt();
        this.prize_name = in.readString();
    }

    public static final Creator<BonusTextBean> CREATOR = new Creator<BonusTextBean>() {
        @Override
        public BonusTextBean createFromParcel (Parcel in) {
            return new BonusTextBean(in);
        }

        @Override
        public BonusTextBean[] newArray (int size) {
            return new BonusTextBean[size];
        }
    };
}
