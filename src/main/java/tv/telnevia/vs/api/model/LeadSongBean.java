/*
 * Bundles a CardBean, a LeadSongInfoBean read from the ls_info key, and an int type for one lead
 * song entry.
 */
package tv.telnevia.vs.api.model;

import com.google.gson.annotations.SerializedName;

public class LeadSongBean {
    private CardBean card;
    @SerializedName("ls_info")
    private LeadSongInfoBean lsInfo;
    /**
     * Stays 0 when the JSON has no type key, and 0 equals TYPE_LEAD_NO.
     */
    private int type;

    public static final int TYPE_LEAD_YES = 1;//有领唱者
    public static final int TYPE_LEAD_NO = 0;//无领唱者

    public CardBean getCard() {
        return card;
    }

    public void setCard(CardBean card) {
        this.card = card;
    }

    public LeadSongInfoBean getLsInfo() {
        return lsInfo;
    }

    public void setLsInfo(LeadSongInfoBean lsInfo) {
        this.lsInfo = lsInfo;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
