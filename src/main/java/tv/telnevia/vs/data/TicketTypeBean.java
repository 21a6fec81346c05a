/*
 * Describes one ticket type: id, name, count held and icon URL, with @SerializedName mapping the
 * snake_case JSON keys onto the fields. Parcel support writes int, string, int, string. The
 * protected constructor, reached through CREATOR, reads them back in that order.
 */
package tv.telnevia.vs.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class TicketTypeBean implements Parcelable {

    @SerializedName(value = "ticket_id")
    private int ticketId;
    @SerializedName(value = "ticket_name")
    private String ticketName;
    @SerializedName(value = "ticket_count")
    private int ticketCount;
    @SerializedName(value = "icon_url")
    private String iconUrl;

    public int getTicketId() {
        return ticketId;
    }

    public void setTicketId(int ticketId) {
        this.ticketId = ticketId;
    }

    public String getTicketName() {
        return ticketName;
    }

    public void setTicketName(String ticketName) {
        this.ticketName = ticketName;
    }

    public int getTicketCount() {
        return ticketCount;
    }

    public void setTicketCount(int ticketCount) {
        this.ticketCount = ticketCount;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match TicketTypeBean(Parcel). Swapping ticketId and ticketCount on one
        // side alone would raise no error, because both are ints, but the two values would come
        // back exchanged.
        dest.writeInt(this.ticketId);
        dest.writeString(this.ticketName);
        dest.writeInt(this.ticketCount);
        dest.writeString(this.iconUrl);
    }

    public TicketTypeBean() {
    }

    /**
     * Protected, so other code creates instances from a Parcel via CREATOR.
     */
    protected TicketTypeBean(Parcel in) {
        this.ticketId = in.readInt();
        this.ticketName = in.readString();
        this.ticketCount = in.readInt();
        this.iconUrl = in.readString();
    }

    public static final Parcelable.Creator<TicketTypeBean> CREATOR = new Parcelable.Creator<TicketTypeBean>() {
        @Override
        public TicketTypeBean createFromParcel(Parcel source) {
            return new TicketTypeBean(source);
        }

        @Override
        public TicketTypeBean[] newArray(int size) {
            return new TicketTypeBean[size];
        }
    };
}
