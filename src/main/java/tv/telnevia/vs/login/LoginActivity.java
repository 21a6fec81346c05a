/*
 * Login screen offering phone, WeChat and QQ login plus links to the user terms and privacy pages.
 * onCreate binds all click targets, logs an entry event and fires a first-page request. It also
 * sets a preference flag and creates the ShareSdkLoginDelegate that the WeChat and QQ buttons
 * call. The screen closes from the close button, or when a login-success event arrives on the
 * event bus, which routes any pending destination before finishing. Every finish plays the bottom
 * slide animation and logs a close event.
 */
package tv.telnevia.vs.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import tv.telnevia.vs.R;
import tv.telnevia.vs.analytics.Analytics;
import tv.telnevia.vs.api.ApiUrls;
import tv.telnevia.vs.api.http.HttpCallback;
import tv.telnevia.vs.api.http.HttpRequest;
import tv.telnevia.vs.api.model.ResultData;
import tv.telnevia.vs.browser.BrowserActivity;
import tv.telnevia.vs.common.BaseCompatActivity;
import tv.telnevia.vs.common.BaseUIActivity;
import tv.telnevia.vs.common.utils.Logger;
import tv.telnevia.vs.common.utils.PrefUtils;
import tv.telnevia.vs.common.utils.ScreenUtils;
import tv.telnevia.vs.data.DataManager;
import tv.telnevia.vs.data.EventBusKey;
import tv.telnevia.vs.login.helper.ShareSdkLoginDelegate;
import tv.telnevia.vs.utils.ActivityRouter;

public class LoginActivity extends BaseUIActivity implements View.OnClickListener {

    private ShareSdkLoginDelegate loginDelegate;


    /**
     * Takes an Activity because the bottom slide transition needs overridePendingTransition right
     * after starting.
     */
    public static void start(Activity context) {
        Intent intent = new Intent(context,LoginActivity.class);
        context.startActivity(intent);
        Logger.d("LoginActivity","startActivity，selectPage :ccccccccc");
        context.overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_bottom);
    }

    /**
     * Starts without the slide transition; the parcelable goes under "extra_params" only when
     * non-null, and the whole intent is later passed to ActivityRouter after login.
     */
    public static void startWithParams(Context context,Parcelable parcelable) {
        Intent intent = new Intent(context, LoginActivity.class);
        if(parcelable!=null) {
            intent.putExtra("extra_params",parcelable);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // bindViews looks up views in this layout, so it must follow setContentView.
        setContentView(R.layout.activity_login);
        bindViews();
        Analytics.onEvent("login_enter");
        // The response is discarded: onPageResult and onFail both have empty bodies.
        loadFirstPage();

        // Set to true each time this screen is created.
        PrefUtils.putBoolean("key_unbind_visible", true);

        // Created last in onCreate, but the clicks that use it can only arrive after onCreate
        // returns.
        loginDelegate = new ShareSdkLoginDelegate(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    private void loadFirstPage() {
        new HttpRequest.HttpRequestBuilder()
                .setUrl(ApiUrls.FIRST_PAGE)
                .addParam("page", 1)
                .build()
                .execute(new HttpCallback<ResultData>() {
                    @Override
                    public void onSuccess(ResultData result, String desc, int requestCode) {
                        onPageResult(result, desc, requestCode);
                    }

                    @Override
                    public void onFail(int errCode, String errDesc) {

                    }
                });
    }


    private void onPageResult(ResultData result, String desc, int requestCode) {

    }

    @Override
    protected void setContentViewComplete() {
        setStatusBarTransparent();
    }

    private void bindViews() {
        ConstraintLayout root = findViewById(R.id.login_root_ly);
        // Top padding equal to the status bar height keeps the content out from under the status
        // bar.
        root.setPadding(0, ScreenUtils.getStatusBarHeight(getContext()),0,0);

        findViewById(R.id.login_close_img).setOnClickListener(this);
        findViewById(R.id.login_phone_txt).setOnClickListener(this);
        findViewById(R.id.login_wechat_ly).setOnClickListener(this);
        findViewById(R.id.login_qq_txt).setOnClickListener(this);
        ((TextView)findViewById(R.id.btn_user_terms)).setOnClickListener(this);
        findViewById(R.id.btn_user_privacy).setOnClickListener(this);
    }

    @Override
    public void finish() {
        // The animation and the login_close event run on every finish, including the one after a
        // successful login.
        super .finish();
        Logger.d("LoginActivity","finish，selectPage :ccccccccc");
        overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_bottom);
        Analytics.onEvent("login_close");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.login_close_img:
                finish();
                break;
            case R.id.login_phone_txt:
                LoginPhoneActivity.start(this);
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
                // Terms and privacy pages open in the in-app BrowserActivity.
                BrowserActivity.openUrlFrom(this, "", "https://web.app.example/user/#/index",0);
                break;

            case R.id.btn_user_privacy:
                BrowserActivity.openUrlFrom(this, "", "https://web.app.example/user/#/privacy",0);
                break;

            default:
                break;
        }


    }


    public void loginWithWechat() {
        // null is passed to the delegate, so nothing here waits on the login result;
        // onEventMainThread handles the success event.
        loginDelegate.loginWechat(null);
    }

    public void loginWithQq() {
        loginDelegate.loginQq(null);
    }


    @Override
    public void onEventMainThread(EventBusKey.EventBusMsg<Object> eventBusMsg) {

        // Events that arrive after the activity is destroyed are ignored.
        if (BaseCompatActivity.isDestroy(this)) {
            return;
        }


        // Only EVENT_BUS_LOGIN_SUCCESS is handled. The launching intent is routed first, then any stored init data
        // once. The data is cleared so later events do not route it again.
        if (eventBusMsg.getType() == EventBusKey.EVENT_BUS_LOGIN_SUCCESS) {

            ActivityRouter.route(this,getIntent());
            Object initData = DataManager.getInstance().getInitData();
            if(initData!=null) {
                ActivityRouter.route(this,initData);
                DataManager.getInstance().setInitData(null);
            }

            // finish also logs login_close, as for a manual close.
            finish();

        }
    }
}
