/*
 * Groups the team feature's contracts as four nested interfaces. One is a presenter with
 * overloaded entry points, and one is a callback set keyed mostly by team id. One is a factory of
 * prepared HTTP request builders, and one is a view listener whose empty default methods receive
 * parsed result beans and UI events. TeamModelImpl implements the request factory by pairing each
 * method with one ApiUrls endpoint. The listener extends NetworkListener, so a view that takes
 * team results also takes that interface's network events.
 */
package tv.telnevia.vs.team.network.contract;

import java.util.HashMap;
import java.util.List;

import tv.telnevia.vs.api.http.HttpClient;
import tv.telnevia.vs.api.model.team.DoNotDisturbBean;
import tv.telnevia.vs.api.model.team.IsinBean;
import tv.telnevia.vs.api.model.team.TeamInPostBean;
import tv.telnevia.vs.api.model.team.TeamItemBean;
import tv.telnevia.vs.common.NetworkListener;
import tv.telnevia.vs.data.TeamDefaultBackgroundsBean;
import tv.telnevia.vs.data.TeamListBean;
import tv.telnevia.vs.data.TeamMemberBean;
import tv.telnevia.vs.shop.pay.model.AliBean;
import tv.telnevia.vs.shop.pay.model.WXBean;
import tv.telnevia.vs.team.network.entity.PaybadgeInfoBean;
import tv.telnevia.vs.team.network.entity.TeamBadgeBean;
import tv.telnevia.vs.team.network.entity.TeamBlackListBean;
import tv.telnevia.vs.team.network.entity.TeamRankBean;

/**
 * Declares nothing itself and serves only as the enclosing namespace, so implementers refer to
 * TeamApi.TeamPresenter, TeamApi.TeamRequests and so on.
 */
public interface TeamApi {

    /**
     * The overloads differ only in parameter count and types, so request(1, 2) and request(1, "2")
     * bind to different methods at compile time. A literal null as the second argument, as in
     * request(1, null), does not compile, because both the String and the HashMap overloads fit,
     * so callers must cast.
     */
    interface TeamPresenter {
        void request();

        void request(int id);

        void request(int id, int value);

        void request(int id, int first, int second);

        void request(int id, int first, int second, int third, int fourth);

        /**
         * Takes HashMap rather than Map, so callers holding another Map type must copy into a
         * HashMap first; the same holds for every map parameter here.
         */
        void request(int id, int first, int second, HashMap<String, Object> params);

        void request(int id, String text);

        void request(int id, String first, String second, String third, String fourth, String fifth);

        void request(int id, HashMap<String, Object> params);

        void request(String text);

        void request(String text, int value);

        void request(HashMap<String, Object> params);

        void fetch();

        void fetch(int id);

        void fetch(int id, int value);

        void fetch(int id, String text);

        void fetch(int id, HashMap<String, Object> params);

        void load();

        void load(int id);

        void load(int id, int value);

        void load(int id, String text);

        void query();

        void query(int id);

        void query(int id, int value);

        void query(int id, String text);

        void send(int id);

        void send(int id, int value);

        void submit(int id);

        void submit(int id, int value);

        void update(int id);

        void update(int id, int value);
    }

    /**
     * The team requests TeamPresenter sends; each reports back through a TeamViewListener.
     */
    interface TeamCallback {
        void loadBadges();

        void onMapLoaded(HashMap<String, Object> param);

        void onError(int teamId);

        void onDetailsLoaded(int teamId, String name, String field, String introduce, String badge, String pictures);

        void onDataLoaded(int teamId, HashMap<String, Object> params);

        void onSubmitted(int teamId);

        void onCodeChanged(int teamId);

        void onPageChanged(int teamId, int uid, int status);

        void onSelected(int channel);

        void onRetry();

        void onRangeUpdate(int offset, int count, int page, int dir, int size);

        void onCancel();

        void onProgress(int teamId, int uid);

        void onItemUpdated(int teamId, int status);

        void onEnabled(int teamId);

        void onCountChanged(int teamId, int uid);

        void onHidden(int teamId);

        void onMessage(int teamId, String message);

        void onTextUpdated(int teamId, String params);

        void onDismiss();

        void onTitleChanged(int teamId, String url);

        void onRangeSelected(int teamId, int uid);

        void onPairUpdated(int teamId, int uid);

        void onParamsUpdated(int teamId, HashMap<String, Object> params);

        void onResultWithParams(int teamId, int page, int size, HashMap<String, Object> params);

        void onLocked(int teamId);

        void onVisibilityChanged(int teamId, int level);

        void onLockChanged(int tid, int uid);

        void onLabelSelected(int teamId, String labelId);

        void onNameResult(String groupId);

        void onNameStatus(String groupId, int status);
    }

    /**
     * Each method yields a prepared builder for exactly one team endpoint; in TeamModelImpl all of
     * them go through one shared builder field.
     */
    interface TeamRequests {
        HttpClient.RequestBuilder teamBadge();

        HttpClient.RequestBuilder create();

        HttpClient.RequestBuilder info();

        HttpClient.RequestBuilder edit();

        HttpClient.RequestBuilder diss();

        HttpClient.RequestBuilder blackList();

        HttpClient.RequestBuilder black();

        HttpClient.RequestBuilder payBadge();

        HttpClient.RequestBuilder payBadgeInfo();

        HttpClient.RequestBuilder rank();

        HttpClient.RequestBuilder all();

        HttpClient.RequestBuilder invite();

        HttpClient.RequestBuilder handle();

        HttpClient.RequestBuilder inStatus();

        HttpClient.RequestBuilder delMember();

        HttpClient.RequestBuilder teamMembers();

        HttpClient.RequestBuilder nameCheck();

        HttpClient.RequestBuilder name();

        HttpClient.RequestBuilder teamDefaultBackgrounds();

        HttpClient.RequestBuilder teamSetBgImage();

        HttpClient.RequestBuilder setVice();

        HttpClient.RequestBuilder cancelVice();

        HttpClient.RequestBuilder teamInPost();

        HttpClient.RequestBuilder teamQuit();

        HttpClient.RequestBuilder teamAcceptShare();

        HttpClient.RequestBuilder getDoNotDisturb();

        HttpClient.RequestBuilder setDoNotDisturb();
    }

    interface TeamViewListener extends NetworkListener {
        default void onDoNotDisturbLoaded(DoNotDisturbBean res) {
        }

        default void onInStatusLoaded(IsinBean res) {
        }

        default void onInStatusUpdated(IsinBean res, int status) {
        }

        default void onPostLoaded(TeamInPostBean res) {
        }

        /**
         * Passes a page number and page size next to the result, unlike onPostLoaded, so a
         * listener can place the entries by page.
         */
        default void onPostPageLoaded(TeamInPostBean res, int page, int pageSize) {
        }

        default void onTeamLoaded(TeamItemBean res) {
        }

        default void onDefaultBackgroundsLoaded(TeamDefaultBackgroundsBean res) {
        }

        default void onTeamListLoaded(TeamListBean res) {
        }

        default void onMemberLoaded(TeamMemberBean res) {
        }

        /**
         * Each payment result arrives through its own method typed by its bean, AliBean or WXBean,
         * rather than through one shared callback.
         */
        default void onAliPayResult(AliBean res) {
        }

        default void onWxPayResult(WXBean res) {
        }

        default void onBadgePayInfoLoaded(PaybadgeInfoBean res) {
        }

        default void onBlackListLoaded(TeamBlackListBean res) {
        }

        default void onRankLoaded(TeamRankBean res) {
        }

        default void onShowMessage(String message) {
        }

        default void onLoadingShown() {
        }

        default void onLoadingHidden() {
        }

        default void onEmpty() {
        }

        default void onNetworkError() {
        }

        default void onTeamSaved(TeamItemBean res) {
        }

        /**
         * Receives the inner badge list rather than the TeamBadgeBean wrapper; each entry reports
         * item type 2 unless setItemType changed it.
         */
        default void onBadgesLoaded(List<TeamBadgeBean.ListBean> res) {
        }

        default void onErrorMessage(String message) {
        }

        /**
         * A failed request: its url or tag, the error code and the message.
         */
        default void onRequestFailed(String url, int code, String msg) {
        }

        /**
         * A class that implements both this and TeamCallback gets two unrelated onCountChanged
         * overloads, one taking a count and one taking a team id and uid.
         */
        default void onCountChanged(int count) {
        }

        default void onStatusChanged(int status) {
        }

        default void onCancelled() {
        }

        default void onCodeReceived(int code) {
        }

        default void onFinished() {
        }

        default void onSecondLeaderCancelled() {
        }

        default void onTeamLeft() {
        }

        default void onEmptyAction() {
        }

        default void onTeamInviteSent() {
        }

        default void onHide() {
        }

        default void onReset() {
        }
    }

}
