/*
 * Carries what a recruiting post card needs: team identity and look, leader, post text, game,
 * pictures and the requirement texts. Every field is read-only, and most are raw strings, so
 * parsing and formatting fall to callers. Ids differ in type: team_id is a String while leader_uid
 * is an int, and other beans use an int teamId, so matching across beans needs a conversion.
 */
package tv.telnevia.vs.data;

import java.io.Serializable;
import java.util.List;

import tv.telnevia.vs.api.model.my.Badge;

/**
 * A team recruiting post of the square. create_time in seconds.
 */
public class SquareEnrollBean implements Serializable {
    /**
     * A String here, while TeamSelectBean and HYLDTeamRankBean hold the team id as an int.
     */
    private String team_id;
    private String team_name;
    private String team_img;
    private String teamBadgeColor;
    private int red;
    private int leader_uid;
    private String leader_name;
    private Badge badge;
    private int userType;
    private String title;
    private String game_name;
    /**
     * Text, unlike create_time, so it is shown as received and cannot be used in time arithmetic
     * without parsing.
     */
    private String active_time;
    private int team_count;
    /**
     * The getter returns this stored list itself. Each entry is one picture string.
     */
    private List<String> img_list;
    /**
     * A long. Multiply by 1000 for millisecond time APIs: 60 becomes 60000.
     */
    private long create_time;
    private String seat;
    private String grade;
    private String area;
    private String remark;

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

    public int getLeader_uid() {
        return leader_uid;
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

    public String getTitle() {
        return title;
    }

    public String getGame_name() {
        return game_name;
    }

    public String getActive_time() {
        return active_time;
    }

    public int getTeam_count() {
        return team_count;
    }

    public List<String> getImg_list() {
        return img_list;
    }

    public long getCreate_time() {
        return create_time;
    }

    public String getSeat() {
        return seat;
    }

    public String getGrade() {
        return grade;
    }

    public String getArea() {
        return area;
    }

    public String getRemark() {
        return remark;
    }
}
