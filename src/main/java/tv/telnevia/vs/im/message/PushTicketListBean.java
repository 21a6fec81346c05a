package tv.telnevia.vs.im.message;

import com.google.gson.annotations.SerializedName;

/**
 * One ticket grant in a ticket notice (type 604): which ticket and how many.
 */
public class PushTicketListBean {
    @SerializedName("item_id")
    private int itemId;
    @SerializedName("item_count")
    private int itemCount;

    public int getItemId() {
        return itemId;
    }

    public int getItemCount() {
        return itemCount;
    }
}
