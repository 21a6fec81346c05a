/*
 * Pairs a chat room's match and team details. Gson maps the JSON match_info key to eventBean and
 * team_info to teamInfo, and either is null when its key is absent.
 */
package tv.telnevia.vs.data.vshome;

import com.google.gson.annotations.SerializedName;

import tv.telnevia.vs.api.model.team.TeamItemBean;
import tv.telnevia.vs.data.SimpleEventBean;

public class ChatRoomExtra {
    @SerializedName("match_info")
    private SimpleEventBean eventBean;
    @SerializedName("team_info")
    private TeamItemBean teamInfo;

    public SimpleEventBean getEventBean() {
        return eventBean;
    }

    public TeamItemBean getTeamInfo() {
        return teamInfo;
    }

    public void setEventBean(SimpleEventBean eventBean) {
        this.eventBean = eventBean;
    }

    public void setTeamInfo(TeamItemBean teamInfo) {
        this.teamInfo = teamInfo;
    }
}
