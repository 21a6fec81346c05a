/*
 * Gson model for the enrollment payment detail screen: the team's identity and badge, the user's
 * leader flag, the ticket name, payment status and timing, and a list of per-user room entries. It
 * is a plain getter/setter holder with no logic. Unlike EnrollInfo it is not Parcelable, so it
 * cannot be put into a Bundle as is.
 */
package tv.telnevia.vs.data.peace;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 报名支付详情页面Bean
 */
public class EnrollPaymentDetailBean {

    /**
     * Values for payStatus. These numbers differ from EnrollInfo's status constants, where
     * waiting-to-pay is 2, so the two sets must not be compared with each other.
     */
    public static final int STATUS_WAITING_TO_PAY = 1;
    public static final int STATUS_PAID = 2;
    public static final int STATUS_NO_NEED_TO_PAY = 3;

    @SerializedName("team_id")
    private int teamId;
    @SerializedName("team_name")
    private String teamName;
    @SerializedName("badge_url")
    private String badgeUrl;
    @SerializedName("badge_color")
    private String badgeColor;
    @SerializedName("red")
    private int red;
    @SerializedName("master_pendant_url")
    private String masterPendantUrl;
    @SerializedName("master_achieve_url")
    private String masterAchieveUrl;
    /**
     * An integer flag from the server rather than a boolean, so callers compare it to a number.
     */
    @SerializedName("is_leader")
    private int isLeader;
    @SerializedName("ticket_name")
    private String ticketName;
    /**
     * Server-supplied current time, carried alongside payTime in the same response, so the two can
     * be compared on one clock rather than the device's.
     */
    @SerializedName("now")
    private long now;
    @SerializedName("pay_time")
    private long payTime;
    // 1: 待支付 2：已支付 3：无需支付
    @SerializedName("pay_status")
    private int payStatus;
    /**
     * Null when the key is absent from the JSON, since Gson leaves unmatched fields at their
     * default. Callers should check before iterating.
     */
    @SerializedName("user_room")
    private List<UserRoomBean> userRoom;

    public int getTeamId() {
        return teamId;
    }

    public void setTeamId(int teamId) {
        this.teamId = teamId;
    }

    public String getTeamName() {
        return teamName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public String getBadgeUrl() {
        return badgeUrl;
    }

    public void setBadgeUrl(String badgeUrl) {
        this.badgeUrl = badgeUrl;
    }

    public String getBadgeColor() {
        return badgeColor;
    }

    public void setBadgeColor(String badgeColor) {
        this.badgeColor = badgeColor;
    }

    public int getRed() {
        return red;
    }

    public void setRed(int red) {
        this.red = red;
    }

    public String getMasterPendantUrl() {
        return masterPendantUrl;
    }

    public void setMasterPendantUrl(String masterPendantUrl) {
        this.masterPendantUrl = masterPendantUrl;
    }

    public String getMasterAchieveUrl() {
        return masterAchieveUrl;
    }

    public void setMasterAchieveUrl(String masterAchieveUrl) {
        this.masterAchieveUrl = masterAchieveUrl;
    }

    public int getIsLeader() {
        return isLeader;
    }

    public void setIsLeader(int isLeader) {
        this.isLeader = isLeader;
    }

    public List<UserRoomBean> getUserRoom() {
        return userRoom;
    }

    public void setUserRoom(List<UserRoomBean> userRoom) {
        this.userRoom = userRoom;
    }

    public String getTicketName() {
        return ticketName;
    }

    public void setTicketName(String ticketName) {
        this.ticketName = ticketName;
    }

    public long getNow() {
        return now;
    }

    public void setNow(long now) {
        this.now = now;
    }

    public long getPayTime() {
        return payTime;
    }

    public void setPayTime(long payTime) {
        this.payTime = payTime;
    }

    public int getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
    }

}
