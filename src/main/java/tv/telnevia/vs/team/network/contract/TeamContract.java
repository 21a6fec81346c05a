package tv.telnevia.vs.team.network.contract;

import java.util.List;

import okhttp3.Call;

import tv.telnevia.vs.api.model.team.TeamItemBean;
import tv.telnevia.vs.data.TeamMemberBean;
import tv.telnevia.vs.shop.pay.model.AliBean;
import tv.telnevia.vs.shop.pay.model.WXBean;
import tv.telnevia.vs.team.network.entity.PaybadgeInfoBean;
import tv.telnevia.vs.team.network.entity.TeamBadgeBean;

/**
 * The view side of TeamNetworkPresenter for the team edit and team member screens.
 */
public interface TeamContract {

    /**
     * Every callback is an empty default except addCall, so a screen overrides only what it
     * shows.
     */
    interface TeamNetworkCallback {
        void addCall(Call call);

        default void showLoading() {
        }

        default void hideLoading() {
        }

        default void onTeamInfoLoaded(TeamItemBean teamItemBean) {
        }

        default void onTeamUpdated() {
        }

        default void onBadgeListLoaded(List<TeamBadgeBean.ListBean> list) {
        }

        default void onPayBadgeInfoLoaded(PaybadgeInfoBean bean) {
        }

        default void onWechatOrderCreated(WXBean bean) {
        }

        default void onAliOrderCreated(AliBean bean) {
        }

        default void onBadgePaySucceed() {
        }

        default void onTeamMembersLoaded(TeamMemberBean teamMemberBean) {
        }
    }
}
