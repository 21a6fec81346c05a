/*
 * Holds one page of match teams: a team count, a page count and the entries on that page as
 * TeamRankBean. It mirrors MatchMemberBean, with team_ names in place of user_ ones.
 */
package tv.telnevia.vs.data;

import java.util.List;

import tv.telnevia.vs.common.BaseBean;

public class MatchTeamBean extends BaseBean{

    private int team_count;
    private int page_count;
    /**
     * Null until set, because nothing here substitutes an empty list.
     */
    private List<TeamRankBean> team_list;

    public int getTeam_count() {
        return team_count;
    }

    public void setTeam_count(int team_count) {
        this.team_count = team_count;
    }

    public int getPage_count() {
        return page_count;
    }

    public void setPage_count(int page_count) {
        this.page_count = page_count;
    }

    public List<TeamRankBean> getTeam_list() {
        return team_list;
    }

    public void setTeam_list(List<TeamRankBean> team_list) {
        this.team_list = team_list;
    }
}
