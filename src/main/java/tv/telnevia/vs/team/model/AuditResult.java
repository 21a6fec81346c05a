/*
 * Holds the reply to an audit action. Gson reads the four annotated fields from snake_case keys,
 * and reads isFull and errMsg under its naming policy, as they carry no key.
 */
package tv.telnevia.vs.team.model;

import com.google.gson.annotations.SerializedName;

public class AuditResult {
    @SerializedName("is_reach_team_top_limit")
    public int isReachTeamTopLimit;
    @SerializedName("unlock_team_member_count_icon_url")
    public String unlockTeamMemberCountIconUrl;
    @SerializedName("unlock_team_member_count_exchange_id")             //人数购买道具id
    public int unlockTeamMemberCountExchangeId;
    @SerializedName("can_join_user_count")
    public int canJoinUserCount;
    public boolean isFull;
    public String errMsg;
}
