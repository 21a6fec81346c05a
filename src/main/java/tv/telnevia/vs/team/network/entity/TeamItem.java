/*
 * Carries a team's id, name and badge url, filled by Gson from team_id, team_name and badge_url
 * and passed between Android components as a Parcel. writeToParcel and the Parcel constructor must
 * handle the three fields in the same order: an int, then two strings.
 */
package tv.telnevia.vs.team.network.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class TeamItem implements Parcelable {

    public static final Creator<TeamItem> CREATOR = new Creator<TeamItem>() {
        @Override
        public TeamItem createFromParcel(Parcel source) {
            return new TeamItem(source);
        }

        @Override
        public TeamItem[] newArray(int size) {
            return new TeamItem[size];
        }
    };
    /**
     * 战队id
     */
    @SerializedName("team_id")
    private int teamId;
    /**
     * 战队名称
     */
    @SerializedName("team_name")
    private String teamName = "";
    /**
     * 徽章
     */
    @SerializedName("badge_url")
    private String badgeUrl = "";

    /**
     * Replaces the empty-string field defaults with a placeholder badge url and name, so a new
     * item starts with non-empty values.
     */
    public TeamItem() {
        badgeUrl = "https://img.teamapp.example/ic_launcher.png";
        teamName = "战队名称";
    }

    /**
     * Reads in write order; swapping the two readString calls would swap name and badge url
     * without any error.
     */
    protected TeamItem(Parcel in) {
        this.teamId = in.readInt();
        this.teamName = in.readString();
        this.badgeUrl = in.readString();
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

    public String getBadgeUrl() {
        return badgeUrl;
    }

    public void setBadgeUrl(String badgeUrl) {
        this.badgeUrl = badgeUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.teamId);
        dest.writeString(this.teamName);
        dest.writeString(this.badgeUrl);
    }
}
