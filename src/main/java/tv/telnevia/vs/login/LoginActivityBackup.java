/*
 * Login screen that signs the user in through QQ or WeChat using ShareSDK, then exchanges the
 * platform token with the app server. A click calls loginWithWechat or loginWithQq. These store
 * the chosen Platform in the shared platform field, check that the client app is installed and
 * show a loading dialog. If the cached authorization is still valid, the token exchange starts at
 * once; otherwise authorize() runs and LoginPlatformListener continues through handleLoginType. A
 * successful server reply reaches completeLogin, which saves the user, updates the IM and
 * customer-service identity, broadcasts a login event and closes the screen.
 */
package tv.telnevia.vs.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.YSFUserInfo;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;

import tv.telnevia.vs.R;
import tv.telnevia.vs.analytics.Analytics;
import tv.telnevia.vs.api.ApiUrls;
import tv.telnevia.vs.api.http.HttpCallback;
import tv.telnevia.vs.api.http.HttpRequest;
import tv.telnevia.vs.api.model.MKUser;
import tv.telnevia.vs.api.model.ResultData;
import tv.telnevia.vs.api.model.UserData;
import tv.telnevia.vs.browser.BrowserActivity;
import tv.telnevia.vs.common.BaseUIActivity;
import tv.telnevia.vs.common.utils.Logger;
import tv.telnevia.vs.common.utils.PrefUtils;
import tv.telnevia.vs.common.utils.ScreenUtils;
import tv.telnevia.vs.common.view.ToastUtils;
import tv.telnevia.vs.data.DataManager;
import tv.telnevia.vs.data.EventBusKey;
import tv.telnevia.vs.im.RongIMContext;
import tv.telnevia.vs.login.manager.UserManager;
import tv.telnevia.vs.utils.ActivityRouter;
import tv.telnevia.vs.view.MonkeyLoadingDialog;

/**
 * 登陆页
 */
public class LoginActivityBackup extends BaseUIActivity implements View.OnClickListener{
    /**
     * Checked in onActivityResult: a child screen started with this code that returns RESULT_OK
     * while the user is logged in triggers intent routing and closes this screen.
     */
    public static final int REQUEST_LOGIN = 1000;



    /**
     * Internal tags that handleLoginType maps to the QQ or WeChat token request; the two values
     * only need to differ.
     */
    private static final int QQ_LOGIN_TYPE = 11;
    private static final int WECHAT_LOGIN_TYPE = 22;
    /**
     * Platform picked by the most recent loginWith call. The token requests read its stored token,
     * and every failure path clears its account. A new click replaces it even if an earlier
     * attempt is still running.
     */
    private Platform platform;


    public static void start(Activity activity) {
        Intent intent = new Intent(activity, LoginActivityBackup.class);
        activity.startActivity(intent);
        Logger.d("LoginActivity","startActivity，selectPage :ccccccccc");
        // The transition override is applied after startActivity so the new screen slides in from
        // the bottom.
        activity.overridePendingTransition(R.anim.slide_in_bottom,R.anim.slide_out_bottom);

    }

    public static void startLoginWithExtra(Context context, Parcelable extra) {
        Intent intent = new Intent(context, LoginActivityBackup.class);
        // A non-Activity context has no task to start into, so FLAG_ACTIVITY_NEW_TASK is required;
        // the extra is stored under "extra_params" only when non-null.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (extra != null) {
            intent.putExtra("extra_params", extra);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // The layout must be set before bindViews, because findViewById returns views only from
        // the inflated layout.
        setContentView(R.layout.activity_login);

        bindViews();
        Analytics.onEvent("login_enter");

        loadPageData();
        // The flag is written as true each time this screen is created.
        PrefUtils.putBoolean("key_unbind_visible", true);
    }


    @Override
    protected void onStart() {
        super.onStart();

    }



    /**
     * Requests page 1 of the page data; both callbacks are empty, so the response is discarded.
     */
    private void loadPageData() {
        new HttpRequest.HttpRequestBuilder()
                .url(ApiUrls.PAGE_DATA_URL)
                .param("page", 1)
                .build()
                .send(new HttpCallback<ResultData>() {
                    @Override
                    public void onSuccess(ResultData data, String msg, int code) {
                    }

                    @Override
                    public void onFail(int errCode, String msg) {

                    }
                });

    }

    @Override
    protected void setContentViewComplete() {
        // The status bar is transparent, which is why bindViews pads the root layout by the status
        // bar height.
        setStatusBarTransparent();
    }

    private void bindViews() {
        ConstraintLayout view = findViewById(R.id.login_root_ly);
        view.setPadding(0, ScreenUtils.getStatusBarHeight(getContext()), 0, 0);
        findViewById(R.id.login_close_img).setOnClickListener(this);
        findViewById(R.id.login_phone_txt).setOnClickListener(this);
        findViewById(R.id.login_wechat_ly).setOnClickListener(this);
        findViewById(R.id.login_qq_txt).setOnClickListener(this);
        ((TextView)findViewById(R.id.btn_user_terms)).setOnClickListener(this);
        findViewById(R.id.btn_user_privacy).setOnClickListener(this);
    }

    @Override
    public void finish() {
        super.finish();
        Logger.d("LoginActivity","finish，selectPage :ccccccccc");
        // The exit animation is set after super.finish. The login_close event is logged on every
        // finish, including the ones triggered by completeLogin and onActivityResult after a
        // successful login.
        overridePendingTransition(R.anim.slide_in_bottom,R.anim.slide_out_bottom);

        Analytics.onEvent("login_close");
    }

    @Override
    public void onClick(View v) {
        // Views are told apart by id; the phone entry only logs an analytics event and starts no
        // login.
        int id = v.getId();
        switch (id){
            case R.id.login_close_img:
                finish();
                break;
            case R.id.login_phone_txt:
                Analytics.onEvent("login_phone_click");
                break;
            case R.id.login_wechat_ly:
                loginWithWechat();
                Analytics.onEvent("login_wechat_click");
                break;
            case R.id.login_qq_txt:
                loginWithQq();
                Analytics.onEvent("login_qq_click");
                break;
            case R.id.btn_user_terms:
                // Terms and privacy open in the in-app browser with an empty second argument and 0
                // as the last argument.
                BrowserActivity.openUrlFrom(this, "", "https://web.app.example/user/#/index", 0);
                break;
            case R.id.btn_user_privacy:
                BrowserActivity.openUrlFrom(this, "", "https://web.app.example/user/#/privacy", 0);
                break;
        }
    }


    public void loginWithWechat() {
        // The field is set before any later step, because the listener and the token requests read
        // it.
        platform = ShareSDK.getPlatform(Wechat.NAME);
        // A missing client ends here with a toast, before the loading dialog is shown.
        if (!isPlatformAvailable(platform, Wechat.NAME)) {
            ToastUtils.show(getString(R.string.please_install_wechat));
            return;
        }
        MonkeyLoadingDialog.show(mContext);
        platform.SSOSetting(false);
        platform.setPlatformActionListener(new LoginPlatformListener());
        // A still-valid cached authorization skips authorize() and goes straight to the server
        // exchange; otherwise LoginPlatformListener.onComplete resumes the flow.
        if (!platform.isAuthValid()) {

            platform.authorize();
        } else {
            handleLoginType(WECHAT_LOGIN_TYPE);
        }
    }

    public void loginWithQq() {
        platform = ShareSDK.getPlatform(QQ.NAME);
        if (!isPlatformAvailable(platform, QQ.NAME)) {
            ToastUtils.show(getString(R.string.please_install_qq));
            return;
        }
        MonkeyLoadingDialog.show(mContext);
        platform.SSOSetting(false);
        platform.setPlatformActionListener(new LoginPlatformListener());
        // Same branching as the WeChat path: a valid cached QQ authorization goes straight to the
        // token exchange.
        if (!platform.isAuthValid()) {

            platform.authorize();
        } else {
            handleLoginType(QQ_LOGIN_TYPE);
        }
    }

    /**
     * Any other value sends no request, and the loading dialog stays shown.
     */
    private void handleLoginType(int loginType) {
        if (loginType == QQ_LOGIN_TYPE) {
            loginByQqToken();
        } else if (loginType == WECHAT_LOGIN_TYPE) {
            loginByWechatToken();
        }
    }

    /**
     * WeChat login sends both the access token and the openid (the platform user id) from the
     * platform's stored data; the QQ request sends only the token.
     */
    private void loginByWechatToken() {
        new HttpRequest.HttpRequestBuilder()
                .param("access_token", platform.getDb().getToken())
                .param("openid", platform.getDb().getUserId())
                .url(ApiUrls.WECHAT_LOGIN_URL)
                .build()
                .execute(mWechatLoginCallback);
    }

    private void loginByQqToken() {
        new HttpRequest.HttpRequestBuilder()
                .param("access_token", platform.getDb().getToken())
                .url(ApiUrls.QQ_LOGIN_URL)
                .build()
                .execute(mQqLoginCallback);
    }

    /**
     * Receives ShareSDK authorization results and tells QQ from WeChat by checking whether the
     * platform name contains that platform's NAME.
     */
    public class LoginPlatformListener implements PlatformActionListener {

        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            Logger.d(TAG, "---- onComplete=" + platform.getName());
            if (platform.getName().contains(QQ.NAME)) {
                handleLoginType(QQ_LOGIN_TYPE);
            } else if (platform.getName().contains(Wechat.NAME)) {
                handleLoginType(WECHAT_LOGIN_TYPE);
            }
        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
            Logger.e(TAG, "---- onError" + platform.toString() + " throwable " + throwable.getLocalizedMessage());
            MonkeyLoadingDialog.dismissInstance();
            // The account on the activity's field, not on the callback argument, is removed, so
            // the next attempt must authorize again instead of reusing a failed authorization.
            if(LoginActivityBackup.this.platform != null){
                LoginActivityBackup.this.platform.removeAccount(true);
            }
            ToastUtils.show(getString(R.string.login_fail));

            if (platform.getName().contains(QQ.NAME)) {
                Analytics.onEvent("login_fail_qq");
            } else if (platform.getName().contains(Wechat.NAME)) {
                Analytics.onEvent("login_fail_wechat");
            }
        }

        @Override
        public void onCancel(Platform platform, int i) {
            // Cancelling is handled like an error, with the same toast, but logs no analytics
            // event.
            Logger.e(TAG, "---- onCancel" + platform.toString());
            MonkeyLoadingDialog.dismissInstance();
            if(LoginActivityBackup.this.platform != null){
                LoginActivityBackup.this.platform.removeAccount(true);
            }
            ToastUtils.show(getString(R.string.login_fail));
        }
    }

    /**
     * Success requires result code 0 in the response body and a non-null user. Either failing case
     * is routed to onFail with the server message, so cleanup runs the same way.
     */
    private HttpCallback mWechatLoginCallback = new HttpCallback<ResultData<MKUser>>() {
        @Override
        public void onSuccess(ResultData<MKUser> data, String msg, int code) {
            MonkeyLoadingDialog.dismissInstance();
            if (data.getCode() == 0) {
                Logger.i(TAG, "login_success_wechat:登录-微信区成功");
                MKUser user = data.getData();
                if (user == null) {
                    onFail(code, data.getMessage());
                    return;
                }
                // completeLogin already calls finish(), but the rest of this block still runs,
                // because finish() does not stop the current method.
                completeLogin(user);
                UserData userData = new UserData();
                userData.setUid(user.getUid());
                // Marks the stored UserData as a third-party login with the returned uid before
                // the user is refreshed.
                userData.setLoginThird(true);
                UserManager.saveUserData(userData);
                UserManager.refreshUser();
                Analytics.onEvent("login_success_wechat");
            } else {
                onFail(code, data.getMessage());
            }
        }

        @Override
        public void onFail(int code, String msg) {
            MonkeyLoadingDialog.dismissInstance();
            if(LoginActivityBackup.this.platform != null){
                LoginActivityBackup.this.platform.removeAccount(true);
            }
            Logger.i(TAG, "login_fail_wechat:登录-微信区失败");
            // An empty or null message shows no error toast, but the account is still cleared and
            // the event is logged.
            if (!TextUtils.isEmpty(msg)) {
                ToastUtils.showError(msg);
            }
            Analytics.onEvent("login_fail_wechat");
        }

    };

    /**
     * Mirrors the WeChat callback; only the log text and the analytics event names differ.
     */
    private HttpCallback mQqLoginCallback = new HttpCallback<ResultData<MKUser>>() {
        @Override
        public void onSuccess(ResultData<MKUser> data, String msg, int code) {
            MonkeyLoadingDialog.dismissInstance();
            if (data.getCode() == 0) {
                Logger.i(TAG, "login_success_qq:登录-QQ区成功");
                MKUser user = data.getData();
                if (user == null) {
                    onFail(code, data.getMessage());
                    return;
                }
                completeLogin(user);
                UserData userData = new UserData();
                userData.setLoginThird(true);
                userData.setUid(user.getUid());
                UserManager.saveUserData(userData);
                UserManager.refreshUser();
                Analytics.onEvent("login_success_qq");
            } else {
                onFail(code, data.getMessage());
            }

        }

        @Override
        public void onFail(int code, String msg) {
            MonkeyLoadingDialog.dismissInstance();
            if(LoginActivityBackup.this.platform != null){
                LoginActivityBackup.this.platform.removeAccount(true);
            }
            Logger.i(TAG, "login_fail_qq:登录-QQ区失败");
            if (!TextUtils.isEmpty(msg)) {
                ToastUtils.showError(msg);
            }
            Analytics.onEvent("login_fail_qq");
        }
    };

    /**
     * A null user is ignored. Otherwise the user is saved as logged in, the token is set to an
     * empty string, the user is set as the IM current user and the customer-service user id is set
     * to the uid as a string. A login-success event with a null payload is then posted before the
     * screen closes.
     */
    private void completeLogin(MKUser user) {
        if (user != null) {
            UserManager.saveUser(user);
            UserManager.setLoggedIn(true);
            UserManager.setToken("");

            RongIMContext.getInstance().setCurrentUserInfo(user);
            YSFUserInfo userInfo = new YSFUserInfo();
            userInfo.userId = "" + user.getUid();
            Unicorn.setUserInfo(userInfo);
            EventBus.getDefault().post(new EventBusKey.EventBusMsg(EventBusKey.EVENT_BUS_LOGIN_SUCCESS, null));

            finish();
        }
    }

    /**
     * Returns false only when the client is not installed and the name is QQ's or WeChat's; any
     * other name returns true even without a client.
     */
    private boolean isPlatformAvailable(Platform platform, String name) {
        if (!platform.isClientValid()) {
            if (QQ.NAME.equals(name)) {
                return false;
            }

            if (Wechat.NAME.equals(name)) {
                return false;
            }
        }

        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_LOGIN) {
                if (UserManager.isLoggedIn()) {
                    // Routes the intent this screen was started with, once login is confirmed.
                    ActivityRouter.handleIntent(LoginActivityBackup.this, getIntent());

                    // Pending init data is used at most once: it is handled and then cleared, so a
                    // later login does not replay it.
                    Object object = DataManager.getInstance().getInitData();
                    if (DataManager.getInstance().getInitData() != null) {
                        ActivityRouter.handleInitData(LoginActivityBackup.this, object);
                        DataManager.getInstance().setInitData(null);
                    }
                    finish();
                }
            }
        }
    }
}
