/*
 * Declares the callbacks a team screen can get, each with an empty default body, so an implementer
 * compiles with no overrides, and a callback it does not override is silently ignored instead of
 * being reported. Several callbacks take the same arguments under two names, such as
 * showTeamDetail and onTeamDetail, or showTeamLists and onTeamUpgradeList. Their defaults are
 * independent, so overriding one leaves the other empty, and the override must match whichever
 * name the caller uses. The interface keeps no state and sets no call order.
 */
package tv.telnevia.vs.team.mvp.view.contract;

import java.util.List;

import okhttp3.Call;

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
 * What the team upgrade screen and the team list dialog hear back from TeamListPresenter. Every
 * callback is an empty default, so a screen overrides only the ones it shows.
 */
public interface TeamView {

    /**
     * showLoading and hideLoading are separate defaults, and overriding one does not supply the
     * other, so a loading view shown by an override has to be cleared by a matching hideLoading
     * override.
     */
    default void showLoading() {
    }

    default void navigateToMain() {
    }

    /**
     * This takes the same parameters as onTeamUpgradeList (bean plus refresh); which of the two
     * runs depends only on what the caller invokes.
     */
    default void showTeamLists(TeamUpgradeListBean bean, boolean refresh) {
    }

    default void hideLoading() {
    }

    /**
     * The default discards the Call and keeps no reference to it, so a screen that wants to cancel
     * its pending requests must override addCall, or onCallStart, which takes the same
     * okhttp3.Call type.
     */
    default void addCall(Call call) {
    }

    default void showTeamInPost(TeamInPostBean teamInPostBean, int action, int gameId) {
    }

    default void showTeamItem(TeamItemBean teamItemBean) {
    }

    default void showDefaultBackgrounds(TeamDefaultBackgroundsBean bean) {
    }

    default void showSearchTeam(SearchTeamBean bean, int searchType) {
    }

    default void showNoData() {
    }

    default void showPaybadgeInfo(PaybadgeInfoBean bean) {
    }

    default void showFailure() {
    }

    default void showStatusCode(int code) {
    }

    default void showDisbandResult() {
    }

    default void showQuitResult() {
    }

    default void showJoinResult() {
    }

    default void showMemberCount(int count) {
    }

    default void showEmptyList() {
    }

    default void showIsin(IsinBean bean) {
    }

    default void showApplyList(TeamInApplyListBean applyListBean) {
    }

    default void showTeamList(TeamListBean teamListBean) {
    }

    default void showRefreshing() {
    }

    default void showSuccess() {
    }

    default void showProgress(int progress) {
    }

    default void showRetry() {
    }

    default void showSearchResult(SearchBean bean) {
    }

    default void showMember(TeamMemberBean bean) {
    }

    /**
     * data is a raw List whose element type is set by the caller, so an override has to cast each
     * element itself.
     */
    default void showList(List data) {
    }

    default void showTeamDetail(TeamItemBean bean) {
    }

    default void showTeamRank(TeamRankBean bean) {
    }

    default void showSearchUser(SearchUserBean bean, int searchType) {
    }

    default void showWxPay(WXBean bean) {
    }

    default void showDialogResult(int code) {
    }

    default void showTwoMessages(String mCurrentName, String mLastName) {
    }

    default void showCreateResult() {
    }

    default void showSearchTeamStatus(SearchTeamInStatusBean bean) {
    }

    default void showTeamName(String teamName) {
    }

    default void showPost(TeamInPostBean bean) {
    }

    /**
     * showToast has no counterpart in TeamUpdateViewHelper, and neither do navigateToMain,
     * showTwoMessages, showDialogMessage, addCall or the request-error callbacks.
     */
    default void showToast(String message) {
    }

    default void showDoNotDisturb(DoNotDisturbBean bean) {
    }

    default void showBlank() {
    }

    default void showOpenResult() {
    }

    default void showBlackList(TeamBlackListBean bean) {
    }

    default void showAliPay(AliBean bean) {
    }

    default void showIsinResult(IsinBean bean, int type) {
    }

    default void showUrl(String url) {
    }

    /**
     * does, status and ext arrive unchecked, so an override must handle a null does or ext itself.
     */
    default void showDialogMessage(String does, int status, String ext) {
    }

    default void showNetworkError() {
    }

    default void showRecommendList(SearchRecommendListBean recommendListBean) {
    }

    default void showEmptyState() {
    }

    default void showCompleted() {
    }

    default void onTeamQuit() {
    }

    default void onTeamInApplyList(TeamInApplyListBean bean) {
    }

    default void onCancelApplySuccess() {
    }

    /**
     * code is a String here, unlike the int codes of showStatusCode and showDialogResult, and
     * httpCode is a separate int, so an override comparing codes must convert one side.
     */
    default void onRequestError(String code, int httpCode, String msg) {
    }

    /**
     * onFailure takes the same String code and message as onRequestError, without the HTTP status;
     * both are empty by default, so a failure shows nothing unless one of them is overridden.
     */
    default void onFailure(String code, String msg) {
    }

    default void onCallStart(okhttp3.Call call) {
    }

    default void onErrorCode(String code) {
    }

    default void onSearchRecommendList(SearchRecommendListBean bean) {
    }

    default void onSearch(SearchBean model) {
    }

    default void onSearchTeamInStatus(SearchTeamInStatusBean bean) {
    }

    default void onSearchTeam(SearchTeamBean bean, int currPage) {
    }

    default void onIsInForDialog(IsinBean bean, int dialog) {
    }

    default void onIsIn(IsinBean bean) {
    }

    default void onBlackListRemoved() {
    }

    default void onTeamInfo(TeamItemBean item) {
    }

    default void onTeamUpdated() {
    }

    default void onTeamDismissed() {
    }

    default void onTeamList(TeamListBean bean) {
    }

    default void onSearchUser(SearchUserBean bean, int currPage) {
    }

    default void onPaySuccess() {
    }

    default void onTeamJoined() {
    }

    default void onBlackListAdded() {
    }

    /**
     * id arrives as an int, and the default removes nothing, so an override must drop the item
     * from its own list.
     */
    default void onItemDeleted(int id) {
    }

    default void onUpgradeFinished() {
    }

    default void onPayCanceled() {
    }

    default void onMemberRemoved() {
    }

    default void onTeamRank(TeamRankBean bean) {
    }

    default void onAliPay(AliBean bean) {
    }

    default void onWxPay(WXBean bean) {
    }

    default void onMemberUserId(String memberJGUserId) {
    }

    default void onMemberMuted() {
    }

    default void onSearchEmpty() {
    }

    default void onPayBadgeInfo(PaybadgeInfoBean bean) {
    }

    default void onDoNotDisturbChanged() {
    }

    default void onApplySubmitted() {
    }

    default void onListData(List data) {
    }

    default void onTeamMember(TeamMemberBean bean) {
    }

    default void onGameTeamExists(int gameId) {
    }

    default void onTeamBlackList(TeamBlackListBean bean) {
    }

    default void onAvatarUploaded() {
    }

    default void onGameTeamSwitched(int gameId) {
    }

    default void onDefaultBackgrounds(TeamDefaultBackgroundsBean bean) {
    }

    default void onTeamInPost(TeamInPostBean bean) {
    }

    default void onTeamDetail(TeamItemBean bean) {
    }

    /**
     * refresh is passed through unchanged and the interface gives it no meaning, so the override
     * decides what true and false do.
     */
    default void onTeamUpgradeList(TeamUpgradeListBean bean, boolean refresh) {
    }

    default void onDoNotDisturb(DoNotDisturbBean bean) {
    }

    default void onTeamInPostClick(TeamInPostBean bean, int type, int applyClick) {
    }

    default void onGameTeamLimit(int gameId) {
    }

    default void onAvatarUrl(String avatarUrl) {
    }
}
