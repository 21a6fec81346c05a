/*
 * Plain holder for four lists: team entries, recommended members, and two lists of message
 * strings. It is not Parcelable and has no logic. Each getter returns the stored list itself, so
 * changes a caller makes to it show up in this object, and any list that was never set is null.
 */
package tv.telnevia.vs.data;

import java.util.List;

import tv.telnevia.vs.common.BaseBean;

public class TeamSquareBean extends BaseBean{

    private List<RecommendTeamBean.TeamDataBean> team_data;
    private List<RecommendMemberBean> recommend_team_number;
    private List<String> join_team_message;
    private List<String> team_recruit_message;

    public List<RecommendTeamBean.TeamDataBean> getTeam_data() {
        return team_data;
    }

    public void setTeam_data(List<RecommendTeamBean.TeamDataBean> team_data) {
        this.team_data = team_data;
    }

    public List<RecommendMemberBean> getRecommend_team_number() {
        return recommend_team_number;
    }

    public void setRecommend_team_number(List<RecommendMemberBean> recommend_team_number) {
        this.recommend_team_number = recommend_team_number;
    }

    public List<String> getJoin_team_message() {
        return join_team_message;
    }

    public void setJoin_team_message(List<String> join_team_message) {
        this.join_team_message = join_team_message;
    }

    public List<String> getTeam_recruit_message() {
        return team_recruit_message;
    }

    public void setTeam_recruit_message(List<String> team_recruit_message) {
        this.team_recruit_message = team_recruit_message;
    }
}
