package tv.telnevia.vs.utils;

import android.content.Context;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import tv.telnevia.vs.AppConstants;
import tv.telnevia.vs.api.model.team.TeamItemBean;
import tv.telnevia.vs.team.TeamHomeActivity;

/**
 * Opens a team: its group chat (for its members) or its public home page.
 */
public class TeamNavigator {

    private TeamNavigator() {
    }

    /**
     * The team's group conversation "team_" + id, titled with the team's name.
     */
    public static void openTeam(Context context, TeamItemBean team) {
        if (context != null && team != null) {
            RongIM.getInstance().startConversation(context, Conversation.ConversationType.GROUP,
                    AppConstants.TEAM_PREFIX + team.getTeamId(), team.getTeamName());
        }
    }

    public static void openTeam(Context context, int teamId) {
        if (context != null && teamId > 0) {
            RongIM.getInstance().startConversation(context, Conversation.ConversationType.GROUP,
                    AppConstants.TEAM_PREFIX + teamId, "");
        }
    }

    public static void openTeamById(Context context, int teamId) {
        openTeam(context, teamId);
    }

    /**
     * After joining a team: its group chat, to say hello.
     */
    public static void navigateToTeam(Context context, int teamId) {
        openTeam(context, teamId);
    }

    /**
     * The team's home page, which anyone can view.
     */
    public static void openTeamHome(Context context, int teamId) {
        if (teamId > 0) {
            TeamHomeActivity.startWithId(String.valueOf(teamId));
        }
    }
}
