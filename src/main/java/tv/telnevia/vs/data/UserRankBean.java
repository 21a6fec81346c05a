/*
 * Holds a user's rank together with the prize tied to it, kept as a nested PrizeBean. Both classes
 * are Parcelable. The outer writeToParcel writes the rank and then passes the prize to
 * writeParcelable, which calls PrizeBean.writeToParcel. Reading goes back through the matching
 * Parcel constructors, each reached by its class's CREATOR.
 */
package tv.telnevia.vs.data;

import android.os.Parcel;
import android.os.Parcelable;

import tv.telnevia.vs.common.BaseBean;

public class UserRankBean extends BaseBean implements Parcelable {

    private int rank;
    /**
     * May be null; writeParcelable stores a null marker for it and readParcelable returns null on
     * reading that marker.
     */
    private PrizeBean prize;

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public PrizeBean getPrize() {
        return prize;
    }

    public void setPrize(PrizeBean prize) {
        this.prize = prize;
    }

    public UserRankBean() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.rank);
        // writeParcelable records the PrizeBean class name before its fields, which is why the
        // reader passes PrizeBean's class loader.
        dest.writeParcelable(this.prize, flags);
    }

    /**
     * Reads rank first and then prize, the order writeToParcel writes them.
     */
    protected UserRankBean(Parcel in) {
        this.rank = in.readInt();
        this.prize = in.readParcelable(PrizeBean.class.getClassLoader());
    }

    public static final Parcelable.Creator<UserRankBean> CREATOR = new Parcelable.Creator<UserRankBean>() {
        @Override
        public UserRankBean createFromParcel(Parcel source) {
            return new UserRankBean(source);
        }

        @Override
        public UserRankBean[] newArray(int size) {
            return new UserRankBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * One prize: an id, a count, a name and a type code. prize_count is a String while prize_id
     * and type are ints, so each field uses the read and write call for its own type.
     */
    public static class PrizeBean implements Parcelable {

        private int prize_id;
        private String prize_count;
        private String prize_name;
        private int type;

        public int getPrize_id() {
            return prize_id;
        }

        public void setPrize_id(int prize_id) {
            this.prize_id = prize_id;
        }

        public String getPrize_count() {
            return prize_count;
        }

        public void setPrize_count(String prize_count) {
            this.prize_count = prize_count;
        }

        public String getPrize_name() {
            return prize_name;
        }

        public void setPrize_name(String prize_name) {
            this.prize_name = prize_name;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The order int, String, String, int must match PrizeBean(Parcel) line for line.
            dest.writeInt(this.prize_id);
            dest.writeString(this.prize_count);
            dest.writeString(this.prize_name);
            dest.writeInt(this.type);
        }

        public PrizeBean() {
        }

        protected PrizeBean(Parcel in) {
            this.prize_id = in.readInt();
            this.prize_count = in.readString();
            this.prize_name = in.readString();
            this.type = in.readInt();
        }

        public static final Parcelable.Creator<PrizeBean> CREATOR = new Parcelable.Creator<PrizeBean>() {
            @Override
            public PrizeBean createFromParcel(Parcel source) {
                return new PrizeBean(source);
            }

            @Override
            public PrizeBean[] newArray(int size) {
                return new PrizeBean[size];
            }
        };
    }
}
