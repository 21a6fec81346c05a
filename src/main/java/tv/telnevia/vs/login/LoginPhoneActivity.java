/*
 * Runs phone-number log-in with an SMS code. Typing goes through phoneWatcher, which formats the
 * field, keeps the bare digits in phoneNumber and calls updateButtons. Getting a code goes from
 * the captcha dialog to CVerifyPopupDialog, then to requestVerifyCode, which starts a 59-second
 * countdown. Log-in posts the number, area code and code, and onLoginSuccess saves the session and
 * routes any pending target. countDownTimer is the shared state: while it is non-null,
 * updateButtons leaves the get-code button alone. A log-in event from elsewhere also closes the
 * page.
 */
package tv.telnevia.vs.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import tv.telnevia.vs.App;
import tv.telnevia.vs.AppConstants;
import tv.telnevia.vs.R;
import tv.telnevia.vs.analytics.Analytics;
import tv.telnevia.vs.api.ApiUrls;
import tv.telnevia.vs.api.http.HttpCallback;
import tv.telnevia.vs.api.http.HttpClient;
import tv.telnevia.vs.api.model.MKUser;
import tv.telnevia.vs.api.model.ResultData;
import tv.telnevia.vs.common.BaseCompatActivity;
import tv.telnevia.vs.common.BaseUIActivity;
import tv.telnevia.vs.common.utils.ApplicationUtils;
import tv.telnevia.vs.common.utils.PhoneNumberUtils;
import tv.telnevia.vs.common.utils.StatusBarUtils;
import tv.telnevia.vs.common.view.ToastUtil;
import tv.telnevia.vs.data.DataManager;
import tv.telnevia.vs.data.EventBusKey;
import tv.telnevia.vs.login.helper.IVerifyPopupDialog;
import tv.telnevia.vs.login.helper.ShareSdkLoginDelegate;
import tv.telnevia.vs.login.session.UserSession;
import tv.telnevia.vs.utils.DeepLinkRouter;
import tv.telnevia.vs.utils.LoginApi;
import tv.telnevia.vs.view.MonkeyLoadingDialog;
import tv.telnevia.vs.view.countdownview.CountDownTimer;

/**
 * 手机验证码登录: the number, a code sent after the captcha, then log-in (a new number registers).
 * Reached when one-key log-in is not available, from the log-in page and from password log-in.
 */
public class LoginPhoneActivity extends BaseUIActivity {

    /** Length of the SMS code. */
    public static final int CODE_LENGTH = 6;

    /**
     * View references, looked up once in initialView. The event wiring in initialEvent depends on
     * them.
     */
    private View statusBar;
    private ImageView backIcon;
    private TextView passwordLoginText;
    private View areaLayout;
    private TextView areaText;
    private EditText phoneInput;
    private ImageView clearIcon;
    private EditText codeInput;
    private TextView countDownText;
    private Button loginButton;
    private ImageView wechatIcon;
    private ImageView qqIcon;
    private TextView serviceText;

    /**
     * Non-null only while a countdown runs. onFinish and onDestroy set it back to null.
     */
    private CountDownTimer countDownTimer;
    /**
     * Seconds in one countdown. It is multiplied by 1000 for the timer.
     */
    private final int countDownSeconds = 59;
    /**
     * Created on the first WeChat or QQ tap and then shared by both.
     */
    private ShareSdkLoginDelegate shareLoginDelegate;

    /**
     * Default area code, sent as "phonecode". The intent extra or the area picker can replace it.
     */
    private String areaCode = "86";
    /**
     * The number without the spaces the field shows. This is what the server and the password page
     * receive.
     */
    private String phoneNumber = "";
    /** What the page that asked for log-in wants opened afterwards; may be null. */
    private Parcelable params;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, LoginPhoneActivity.class));
    }

    /** Opens the page with the number already filled in. */
    public static void startWithPhone(Context context, String phone, String areaCode) {
        // The extras are read back in initialData, and phoneWatcher formats the number when
        // initialEvent sets it.
        Intent intent = new Intent(context, LoginPhoneActivity.class);
        intent.putExtra(AppConstants.EXTRA_PHONE, phone);
        intent.putExtra(AppConstants.EXTRA_AREA_CODE, areaCode);
        context.startActivity(intent);
    }

    /** The parcelable, when not null, is routed once the user has logged in. */
    public static void startWithParams(Context context, Parcelable parcelable) {
        Intent intent = new Intent(context, LoginPhoneActivity.class);
        if (parcelable != null) {
            intent.putExtra(AppConstants.EXTRA_PARAMS, parcelable);
        }
        // Starting an activity from a non-Activity context such as the application requires
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_phone;
    }

    @Override
    public boolean isSupportSwipeBack() {
        return false;
    }

    @Override
    protected void initialView() {
        // This page draws its own header, so the base toolbar is hidden.
        getToolbar().setVisibility(View.GONE);

        statusBar = findViewById(R.id.status_bar);
        backIcon = findViewById(R.id.iv_back);
        passwordLoginText = findViewById(R.id.tv_navigate_password);
        areaLayout = findViewById(R.id.cl_area);
        areaText = findViewById(R.id.tv_area);
        phoneInput = findViewById(R.id.et_phone);
        clearIcon = findViewById(R.id.iv_clear);
        codeInput = findViewById(R.id.et_verify_code);
        countDownText = findViewById(R.id.tv_count_down);
        loginButton = findViewById(R.id.btn_login);
        wechatIcon = findViewById(R.id.iv_login_wechat);
        qqIcon = findViewById(R.id.iv_login_qq);
        serviceText = findViewById(R.id.tv_service);

        // The placeholder view is given the system status bar's height, so content starts below
        // it.
        statusBar.getLayoutParams().height = StatusBarUtils.getStatusBarHeight(this);
    }

    @Override
    protected void initialData() {
        Bundle extras = getIntent().getExtras();
        // Without extras, the defaults stay: area "86", an empty number and no params.
        if (extras == null) {
            return;
        }
        params = extras.getParcelable(AppConstants.EXTRA_PARAMS);
        // An empty or missing area code keeps "86", so the request never sends an empty phonecode.
        String code = extras.getString(AppConstants.EXTRA_AREA_CODE, "");
        if (!TextUtils.isEmpty(code)) {
            areaCode = code;
        }
        phoneNumber = extras.getString(AppConstants.EXTRA_PHONE, "");
    }

    @Override
    protected void initialEvent() {
        // Watchers are attached before the prefilled number is set, so that number is formatted
        // like typed input.
        phoneInput.addTextChangedListener(phoneWatcher);
        codeInput.addTextChangedListener(codeWatcher);

        areaText.setText("+" + areaCode);
        if (!TextUtils.isEmpty(phoneNumber)) {
            // Runs through phoneWatcher, which formats the number and sets the buttons.
            phoneInput.setText(phoneNumber);
            phoneInput.setSelection(phoneInput.getText().length());
        }
        // Called even without a prefilled number, to set the buttons' starting state.
        updateButtons();

        backIcon.setOnClickListener(v -> onExitClick(v));
        passwordLoginText.setOnClickListener(v -> onPasswordClick(v));
        // The picked code comes back through onActivityResult with AreaActivity.REQUEST_CODE.
        areaLayout.setOnClickListener(v -> AreaActivity.start(LoginPhoneActivity.this));
        // Clearing runs phoneWatcher, which empties phoneNumber, hides this icon and disables both
        // buttons.
        clearIcon.setOnClickListener(v -> phoneInput.setText(""));
        countDownText.setOnClickListener(v -> onGetCodeClick(v));
        loginButton.setOnClickListener(v -> loginWithCode());
        wechatIcon.setOnClickListener(v -> onWechatClick(v));
        qqIcon.setOnClickListener(v -> onQqClick(v));
        serviceText.setOnClickListener(v -> onHelpClick(v));
    }

    private final TextWatcher phoneWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // phoneNumber keeps the digits that are sent, the field shows them grouped 3-4-4.
            phoneNumber = s.toString().trim().replaceAll(" ", "");
            // Formats the full text, so the length limit below counts the spaces the formatter
            // inserts.
            String phone = PhoneNumberUtils.formatPhone(s);
            // Overlong input is cut at MAX_PHONE_LENGTH shown characters. The cut text goes back
            // through the watcher, so phoneNumber is recomputed from what remains.
            if (phone.length() > AppConstants.MAX_PHONE_LENGTH) {
                phone = phone.substring(0, AppConstants.MAX_PHONE_LENGTH);
            }
            // Comparing before setting stops the watcher from re-entering forever. Only changed
            // text is written back.
            if (!s.toString().equals(phone)) {
                // Comes back here once with the formatted text, which then equals itself.
                phoneInput.setText(phone);
                // Setting text moves the cursor, so it is put back at the end after each reformat.
                phoneInput.setSelection(phone.length());
                return;
            }
            clearIcon.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
            updateButtons();
        }
    };

    private final TextWatcher codeWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Every edit to the code re-checks whether log-in can be enabled.
            updateButtons();
        }
    };

    /** A code can be asked for a number of 9 or more shown characters; log-in also needs the code. */
    private void updateButtons() {
        // Counts shown characters, spaces included, not digits.
        boolean phoneValid = phoneInput.getText().length() >= 9;
        // While a countdown runs, onTick controls the get-code text. Skipping it here keeps typing
        // from enabling a resend early.
        if (countDownTimer == null) {
            countDownText.setEnabled(phoneValid);
            countDownText.setTextColor(getResources().getColor(phoneValid ? R.color.color_5452ff : R.color.color_73778a));
        }
        // Log-in needs a valid-length number and exactly CODE_LENGTH characters of code after
        // trimming. Seven characters keep it disabled.
        loginButton.setEnabled(phoneValid && codeInput.getText().toString().trim().length() == CODE_LENGTH);
    }

    private void onExitClick(View v) {
        Analytics.onEvent("Login_Exit");
        finish();
    }

    private void onPasswordClick(View v) {
        // Passes the current digits, area code and routing params on to password log-in, then
        // leaves this page.
        LoginPasswordCheckActivity.start(this, phoneNumber, areaCode, params);
        finish();
    }

    private void onHelpClick(View v) {
        Analytics.onEvent("Login_Help");
        DeepLinkRouter.openCustomerService(getContext());
    }

    private void onWechatClick(View v) {
        Analytics.onEventWithLabel("Login_Click", "微信");
        if (shareLoginDelegate == null) {
            shareLoginDelegate = new ShareSdkLoginDelegate(this);
        }
        // The WeChat or QQ result arrives as EVENT_BUS_LOGIN_SUCCESS in onEventMainThread, which
        // closes this page.
        shareLoginDelegate.loginWechat(null);
    }

    private void onQqClick(View v) {
        Analytics.onEventWithLabel("Login_Click", "QQ");
        if (shareLoginDelegate == null) {
            shareLoginDelegate = new ShareSdkLoginDelegate(this);
        }
        shareLoginDelegate.loginQq(null);
    }

    /** The captcha comes first; the code is only sent for the ticket it gives. */
    private void onGetCodeClick(View v) {
        // Repeats the length rule from updateButtons, with a toast for numbers that are too short.
        if (phoneInput.getText().length() < 9) {
            ToastUtil.showToast(getString(R.string.enter_correct_phone_number));
            return;
        }
        try {
            // When checkAppFlag is false, no captcha opens and a network-unavailable toast shows
            // instead.
            if (ApplicationUtils.checkAppFlag()) {
                VerifyPopupDialog dialog = new VerifyPopupDialog(getContext());
                dialog.setResultListener(new CVerifyPopupDialog());
                dialog.show();
            } else {
                ToastUtil.showToastAsync(getString(R.string.network_unavailable_try_again));
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showToastAsync(getString(R.string.verification_code_error));
        }
    }

    /**
     * Receives the captcha outcome. A code is requested only on RESULT_OK, and any other result
     * shows a failure toast.
     */
    private final class CVerifyPopupDialog implements IVerifyPopupDialog {
        @Override
        public void verifyResult(int result, String ticket) {
            if (RESULT_OK == result) {
                // Reads phoneNumber and areaCode when the captcha finishes, so edits made while it
                // was open are sent.
                requestVerifyCode(phoneNumber, areaCode, ticket);
            } else {
                ToastUtil.showToastAsync(getString(R.string.verification_code_failed));
            }
        }
    }

    /** Sends the code to the number for the captcha ticket and starts the countdown. */
    private void requestVerifyCode(final String phoneNum, final String phoneCode, String ticket) {
        // The loading dialog covers the request. Both callbacks dismiss it, unless the page was
        // already destroyed when onSuccess ran.
        MonkeyLoadingDialog.displayLoading(getContext());
        new HttpClient.RequestBuilder().setUrl(ApiUrls.captchaAuth)
                .addParam("phonenum", phoneNum)
                .addParam("phonecode", phoneCode)
                .addParam("ticket", ticket)
                .setParseData(false).build().executeAsync(new HttpCallback<ResultData>() {
            @Override
            public void onSuccess(ResultData result, String msg, int code) {
                if (BaseCompatActivity.isDestroy(LoginPhoneActivity.this)) {
                    return;
                }
                MonkeyLoadingDialog.dismissInstance();
                // A non-zero business code reuses this callback's onFail, which shows the server's
                // message.
                if (result.getCode() != 0) {
                    onFail(result.getCode(), result.getMessage());
                    return;
                }
                // On the test server the code comes back and is filled in.
                LoginApi.requestDebugCaptcha(phoneNum, phoneCode, codeCallback);
                // Focus moves to the code field, ready for the SMS.
                codeInput.requestFocus();
                // The countdown starts only after the server accepts the request. A failed request
                // leaves resend available.
                startCountDown();
            }

            @Override
            public void onFail(int code, String msg) {
                MonkeyLoadingDialog.dismissInstance();
                ToastUtil.showToast(msg);
            }
        });
    }

    private void startCountDown() {
        // Any running countdown is cancelled first, so two timers never write to the same text.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer(countDownSeconds * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The cast applies before the division. For example, 58000 ms becomes 58, followed
                // by the seconds suffix, while the button stays grey and disabled.
                countDownText.setText((int) millisUntilFinished / 1000 + getString(R.string.get_after_seconds));
                countDownText.setTextColor(getResources().getColor(R.color.color_9ca0ba));
                countDownText.setEnabled(false);
            }

            @Override
            public void onFinish() {
                // Cleared before updateButtons, so the get-code button is enabled again if the
                // number is still long enough.
                countDownTimer = null;
                countDownText.setText(getResources().getString(R.string.get_verification_code));
                updateButtons();
            }
        };
        countDownTimer.start();
    }

    /**
     * Receives a code from requestDebugCaptcha. Writing it into the field runs codeWatcher, which
     * can enable log-in. Failures are ignored.
     */
    private final LoginApi.Callback<String> codeCallback = new LoginApi.Callback<String>() {
        @Override
        public void onSuccess(String data) {
            if (BaseCompatActivity.isDestroy(LoginPhoneActivity.this)) {
                return;
            }
            codeInput.setText(data);
            codeInput.setSelection(codeInput.getText().length());
        }

        @Override
        public void onFail(int errorCode, String errorMessage) {
        }
    };

    /** 验证码登录: a number the server does not know yet is registered by the same call. */
    private void loginWithCode() {
        String code = codeInput.getText().toString().trim();
        // Checked again here as well as by the disabled button.
        if (code.length() != CODE_LENGTH) {
            ToastUtil.showToast(getString(R.string.verification_code_error));
            return;
        }
        MonkeyLoadingDialog.displayLoading(this);
        new HttpClient.RequestBuilder().setUrl(ApiUrls.phoneLogin)
                .addParam("phonenum", phoneNumber)
                .addParam("phonecode", areaCode)
                .addParam("phone_captcha", code)
                .build().execute(new HttpCallback<ResultData<MKUser>>() {
            @Override
            public void onSuccess(ResultData<MKUser> result, String msg, int statusCode) {
                MonkeyLoadingDialog.dismissInstance();
                // Success needs both code 0 and a user. Code 0 with no data is still reported
                // through onFail with the server's message.
                if (result.getCode() == 0 && result.getData() != null) {
                    onLoginSuccess(result.getData());
                } else {
                    onFail(result.getCode(), result.getMessage());
                }
            }

            @Override
            public void onFail(int statusCode, String msg) {
                MonkeyLoadingDialog.dismissInstance();
                ToastUtil.showToast(msg);
            }
        });
    }

    private void onLoginSuccess(MKUser user) {
        Analytics.onEvent("Login_SMS_Success");
        // The number is saved before the session is stored.
        UserSession.saveLastLoginPhone(phoneNumber);
        // Posts the log-in event (EVENT_BUS_LOGIN_SUCCESS), which closes this page.
        UserSession.onLoginSuccess(user, true);
        // The page that asked for log-in gets its target opened now.
        if (params != null) {
            DeepLinkRouter.handleParcelable(getContext(), params);
        }
        // A pending route stored in DataManager runs once, then is cleared so it cannot fire again
        // on a later log-in.
        Object initData = DataManager.getInstance().getInitData();
        if (initData != null) {
            DeepLinkRouter.handleJsonRoute(getContext(), initData);
            DataManager.getInstance().setInitData(null);
        }
        // The posted log-in event may already have finished the page. finish runs only if it has
        // not been destroyed.
        if (!isDestroy(this)) {
            finish();
        }
    }

    @Override
    public void onEventMainThread(EventBusKey.EventBusMsg<Object> event) {
        if (BaseCompatActivity.isDestroy(this)) {
            return;
        }
        // Logged in some other way (QQ/WeChat): this page is done.
        if (event.getType() == EventBusKey.EVENT_BUS_LOGIN_SUCCESS) {
            // A log-in from WeChat or QQ closes this page after 300 ms. The destroyed state is
            // checked again when the delay ends.
            App.postToMainThreadDelayed(() -> {
                if (!isDestroy(this)) {
                    finish();
                }
            }, 300);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (isDestroy(this)) {
            return;
        }
        // Only a successful area pick with data counts. A missing or empty "code" extra keeps the
        // current area.
        if (requestCode == AreaActivity.REQUEST_CODE && resultCode == Activity.RESULT_OK && data != null) {
            String code = data.getStringExtra("code");
            if (!TextUtils.isEmpty(code)) {
                areaCode = code;
                areaText.setText("+" + code);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (phoneInput != null) {
            // Watchers are detached and the timer cancelled, so a pending tick cannot touch this
            // destroyed page's views.
            phoneInput.removeTextChangedListener(phoneWatcher);
        }
        if (codeInput != null) {
            codeInput.removeTextChangedListener(codeWatcher);
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }
}
