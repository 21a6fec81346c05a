/*
 * Binds the signed-in account to a WeChat or QQ account through ShareSDK. bindWechat and bindQq
 * check the context, reject emulators and uninstalled clients, then show loading and either
 * authorize (PlatformListener.onComplete then uploads) or upload at once when the authorization is
 * still valid. Server replies go through two HttpCallbacks to onBindSuccess or onBindFail, which
 * close the loading dialog and notify the stored BindCallback. The platform, callback and
 * platformType fields are shared by all calls, so a new bind replaces the state of the previous
 * one.
 */
package tv.telnevia.vs.login.helper;

import android.content.Context;
import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.snail.antifake.jni.EmulatorDetectUtil;

import java.util.HashMap;

import tv.telnevia.vs.R;
import tv.telnevia.vs.api.ApiUrls;
import tv.telnevia.vs.api.http.HttpCallback;
import tv.telnevia.vs.api.http.HttpClient;
import tv.telnevia.vs.api.model.MKUser;
import tv.telnevia.vs.api.model.ResultData;
import tv.telnevia.vs.common.utils.LogUtils;
import tv.telnevia.vs.common.view.ToastUtil;
import tv.telnevia.vs.view.MonkeyLoadingDialog;

public class ShareSdkBindDelegate {
    public final String TAG = ShareSdkBindDelegate.class.getSimpleName();
    protected Context context;
    private Platform platform;
    /**
     * Stored on each bind call; a later bind replaces it and unbind clears it.
     */
    private ShareSdkBindDelegate.BindCallback callback;
    /**
     * Records which platform the last bind targeted; only onError reads it, to pick the failure
     * text.
     */
    private int platformType = LOGIN_WECHAT;

    private static final int LOGIN_WECHAT = 0;
    private static final int LOGIN_QQ = 1;

    public ShareSdkBindDelegate(Context context) {
        this.context = context;
    }

    /**
     * Removes the cached authorization and drops the callback, so results that arrive later reach
     * no listener.
     */
    public void unbind() {
        if (platform != null) {
            platform.removeAccount(true);
        }
        callback = null;
    }

    //绑定微信登录
    public void bindWechat(ShareSdkBindDelegate.BindCallback callback) {
        if (context == null) {
            return;
        }

        // Emulators are refused before any field is changed.
        if (EmulatorDetectUtil.isEmulator(context)) {
            ToastUtil.showToastAsync(context.getString(R.string.simulator_tips_bind));
            return;
        }

        // Callback and platform are stored before the install check, so they stay set even when
        // that check returns early.
        this.callback = callback;
        String name = Wechat.NAME;
        platform = ShareSDK.getPlatform(name);

        if (isPlatformAvailable(platform, name) == false) {
            ToastUtil.showToast(context.getString(R.string.please_install_wechat));
            return;
        }

        MonkeyLoadingDialog.displayLoading(context);
        platformType = LOGIN_WECHAT;
        platform.SSOSetting(false);
        platform.setPlatformActionListener(new PlatformListener());
        // A still-valid authorization skips the SDK prompt and uploads at once; otherwise
        // onComplete does the upload.
        if (!platform.isAuthValid()) {
            platform.authorize();
        } else {
            bindWechatWithServer();
        }
    }

    //绑定QQ 登录
    public void bindQq(ShareSdkBindDelegate.BindCallback callback) {
        if (context == null) {
            return;
        }

        if (EmulatorDetectUtil.isEmulator(context)) {
            ToastUtil.showToastAsync(context.getString(R.string.simulator_tips_bind));
            return;
        }

        this.callback = callback;
        String name = QQ.NAME;
        platform = ShareSDK.getPlatform(name);
        if (isPlatformAvailable(platform, name) == false) {
            ToastUtil.showToast(context.getString(R.string.please_install_qq));
            return;
        }

        MonkeyLoadingDialog.displayLoading(context);
        platformType = LOGIN_QQ;
        platform.SSOSetting(false);
        platform.setPlatformActionListener(new PlatformListener());
        if (!platform.isAuthValid()) {
            platform.authorize();
        } else {
            bindQqWithServer();
        }

    }

    private HttpCallback<ResultData> wechatBindCallback = new HttpCallback<ResultData>() {

        @Override
        public void onSuccess(ResultData resultData, String tips, int tipsLen) {
            // A non-zero code is handled as a failure, and the server's code is passed on as the error code.
            if (0 == resultData.getCode()) {
                // 微信绑定成功
                onBindSuccess();
            } else {
                onFail(resultData.getCode(), resultData.getMessage());
            }
        }

        @Override
        public void onFail(int code, String msg) {
            onBindFail(code, msg);
        }
    };

    private HttpCallback<ResultData<MKUser>> qqBindCallback = new HttpCallback<ResultData<MKUser>>() {
        @Override
        public void onSuccess(ResultData<MKUser> resultData, String tips, int tipsLen) {
            // Handled the same way as wechatBindCallback; the MKUser payload is not read.
            if (0 == resultData.getCode()) {
                // QQ绑定成功
                onBindSuccess();
            } else {
                onFail(resultData.getCode(), resultData.getMessage());
            }
        }

        @Override
        public void onFail(int code, String msg) {
            onBindFail(code, msg);
        }
    };

    /**
     * 微信登录成功后，上传微信token到服务器进行绑定
     */
    private void bindWechatWithServer() {
        HttpClient.RequestBuilder authWechatBuilder = new HttpClient.RequestBuilder();
        // Needs platform to be authorized; sends the token and the user id from the platform
        // database.
        authWechatBuilder.addParam("access_token", platform.getDb().getToken())
                .addParam("openid", platform.getDb().getUserId())
                .setUrl(ApiUrls.bindWechat);
        HttpClient httpClient = authWechatBuilder.build();
        httpClient.request(wechatBindCallback);
    }

    /**
     * QQ登录成功后，上传QQ token到服务器进行绑定
     */
    private void bindQqWithServer() {
        HttpClient.RequestBuilder authQQBuilder = new HttpClient.RequestBuilder();
        // Only the token is sent for QQ, while WeChat also sends openid.
        authQQBuilder.addParam("access_token", platform.getDb().getToken())
                .setUrl(ApiUrls.bindQq);
        HttpClient httpClient = authQQBuilder.build();
        httpClient.request(qqBindCallback);
    }

    private void onBindSuccess() {
        MonkeyLoadingDialog.dismissInstance();
        if (null != this.callback) {
            this.callback.onBindSuccess();
        }
    }

    private void onBindFail(int errorCode, String errorMessage) {
        MonkeyLoadingDialog.dismissInstance();
        // Clears the authorization so the next bind has to authorize again.
        if (platform != null) {
            platform.removeAccount(true);
        }

        if (null != this.callback) {
            this.callback.onBindFail(errorCode, errorMessage);
        }

        // An empty message still notifies the callback but shows no toast.
        if (!TextUtils.isEmpty(errorMessage)) {
            ToastUtil.showToastAsync(errorMessage);
        }
    }

    /**
     * Returns false only when the client is not installed and the name is QQ or WeChat; any other
     * name counts as available.
     */
    private boolean isPlatformAvailable(Platform platform, String name) {
        // 判断用户是否已经安装了QQ或微信客户端
        if (platform.isClientValid() == false) {
            if (QQ.NAME.equals(name)) { // 检测本地是否安装了QQ
                return false;
            } else if (Wechat.NAME.equals(name)) {
                return false;
            }
        }
        return true;
    }

    public interface BindCallback {
        void onBindSuccess();

        void onBindFail(int errorCode, String errorMessage);
    }

    public class PlatformListener implements PlatformActionListener {

        @Override
        public void onCancel(Platform platform, int arg1) {
            LogUtils.i(TAG, "---- onCancel" + platform.toString());
            // Cancel only closes the loading dialog and clears the authorization; the BindCallback
            // is not notified.
            MonkeyLoadingDialog.dismissInstance();
            if (ShareSdkBindDelegate.this.platform != null) {
                ShareSdkBindDelegate.this.platform.removeAccount(true);
            }
        }

        @Override
        public void onComplete(Platform platform, int arg1, HashMap<String, Object> res) {
            LogUtils.d(TAG, "---- onComplete=" + platform.getName());
            // Chooses the upload from the name of the platform passed in, not from platformType.
            if (platform.getName().contains(QQ.NAME))
            {
                bindQqWithServer();
            } else if (platform.getName().contains(Wechat.NAME)) {
                bindWechatWithServer();
            }
        }

        @Override
        public void onError(Platform platform, int action, Throwable t) {
            LogUtils.i(TAG, "---- onError" + platform.toString() + " throwable " + t.getLocalizedMessage());
            MonkeyLoadingDialog.dismissInstance();
            if (ShareSdkBindDelegate.this.platform != null) {
                ShareSdkBindDelegate.this.platform.removeAccount(true);
            }

            if (platformType == LOGIN_WECHAT) {
                ToastUtil.showToast(context.getString(R.string.bind_wechat_fail));
            } else {
                ToastUtil.showToast(context.getString(R.string.bind_qq_fail));
            }

            // Errors report code -1 with the same text as the toast, while server failures pass on
            // the server's code.
            if (null != callback) {
                if (platformType == LOGIN_WECHAT) {
                    callback.onBindFail(-1, context.getString(R.string.bind_wechat_fail));
                } else {
                    callback.onBindFail(-1, context.getString(R.string.bind_qq_fail));
                }
            }
        }

    }

}
