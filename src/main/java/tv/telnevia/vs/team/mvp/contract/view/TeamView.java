/*
 * Declares the callbacks that TeamListPresenter uses when it is built with the TeamView
 * constructor from this package. Replies to search, searchRecommend, loadTeamInStatus, updateTeam
 * and joinTeam come here, along with the presenter's shared hideLoading, call registration and
 * error handling. Each success callback is reached only for a reply with code 0, and any other
 * reply arrives through onRequestError.
 */
package tv.telnevia.vs.team.mvp.contract.view;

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
 * What the search screen and the upgrade dialog hear back from TeamListPresenter. Every callback is
 * an empty default, so a screen overrides only the ones it shows.
 */
public interface TeamView {

    default void showLoading() {
    }

    /**
     * Called on every reply to a request made for this view, and a second time when the reply
     * carries a non-zero code.
     */
    default void hideLoading() {
    }

    /**
     * Receives each OkHttp Call the presenter creates for this view, so the screen can hold it and
     * cancel it later.
     */
    default void addCall(Call call) {
    }

    /**
     * Receives the data of a code-0 reply to TeamListPresenter.search. The presenter does not
     * check the data itself, so it may be null.
     */
    default void onSearchResult(SearchBean result) {
    }

    default void onSearchRecommend(SearchRecommendListBean result) {
    }

    /**
     * The answer to loadTeamInStatus for the comma-separated team ids it was given.
     */
    default void onTeamInStatus(SearchTeamInStatusBean result) {
    }

    /**
     * url is the ApiUrls constant of the failed request, which tells a screen with several
     * requests open which one failed. errCode and desc are the server's code and message, or the
     * HTTP layer's when no reply was parsed.
     */
    default void onRequestError(String url, int errCode, String desc) {
    }

    default void onTeamInfo(TeamItemBean result) {
    }

    default void onTeamList(TeamListBean result) {
    }

    default void onSearchTeamWatch(SearchTeamBean result, int watch) {
    }

    default void onSearchUserWatch(SearchUserBean result, int watch) {
    }

    default void onTextResult(String result) {
    }

    default void onUnblockSuccess() {
    }

    default void onTeamInPost(TeamInPostBean result) {
    }

    default void onDoNotDisturb(DoNotDisturbBean result) {
    }

    default void onQuitSuccess() {
    }

    default void onSetAdminSuccess() {
    }

    default void onTeamMember(TeamMemberBean result) {
    }

    default void onUpdateSuccess() {
    }

    default void onSignInSuccess() {
    }

    default void onCancelAdminSuccess() {
    }

    default void onJoinSuccess() {
    }

    default void onTransferSuccess() {
    }

    default void onDeleteSuccess() {
    }

    default void onInviteSuccess() {
    }

    default void onReportSuccess() {
    }

    default void onTeamBlackList(TeamBlackListBean result) {
    }

    default void onPaySuccess() {
    }

    default void showMessageDialog(String title, String message) {
    }

    default void showTeamDialog(String teamId) {
    }

    default void onIsInTeam(IsinBean result) {
    }

    default void onTeamRank(TeamRankBean result) {
    }

    default void onIsInTeamWatch(IsinBean result, int watch) {
    }

    default void onDisbandSuccess() {
    }

    default void onNumberResult(int result) {
    }

    default void onBlockSuccess() {
    }

    default void onTeamInApplyList(TeamInApplyListBean result) {
    }

    default void onMemberResultCode(int code) {
    }

    default void onKickSuccess() {
    }

    default void onTeamUpgradeList(TeamUpgradeListBean result, boolean isCurrent) {
    }

    default void onListLoaded(List result) {
    }

    default void onTeamDetail(TeamItemBean result) {
    }

    default void onDefaultBackgrounds(TeamDefaultBackgroundsBean result) {
    }

    default void onTypeChanged(int type) {
    }

    default void onToken(String token) {
    }

    default void onTeamResultCode(int code) {
    }

    default void onTeamInPostPage(TeamInPostBean result, int courseType, int courseAmount) {
    }

    default void onPayBadgeInfo(PaybadgeInfoBean result) {
    }

    default void onAliPay(AliBean result) {
    }

    default void onWxPay(WXBean result) {
    }

    default void onApplySuccess() {
    }

    /**
     * Receives the same teamId that was passed to TeamListPresenter.joinTeam, after the server
     * answers with code 0.
     */
    default void onJoinSucceed(int teamId) {
    }

    /**
     * Called once TeamListPresenter.updateTeam gets a code-0 reply. No reply data is passed.
     */
    default void onUpdateSucceed() {
    }
}
