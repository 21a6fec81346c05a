/*
 * Gives each TeamView callback a static counterpart that takes the screen as a plain Object, along
 * with the callback's own arguments, and then does nothing. No method casts, reads, null-checks or
 * forwards the view, so a screen's TeamView override is never reached through this class, and
 * passing null is harmless. The class holds no state, so calls may come in any order and any
 * number of times. Each method shares its name and trailing parameters with a TeamView default, so
 * a call here and a call on a TeamView take the same arguments apart from the view.
 */
package tv.telnevia.vs.team.mvp.view;

import java.util.List;

import tv.telnevia.vs.api.model.search.SearchBean;
import tv.telnevia.vs.api.model.search.SearchRecommendListBean;
import tv.telnevia.vs.api.model.search.SearchTeamBean;
import tv.telnevia.vs.api.model.search.SearchTeamInStatusBean;
import tv.telnevia.vs.api.model.search.SearchUserBean;
import tv.telnevia.vs.api.model.team.DoNotDisturbBean;
import tv.telnevia.vs.api.model.team.IsinBean;
import tv.telnevia.vs.api.model.team.TeamInApplyListBean;
import tv.telnevia.vs.api.model.team.TeamInPostBean;
import tv.telnevia.vs.api.model.team.TeamItemBean;
import tv.telnevia.vs.api.model.team.TeamUpgradeListBean;
import tv.telnevia.vs.data.TeamDefaultBackgroundsBean;
import tv.telnevia.vs.data.TeamListBean;
import tv.telnevia.vs.data.TeamMemberBean;
import tv.telnevia.vs.shop.pay.model.AliBean;
import tv.telnevia.vs.shop.pay.model.WXBean;
import tv.telnevia.vs.team.network.entity.PaybadgeInfoBean;
import tv.telnevia.vs.team.network.entity.TeamBlackListBean;
import tv.telnevia.vs.team.network.entity.TeamRankBean;

/**
 * The TeamListPresenter callbacks that these screens receive but have nothing to show for: each one
 * is taken and dropped here.
 */
public class TeamUpdateViewHelper {

    /**
     * action and gameId are accepted but never read, so no value of either, whether zero or
     * negative, changes what happens.
     */
    public static void showTeamInPost(Object view, TeamInPostBean teamInPostBean, int action, int gameId) {
    }

    public static void showTeamItem(Object view, TeamItemBean teamItemBean) {
    }

    public static void showDefaultBackgrounds(Object view, TeamDefaultBackgroundsBean bean) {
    }

    public static void showSearchTeam(Object view, SearchTeamBean bean, int searchType) {
    }

    public static void showNoData(Object view) {
    }

    public static void showPaybadgeInfo(Object view, PaybadgeInfoBean bean) {
    }

    public static void showFailure(Object view) {
    }

    /**
     * The code is dropped without any mapping, so an unknown or error code ends here silently
     * instead of reaching a screen.
     */
    public static void showStatusCode(Object view, int code) {
    }

    public static void showDisbandResult(Object view) {
    }

    public static void showQuitResult(Object view) {
    }

    public static void showJoinResult(Object view) {
    }

    public static void showMemberCount(Object view, int count) {
    }

    public static void showEmptyList(Object view) {
    }

    public static void showIsin(Object view, IsinBean bean) {
    }

    public static void showApplyList(Object view, TeamInApplyListBean applyListBean) {
    }

    public static void showTeamList(Object view, TeamListBean teamListBean) {
    }

    public static void showRefreshing(Object view) {
    }

    public static void showSuccess(Object view) {
    }

    /**
     * Any progress value, including one below 0 or above 100, is accepted and ignored, because no
     * range is checked.
     */
    public static void showProgress(Object view, int progress) {
    }

    public static void showRetry(Object view) {
    }

    public static void showSearchResult(Object view, SearchBean bean) {
    }

    public static void showMember(Object view, TeamMemberBean bean) {
    }

    /**
     * data is a raw List, and a null, empty or filled list all end the same way, because the list
     * is neither read nor kept.
     */
    public static void showList(Object view, List data) {
    }

    public static void showTeamDetail(Object view, TeamItemBean bean) {
    }

    public static void showTeamRank(Object view, TeamRankBean bean) {
    }

    public static void showSearchUser(Object view, SearchUserBean bean, int searchType) {
    }

    public static void showWxPay(Object view, WXBean bean) {
    }

    public static void showDialogResult(Object view, int code) {
    }

    public static void showCreateResult(Object view) {
    }

    public static void showSearchTeamStatus(Object view, SearchTeamInStatusBean bean) {
    }

    /**
     * teamName is not read, so a null or empty name needs no check before calling.
     */
    public static void showTeamName(Object view, String teamName) {
    }

    public static void showPost(Object view, TeamInPostBean bean) {
    }

    public static void showDoNotDisturb(Object view, DoNotDisturbBean bean) {
    }

    public static void showBlank(Object view) {
    }

    public static void showOpenResult(Object view) {
    }

    public static void showBlackList(Object view, TeamBlackListBean bean) {
    }

    public static void showAliPay(Object view, AliBean bean) {
    }

    /**
     * type is taken beside the IsinBean, but neither is read, so showIsin and showIsinResult
     * behave the same here.
     */
    public static void showIsinResult(Object view, IsinBean bean, int type) {
    }

    public static void showUrl(Object view, String url) {
    }

    public static void showNetworkError(Object view) {
    }

    public static void showRecommendList(Object view, SearchRecommendListBean recommendListBean) {
    }

    public static void showEmptyState(Object view) {
    }

    public static void showCompleted(Object view) {
    }

    public static void onTeamQuit(Object view) {
    }

    public static void onSearchRecommendList(Object view, SearchRecommendListBean bean) {
    }

    public static void onSearch(Object view, SearchBean model) {
    }

    public static void onSearchTeamInStatus(Object view, SearchTeamInStatusBean bean) {
    }

    /**
     * currPage is not read and no page is tracked, so calling again for the same or an earlier
     * page changes nothing.
     */
    public static void onSearchTeam(Object view, SearchTeamBean bean, int currPage) {
    }

    public static void onIsInForDialog(Object view, IsinBean bean, int dialog) {
    }

    public static void onIsIn(Object view, IsinBean bean) {
    }

    public static void onBlackListRemoved(Object view) {
    }

    public static void onTeamInfo(Object view, TeamItemBean item) {
    }

    public static void onTeamUpdated(Object view) {
    }

    public static void onTeamDismissed(Object view) {
    }

    public static void onTeamList(Object view, TeamListBean bean) {
    }

    public static void onSearchUser(Object view, SearchUserBean bean, int currPage) {
    }

    public static void onPaySuccess(Object view) {
    }

    public static void onTeamJoined(Object view) {
    }

    public static void onBlackListAdded(Object view) {
    }

    /**
     * The id is not looked up or removed from any list, so the caller's own data stays as it was.
     */
    public static void onItemDeleted(Object view, int id) {
    }

    public static void onUpgradeFinished(Object view) {
    }

    public static void onPayCanceled(Object view) {
    }

    public static void onMemberRemoved(Object view) {
    }

    public static void onTeamRank(Object view, TeamRankBean bean) {
    }

    public static void onAliPay(Object view, AliBean bean) {
    }

    public static void onWxPay(Object view, WXBean bean) {
    }

    public static void onMemberUserId(Object view, String memberJGUserId) {
    }

    public static void onMemberMuted(Object view) {
    }

    public static void onSearchEmpty(Object view) {
    }

    public static void onPayBadgeInfo(Object view, PaybadgeInfoBean bean) {
    }

    public static void onDoNotDisturbChanged(Object view) {
    }

    public static void onApplySubmitted(Object view) {
    }

    /**
     * onListData follows the same rule as showList: the list is not read, copied or held.
     */
    public static void onListData(Object view, List data) {
    }

    public static void onTeamMember(Object view, TeamMemberBean bean) {
    }

    /**
     * gameId is dropped, and the three gameId callbacks here (exists, switched and limit) are
     * equally empty, so none of them can be told apart by their effect.
     */
    public static void onGameTeamExists(Object view, int gameId) {
    }

    public static void onTeamBlackList(Object view, TeamBlackListBean bean) {
    }

    public static void onAvatarUploaded(Object view) {
    }

    public static void onGameTeamSwitched(Object view, int gameId) {
    }

    public static void onDefaultBackgrounds(Object view, TeamDefaultBackgroundsBean bean) {
    }

    public static void onTeamInPost(Object view, TeamInPostBean bean) {
    }

    public static void onTeamDetail(Object view, TeamItemBean bean) {
    }

    /**
     * refresh is not read, so true and false end the same way here; a screen that must tell them
     * apart needs the call to go through TeamView.onTeamUpgradeList instead.
     */
    public static void onTeamUpgradeList(Object view, TeamUpgradeListBean bean, boolean refresh) {
    }

    public static void onDoNotDisturb(Object view, DoNotDisturbBean bean) {
    }

    /**
     * type and applyClick are both ignored, so no combination of them selects a different path.
     */
    public static void onTeamInPostClick(Object view, TeamInPostBean bean, int type, int applyClick) {
    }

    public static void onGameTeamLimit(Object view, int gameId) {
    }

    /**
     * avatarUrl is not read, so a null or empty URL raises nothing.
     */
    public static void onAvatarUrl(Object view, String avatarUrl) {
    }
}
