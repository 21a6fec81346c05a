/*
 * A play-off bean that Gson fills from JSON and that Android can pass around as a Parcelable.
 * Parcel support covers the icon, rule, reserve and free flags, first money and count.
 * writeToParcel writes them, and the Parcel constructor reads them back in the same order through
 * CREATOR. The ticket list travels only through JSON and is null on a bean rebuilt from a Parcel.
 */
package tv.telnevia.vs.api.model.match.peace;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PlayOffBean implements Parcelable {
    /**
     * match_icon :
     * match_rule :
     * is_reserve : 0
     * is_free : 0
     */

    @SerializedName("match_icon")
    private String matchIcon;
    @SerializedName("match_rule")
    private String matchRule;
    @SerializedName("is_reserve")
    private int isReserve;
    @SerializedName("is_free")
    private int isFree;
    /**
     * ticket_id : 1
     * ticket_count : 1
     * ticket_name : 萌新特惠券
     */

    @SerializedName("ticket_type_conf")
    private List<TicketTypeConfBean> ticketTypeConf;
    @SerializedName("first_money")
    private int firstMoney;

    /**
     * Reads in exactly the order writeToParcel writes: two strings, then four ints. A new field
     * needs its read and write added at the same position, or later values shift into the wrong
     * fields.
     */
    protected PlayOffBean(Parcel in) {
        matchIcon = in.readString();
        matchRule = in.readString();
        isReserve = in.readInt();
        isFree = in.readInt();
        firstMoney = in.readInt();
        count = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(matchIcon);
        dest.writeString(matchRule);
        dest.writeInt(isReserve);
        dest.writeInt(isFree);
        dest.writeInt(firstMoney);
        dest.writeInt(count);
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that the parcel holds no file descriptors or other special objects.
        return 0;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    private int count;

    /**
     * Declaring the Parcel constructor removes Java's implicit no-argument constructor, so this
     * one restores it for Gson and for direct creation.
     */
    public PlayOffBean() {

    }

    public String getMatchIcon() {
        return matchIcon;
    }

    public void setMatchIcon(String matchIcon) {
        this.matchIcon = matchIcon;
    }

    public String getMatchRule() {
        return matchRule;
    }

    public void setMatchRule(String matchRule) {
        this.matchRule = matchRule;
    }

    public int getIsReserve() {
        return isReserve;
    }

    public void setIsReserve(int isReserve) {
        this.isReserve = isReserve;
    }

    public int getIsFree() {
        return isFree;
    }

    public void setIsFree(int isFree) {
        this.isFree = isFree;
    }

    public List<TicketTypeConfBean> getTicketTypeConf() {
        return ticketTypeConf;
    }

    public void setTicketTypeConf(List<TicketTypeConfBean> ticketTypeConf) {
        this.ticketTypeConf = ticketTypeConf;
    }

    public int getFirstMoney() {
        return firstMoney;
    }

    public void setFirstMoney(int firstMoney) {
        this.firstMoney = firstMoney;
    }

    /**
     * Android looks up this public static CREATOR field to rebuild the bean. newArray returns an
     * array of the given size filled with nulls.
     */
    public static final Creator<PlayOffBean> CREATOR = new Creator<PlayOffBean>() {
        @Override
        public PlayOffBean createFromParcel(Parcel in) {
            return new PlayOffBean(in);
        }

        @Override
        public PlayOffBean[] newArray(int size) {
            return new PlayOffBean[size];
        }
    };

    /**
     * Ticket entries from ticket_type_conf; this class is not Parcelable, and its entries are
     * never written to the parcel.
     */
    public static class TicketTypeConfBean {
        @SerializedName("ticket_id")
        private int ticketId;
        @SerializedName("ticket_count")
        private int ticketCount;
        @SerializedName("ticket_name")
        private String ticketName;

        public int getTicketId() {
            return ticketId;
        }

        public void setTicketId(int ticketId) {
            this.ticketId = ticketId;
        }

        public int getTicketCount() {
            return ticketCount;
        }

        public void setTicketCount(int ticketCount) {
            this.ticketCount = ticketCount;
        }

        public String getTicketName() {
            return ticketName;
        }

        public void setTicketName(String ticketName) {
            this.ticketName = ticketName;
        }
    }
}
