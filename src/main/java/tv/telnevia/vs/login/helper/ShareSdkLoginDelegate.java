/*
 * Runs third-party sign-in through ShareSDK for WeChat and QQ, then exchanges the platform token
 * with the app's server for a user. A login call checks the context and the emulator, stores the
 * listener, picks the platform and shows the loading dialog. If the stored authorization is still
 * valid, it posts to the server at once; otherwise ShareActionListener resumes the same request
 * after authorization finishes. The server reply goes to wechatCallback or qqCallback, which logs
 * the user in, opens the phone-binding screen, or reports failure. Both flows share the platform
 * and listener fields, so the latest login call decides which account later callbacks clear and
 * who is told the result.
 */
package tv.telnevia.vs.login.helper;

import android.app.Activity;
import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.snail.antifake.jni.EmulatorDetectUtil;

import java.util.HashMap;

import tv.telnevia.vs.App;
import tv.telnevia.vs.R;
import tv.telnevia.vs.api.ApiUrls;
import tv.telnevia.vs.api.http.HttpCallback;
import tv.telnevia.vs.api.http.HttpClient;
import tv.telnevia.vs.api.model.MKUser;
import tv.telnevia.vs.api.model.ResultData;
import tv.telnevia.vs.api.model.login.ThirdLoginBean;
import tv.telnevia.vs.common.BaseCompatActivity;
import tv.telnevia.vs.common.utils.LogUtils;
import tv.telnevia.vs.common.view.ToastUtil;
import tv.telnevia.vs.login.RegisterThirdBindPhoneActivity;
import tv.telnevia.vs.login.session.UserSession;
import tv.telnevia.vs.view.MonkeyLoadingDialog;

public class ShareSdkLoginDelegate {
    public final String tag = ShareSdkLoginDelegate.class.getSimpleName();

    /**
     * Receives the outcome of a login. Success comes after the user is stored in UserSession.
     * Failure comes with the server status, or with -1 when platform authorization fails.
     */
    public interface LoginListener {

        void onLoginSuccess(MKUser user);

        void onLoginFailed(int loginFailCode, String message);
    }

    /**
     * Platform picked by the last loginWechat or loginQq call. The request builders read its token
     * from here, and the failure and cancel paths remove its stored account.
     */
    private Platform platform;
    /**
     * Notified of the result. logout sets it to null, so callbacks that arrive afterwards report
     * to nobody.
     */
    private LoginListener listener;
    protected Context context;

    public ShareSdkLoginDelegate(Context context) {
        this.context = context;
    }

    /**
     * Drops the stored authorization of the last used platform, so the next login must authorize
     * again, and detaches the listener.
     */
    public void logout() {
        if (null != platform) {
            platform.removeAccount(true);
        }
        listener = null;
    }

    /**
     * click wechat login
     */
    public void loginWechat(LoginListener lis) {
        // Without a context no toast, dialog or string lookup is possible, so the call returns
        // before the listener is stored.
        if (null == this.context) {
            return;
        }
        // On an emulator the user only sees a toast; the listener is not stored and no callback
        // fires.
        if (EmulatorDetectUtil.isEmulator(context)) {
            ToastUtil.showToastAsync(context.getString(R.string.simulator_tips));
            return;
        }
        this.listener = lis;

        platform = ShareSDK.getPlatform(Wechat.NAME);

        // When the client is missing, this returns before the loading dialog is shown, so nothing
        // is left to dismiss.
        if (!isPlatformAvailable(platform, Wechat.NAME)) {
            ToastUtil.showToast(context.getString(R.string.please_install_wechat));
            return;
        }

        MonkeyLoadingDialog.displayLoading(this.context);
        platform.SSOSetting(false);  //设置false表示使用SSO授权方式
        //利用回调，获取第三方登录信息
        platform.setPlatformActionListener(new ShareActionListener());
        // A still valid authorization skips the platform screen and goes straight to the server.
        // Otherwise ShareActionListener.onComplete sends the same request once authorization ends.
        if (!platform.isAuthValid()) {
            platform.authorize();

        } else {
            requestWechatLogin();
        }
    }


    /**
     * click qq login
     *
     * @param lis lis
     */
    public void loginQq(LoginListener lis) {
        if (null == this.context) {
            return;
        }
        if (EmulatorDetectUtil.isEmulator(context)) {
            ToastUtil.showToastAsync(context.getString(R.string.simulator_tips));
            return;
        }
        this.listener = lis;

        // Same sequence as loginWechat; only the platform, the toast text and the request sent
        // afterwards differ.
        platform = ShareSDK.getPlatform(QQ.NAME);
        if (!isPlatformAvailable(platform, QQ.NAME)) {
            ToastUtil.showToast(context.getString(R.string.please_install_qq));
            return;
        }
        MonkeyLoadingDialog.displayLoading(this.context);
        platform.SSOSetting(false);
        platform.setPlatformActionListener(new ShareActionListener());
        if (!platform.isAuthValid()) {
            platform.authorize();
        } else {
            requestQqLogin();
        }
    }

    /**
     * Sends the stored access token and user id to the WeChat login endpoint. It reads the outer
     * platform field, which the login calls set before any path reaches here.
     */
    private void requestWechatLogin() {
        new HttpClient.RequestBuilder()
                .addParam("access_token", platform.getDb().getToken())//微信登录+openid获取用户信息
                .addParam("openid", platform.getDb().getUserId())
                .setUrl(ApiUrls.wechatLogin).build()
                .execute(wechatCallback);
    }

    /**
     * The QQ request sends only the access token, with no openid.
     */
    private void requestQqLogin() {
        new HttpClient.RequestBuilder()
                .addParam("access_token", platform.getDb().getToken())//access_token获取qq用户信息
                .setUrl(ApiUrls.qqLogin).build()
                .execute(qqCallback);
    }

    /**
     * Handles the WeChat login reply. Code 0 with data either logs in when userinfo is present, or
     * opens phone binding with type 2 when only thirdinfo comes back. Every other reply fails.
     */
    private HttpCallback wechatCallback = new HttpCallback<ResultData<ThirdLoginBean>>() {
        @Override
        public void onSuccess(ResultData<ThirdLoginBean> body, String msg, int code) {
            handleResult(body, msg, code);
        }

        private void handleResult(ResultData<ThirdLoginBean> body, String msg, int code) {
            // The loading dialog is dismissed here only on this branch; the failure path dismisses
            // it through handleLoginFailure.
            if (body.getCode() == 0 && body.getData() != null) {
                MonkeyLoadingDialog.dismissInstance();
                // 登录成功
                if (body.getData().getUserinfo() != null) {
                    handleLoginSuccess(body.getData().getUserinfo());
                }
                // 绑定手机号
                else if (body.getData().getThirdinfo() != null) {
                    // Phone binding has to start from a live Activity. With any other context, or
                    // a destroyed activity, the reply is reported as a failure instead. When the
                    // binding screen opens, the listener hears neither success nor failure.
                    if (context instanceof Activity && !BaseCompatActivity.isDestroy(((Activity) context))) {
                        RegisterThirdBindPhoneActivity.start(((Activity) context), 2, body.getData().getThirdinfo().getUnionid(), body.getData().getThirdinfo().getOpenid(), body.getData().getThirdinfo().getNick(), body.getData().getThirdinfo().getPhotoUrl());
                    } else {
                        onFail(code, body.getMessage());
                    }
                }// 登录失败
                else {
                    onFail(code, body.getMessage());
                }
            } else {
                onFail(code, body.getMessage());
            }
        }

        @Override
        public void onFail(int status, String failDesc) {
            // Logs the failure, then takes the shared failure path, which also covers the failing
            // branches of handleResult.
            LogUtils.error(tag, "login_fail_wechat:登录-微信区失败");
            handleLoginFailure(status, failDesc);
        }
    };

    /**
     * Mirrors wechatCallback, but tests the code and the data separately and passes binding type 1
     * for QQ.
     */
    private HttpCallback qqCallback = new HttpCallback<ResultData<ThirdLoginBean>>() {
        @Override
        public void onSuccess(ResultData<ThirdLoginBean> body, String msg, int code) {
            handleResult(body, msg, code);
        }

        private void handleResult(ResultData<ThirdLoginBean> body, String msg, int code) {
            if (body.getCode() == 0) {
                if (body.getData() == null) {
                    onFail(code, body.getMessage());
                } else {
                    MonkeyLoadingDialog.dismissInstance();
                    // 登录成功
                    if (body.getData().getUserinfo() != null) {
                        handleLoginSuccess(body.getData().getUserinfo());
                    }
                    // 绑定手机号
                    else if (body.getData().getThirdinfo() != null) {
                        if (context instanceof Activity && !BaseCompatActivity.isDestroy(((Activity) context))) {
                            RegisterThirdBindPhoneActivity.start(((Activity) context), 1, body.getData().getThirdinfo().getUnionid(), body.getData().getThirdinfo().getOpenid(), body.getData().getThirdinfo().getNick(), body.getData().getThirdinfo().getPhotoUrl());
                        } else {
                            onFail(code, body.getMessage());
                        }
                    }// 登录失败
                    else {
                        onFail(code, body.getMessage());
                    }
                }
            } else {
                onFail(code, body.getMessage());
            }
        }

        @Override
        public void onFail(int status, String failDesc) {
            LogUtils.error(tag, "login_fail_qq:登录-QQ区失败");
            handleLoginFailure(status, failDesc);
        }
    };

    /**
     * 三方登录成功 登录过程结束（成功）
     */
    private void handleLoginSuccess(MKUser user) {
        MonkeyLoadingDialog.dismissInstance();
        // The user is stored in the session before the listener is told, so the listener can
        // already read the logged-in state.
        UserSession.onLoginSuccess(user, false);

        if (null != listener) {
            listener.onLoginSuccess(user);
        }
    }

    /**
     * 三方登录失败 登录过程结束（失败）
     */
    private void handleLoginFailure(int status, String errorDesc) {
        // Dismisses the dialog and drops the platform's authorization so a retry starts fresh. It
        // then notifies the listener and toasts the error text, which it shows even when no
        // listener is set.
        MonkeyLoadingDialog.dismissInstance();
        if (null != platform) {
            platform.removeAccount(true);
        }
        if (null != listener) {
            listener.onLoginFailed(status, errorDesc);
        }

        ToastUtil.showToast(errorDesc);
    }

    private void reset() {
    }

    /**
     * Carries ShareSDK's authorization results back into the server login flow started by
     * loginWechat or loginQq.
     */
    public class ShareActionListener implements PlatformActionListener {
        @Override
        public void onComplete(Platform platform, int action, HashMap<String, Object> arg2) {
            LogUtils.debug(tag, "---- onComplete=" + platform.getName());
            // The platform name decides which server request follows, tested by substring. Both
            // requests read the outer platform field, not the platform passed in. A name that
            // matches neither sends no request.
            if (platform.getName().contains(QQ.NAME)) {
                requestQqLogin();
            } else if (platform.getName().contains(Wechat.NAME)) {
                requestWechatLogin();
            }
        }

        @Override
        public void onError(Platform platform, int action, Throwable t) {
            // Reports failure with code -1 and a generic message taken from the application
            // context. Unlike handleLoginFailure, it shows no toast.
            LogUtils.info(tag, "---- onError" + platform.toString() + " throwable " + t.getLocalizedMessage());

            MonkeyLoadingDialog.dismissInstance();
            if (null != ShareSdkLoginDelegate.this.platform) {
                ShareSdkLoginDelegate.this.platform.removeAccount(true);
            }

            if (platform.getName().contains(QQ.NAME)) {
            } else if (platform.getName().contains(Wechat.NAME)) {
            }

            if (null != listener) {
                listener.onLoginFailed(-1, App.getAppContext().getString(R.string.third_login_failed));
            }
        }

        @Override
        public void onCancel(Platform platform, int action) {
            // A cancel dismisses the dialog and clears the authorization, but the listener is not
            // told.
            LogUtils.info(tag, "---- onCancel" + platform.toString());
            MonkeyLoadingDialog.dismissInstance();
            if (null != ShareSdkLoginDelegate.this.platform) {
                ShareSdkLoginDelegate.this.platform.removeAccount(true);
            }
        }
    }

    /**
     * QQ/微信客户端不可用时返回 false
     */
    private boolean isPlatformAvailable(Platform platform, String platName) {
        // Returns false only when the client is not valid and the name is QQ or WeChat; any other
        // name counts as available.
        if (!platform.isClientValid()) {
            if (QQ.NAME.equals(platName)) {      // QQ 使用了isClientValid方法
                return false;
            }
            if (Wechat.NAME.equals(platName)) {  // 微信 使用了isClientValid方法
                return false;
            }
        }
        return true;
    }

}
