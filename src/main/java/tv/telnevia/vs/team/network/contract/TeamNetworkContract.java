package tv.telnevia.vs.team.network.contract;

import okhttp3.Call;

import tv.telnevia.vs.data.TeamListBean;

/**
 * The view side of TeamNetworkPresenter for a user's profile page: the viewer's teams, and inviting,
 * removing or black-listing the user shown.
 */
public interface TeamNetworkContract {

    interface TeamNetworkCallback {
        void showLoading();

        void hideLoading();

        void onCallCreated(Call call);

        void onFailure(String flag, String message);

        void onTeamList(TeamListBean teamListBean, int memberTag, int nextPage);

        void onInviteSuccess();

        void onKickOutSuccess();

        void onBlackSuccess();
    }
}
