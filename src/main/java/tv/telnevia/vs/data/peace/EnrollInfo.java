/*
 * Holds one user's enrollment state for an event, as parsed from JSON by Gson, and travels between
 * Android components as a Parcelable nested inside PeaceEventBean. The status and pay-way
 * constants give the meanings of enrollStatus and payWay. The parcel constructor and writeToParcel
 * must keep the same field order: nick, status, pay way, team id.
 */
package tv.telnevia.vs.data.peace;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

/**
 * 报名信息Bean
 */
public class EnrollInfo implements Parcelable {

    /**
     * Values for enrollStatus. Any value above STATUS_NO counts as enrolled in isAttend.
     */
    public static final int STATUS_NO = 0;
    public static final int STATUS_ENROLLED = 1;
    public static final int STATUS_WAITING_TO_PAY = 2;
    public static final int STATUS_WAITING_OTHER_TO_PAY = 3;

    public static final int PAY_WAY_CARD_BAG = 1;
    public static final int PAY_WAY_WAREHOUSE = 2;
    public static final int PAY_WAY_INDEPENDENT = 3;

    @SerializedName("user_game_nick")
    private String userGameNick;
    @SerializedName("enroll_status")
    private int enrollStatus = STATUS_NO;
    @SerializedName("pay_way")
    private int payWay;
    @SerializedName("team_id")
    private int teamId;

    protected EnrollInfo(Parcel in) {
        userGameNick = in.readString();
        enrollStatus = in.readInt();
        payWay = in.readInt();
        teamId = in.readInt();
    }

    public String getUserGameNick() {
        // A null or empty nick is shown as "--", so callers never get null here. isAttend reads
        // the raw field instead.
        return TextUtils.isEmpty(userGameNick) ? "--" : userGameNick;
    }

    public void setUserGameNick(String userGameNick) {
        this.userGameNick = userGameNick;
    }

    public int getEnrollStatus() {
        return enrollStatus;
    }

    public void setEnrollStatus(int enrollStatus) {
        this.enrollStatus = enrollStatus;
    }

    public int getPayWay() {
        return payWay;
    }

    public void setPayWay(int payWay) {
        this.payWay = payWay;
    }

    public int getTeamId() {
        return teamId;
    }

    public void setTeamId(int teamId) {
        this.teamId = teamId;
    }

    public boolean isAttend() {
        // True only when the status is above STATUS_NO (1, 2, 3 or higher) and a nick is present.
        // For example, status 2 with an empty nick returns false.
        return enrollStatus > STATUS_NO && !TextUtils.isEmpty(userGameNick);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userGameNick);
        dest.writeInt(enrollStatus);
        dest.writeInt(payWay);
        dest.writeInt(teamId);
    }

    public static final Creator<EnrollInfo> CREATOR = new Creator<EnrollInfo>() {
        @Override
        public EnrollInfo createFromParcel(Parcel in) {
            return new EnrollInfo(in);
        }

        @Override
        public EnrollInfo[] newArray(int size) {
            return new EnrollInfo[size];
        }
    };
}
