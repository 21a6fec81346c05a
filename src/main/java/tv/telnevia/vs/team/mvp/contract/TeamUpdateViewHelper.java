/*
 * Gives many callbacks of the two team view interfaces a static counterpart that does nothing and
 * takes the view as a plain Object before the callback's own arguments. The methods from
 * onTeamInfo to onApplySuccess match callbacks of tv.telnevia.vs.team.mvp.contract.view.TeamView
 * by name and parameters. Those from onTeamDeleted to the end match TeamContract.TeamView, except
 * showUserSearchResult, which sits near the end. No method reads its view or its arguments, keeps
 * state, or returns a value, so any call, even one with a null view, has no effect.
 */
package tv.telnevia.vs.team.mvp.contract;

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
     * view is typed Object and is never cast, so any object or null compiles here, and result is
     * dropped.
     */
    public static void onTeamInfo(Object view, TeamItemBean result) {
    }

    public static void onTeamList(Object view, TeamListBean result) {
    }

    /**
     * The watch number is accepted and ignored, as in onSearchUserWatch and onIsInTeamWatch.
     */
    public static void onSearchTeamWatch(Object view, SearchTeamBean result, int watch) {
    }

    public static void onSearchUserWatch(Object view, SearchUserBean result, int watch) {
    }

    public static void onTextResult(Object view, String result) {
    }

    public static void onUnblockSuccess(Object view) {
    }

    public static void onTeamInPost(Object view, TeamInPostBean result) {
    }

    public static void onDoNotDisturb(Object view, DoNotDisturbBean result) {
    }

    public static void onQuitSuccess(Object view) {
    }

    public static void onSetAdminSuccess(Object view) {
    }

    public static void onTeamMember(Object view, TeamMemberBean result) {
    }

    public static void onUpdateSuccess(Object view) {
    }

    public static void onSignInSuccess(Object view) {
    }

    public static void onCancelAdminSuccess(Object view) {
    }

    public static void onJoinSuccess(Object view) {
    }

    public static void onTransferSuccess(Object view) {
    }

    public static void onDeleteSuccess(Object view) {
    }

    public static void onInviteSuccess(Object view) {
    }

    public static void onReportSuccess(Object view) {
    }

    public static void onTeamBlackList(Object view, TeamBlackListBean result) {
    }

    /**
     * Calling this reports nothing to any screen. A payment outcome that must be shown has to go
     * to the view itself.
     */
    public static void onPaySuccess(Object view) {
    }

    public static void onIsInTeam(Object view, IsinBean result) {
    }

    public static void onTeamRank(Object view, TeamRankBean result) {
    }

    public static void onIsInTeamWatch(Object view, IsinBean result, int watch) {
    }

    public static void onDisbandSuccess(Object view) {
    }

    public static void onNumberResult(Object view, int result) {
    }

    public static void onBlockSuccess(Object view) {
    }

    public static void onTeamInApplyList(Object view, TeamInApplyListBean result) {
    }

    public static void onMemberResultCode(Object view, int code) {
    }

    public static void onKickSuccess(Object view) {
    }

    /**
     * Both the list and the isCurrent flag are dropped, so no upgrade list is refreshed from here.
     */
    public static void onTeamUpgradeList(Object view, TeamUpgradeListBean result, boolean isCurrent) {
    }

    /**
     * The parameter is a raw List, so a list of any element type is accepted and then ignored.
     */
    public static void onListLoaded(Object view, List result) {
    }

    public static void onTeamDetail(Object view, TeamItemBean result) {
    }

    public static void onDefaultBackgrounds(Object view, TeamDefaultBackgroundsBean result) {
    }

    public static void onTypeChanged(Object view, int type) {
    }

    public static void onToken(Object view, String token) {
    }

    public static void onTeamResultCode(Object view, int code) {
    }

    /**
     * Takes the same parameters as TeamView.onTeamInPostPage, and neither course value is read.
     */
    public static void onTeamInPostPage(Object view, TeamInPostBean result, int courseType, int courseAmount) {
    }

    public static void onPayBadgeInfo(Object view, PaybadgeInfoBean result) {
    }

    /**
     * The AliBean is dropped. Starting an Alipay payment goes through PayManager.payWithAli, not
     * through this method.
     */
    public static void onAliPay(Object view, AliBean result) {
    }

    /**
     * The WXBean is dropped in the same way, and no WeChat request is sent.
     */
    public static void onWxPay(Object view, WXBean result) {
    }

    public static void onApplySuccess(Object view) {
    }

    /**
     * From this method on, the methods match TeamContract.TeamView, whose own defaults are also
     * empty. Calling either one has the same lack of effect.
     */
    public static void onTeamDeleted(Object view) {
    }

    public static void showTeamApplyList(Object view, TeamInApplyListBean bean) {
    }

    public static void showTeamList(Object view, TeamListBean bean) {
    }

    public static void onBlackListUpdated(Object view) {
    }

    public static void onTeamCreated(Object view) {
    }

    public static void onUpgradeStatusChanged(Object view, int status) {
    }

    public static void onTeamLeft(Object view) {
    }

    public static void showTeamUpgradeList(Object view, TeamUpgradeListBean data, boolean refresh) {
    }

    public static void showSearchResult(Object view, SearchBean bean) {
    }

    public static void showTeamMember(Object view, TeamMemberBean bean) {
    }

    /**
     * The parameter is a raw List, accepted with any element type and not read.
     */
    public static void showMemberList(Object view, List members) {
    }

    public static void onTeamUpdated(Object view, TeamItemBean team) {
    }

    public static void showTeamRank(Object view, TeamRankBean bean) {
    }

    /**
     * Like onWxPay above, the bean is not passed on to any payment call.
     */
    public static void onWxPayResult(Object view, WXBean bean) {
    }

    public static void onTeamMemberLimit(Object view, int limit) {
    }

    public static void onTeamNotFound(Object view) {
    }

    public static void showTeamInStatus(Object view, SearchTeamInStatusBean bean) {
    }

    public static void onTeamNameChecked(Object view, String result) {
    }

    public static void showTeamJoinResult(Object view, TeamInPostBean bean) {
    }

    public static void showDoNotDisturb(Object view, DoNotDisturbBean bean) {
    }

    public static void onRequestFinished(Object view) {
    }

    public static void onTeamDetailLoaded(Object view) {
    }

    public static void showBlackList(Object view, TeamBlackListBean bean) {
    }

    public static void onAliPayResult(Object view, AliBean bean) {
    }

    public static void showIsinStatus(Object view, IsinBean isinBean, int cost) {
    }

    public static void onTeamNameChanged(Object view, String result) {
    }

    public static void onMessageSent(Object view) {
    }

    public static void onTeamActionCompleted(Object view) {
    }

    public static void showSearchRecommendList(Object view, SearchRecommendListBean bean) {
    }

    public static void onTeamOperationCompleted(Object view) {
    }

    public static void onTeamRequestCompleted(Object view) {
    }

    /**
     * Both cost values are ignored, whatever their sign or size.
     */
    public static void showTeamInPost(Object view, TeamInPostBean bean, int cost, int goldCost) {
    }

    public static void showTeamItem(Object view, TeamItemBean bean) {
    }

    public static void showDefaultBackgrounds(Object view, TeamDefaultBackgroundsBean bean) {
    }

    public static void onNoData(Object view) {
    }

    public static void showPaybadgeInfo(Object view, PaybadgeInfoBean paybadgeInfoBean) {
    }

    public static void onTeamStatusChanged(Object view, int status) {
    }

    public static void onTeamQuit(Object view) {
    }

    public static void onTeamJoined(Object view) {
    }

    public static void onTeamInfoUpdated(Object view) {
    }

    public static void onMemberCountChanged(Object view, int memberCount) {
    }

    public static void onMemberListLoaded(Object view) {
    }

    public static void showIsinResult(Object view, IsinBean isinBean) {
    }

    /**
     * requestPage is ignored here. In TeamListPresenter, the matching TeamContract callback
     * receives a row offset under this name.
     */
    public static void showUserSearchResult(Object view, SearchUserBean bean, int requestPage) {
    }

    /**
     * The bean and requestPage are both dropped, as in showUserSearchResult.
     */
    public static void showTeamSearchResult(Object view, SearchTeamBean bean, int requestPage) {
    }
}
