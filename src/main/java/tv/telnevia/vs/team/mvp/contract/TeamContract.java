/*
 * Declares the callbacks that a team list or search list screen implements to hear from a
 * TeamListPresenter built with its TeamContract.TeamView constructor. Within the presenter this
 * view receives the paged user and team search results, the upgrade-request acknowledgement,
 * hideLoading, addDisposable for each Call, and onEventReceived for errors. Because every method
 * has an empty default, a screen compiles with no overrides and quietly ignores any callback it
 * does not override.
 */
package tv.telnevia.vs.team.mvp.contract;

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
 * The view side of TeamListPresenter for the search list and the team list pages.
 */
public interface TeamContract {

    /**
     * Every callback is an empty default, so a screen overrides only the ones it shows.
     */
    interface TeamView {

        /**
         * TeamListPresenter.searchUsers passes its row offset in as requestPage. For example, a
         * call with offset 40 delivers requestPage 40.
         */
        default void showUserSearchResult(SearchUserBean bean, int requestPage) {
        }

        default void onTeamDeleted() {
        }

        default void showTeamApplyList(TeamInApplyListBean bean) {
        }

        default void showTeamList(TeamListBean bean) {
        }

        default void onBlackListUpdated() {
        }

        default void onTeamCreated() {
        }

        default void onUpgradeStatusChanged(int status) {
        }

        default void onTeamLeft() {
        }

        default void showTeamUpgradeList(TeamUpgradeListBean data, boolean refresh) {
        }

        default void showSearchResult(SearchBean bean) {
        }

        default void showTeamMember(TeamMemberBean bean) {
        }

        /**
         * The parameter is a raw List, so the element type of members is not checked at compile
         * time.
         */
        default void showMemberList(List members) {
        }

        default void onTeamUpdated(TeamItemBean team) {
        }

        default void showTeamRank(TeamRankBean bean) {
        }

        default void onWxPayResult(WXBean bean) {
        }

        default void onTeamMemberLimit(int limit) {
        }

        default void onTeamNotFound() {
        }

        default void showTeamInStatus(SearchTeamInStatusBean bean) {
        }

        default void onTeamNameChecked(String result) {
        }

        default void showTeamJoinResult(TeamInPostBean bean) {
        }

        default void showToast(String msg) {
        }

        default void showDoNotDisturb(DoNotDisturbBean bean) {
        }

        default void onRequestFinished() {
        }

        default void onTeamDetailLoaded() {
        }

        default void showBlackList(TeamBlackListBean bean) {
        }

        default void onAliPayResult(AliBean bean) {
        }

        default void showIsinStatus(IsinBean isinBean, int cost) {
        }

        default void onTeamNameChanged(String result) {
        }

        /**
         * TeamListPresenter.requestTeamUpgrade calls this once the server answers with code 0. No
         * data comes with it.
         */
        default void onMessageSent() {
        }

        default void onTeamActionCompleted() {
        }

        default void showSearchRecommendList(SearchRecommendListBean bean) {
        }

        default void onTeamOperationCompleted() {
        }

        default void onTeamRequestCompleted() {
        }

        default void showLoading() {
        }

        /**
         * TeamListPresenter calls this on every reply, and twice for a reply whose code is
         * non-zero, so an override must cope with repeated calls.
         */
        default void hideLoading() {
        }

        /**
         * Receives each OkHttp Call the presenter creates for this screen. A screen can keep it,
         * for example to cancel it when the screen goes away.
         */
        default void addDisposable(Call disposable) {
        }

        default void showErrorMessage(String title, String msg) {
        }

        /**
         * This is the presenter's error route for this view. event is the ApiUrls value of the
         * failed request. code and msg come from the server reply when one was parsed, and
         * otherwise from the HTTP layer.
         */
        default void onEventReceived(String event, int code, String msg) {
        }

        default void showTeamInPost(TeamInPostBean bean, int cost, int goldCost) {
        }

        default void showTeamItem(TeamItemBean bean) {
        }

        default void showDefaultBackgrounds(TeamDefaultBackgroundsBean bean) {
        }

        default void onNoData() {
        }

        default void showPaybadgeInfo(PaybadgeInfoBean paybadgeInfoBean) {
        }

        default void onTeamStatusChanged(int status) {
        }

        default void onTeamQuit() {
        }

        default void onTeamJoined() {
        }

        default void onTeamInfoUpdated() {
        }

        default void onMemberCountChanged(int memberCount) {
        }

        default void onMemberListLoaded() {
        }

        default void showIsinResult(IsinBean isinBean) {
        }

        /**
         * Receives the offset given to TeamListPresenter.searchTeams as requestPage, so a screen
         * can tell the first page, offset 0, from a later one.
         */
        default void showTeamSearchResult(SearchTeamBean bean, int requestPage) {
        }
    }
}
