/*
 * Describes a team itself: id, name, badge image URL, signature, current and maximum member
 * counts, a red value and creation time, each read from its key.
 */
package tv.telnevia.vs.api.model.my;

import com.google.gson.annotations.SerializedName;

public class TeamInfo {

    @SerializedName("team_id")
    public int teamId;
    @SerializedName("team_name")
    public String teamName;
    @SerializedName("badge_url")
    public String badgeUrl;
    public String signature;
    @SerializedName("members_count")
    public int membersCount;
    @SerializedName("team_max_user_count")
    public int teamMaxUserCount;
    public int red;
    @SerializedName("create_time")
    public int createTime;

}
