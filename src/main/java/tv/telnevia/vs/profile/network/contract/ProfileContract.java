/*
 * Splits the profile feature into three nested interfaces. ProfileView is a set of result
 * callbacks, each with an empty default body. ProfileApi holds one no-argument factory per server
 * endpoint, each returning a RequestBuilder, and ProfilePresenter holds void load commands.
 * ProfileView extends NetworkListener, so a screen implementing it also takes on whatever that
 * listener declares. Because every callback has a default, implementers override only the events
 * their screen handles, and any callback they skip is dropped without notice.
 */
package tv.telnevia.vs.profile.network.contract;

import cn.sharesdk.framework.PlatformDb;

import java.util.ArrayList;
import java.util.List;

import tv.telnevia.vs.api.http.HttpClient.RequestBuilder;
import tv.telnevia.vs.api.model.FutureMoneyListBean;
import tv.telnevia.vs.api.model.MKUser;
import tv.telnevia.vs.api.model.NameChangeTimesBean;
import tv.telnevia.vs.api.model.PermitUnclaimedBean;
import tv.telnevia.vs.api.model.bind.BindUserListBean;
import tv.telnevia.vs.api.model.bind.UserBindPayNumBean;
import tv.telnevia.vs.api.model.login.BindPhoneMatchRecommendBean;
import tv.telnevia.vs.api.model.prize.MyPrizeBean;
import tv.telnevia.vs.common.NetworkListener;
import tv.telnevia.vs.data.RecommendMemberBean;
import tv.telnevia.vs.data.SimpleUserBean;
import tv.telnevia.vs.enroll.data.BindInfo;
import tv.telnevia.vs.profile.network.entity.BonusRecordListBean;
import tv.telnevia.vs.profile.network.entity.FameRecordBean;
import tv.telnevia.vs.profile.network.entity.MoneyListBean;
import tv.telnevia.vs.profile.network.entity.ProfileItemsBean;
import tv.telnevia.vs.profile.network.entity.ReputationInfoBean;
import tv.telnevia.vs.profile.network.entity.UserMoneyBean;
import tv.telnevia.vs.profile.network.entity.WalletGetGameCountBean;
import tv.telnevia.vs.profile.network.entity.WechatBean;
import tv.telnevia.vs.profile.network.entity.WithdrawRecordListBean;
import tv.telnevia.vs.profile.network.entity.ZfbAuthBean;
import tv.telnevia.vs.profile.network.entity.ZfbGetBean;

public interface ProfileContract {

    /**
     * New callbacks should keep an empty default body, because an abstract method here would force
     * every existing implementer to change.
     */
    interface ProfileView extends NetworkListener {

        default void onBindUserList(int type, BindUserListBean bindUserListBean) {

        }

        /**
         * PlatformDb is the ShareSDK record for an authorized third-party platform and holds that
         * platform's account data.
         */
        default void onPlatformAuthorized(PlatformDb platformDb) {

        }

        /**
         * Several failure callbacks exist side by side: onError, onModifyFailed, onUnbindFailed,
         * onWithdrawError and onWithdrawFailed. A view that overrides only one of them receives
         * nothing through the others.
         */
        default void onError(String msg) {

        }

        default void onBindInfoList(List<BindInfo> bindInfoList) {

        }

        /**
         * totalCount is passed separately from the list, so a view must not assume it equals the
         * list's size. The same list-plus-count pairing appears in onMyPrize, onFameRecords,
         * onWithdrawRecords and onMoneyList.
         */
        default void onBonusRecords(List<BonusRecordListBean.ListBean> bonusRecords, int totalCount) {

        }

        default void onFutureMoneyList(FutureMoneyListBean futureMoneyListBean) {

        }

        default void onUserLoaded(MKUser mkUser) {
        }

        default void onNameChangeTimes(NameChangeTimesBean bean) {

        }

        default void onPermitUnclaimed(PermitUnclaimedBean permitUnclaimedBean) {

        }

        default void onBindPayNum(UserBindPayNumBean userBindPayNumBean) {

        }

        default void onPhoneMatchRecommend(BindPhoneMatchRecommendBean bindPhoneMatchRecommendBean) {

        }

        default void onMyPrize(MyPrizeBean myPrizeBean, int totalCount) {

        }

        default void onSimpleUser(SimpleUserBean simpleUserBean) {

        }

        default void onFameRecords(FameRecordBean fameRecords, int totalCount) {

        }

        /**
         * This receives a single nested ItemsBean entry rather than the whole ProfileItemsBean.
         */
        default void onProfileItem(ProfileItemsBean.ItemsBean item) {

        }

        default void onReputationInfo(ReputationInfoBean reputation) {

        }

        default void onUserMoney(UserMoneyBean userMoney) {

        }

        default void onGameCount(WalletGetGameCountBean walletGetGameCountBean) {

        }

        /**
         * This and onZfbInfo mirror each other, each taking the nested account bean of its outer
         * bean (WechatBean.WxBean, ZfbGetBean.ZfbBean).
         */
        default void onWechatInfo(WechatBean.WxBean wxBean) {

        }

        /**
         * A withdrawal outcome arrives through three parameterless callbacks plus onWithdrawError
         * with a message, and a view must override each one it wants to react to.
         */
        default void onWithdrawSuccess() {

        }

        default void onWithdrawFailed() {

        }

        default void onWithdrawCancel() {

        }

        default void onZfbAuth(ZfbAuthBean zfbAuth) {

        }

        default void onZfbInfo(ZfbGetBean.ZfbBean zfbBean) {

        }

        default void onRecommendMembers(ArrayList<RecommendMemberBean.ListBean> recommendMembers) {

        }

        default void onModifySuccess() {

        }

        default void onNickModified() {

        }

        default void onSignModified() {

        }

        default void onBirthdayModified() {

        }

        default void onUnbindSuccess() {

        }

        default void onGradeServerSet() {

        }

        /**
         * Codes here and in onWechatBindResult and onZfbBindResult are raw ints, and this
         * interface fixes no meaning for them.
         */
        default void onResultCode(int code) {

        }

        default void onNoticeLoaded(String notice) {

        }

        default void onWithdrawRecords(List<WithdrawRecordListBean.ListBean> withdrawRecords, int totalCount) {

        }

        default void onModifyFailed(String msg) {

        }

        default void onMoneyList(List<MoneyListBean.ListBean> moneyList, int totalCount) {

        }

        default void onUnbindFailed(String msg) {

        }

        default void onWithdrawError(String msg) {

        }

        default void onLoadFinished() {

        }

        default void onWechatBindResult(int code) {

        }

        default void onZfbBindResult(int code) {

        }

        /**
         * A withdrawal record at this list position has been urged.
         */
        default void onProgress(int position) {

        }

        /**
         * A WeChat withdrawal was submitted; onEmptyList is the Alipay one.
         */
        default void onWechatWithdrawSubmitted() {

        }

        default void onEmptyList() {

        }

        default void onFinish2() {

        }

        /**
         * The Alipay account was unbound; onRefreshStart is the WeChat one.
         */
        default void onLoadingStart() {

        }

        default void onRefreshStart() {

        }

        /**
         * The gender was saved, with its code (1 man, 2 woman).
         */
        default void onPageChanged(int gender) {

        }

        /**
         * The personal sign was saved.
         */
        default void onMessage(String status) {

        }

        /**
         * The grade source was loaded: 1 QQ server, 2 WeChat server.
         */
        default void onGradeServerLoaded(int serverId) {

        }

        /**
         * The views of ProfileUploadRequest: its loading state, the calls it starts (each view
         * names the hook its own way), the new avatar and a bound Alipay account.
         */
        default void showLoading() {

        }

        default void hideLoading() {

        }

        /**
         * okhttp3.Call is OkHttp's handle for a single request, and holding it lets the view
         * cancel() that request later. This hook, trackCall and addRequest share one signature.
         */
        default void addCall(okhttp3.Call call) {

        }

        default void trackCall(okhttp3.Call call) {

        }

        default void addRequest(okhttp3.Call call) {

        }

        default void showAvatar(String avatar) {

        }

        default void onBindSuccess() {

        }
    }

    /**
     * Every method takes no arguments and returns a RequestBuilder, so request parameters cannot
     * pass through this interface and must be set on the returned builder. Endpoints come in
     * wechat and zfb twins (bind user list, get, unbind, unbind others, withdraw), so a change to
     * one side should be checked against the other.
     */
    interface ProfileApi {

        RequestBuilder activityWithdraw();

        RequestBuilder allInfo2();

        RequestBuilder bindPhoneMatchRecommend();

        RequestBuilder bonusRecordList();

        RequestBuilder futureMoneyList();

        RequestBuilder getHpjjGradeServerid();

        RequestBuilder getNotice();

        RequestBuilder getUserDetail();

        RequestBuilder getUserSimple();

        RequestBuilder items();

        RequestBuilder modify();

        RequestBuilder modifyBirthday();

        RequestBuilder modifySign();

        RequestBuilder moneyList();

        RequestBuilder nameChangeTimes();

        RequestBuilder nick();

        RequestBuilder nickCheck();

        RequestBuilder recommendTeamMember();

        RequestBuilder reputationInfo();

        RequestBuilder reputationList();

        RequestBuilder setHpjjGradeServerid();

        RequestBuilder urgentWithdraw();

        RequestBuilder userBindPayNum();

        RequestBuilder userCustomPrizeList();

        RequestBuilder userMoney();

        RequestBuilder walletGetGameCount();

        RequestBuilder wechatBind();

        RequestBuilder wechatBindUserList();

        RequestBuilder wechatGet();

        RequestBuilder wechatUnbind();

        RequestBuilder wechatUnbindOthers();

        RequestBuilder wechatWithdraw();

        RequestBuilder withdrawRecord();

        RequestBuilder zfbAuth();

        RequestBuilder zfbBindUserList();

        RequestBuilder zfbGet();

        RequestBuilder zfbUnbind();

        RequestBuilder zfbUnbindOthers();

        RequestBuilder zfbWithdraw();
    }

    /**
     * Every method returns void, so no result comes back as a return value. Most load families
     * follow one pattern: a plain load, a page by int offset, a range by index and delta, and a
     * lookup by keyword string. Wallet, Cert, Detail and Extra have all four forms, Fame and Grade
     * lack the page form, and History has only the plain and keyword forms.
     */
    interface ProfilePresenter {

        void loadUserInfo();

        /**
         * These two are unprefixed counterparts of the family methods: loadTabPage takes a
         * position, and loadPageRange takes an index with a delta.
         */
        void loadTabPage(int position);

        void loadPageRange(int index, int delta);

        /**
         * This is the only load that takes an explicit page number and size, and the type is
         * passed alongside them. loadTimeWindow takes its start and end as long values.
         */
        void loadBonusPage(int page, int size, int type);

        void loadTimeWindow(int type, long start, long end);

        void loadByKey(String keyword);

        void loadWallet();

        void loadWalletPage(int offset);

        void loadWalletRange(int index, int delta);

        void loadWalletByKey(String keyword);

        void loadCertificate();

        void loadCertPage(int offset);

        void loadCertRange(int index, int delta);

        void loadCertByKey(String keyword);

        void loadDetail();

        void loadDetailPage(int offset);

        void loadDetailRange(int index, int delta);

        void loadDetailByKey(String keyword);

        void loadExtra();

        void loadExtraPage(int offset);

        void loadExtraRange(int index, int delta);

        void loadExtraByKey(String keyword);

        void loadFame();

        void loadFameRange(int index, int delta);

        void loadFameByKey(String keyword);

        void loadGrade();

        void loadGradeRange(int index, int delta);

        void loadGradeByKey(String keyword);

        void loadHistory();

        void loadHistoryByKey(String keyword);

        /**
         * The loads from here to the end take no arguments.
         */
        void loadItems();

        void loadMoney();

        void loadNotice();

        void loadLevel();

        void loadMatch();

        void loadNick();

        void loadOrder();

        void loadPrize();

        void loadQuery();

        void loadRecord();

        void loadSign();

        void loadTotal();
    }

}
