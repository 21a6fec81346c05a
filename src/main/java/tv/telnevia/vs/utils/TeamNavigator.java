package tv.telnevia.vs.utils;

import android.content.Context;
import android.os.Bundle;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import tv.telnevia.vs.AppConstants;
import tv.telnevia.vs.api.ApiUrls;
import tv.telnevia.vs.api.http.HttpCallback;
import tv.telnevia.vs.api.http.HttpClient;
import tv.telnevia.vs.api.model.ResultData;
import tv.telnevia.vs.api.model.team.TeamItemBean;
import tv.telnevia.vs.team.TeamHomeActivity;

/**
 * Opens a team: its group chat (for its members) or its public home page.
 */
public class TeamNavigator {

    private TeamNavigator() {
    }

    /**
     * The team's group conversation "team_" + id, titled with the team's name. The team goes along
     * under "key_parcel": the chat screen reads it for its team title, settings and voice room.
     */
    public static void openTeam(Context context, TeamItemBean team) {
        if (context != null && team != null) {
            Bundle extras = new Bundle();
            extras.putParcelable("key_parcel", team);
            RongIM.getInstance().startConversation(context, Conversation.ConversationType.GROUP,
                    AppConstants.TEAM_PREFIX + team.getTeamId(), team.getTeamName(), extras);
        }
    }

    /**
     * With only the id, the team is loaded first; if it can't be, the chat opens without it.
     */
    public static void openTeam(Context context, int teamId) {
        if (context != null && teamId > 0) {
            new HttpClient.RequestBuilder().setUrl(ApiUrls.teamInfo).addParam("team_id", teamId).build()
                    .get(new HttpCallback<ResultData<TeamItemBean>>() {
                        @Override
                        public void onSuccess(ResultData<TeamItemBean> result, String msg, int code) {
                            if (result.getCode() == 0 && result.getData() != null) {
                                openTeam(context, result.getData());
                            } else {
                                onFail(result.getCode(), result.getMessage());
                            }
                        }

                        @Override
                        public void onFail(int code, String msg) {
                            RongIM.getInstance().startConversation(context, Conversation.ConversationType.GROUP,
                                    AppConstants.TEAM_PREFIX + teamId, "");
                        }
                    });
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
