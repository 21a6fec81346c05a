/*
 * Holds one page of match members: a user count, a page count and the entries on that page. The
 * entries are TeamRankBean, the same element type MatchTeamBean uses for teams, and the field
 * names stay in snake_case.
 */
package tv.telnevia.vs.data;

import java.util.List;

import tv.telnevia.vs.common.BaseBean;

public class MatchMemberBean extends BaseBean{

    private int user_count;
    private int page_count;
    /**
     * Null until set, because no default list is assigned.
     */
    private List<TeamRankBean> user_list;

    public int getUser_count() {
        return user_count;
    }

    public void setUser_count(int user_count) {
        this.user_count = user_count;
    }

    public int getPage_count() {
        return page_count;
    }

    public void setPage_count(int page_count) {
        this.page_count = page_count;
    }

    public List<TeamRankBean> getUser_list() {
        return user_list;
    }

    public void setUser_list(List<TeamRankBean> user_list) {
        this.user_list = user_list;
    }
}
