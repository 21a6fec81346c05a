/*
 * Runs a carrier one-key login through the JVerification SDK on a custom auth page, and falls back
 * to phone-number, WeChat or QQ login. startOneKeyLogin sets the shared
 * UserSession.isOneKeyLoginBusy flag, installs UI configs built around one inflated custom view,
 * and calls loginAuth. A 6000 result sends the token to the server in loginWithToken; other
 * results open the phone login page or just release the helper. A successful server login stores
 * the session, then replays pending routes from the parcelable and from DataManager's init data.
 * EventBus login success events close the page while the helper is registered.
 */
package tv.telnevia.vs.login.helper;

import android.content.Context;
import android.os.Parcelable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.jiguang.verifysdk.api.JVerificationInterface;
import cn.jiguang.verifysdk.api.JVerifyUIClickCallback;
import cn.jiguang.verifysdk.api.JVerifyUIConfig;
import cn.jiguang.verifysdk.api.VerifyListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.telnevia.vs.R;
import tv.telnevia.vs.analytics.Analytics;
import tv.telnevia.vs.api.ApiUrls;
import tv.telnevia.vs.api.http.HttpCallback;
import tv.telnevia.vs.api.http.HttpClient;
import tv.telnevia.vs.api.model.MKUser;
import tv.telnevia.vs.api.model.ResultData;
import tv.telnevia.vs.common.utils.ApplicationUtils;
import tv.telnevia.vs.common.utils.DensityUtils;
import tv.telnevia.vs.common.utils.LogUtils;
import tv.telnevia.vs.common.view.ToastUtil;
import tv.telnevia.vs.data.DataManager;
import tv.telnevia.vs.data.EventBusKey;
import tv.telnevia.vs.login.LoginPhoneActivity;
import tv.telnevia.vs.login.session.UserSession;
import tv.telnevia.vs.utils.DeepLinkRouter;
import tv.telnevia.vs.view.MonkeyLoadingDialog;

/**
 * Drives the one-key login page and its fallbacks. Each instance registers itself on EventBus when
 * it is built. It unregisters when the auth page is dismissed through this helper or when the
 * one-key attempt ends without a token.
 */
public class JOneKeyLoginHelper {
    private static final String TAG = "JOneKeyLoginHelper";
    /**
     * Used for dialogs, SDK calls and inflation; startOneKeyLogin casts it to AppCompatActivity,
     * so that method needs an activity context.
     */
    private Context context;
    /**
     * Inflated once by initCustomView and shared by both UI configs passed to
     * setCustomUIWithConfig.
     */
    private View customView;
    /**
     * Created on the first WeChat or QQ tap and reused by later taps.
     */
    private ShareSdkLoginDelegate shareSdkDelegate;
    /**
     * Optional and null with the one-argument constructor; passed to LoginPhoneActivity on
     * fallback and routed through DeepLinkRouter after a server login succeeds.
     */
    private Parcelable parcelable;

    /**
     * Registers on EventBus at once, so a login success event can close the page even before
     * startOneKeyLogin runs.
     */
    public JOneKeyLoginHelper(Context context) {
        this.context = context;
        registerEventBus();
    }

    public JOneKeyLoginHelper(Context context, Parcelable parcelable) {
        this.context = context;
        this.parcelable = parcelable;
        registerEventBus();
    }

    public void showLoading() {
        MonkeyLoadingDialog.displayLoading(context);
    }

    /**
     * 开启一键登录
     */
    public void startOneKeyLogin() {
        // Shared flag on UserSession; it is cleared by the error branch below and by every server
        // outcome in loginWithToken.
        UserSession.isOneKeyLoginBusy = true;
        MonkeyLoadingDialog.displayLoading(context);
        // Both configs are rebuilt on each call, so the layout offsets follow the current screen
        // size; they must be set before loginAuth shows the page.
        JVerificationInterface.setCustomUIWithConfig(buildAuthUiConfig(), buildEmptyUiConfig());//重新设置UI
        JVerificationInterface.loginAuth(context, new VerifyListener() {
            @Override
            public void onResult(int code, String token, String operator) {
                Log.e("TAG", "onResult: code=" + code + ",operator=" + operator);
                // Used only in the default branch below, where it becomes the logged error text
                // for codes that are not listed.
                String message = "operator=" + operator + ",code=" + code + "\ncontent=" + token;
                ((AppCompatActivity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        MonkeyLoadingDialog.dismissInstance();
                        // Only 6000 goes on to the server token exchange. 6002 only unregisters
                        // the helper, so no fallback page opens and the busy flag is left as it was.
                        if (code == 6000) {
                            loginWithToken(token);
                            Log.e("TAG", "onResult: loginSuccess");
                        } else if (code != 6002) {
                            UserSession.isOneKeyLoginBusy = false;
                            //其余视为错误请求
                            Log.e("TAG", "onResult: loginError");
                            String errorMsg;
                            // Listed codes map to a fixed message that is only logged; any other
                            // code, such as 2001, logs the raw message and also shows the generic
                            // failure toast.
                            switch (code) {
                                case 2003:
                                    errorMsg = "网络连接不通";
                                    break;
                                case 2005:
                                    errorMsg = "请求超时";
                                    break;
                                case 2016:
                                    errorMsg = "当前网络环境不支持认证";
                                    break;
                                case 2010:
                                    errorMsg = "未开启读取手机状态权限";
                                    break;
                                case 6001:
                                    errorMsg = "获取loginToken失败";
                                    break;
                                case 6006:
                                    errorMsg = "预取号结果超时，需要重新预取号";
                                    break;
                                default:
                                    errorMsg = message;
                                    ToastUtil.showToast(context.getString(R.string.one_key_login_failed_toast));
                                    break;
                            }
                            LogUtils.w(TAG, "onResult code:" + code + " " + errorMsg);
                            // Every error path opens the phone-number login page with the same
                            // parcelable, so the pending route survives the fallback.
                            LoginPhoneActivity.startWithParams(context, parcelable);
                        }
                        // Every attempt that ends without a token unregisters the helper.
                        if (code != 6000) {
                            release();
                        }
                    }
                });
            }
        });
    }

    /**
     * 收到类型为1的事件后关闭一键登录页面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusKey.EventBusMsg<Object> msg) {
        // Other event types are ignored. EVENT_BUS_LOGIN_SUCCESS also unregisters this helper through
        // dismissAuthPage.
        if (msg.getType() == EventBusKey.EVENT_BUS_LOGIN_SUCCESS) {
            dismissAuthPage();
        }
    }

    /**
     * The isRegistered check stops a second register of the same subscriber, which EventBus would
     * reject with an exception.
     */
    private void registerEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * The check makes repeated calls a no-op, as when release runs after the subscriber is already
     * gone.
     */
    private void unregisterEventBus() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * The early return keeps one view and one set of click listeners per helper, however many
     * times the configs are rebuilt.
     */
    private void initCustomView() {
        if (customView != null) {
            return;
        }
        customView = LayoutInflater.from(context).inflate(R.layout.layout_other_login, null);

        customView.findViewById(R.id.tv_switch_num).setOnClickListener(view -> onSwitchPhoneClick(view));

        customView.findViewById(R.id.iv_login_wechat).setOnClickListener(view -> onWechatClick(view));

        customView.findViewById(R.id.iv_login_qq).setOnClickListener(view -> onQqClick(view));

        customView.findViewById(R.id.tv_service).setOnClickListener(view -> onHelpClick(view));
    }

    //切换手机号码
    private void onSwitchPhoneClick(View view) {
        Analytics.onEvent("Login_Switch_Phone_Click");
        // The phone page is started before the SDK page is dismissed; dismissing also unregisters
        // this helper.
        LoginPhoneActivity.startWithParams(context, parcelable);
        dismissAuthPage();
    }

    //微信登陆点击
    private void onWechatClick(View view) {
        Analytics.onEventWithLabel("Login_Click", "微信");
        // Created lazily and kept, so later taps reuse the same delegate.
        if (shareSdkDelegate == null) {
            shareSdkDelegate = new ShareSdkLoginDelegate(context);
        }
        // Success and failure both close the auth page and unregister; the error is not reported
        // further here.
        shareSdkDelegate.loginWechat(new ShareSdkLoginDelegate.LoginListener() {
            @Override
            public void onLoginSuccess(MKUser user) {
                dismissAuthPage();
            }

            @Override
            public void onLoginFailed(int errorCode, String errorMessage) {
                dismissAuthPage();
            }
        });
    }

    //QQ 登陆点击
    private void onQqClick(View view) {
        Analytics.onEventWithLabel("Login_Click", "QQ");
        if (shareSdkDelegate == null) {
            shareSdkDelegate = new ShareSdkLoginDelegate(context);
        }
        // Same flow as WeChat: either outcome closes the auth page and unregisters the helper.
        shareSdkDelegate.loginQq(new ShareSdkLoginDelegate.LoginListener() {
            @Override
            public void onLoginSuccess(MKUser user) {
                dismissAuthPage();
            }

            @Override
            public void onLoginFailed(int errorCode, String errorMessage) {
                dismissAuthPage();
            }
        });
    }

    //帮助点击事件
    private void onHelpClick(View view) {
        Analytics.onEvent("Login_Help");
        DeepLinkRouter.openCustomerService(context);
    }

    //一键登录
    private void loginWithToken(String token) {
        // Sends the SDK token as the only parameter to the phone auto-login endpoint.
        HttpClient.RequestBuilder authLoginBuilder = new HttpClient.RequestBuilder();
        authLoginBuilder.setUrl(ApiUrls.phoneAutoLogin)
                .addParam("token", token);
        authLoginBuilder.build().request(new HttpCallback<ResultData<MKUser>>() {
            @Override
            public void onSuccess(ResultData<MKUser> data, String tips, int tipsLen) {
                // Code 0 means success; the page is dismissed even when data is null, and in that
                // case no session is stored.
                if (data.getCode() == 0) {
                    Log.e("xxxxxx", "login");
                    if (data.getData() != null) {
                        onLoginSuccess(data.getData());
                    }
                    dismissAuthPage();
                } else {
                    onFail(tipsLen, data.getMessage());
                }
                // Runs after either branch, so the busy flag ends cleared whatever the server
                // answered.
                UserSession.isOneKeyLoginBusy = false;
            }

            @Override
            public void onFail(int httpCode, String errorMsg) {
                Log.e("xxxxxx", "onFail:" + errorMsg);
                // Falls back to phone login, closes the SDK page, then shows the error text as a
                // toast.
                LoginPhoneActivity.startWithParams(context, parcelable);
                dismissAuthPage();
                ToastUtil.showToastAsync(errorMsg);
                UserSession.isOneKeyLoginBusy = false;
            }
        });
    }

    private void onLoginSuccess(MKUser user) {
        // The session is stored first, so the routes below run after the user is logged in.
        UserSession.onLoginSuccess(user, true);
        //处理当前Activity 传递过来的Parcelable
        if (parcelable != null) {
            DeepLinkRouter.handleParcelable(context, parcelable);
        }

        //执行初始化数据中可能需要的跳转
        Object initData = DataManager.getInstance().getInitData();
        if (initData != null) {
            DeepLinkRouter.handleJsonRoute(context, initData);
            DataManager.getInstance().setInitData(null);
        }
    }

    /**
     * Calls initCustomView first because the switch-number button's layout params are read and
     * changed below.
     */
    private JVerifyUIConfig buildAuthUiConfig() {
        initCustomView();
        JVerifyUIConfig.Builder builder = new JVerifyUIConfig.Builder();
        builder.setSloganTextColor(0xFFD0D0D9);
        builder.setAuthBGImgPath("onekeylogin_bg");
        builder.setLogoImgPath("ic_onekeylogin_logo");
        builder.setNavText("");
        builder.setPrivacyNavColor(0xFF121326);
        builder.setNavColor(0xFF121326);
        builder.setPrivacyStatusBarColorWithNav(true);

        // Builds a close icon that replaces the back button on the privacy page.
        ImageView imageView = new ImageView(context);
        imageView.setImageResource(R.drawable.ic_close_ticket);
        // The wrapped size is replaced just below by a fixed 24 dp square.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);//左对齐
        params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);//垂直
        params.width = DensityUtils.dipToPx(context, 24);
        params.height = DensityUtils.dipToPx(context, 24);
        // This margin is in raw pixels, unlike the 24 dp size set above.
        params.leftMargin = 22;//左边距
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setLayoutParams(params);
        builder.setPrivacyNavReturnBtn(imageView);


        builder.setLogoOffsetY(20);
        builder.setLogoHeight(152);
        builder.setLogoWidth(217);
        builder.setNumberSize(16);
        builder.setPrivacyState(false);
        builder.setNavTransparent(true);
        builder.setNavReturnImgPath("ic_close_ticket");
        builder.setCheckedImgPath("ic_checkbox_checked");
        builder.setUncheckedImgPath("ic_checkbox_unchecked_36");
        builder.setPrivacyCheckboxSize(12);
        builder.setNumberColor(0xFFFFFFFF);
        builder.setLogBtnImgPath("default_button_selector5");
        builder.setLogBtnTextColor(0xFFFFFFFF);
        builder.setLogBtnText("本机一键登录");

        // The layout branch is chosen from the real height-to-width pixel ratio; the offsets use
        // the dp height.
        int realHeight = ApplicationUtils.getRealScreenHeight(context);
        int realWidth = ApplicationUtils.getRealScreenWidth(context);
        int screenHeight = ApplicationUtils.getRealScreenHeightDp(context);
        Button button = customView.findViewById(R.id.tv_switch_num);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) button.getLayoutParams();
        // For example 1280x800 gives 1.6 and the first branch, 2160x1080 gives exactly 2.0 and the
        // second, and 2400x1080 gives about 2.22, above 26/12 (about 2.17), and the last; the
        // second and third branches set the same values.
        double heightRatio = realHeight * 1.0 / realWidth;
        if (heightRatio <= 16.0 / 9.0) {
            //走普通版
            layoutParams.topMargin = ApplicationUtils.dipToPx(100);
            button.setLayoutParams(layoutParams);
            // Offsets are placed around half the dp screen height; with screenHeight 800 this
            // branch gives a button offset of 350, privacy text at 450 and number field at 410.
            builder.setLogBtnBottomOffsetY(screenHeight / 2 - 50);
            builder.setPrivacyTopOffsetY(screenHeight / 2 + 50);
            builder.setNumberFieldOffsetBottomY(screenHeight / 2 + 10);
        } else if (heightRatio <= 2.0) {
            //走全屏1全面屏
            layoutParams.topMargin = ApplicationUtils.dipToPx(55);
            button.setLayoutParams(layoutParams);
            builder.setLogBtnBottomOffsetY(screenHeight / 2 - 30);
            builder.setPrivacyTopOffsetY(screenHeight / 2 + 30);
            builder.setNumberFieldOffsetBottomY(screenHeight / 2 + 30);
        } else if (heightRatio <= 26.0 / 12.0) {
            //走全屏1全面屏
            layoutParams.topMargin = ApplicationUtils.dipToPx(55);
            button.setLayoutParams(layoutParams);
            builder.setLogBtnBottomOffsetY(screenHeight / 2 - 30);
            builder.setPrivacyTopOffsetY(screenHeight / 2 + 30);
            builder.setNumberFieldOffsetBottomY(screenHeight / 2 + 30);
        } else {
            //走全屏2全面屏
            layoutParams.topMargin = ApplicationUtils.dipToPx(35);
            button.setLayoutParams(layoutParams);
            builder.setLogBtnBottomOffsetY(screenHeight / 2 - 10);
            builder.setPrivacyTopOffsetY(screenHeight / 2 + 20);
            builder.setNumberFieldOffsetBottomY(screenHeight / 2 + 60);
        }
        builder.setLogBtnTextSize(16);
        builder.setLogBtnWidth(300);
        builder.setLogBtnHeight(45);
        builder.setPrivacyTextCenterGravity(true);
        builder.setPrivacyCheckboxSize(12);
        builder.setPrivacyCheckboxInCenter(true);
        builder.setSloganHidden(true);
        builder.setAppPrivacyColor(0xFF73778A, 0xFF9CA0BA);
        builder.setPrivacyText("同意", "", "", "");

        builder.setPrivacyCheckboxHidden(false);
        builder.setPrivacyWithBookTitleMark(true);
        builder.setPrivacyTextCenterGravity(true);
        builder.setPrivacyTextSize(10);
        builder.setPrivacyTextSize(12);

        // Passes a 1000 ms toast to the SDK as its hint toast.
        builder.enableHintToast(true, ToastUtil.makeToast("请先同意下方协议", 1000));
        // The custom view's clicks are handled by the listeners set in initCustomView, so this SDK
        // callback is empty.
        builder.addCustomView(customView, false, new JVerifyUIClickCallback() {
            @Override
            public void onClicked(Context ctx, View view) {
            }
        });
        return builder.build();
    }

    /**
     * Second config passed alongside the main one; it only carries the same shared custom view.
     */
    private JVerifyUIConfig buildEmptyUiConfig() {
        initCustomView();
        JVerifyUIConfig.Builder builder = new JVerifyUIConfig.Builder();
        builder.addCustomView(customView, false, new JVerifyUIClickCallback() {
            @Override
            public void onClicked(Context ctx, View view) {
            }
        });
        return builder.build();
    }

    /**
     * Only unregisters from EventBus; the SDK page and the fields are left as they are.
     */
    private void release() {
        unregisterEventBus();
    }

    /**
     * Closes the SDK page and unregisters; called after server login, the fallbacks, third-party
     * results and the success event.
     */
    private void dismissAuthPage() {
        JVerificationInterface.dismissLoginAuthActivity();
        release();
    }

}
