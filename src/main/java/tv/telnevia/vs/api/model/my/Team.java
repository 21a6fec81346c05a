/*
 * Describes the user's membership in one team: the nested TeamInfo, a role code, join time and
 * days, and the room, money and prize counts for that team.
 */
package tv.telnevia.vs.api.model.my;

import com.google.gson.annotations.SerializedName;

public class Team {

    /**
     * Role codes are not consecutive: member is 0, captain 1 and vice 5.
     */
    public static final int MEMBER_TYPE_CAPTAIN = 1;
    public static final int MEMBER_TYPE_MEMBER = 0;
    public static final int MEMBER_TYPE_VICE = 5;

    @SerializedName("team_info")
    public TeamInfo teamInfo;
    @SerializedName("team_id")
    public int teamId;
    public int role;
    @SerializedName("join_time")
    public int joinTime;
    @SerializedName("join_days")
    public int joinDays;
    @SerializedName("room_count")
    public int roomCount;
    @SerializedName("have_money_count")
    public int haveMoneyCount;
    @SerializedName("prize_count")
    public int prizeCount;

}
