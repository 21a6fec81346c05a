/*
 * Gives a screen that does not show profile content a ready answer for each show* callback of the
 * profile view, as static methods that take the host Activity first. Text results from showNotice,
 * showMessage, showBindError, showTip, showCodeError and showNetworkError go through one toast
 * helper, which drops them when the host is gone or the text is empty. showLoginPrompt starts the
 * log-in flow. Every other method has an empty body, so its result is dropped. The class keeps no
 * state and cannot be instantiated.
 */
package tv.telnevia.vs.profile.mvp.contract;

import android.app.Activity;
import android.text.TextUtils;

import cn.sharesdk.framework.PlatformDb;

import java.util.ArrayList;
import java.util.List;

import tv.telnevia.vs.R;
import tv.telnevia.vs.api.model.FutureMoneyListBean;
import tv.telnevia.vs.api.model.NameChangeTimesBean;
import tv.telnevia.vs.api.model.PermitUnclaimedBean;
import tv.telnevia.vs.api.model.bind.BindUserListBean;
import tv.telnevia.vs.api.model.bind.UserBindPayNumBean;
import tv.telnevia.vs.api.model.login.BindPhoneMatchRecommendBean;
import tv.telnevia.vs.api.model.prize.MyPrizeBean;
import tv.telnevia.vs.common.view.ToastUtils;
import tv.telnevia.vs.data.SimpleUserBean;
import tv.telnevia.vs.login.account.LoginManager;
import tv.telnevia.vs.profile.network.entity.FameRecordBean;
import tv.telnevia.vs.profile.network.entity.ProfileItemsBean;
import tv.telnevia.vs.profile.network.entity.ReputationInfoBean;
import tv.telnevia.vs.profile.network.entity.UserMoneyBean;
import tv.telnevia.vs.profile.network.entity.WalletGetGameCountBean;
import tv.telnevia.vs.profile.network.entity.WechatBean;
import tv.telnevia.vs.profile.network.entity.ZfbAuthBean;
import tv.telnevia.vs.profile.network.entity.ZfbGetBean;

/**
 * What a screen that is not a profile page does with the profile presenter's results: messages,
 * tips and errors become toasts, a login prompt opens the login screen, and the profile, wallet and
 * list results (which such a screen does not show) are left alone.
 */
public final class ProfileUi {

    /**
     * With the constructor private, no instance can be made outside the class; the methods are all
     * static.
     */
    private ProfileUi() {
    }

    /**
     * The null check comes before isFinishing, so a null host is never dereferenced.
     * TextUtils.isEmpty is true for null as well as "", so toast(host, null) and toast(host, "")
     * both return without showing anything. The host is used only for these checks, since
     * ToastUtils.show takes the message alone.
     */
    private static void toast(Activity host, String message) {
        if (host == null || host.isFinishing() || TextUtils.isEmpty(message)) {
            return;
        }
        ToastUtils.show(message);
    }

    public static void showProfileItem(Activity host, ProfileItemsBean.ItemsBean item) {
    }

    public static void showNotice(Activity host, String notice) {
        toast(host, notice);
    }

    public static void showItemList(Activity host, List items) {
    }

    public static void showUserInfo(Activity host, SimpleUserBean userBean) {
    }

    public static void showNameChangeTimes(Activity host, NameChangeTimesBean bean) {
    }

    public static void showDetailList(Activity host, List items, int loadMode) {
    }

    public static void showRecordList(Activity host, List items, int loadMode) {
    }

    public static void showFutureMoney(Activity host, FutureMoneyListBean bean) {
    }

    public static void showFameRecords(Activity host, FameRecordBean items, int loadMode) {
    }

    public static void showBillList(Activity host, List items, int loadMode) {
    }

    public static void showReputation(Activity host, ReputationInfoBean bean) {
    }

    public static void showGameCount(Activity host, WalletGetGameCountBean bean) {
    }

    /**
     * Checks that the host is alive, as toast does, but needs no text; LoginManager.startLogin
     * calls UserSession.oneKeyLogin with the host as context.
     */
    public static void showLoginPrompt(Activity host) {
        if (host != null && !host.isFinishing()) {
            LoginManager.startLogin(host);
        }
    }

    public static void showMessage(Activity host, String msg) {
        toast(host, msg);
    }

    public static void showBindError(Activity host, String message) {
        toast(host, message);
    }

    /**
     * type and the bind list are both ignored, like the other list and wallet results here.
     */
    public static void showBindUserList(Activity host, int type, BindUserListBean bean) {
    }

    public static void showMyPrize(Activity host, MyPrizeBean list, int loadMode) {
    }

    public static void showCount(Activity host, int num) {
    }

    public static void showTip(Activity host, String msg) {
        toast(host, msg);
    }

    public static void showAlipayInfo(Activity host, ZfbGetBean.ZfbBean bean) {
    }

    public static void showAlipayAuth(Activity host, ZfbAuthBean bean) {
    }

    public static void showBindPayNum(Activity host, UserBindPayNumBean bean) {
    }

    public static void showRefreshDone(Activity host) {
    }

    public static void showWechatBind(Activity host, WechatBean.WxBean wxBean) {
    }

    public static void showPhoneMatch(Activity host, BindPhoneMatchRecommendBean bean) {
    }

    public static void showShareResult(Activity host, PlatformDb db) {
    }

    public static void showCodeError(Activity host, String errMsg) {
        toast(host, errMsg);
    }

    public static void showArrayList(Activity host, ArrayList imgUrlArray) {
    }

    public static void showRealNameDone(Activity host) {
    }

    public static void showUnclaimedPermit(Activity host, PermitUnclaimedBean bean) {
    }

    /**
     * The page-state and status codes are dropped without being read.
     */
    public static void showPageState(Activity host, int type) {
    }

    public static void showStatus(Activity host, int status) {
    }

    /**
     * host is checked here because getString runs before toast is called, so toast's own null
     * check would come too late; toast still skips a finishing host or an empty string.
     */
    public static void showNetworkError(Activity host) {
        if (host != null) {
            toast(host, host.getString(R.string.network_error));
        }
    }

    public static void showProfileEmpty(Activity host) {
    }

    public static void showNoData(Activity host) {
    }

    public static void showEmptyProfile(Activity host) {
    }

    public static void showSettingsEmpty(Activity host) {
    }

    public static void showWalletEmpty(Activity host) {
    }

    public static void showRetry(Activity host) {
    }

    /**
     * Empty like the other wallet results, so this class never shows the money figures.
     */
    public static void showUserMoney(Activity host, UserMoneyBean bean) {
    }
}
