/*
 * Carries one team change as an event object: a sender fills the fields that matter for the change
 * and sets type to one of the EVENT_TYPE_* codes, and the receiver reads them back through the
 * getters. Gson can build the same object from JSON through the two SerializedName keys. It can
 * also travel between Android components as a Parcelable, where the protected Parcel constructor
 * and writeToParcel must handle the same ten fields in the same order.
 */
package tv.telnevia.vs.team.common.eventbus;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class TeamEventbusBean implements Parcelable {
    /**
     * Stays -1 unless setPosition is called, and writeInt/readInt carry -1 through a parcel
     * unchanged, so an unset position never reads as index 0.
     */
    private int position = -1;

    @SerializedName("team_id")
    private int teamId;
    /**
     * Fields without SerializedName are matched by Gson under its field naming policy, while
     * teamId and gaGames use the keys team_id and ga_games.
     */
    private String teamName;
    private String teamLogo;
    @SerializedName("ga_games")
    private String gaGames;
    private String teamNotice;
    private String teamSignature;
    private String badgeUrl;
    private int status;
    /**
     * What changed: one of the EVENT_TYPE_* values.
     */
    private int type;

    /**
     * The codes run one below their name suffix: EVENT_TYPE_1 is 0 and EVENT_TYPE_10 is 9. Because
     * type is an int that starts at 0, a bean whose setType was never called reports EVENT_TYPE_1.
     */
    public static final int EVENT_TYPE_1 = 0;             //队伍基本信息修改
    public static final int EVENT_TYPE_2 = 1;             //队伍成员信息修改
    public static final int EVENT_TYPE_3 = 2;             //队伍主队信息修改
    public static final int EVENT_TYPE_4 = 3;             //邀请信息修改
    public static final int EVENT_TYPE_5 = 4;             //发送邀请成功
    public static final int EVENT_TYPE_6 = 5;             //取消或拒绝邀请
    public static final int EVENT_TYPE_7 = 6;             //申请加入队伍
    public static final int EVENT_TYPE_8 = 7;             //取消忽略申请列表
    public static final int EVENT_TYPE_9 = 8;             //取消申请或忽略申请
    public static final int EVENT_TYPE_10 = 9;            //办赛成功回调

    public TeamEventbusBean() {

    }

    /**
     * Reads must follow writeToParcel exactly: position, teamId, six strings, then status and
     * type. A field added in one place must be added in the other at the same spot.
     */
    protected TeamEventbusBean(Parcel in) {
        position = in.readInt();
        teamId = in.readInt();
        teamName = in.readString();
        teamLogo = in.readString();
        gaGames = in.readString();
        teamNotice = in.readString();
        teamSignature = in.readString();
        badgeUrl = in.readString();
        status = in.readInt();
        type = in.readInt();
    }

    /**
     * Android builds instances from a parcel through this static CREATOR field. createFromParcel
     * hands the parcel to the protected constructor, and newArray only allocates a null-filled
     * array of the given size.
     */
    public static final Creator<TeamEventbusBean> CREATOR = new Creator<TeamEventbusBean>() {
        @Override
        public TeamEventbusBean createFromParcel(Parcel in) {
            return new TeamEventbusBean(in);
        }

        @Override
        public TeamEventbusBean[] newArray(int size) {
            return new TeamEventbusBean[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero, since the parcel holds only ints and strings and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(position);
        dest.writeInt(teamId);
        // Parcel.writeString accepts null and readString gives null back, so unset strings
        // round-trip as null.
        dest.writeString(teamName);
        dest.writeString(teamLogo);
        dest.writeString(gaGames);
        dest.writeString(teamNotice);
        dest.writeString(teamSignature);
        dest.writeString(badgeUrl);
        dest.writeInt(status);
        dest.writeInt(type);
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getBadgeUrl() {
        return badgeUrl;
    }

    public void setBadgeUrl(String badgeUrl) {
        this.badgeUrl = badgeUrl;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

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

    public String getTeamLogo() {
        return teamLogo;
    }

    public void setTeamLogo(String teamLogo) {
        this.teamLogo = teamLogo;
    }

    public String getGaGames() {
        return gaGames;
    }

    public void setGaGames(String gaGames) {
        this.gaGames = gaGames;
    }

    public String getTeamNotice() {
        return teamNotice;
    }

    public void setTeamNotice(String teamNotice) {
        this.teamNotice = teamNotice;
    }

    public String getTeamSignature() {
        return teamSignature;
    }

    public void setTeamSignature(String teamSignature) {
        this.teamSignature = teamSignature;
    }
}
