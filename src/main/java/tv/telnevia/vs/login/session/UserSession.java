/*
 * Keeps the signed-in account for the whole process. Static fields cache the user, its token,
 * per-user UserData and an emulator flag, and each is backed by shared preferences so a cold start
 * can reload it. onLoginSuccess stores the account with saveUser, then updates chat,
 * customer-service info and UserData, refreshes the payment bind counts, posts events and follows
 * a pending deep link. logout tears every layer down again, and getUser calls it when nothing is
 * stored. Logins by new users also run an install-referral path that can submit a share code.
 */
package tv.telnevia.vs.login.session;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Base64;

import androidx.appcompat.app.AppCompatActivity;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.blankj.utilcode.util.ObjectUtils;
import com.google.gson.Gson;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.YSFUserInfo;
import com.snail.antifake.jni.EmulatorDetectUtil;
import com.ralnezo.RalneZo;
import com.ralnezo.model.XAppData;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import tv.telnevia.vs.App;
import tv.telnevia.vs.R;
import tv.telnevia.vs.analytics.Analytics;
import tv.telnevia.vs.api.ApiUrls;
import tv.telnevia.vs.api.http.HttpCallback;
import tv.telnevia.vs.api.http.HttpClient;
import tv.telnevia.vs.api.model.DistributionBean;
import tv.telnevia.vs.api.model.MKUser;
import tv.telnevia.vs.api.model.ResultData;
import tv.telnevia.vs.api.model.UserData;
import tv.telnevia.vs.api.model.RalnezoParamsBean;
import tv.telnevia.vs.api.model.bind.UserBindPayNumBean;
import tv.telnevia.vs.api.model.vip.VipStatusBean;
import tv.telnevia.vs.common.BaseCompatActivity;
import tv.telnevia.vs.common.util.PreferenceUtils;
import tv.telnevia.vs.common.utils.ApplicationUtils;
import tv.telnevia.vs.common.utils.DateUtils;
import tv.telnevia.vs.common.utils.FloatWindowManager;
import tv.telnevia.vs.common.utils.LogUtils;
import tv.telnevia.vs.common.utils.SpUtils;
import tv.telnevia.vs.common.view.ToastUtil;
import tv.telnevia.vs.data.DataManager;
import tv.telnevia.vs.data.DataManagerSP;
import tv.telnevia.vs.data.EventBusKey;
import tv.telnevia.vs.data.QIYUUserItemBean;
import tv.telnevia.vs.im.RongIMContext;
import tv.telnevia.vs.login.ThirdBindPhoneActivity;
import tv.telnevia.vs.login.helper.JOneKeyLoginHelper;
import tv.telnevia.vs.profile.bind.view.BindAccountOvermuchLoginDialog;
import tv.telnevia.vs.push.PushResultDispatcher;
import tv.telnevia.vs.push.TicketPushHelper;
import tv.telnevia.vs.utils.DeepLinkRouter;

public class UserSession {
    private static final String TAG = "a";

    /**
     * Empty means the check has not run yet. isEmulator fills this with "1" or "0", so the
     * detection runs at most once per process.
     */
    private static String emulatorFlag = "";
    /**
     * Lazily copied from the current user by getToken. clearToken empties it so that the next read
     * takes it from whatever user is current then.
     */
    private static String token = "";
    /**
     * In-memory copy of the logged-in account. When it is null, getUser rebuilds it from the
     * "MKUser" JSON in the default preferences.
     */
    private static MKUser user;
    /**
     * Cached UserData. getUserData reloads it from the "user_data" string or builds an empty one,
     * so once read it is never null.
     */
    private static UserData userData;

    public static String getToken() {
        // If the stored user has an empty token, the field stays empty and every later call tries
        // again.
        if (TextUtils.isEmpty(token)) {
            MKUser user = getUser();
            if (user != null) {
                token = user.getToken();
            }
        }
        return token;
    }

    public static void clearToken() {
        token = "";
    }

    /**
     * Returns a string, "1" or "0", rather than a boolean, and caches it in emulatorFlag.
     */
    public static String isEmulator() {
        if (TextUtils.isEmpty(emulatorFlag)) {
            boolean isEmu = EmulatorDetectUtil.isEmulator(App.getAppContext());
            emulatorFlag = isEmu ? "1" : "0";
        }
        return emulatorFlag;
    }

    public static void saveUser(MKUser user) {
        UserSession.user = user;
        // The user must not be null: getUid is called on it before anything is written.
        int uid = user.getUid();

        // 别名设置
        PushResultDispatcher.getInstance().setAlias(UserSession.user.getJpushAlias());

        // Writes synchronously with commit, so getUser on a cold start finds the new JSON. A
        // failed commit is only logged, and the in-memory user is still set.
        Editor editor = ApplicationUtils.getDefaultPrefs().edit();
        Gson gson = new Gson();
        editor.putInt("userId", uid);
        String userJson = gson.toJson(UserSession.user);
        editor.putString("MKUser", userJson);

        if (editor.commit()) {
            LogUtils.debug(TAG, "saveUserInfo OK");
        } else {
            LogUtils.debug(TAG, "saveUserInfo error");
        }
    }

    // 保存用户标识自己的数据
    public static void saveUserData(UserData mkUserData) {
        // Replaces the cache and rewrites the whole stored JSON. Callers change the object
        // returned by getUserData and then pass it back here.
        UserSession.userData = mkUserData;
        Gson gson = new Gson();
        String userDataJson = gson.toJson(UserSession.userData);
        SpUtils.putString("user_data", userDataJson);
    }

    //  获取当前登录用户
    public static MKUser getUser() {
        if (user != null) {
            return user;
        }

        SharedPreferences prefs = ApplicationUtils.getDefaultPrefs();
        String userJson = prefs.getString("MKUser", "");
        // A stored empty string, such as one left after a key was removed, counts the same as no
        // user.
        if (!TextUtils.isEmpty(userJson)) {
            user = MKUser.fromJson(userJson);
            return user;
        }
        // With nothing stored and no user held, logout returns at once, so this path just returns
        // null. If a user is still held at that point, logout clears it, and the result is null
        // again.
        logout();
        return user;
    }


    // 获取自己给自己标识的数据
    public static UserData getUserData() {

        if (userData != null) {
            return userData;
        }

        String userDataJson = SpUtils.getString("user_data", "");

        // A parse failure, or JSON that parses to null, gives a fresh UserData. That fresh object
        // is cached but not saved.
        if (!TextUtils.isEmpty(userDataJson)) {
            try {
                userData = UserData.fromJson(userDataJson);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (userData == null) {
                userData = new UserData();
            }
            return userData;
        }

        userData = new UserData();
        return userData;
    }

    // 清除用户标识的数据
    public static void clearUserData() {
        // After this, getUserData stores an empty UserData in place of the cleared data. The three
        // removed keys are per-user local data that must not carry over to the next account.
        userData = null;
        SpUtils.putString("user_data", "");
        SpUtils.remove("key_ticket_local");
        SpUtils.remove("key_coach_order_local");
        SpUtils.remove("KEY_PERMIT_UNCLAIMED");
    }

    /**
     * Signs the WeChat and QQ accounts out of ShareSDK and clears push state. Writing null removes
     * the "MKUser" key, so getUser can no longer reload this account. It does not touch the token
     * or the isMkLogin flag; logout handles those.
     */
    public static void clearThirdPartyLogin() {
        Platform device = ShareSDK.getPlatform(Wechat.NAME);
        device.removeAccount(true);
        Platform device2 = ShareSDK.getPlatform(QQ.NAME);
        device2.removeAccount(true);
        PushResultDispatcher.getInstance().clear();
        Editor editor = ApplicationUtils.getDefaultPrefs().edit();
        editor.putString("MKUser", null);
        editor.commit();
        user = null;
    }

    /**
     * 是否登录了
     */
    public static boolean isLogin() {
        // A held user counts as logged in even if the flag is false. Otherwise the "isMkLogin"
        // flag decides; it is set by onLoginSuccess and cleared by logout.
        if (null != user) {
            return true;
        }

        SharedPreferences prefs = ApplicationUtils.getDefaultPrefs();
        boolean isMkLogin = prefs.getBoolean("isMkLogin", false);
        return isMkLogin;
    }

    /**
     * 设置是否登录了
     */
    public static void setMkLogin(boolean bln) {
        Editor editor = ApplicationUtils.getDefaultPrefs().edit();
        editor.putBoolean("isMkLogin", bln);
        editor.commit();
    }

    /**
     * Records whether the app has started before. setStarted only ever sets it to true.
     */
    public static boolean hasStarted() {
        SharedPreferences prefs = ApplicationUtils.getDefaultPrefs();
        return prefs.getBoolean("isHaveStarted", false);
    }

    public static void setStarted() {
        Editor editor = ApplicationUtils.getDefaultPrefs().edit();
        editor.putBoolean("isHaveStarted", true);
        editor.commit();
    }

    /**
     * 保存最近登录过的手机号
     */
    public static void saveLastLoginPhone(String phoneNum) {
        // Kept apart from MKUser, so it survives logout.
        Editor editor = ApplicationUtils.getDefaultPrefs().edit();
        editor.putString("lastLogin_phoneNum", phoneNum);
        editor.commit();
    }

    public static String getLastLoginPhone() {
        SharedPreferences prefs = ApplicationUtils.getDefaultPrefs();
        return prefs.getString("lastLogin_phoneNum", "");
    }

    public static boolean isAccountBound() {
        MKUser user = getUser();
        return hasBindIdSourceZero(user);
    }

    /**
     * True only if at least one bind has idSource 0. For example, binds with idSources [2, 0] give
     * true, while [2] or an empty list give false.
     */
    public static boolean hasBindIdSourceZero(MKUser user) {
        if (user == null) {
            return false;
        }
        List<MKUser.BindsBean> binds = user.getBinds();
        if (ObjectUtils.isEmpty(binds)) {
            return false;
        }
        for (MKUser.BindsBean bind : binds) {
            if (bind.getIdSource() == 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * The logout and home-dot events are posted even when logout returned early because no user
     * was left.
     */
    public static void notifyLogout() {
        logout();
        EventBus.getDefault().post(new EventBusKey.EventBusMsg(EventBusKey.EVENT_BUS_LOGOUT_SUCCESS));
        EventBus.getDefault().post(new EventBusKey.EventBusMsg(EventBusKey.EVENTBUS_DOT_HIDE_HOME));
    }

    /**
     * Guard against re-entry while logout runs. It is reset in the finally block, so an exception
     * thrown during teardown does not block later logouts.
     */
    private static boolean loggingOut;

    /**
     * Runs while a user is held in memory or stored; a repeated or nested call returns at once,
     * so teardown happens once per login.
     */
    public static void logout() {
        // The check reads the preferences as well as the field, so a session stored from an
        // earlier run is still torn down when no user is held in memory.
        if (loggingOut || (user == null
                && TextUtils.isEmpty(ApplicationUtils.getDefaultPrefs().getString("MKUser", "")))) {
            return;
        }
        loggingOut = true;
        try {
            // Cleared first, so that any call made during teardown sees no current user.
            user = null;

            FloatWindowManager.reset();
            Analytics.onProfileSignOff();
            clearToken();
            clearThirdPartyLogin();
            clearUserData();
            // Last of the local clears, so that isLogin reports false once the stored user is
            // gone.
            setMkLogin(false);

            RongIMContext rcm = RongIMContext.getInstance();
            if (null != rcm) {
                rcm.logout();
            }
            Unicorn.logout();
            TicketPushHelper.reset();
        } finally {
            loggingOut = false;
        }
    }

    /**
     * Goes through getUser, so a user can be loaded from preferences just to answer this.
     */
    public static boolean isCurrentUser(int uid) {
        MKUser user = getUser();
        return user != null && user.getUid() == uid;
    }

    public static void refreshBindPayNum() {
        HttpClient.RequestBuilder builder = new HttpClient.RequestBuilder();
        builder.setUrl(ApiUrls.USER_BIND_PAY_NUM)
                .clearParams()
                .build()
                .execute(new HttpCallback<ResultData<UserBindPayNumBean>>() {
                    @Override
                    public void onSuccess(ResultData<UserBindPayNumBean> data, String msg, int code) {
                        // A response with no data leaves the stored counts as they are and posts
                        // nothing.
                        if (data.getData() != null) {
                            UserData mkUserData = getUserData();
                            int wechatBindNum = 0;
                            int alipayBindNum = 0;
                            // The old counts are read before the bean is replaced, because the
                            // comparisons below need the values from before the refresh.
                            if (mkUserData.getUserBindPayNumBean() != null) {
                                wechatBindNum = mkUserData.getUserBindPayNumBean().getWechatBindNum();
                                alipayBindNum = mkUserData.getUserBindPayNumBean().getAlipayBindNum();
                            }
                            mkUserData.setUserBindPayNumBean(data.getData());
                            saveUserData(mkUserData);

                            // Old counts default to 0, so a first fetch with a nonzero count also
                            // posts; for example, a stored 1 and a fetched 2 posts EVENTBUS_WECHAT_BIND_STATE_CHANGE.
                            if (wechatBindNum != mkUserData.getUserBindPayNumBean().getWechatBindNum()) {
                                EventBus.getDefault().post(new EventBusKey.EventBusMsg(EventBusKey.EVENTBUS_WECHAT_BIND_STATE_CHANGE));
                            }
                            if (alipayBindNum != mkUserData.getUserBindPayNumBean().getAlipayBindNum()) {
                                EventBus.getDefault().post(new EventBusKey.EventBusMsg(EventBusKey.EVENTBUS_ALIPAY_BIND_STATE_CHANGE));
                            }

                            // The dialog is scheduled on the main thread after 500 ms and checks
                            // for a live activity only when it runs.
                            if (mkUserData.isAccountOvermuch()) {
                                // 弹运营弹窗
                                App.postToMainThreadDelayed(UserSession::showOvermuchDialog, 500L);
                            }
                        }
                    }

                    @Override
                    public void onFail(int errCode, String msg) {
                    }
                });
    }

    private static void showOvermuchDialog() {
        AppCompatActivity activity = App.getCurrentActivity();
        // If no live activity exists when this runs, the dialog is skipped and is not retried.
        if (!BaseCompatActivity.isDestroy(activity)) {
            BindAccountOvermuchLoginDialog.newInstance(activity).show();
        }
    }

    /**
     * Order matters here. saveUser sets the static user that updateUnicornUserInfo and later
     * getToken calls read, so it must run first.
     */
    public static void onLoginSuccess(final MKUser user, boolean isPhone) {
        saveUser(user);
        // A new session: the token is read again from its user, not kept from an earlier one.
        clearToken();

        // Users without a phone number are sent to bind one, and the rest of the login still runs.
        if (TextUtils.isEmpty(user.getPhonenum())) {
            AppCompatActivity activity = App.getCurrentActivity();
            if (!BaseCompatActivity.isDestroy(activity)) {
                ThirdBindPhoneActivity.start(activity);
            }
        }

        UserSession.setMkLogin(true);
        // A session made by a login on this install is not the stale one the chat-room home drops on first start.
        PreferenceUtils.putBoolean("first_install", false);

        // Unlike the null check in logout, this call assumes RongIMContext.getInstance returns an
        // instance.
        RongIMContext.getInstance().onUserLogin(user);

        // 请求组白名单
        DataManager.getInstance().getGroupWhiteList(null);

        updateUnicornUserInfo();

        // 保存userData-登录方式
        UserData mkUserData = new UserData();
        // A brand-new UserData replaces the previous one, so the earlier bind counts are dropped.
        // In refreshBindPayNum the old counts therefore read as 0, and any nonzero fetched count
        // posts a change event.
        if (isPhone) {
            mkUserData.setLoginThird(false);
        } else {
            mkUserData.setLoginThird(true);
        }

        mkUserData.setUid(user.getUid());

        // 保存userData-是否新用户
        mkUserData.setNew(user.isNew());
        saveUserData(mkUserData);

        // The refresh runs asynchronously; the login-success event below can be posted before it
        // answers.
        refreshBindPayNum();

        // 发送登录成功通知
        EventBus.getDefault().post(new EventBusKey.EventBusMsg(EventBusKey.EVENT_BUS_LOGIN_SUCCESS, null));

        // Only for accounts the server marks as new: it switches the home tab to 0, shows a
        // welcome toast, reports the registration and starts referral handling.
        if (user.isNew()) {
            EventBus.getDefault().post(new EventBusKey.EventBusMsg(EventBusKey.EVENT_BUS_CHANGE_HOME_TAB, 0));
            ToastUtil.showToast(App.getAppContext().getString(R.string.welcome_new_user));

            // 统计注册
            RalneZo.reportRegister();
            handleInstallReferral();
        }

        String routeUrl = DataManager.getInstance().getRouteAfterLoginUrl();
        if (!TextUtils.isEmpty(routeUrl)) {
            AppCompatActivity activity = App.getCurrentActivity();
            // The stored route is cleared only after it has been handled. With no live activity it
            // stays stored for a later login.
            if (!BaseCompatActivity.isDestroy(activity)) {
                DeepLinkRouter.handleUriString(activity, routeUrl);
                DataManager.getInstance().setRouteAfterLoginUrl("");
            }
        }
    }

    private static void updateUnicornUserInfo() {
        // Reads the static user, which onLoginSuccess has already set through saveUser.
        if (user == null) {
            return;
        }

        YSFUserInfo userInfo = new YSFUserInfo();
        String uid = user.getUid() + "";
        userInfo.userId = uid;

        // An exception anywhere in this block, such as from the package lookup, skips
        // Unicorn.setUserInfo entirely.
        try {
            Activity activity = App.getCurrentActivity();
            PackageManager pm = activity.getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(activity.getPackageName(), 0);
            String version = packageInfo.versionName;
            String sex = "未选择";

            // A sex value of 1 or 2 picks a label; any other value keeps the "not chosen" default.
            if (user.getSex() == 1) {
                sex = "男";
            } else if (user.getSex() == 2) {
                sex = "女";
            }

            VipStatusBean vipStatusBean = user.getVipStatusBean();
            String userType = "普通用户";
            if (vipStatusBean != null && user.getVipStatusBean().getIsVip() == 1) {
                userType = "VIP用户";
            }

            // qiyuUserType overrides the VIP-derived label when it is 1, 2 or 3. For example,
            // isVip 1 with qiyuUserType 1 ends up as the ordinary-user label, while qiyuUserType 0
            // keeps whatever the VIP check chose.
            switch (user.getQiyuUserType()) {
                case 1:
                    userType = "普通用户";
                    break;
                case 2:
                    userType = "VIP用户";
                    break;
                case 3:
                    userType = "内部用户";
                    break;
            }

            String deviceType = ApplicationUtils.getModel();

            ArrayList<QIYUUserItemBean> list = new ArrayList<QIYUUserItemBean>();

            // Phone and email are sent as hidden items with empty values.
            QIYUUserItemBean phone = new QIYUUserItemBean("mobile_phone", "手机", "", 0);
            phone.setHidden(true);
            list.add(phone);

            QIYUUserItemBean email = new QIYUUserItemBean("email", "邮箱", "", 0);
            email.setHidden(true);
            list.add(email);

            list.add(new QIYUUserItemBean("real_name", "星河昵称", user.getNick(), 0));

            list.add(new QIYUUserItemBean("uid", "星河UID", uid, 0));
            list.add(new QIYUUserItemBean("nick", "星河昵称", user.getNick(), 1));
            list.add(new QIYUUserItemBean("sex", "性别", sex, 2));
            list.add(new QIYUUserItemBean("user_type", "用户类型", userType, 3));
            // createTime is in seconds and is multiplied by 1000 into milliseconds before
            // formatting.
            list.add(new QIYUUserItemBean("reg_date", "注册时间", DateUtils.formatChineseDateTimeSeconds(user.getCreateTime() * 1000L), 4));
            list.add(new QIYUUserItemBean("device_type", "设备型号", deviceType, 5));
            list.add(new QIYUUserItemBean("version", "客户端版本", version, 6));

            // Unicorn receives the items as one JSON array string in userInfo.data.
            Gson entityGson = new Gson();
            String userInfoData = entityGson.toJson(list);
            userInfo.data = userInfoData;

            Unicorn.setUserInfo(userInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void handleInstallReferral() {
        // The flag defaults to true, so the first new-user login fetches install params. After a
        // non-empty result has been applied, later new-user logins submit the stored share code
        // instead.
        if (SpUtils.getBoolean("get_install_params", true)) {
            fetchInstallParams();
        } else {
            String shareCode = SpUtils.getString("share_code", "");
            submitShareCode(shareCode);
        }
    }

    private static void submitShareCode(String shareCode) {
        // An empty or missing share code sends nothing.
        if (TextUtils.isEmpty(shareCode)) {
            return;
        }
        HttpClient.RequestBuilder builder = new HttpClient.RequestBuilder();
        builder.setUrl(ApiUrls.AGENT_BIND)
                .addParam("share_code", shareCode)
                .build()
                .send(new HttpCallback<ResultData>() {
                    @Override
                    public void onSuccess(ResultData data, String msg, int code) {
                        handleShareCodeResult(data, msg, code);
                    }

                    @Override
                    public void onFail(int errCode, String msg) {

                    }

                    public void handleShareCodeResult(ResultData data, String msg, int code) {
                    }
                });
    }

    private static void fetchInstallParams() {
        RalneZo.getInstallParam(new com.ralnezo.callback.DefaultAppDataListener() {
            @Override
            public void onAppData(XAppData xAppData) {
                // The flag is cleared only for non-empty data, so an empty result is fetched again
                // at the next new-user login.
                if (!xAppData.isEmpty()) {
                    applyInstallData(xAppData);
                    SpUtils.putBoolean("get_install_params", false);
                }
            }
        });
    }

    private static void applyInstallData(XAppData data) {
        // The channel is set before the extra data is checked, so it stays set even when the
        // method returns early below.
        String code = data.getChannelCode();
        if (!TextUtils.isEmpty(code)) {
            DataManagerSP.setChannel(code);
        }
        Gson gson = new Gson();
        // The extra entry under "uo" is read as a string of JSON, parsed into RalnezoParamsBean.
        String value = (String) data.getExtraData().get("uo");
        if (!TextUtils.isEmpty(value)) {
            RalnezoParamsBean p = null;
            try {
                p = gson.fromJson(value, RalnezoParamsBean.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Without a distribution value nothing further is done, not even the cci channel
            // below.
            if (p == null || TextUtils.isEmpty(p.getDistribution())) {
                return;
            }
            // A non-empty cci replaces the channel code set above.
            String cci = p.getCci();
            if (!TextUtils.isEmpty(cci)) {
                DataManagerSP.setChannel(cci);
            }
            String distributionInfo = p.getDistribution();
            if (!TextUtils.isEmpty(distributionInfo)) {
                byte[] decode = null;
                try {
                    // The distribution value is Base64 text whose decoded bytes are parsed as
                    // DistributionBean JSON. A decode error leaves decode null and stops here.
                    decode = Base64.decode(distributionInfo, Base64.DEFAULT);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (decode != null && decode.length > 0) {
                    String distributionJson = new String(decode);
                    if (!TextUtils.isEmpty(distributionJson)) {
                        DistributionBean distributionBean = null;
                        try {
                            distributionBean = gson.fromJson(distributionJson, DistributionBean.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (distributionBean != null) {
                            String shareCode = distributionBean.getShareCode();
                            // The code is submitted at once and also stored, so
                            // handleInstallReferral can resend it at a later new-user login.
                            if (!TextUtils.isEmpty(shareCode)) {
                                submitShareCode(shareCode);
                                SpUtils.putString("share_code", shareCode);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 一键登录中
     */
    public static boolean isOneKeyLoginBusy;

    /**
     * 原生弹窗，一键登录，
     */
    public static void oneKeyLogin(Context context) {
        // A quick repeat tap returns before the busy flag is even checked.
        if (ApplicationUtils.isQuickClick()) {
            return;
        }
        // While isOneKeyLoginBusy is true, no new helper is created and no second flow is started.
        if (isOneKeyLoginBusy) {
            return;
        }
        JOneKeyLoginHelper helper = new JOneKeyLoginHelper(context);
        helper.startOneKeyLogin();
    }

    /**
     * Same guards as the overload above; the Parcelable is passed through to the helper.
     */
    public static void oneKeyLogin(Context context, Parcelable parcelable) {

        if (ApplicationUtils.isQuickClick()) {
            return;
        }

        if (isOneKeyLoginBusy) {
            return;
        }

        JOneKeyLoginHelper helper = new JOneKeyLoginHelper(context, parcelable);
        helper.startOneKeyLogin();

    }

    /**
     * Returns a fixed preferences key string; nothing in this method depends on the current user.
     */
    public static String getTeamEnrollLimitKey() {
        return "team_enroll_edit_limit";
    }

}
