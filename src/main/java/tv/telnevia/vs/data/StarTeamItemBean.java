/*
 * Holds one featured team's card data: identity and look, leader, member and game counts, money, a
 * rate and an apply count. All fields are read-only ints or strings, kept as delivered.
 */
package tv.telnevia.vs.data;

import java.io.Serializable;

import tv.telnevia.vs.api.model.my.Badge;

public class StarTeamItemBean implements Serializable {
    /**
     * A String, like SquareEnrollBean's team_id, but unlike the int teamId used by TeamSelectBean.
     */
    private String team_id;
    private String team_name;
    private String team_img;
    private String teamBadgeColor;
    private int red;
    private String leader_name;
    private Badge badge;
    private int userType;
    private int team_count;
    private int kill_count;
    private int chiji_count;
    private int money;
    /**
     * A string, unlike the int counts beside it, so it must be parsed before any arithmetic.
     */
    private String prize_rate;
    private int uid_apply_count;

    public String getTeam_id() {
        return team_id;
    }

    public String getTeam_name() {
        return team_name;
    }

    public String getTeam_img() {
        return team_img;
    }

    public String getTeamBadgeColor() {
        return teamBadgeColor;
    }

    public int getRed() {
        return red;
    }

    public String getLeader_name() {
        return leader_name;
    }

    public Badge getBadge() {
        return badge;
    }

    public int getUserType() {
        return userType;
    }

    public int getTeam_count() {
        return team_count;
    }

    public int getKill_count() {
        return kill_count;
    }

    public int getChiji_count() {
        return chiji_count;
    }

    public int getMoney() {
        return money;
    }

    public String getPrize_rate() {
        return prize_rate;
    }

    public int getUid_apply_count() {
        return uid_apply_count;
    }
}
