package tv.telnevia.vs.common.utils;

import java.util.ArrayList;
import java.util.List;

import tv.telnevia.vs.api.model.team.TeamItemBean;

/**
 * Turns a team list from the server into the list the team pickers use: never null, no null
 * entries.
 */
public class TeamItemConverter {

    private TeamItemConverter() {
    }

    public static ArrayList<TeamItemBean> convert(List<TeamItemBean> list) {
        ArrayList<TeamItemBean> result = new ArrayList<>();
        if (list != null) {
            for (TeamItemBean item : list) {
                if (item != null) {
                    result.add(item);
                }
            }
        }
        return result;
    }

    public static ArrayList<TeamItemBean> toList(List<TeamItemBean> list) {
        return convert(list);
    }

    public static ArrayList<TeamItemBean> toTeamItemList(List<TeamItemBean> list) {
        return convert(list);
    }
}
