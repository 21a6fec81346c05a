/*
 * Runs a phone-number sign-in screen that first asks the server about the number's account and
 * then reshapes one layout into one of four stages. Stage 0 takes the phone number.
 * requestCheckPhone's answer moves to stage 1 (new account: password plus SMS code, sent by
 * registerWithCode), stage 2 (account without a password: a hint, phone input kept) or stage 3
 * (password login through loginWithPassword), and editIcon returns to stage 0. The fields
 * phoneNumber and areaCode feed each network request; the phone input's Rx watcher keeps
 * phoneNumber in step, and the area picker's result replaces areaCode. In stage 1 the SMS code
 * needs the verify dialog first, whose ticket feeds requestVerifyCode, which starts a countdown;
 * onDestroy releases the Rx subscriptions and that countdown.
 */
package tv.telnevia.vs.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.blankj.utilcode.util.KeyboardUtils;
import com.jakewharton.rxbinding3.InitialValueObservable;
import com.jakewharton.rxbinding3.widget.RxTextView;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;

import tv.telnevia.vs.App;
import tv.telnevia.vs.AppConstants;
import tv.telnevia.vs.R;
import tv.telnevia.vs.analytics.Analytics;
import tv.telnevia.vs.api.ApiUrls;
import tv.telnevia.vs.api.http.HttpCallback;
import tv.telnevia.vs.api.http.HttpClient;
import tv.telnevia.vs.api.model.MKUser;
import tv.telnevia.vs.api.model.ResultData;
import tv.telnevia.vs.api.model.login.PreCheckLoginBean;
import tv.telnevia.vs.common.BaseCompatActivity;
import tv.telnevia.vs.common.BaseUIActivity;
import tv.telnevia.vs.common.utils.ApplicationUtils;
import tv.telnevia.vs.common.utils.PhoneNumberUtils;
import tv.telnevia.vs.common.utils.StatusBarUtils;
import tv.telnevia.vs.common.view.ToastUtil;
import tv.telnevia.vs.data.EventBusKey;
import tv.telnevia.vs.login.helper.IVerifyPopupDialog;
import tv.telnevia.vs.login.helper.ShareSdkLoginDelegate;
import tv.telnevia.vs.login.session.UserSession;
import tv.telnevia.vs.utils.DeepLinkRouter;
import tv.telnevia.vs.utils.LoginApi;
import tv.telnevia.vs.view.MonkeyLoadingDialog;
import tv.telnevia.vs.view.countdownview.CountDownTimer;

/**
 * 账号密码登录
 */
public class LoginPasswordCheckActivity extends BaseUIActivity {

    //navivate
    private View statusBar;
    private ImageView backIcon;
    private TextView navigateMessage;

    //normal
    private ImageView avatar;
    /**
     * noPwdHint is made visible only by stage 2, and onPhoneTextChanged hides it again on any
     * phone edit.
     */
    private TextView firstNotice, secondNotice, noPwdHint;

    //input0
    private ConstraintLayout areaLayout;
    private TextView areaText;
    /**
     * Holds the formatted number for display, while the field phoneNumber keeps the same digits
     * with spaces stripped for requests.
     */
    private EditText phoneInput;

    // region 验证码
    private Button getCodeButton;
    private EditText verifyCodeInput;
    /**
     * Holds only the most recently started countdown; each successful code request replaces it,
     * and onDestroy cancels whichever one is stored here.
     */
    private CountDownTimer countDownTimer;
    /**
     * Used by requestVerifyCode after the server accepts a ticket: a returned code is written into
     * verifyCodeInput, and that text change reaches the combineLatest in initialEvent, which may
     * enable the register button.
     */
    private final LoginApi.Callback<String> captchaCallback = new LoginApi.Callback<String>() {
        @Override
        public void onSuccess(String data) {
            // The answer can arrive after the screen is gone, so views are only touched while the
            // activity is alive.
            if (BaseCompatActivity.isDestroy(LoginPasswordCheckActivity.this)) {
                return;
            }
            verifyCodeInput.setText(data);
            verifyCodeInput.setSelection(verifyCodeInput.getText().length());
        }

        // A failure leaves verifyCodeInput as it is, so the user types the SMS code by hand.
        @Override
        public void onFail(int errorCode, String errorMessage) {
        }
    };
    private TextView countDownText;
    /**
     * Drives a countdown of 59 * 1000 = 59000 ms with 1000 ms ticks in requestVerifyCode.
     */
    private final int countDownSeconds = 59; // 倒计时秒数
    // endregion

    //input1
    private TextView phoneText;
    private ImageView editIcon;
    /**
     * Its trimmed text must be at least 8 characters and pass PhoneNumberUtils.isValidPassword
     * before any dialog or request that uses it.
     */
    private EditText passwordInput;
    private ImageView hideIcon;

    //button
    private Button loginButton;
    /**
     * Enabled only while the trimmed password has at least 8 characters and the trimmed code has
     * exactly 6, as computed by checkInputsValid.
     */
    private Button registerButton;

    //other
    private TextView serviceText;
    private ImageView clearIcon, wechatIcon, qqIcon;

    /**
     * Created on the first social-login tap and reused for later ones.
     */
    private ShareSdkLoginDelegate shareLoginDelegate;
    private Disposable combinedDisposable;
    private Disposable phoneDisposable;
    /**
     * Starts as "86", is replaced by a non-empty area-code extra or by the area picker's result,
     * and is sent as "phonecode".
     */
    private String areaCode = "86";
    /**
     * Digits of the number without spaces, sent as "phonenum"; onPhoneTextChanged sets it from the
     * input, and clearing the input leaves its last value in place.
     */
    private String phoneNumber = "";
    /** What the page that asked for log-in wants opened afterwards; may be null. */
    private Parcelable params;

    /**
     * 0 is phone entry, 1 new account, 2 account without password, 3 account with password; only
     * switchMode writes it.
     */
    private int stage = 0;

    /**
     * @param context     the context
     * @param phoneNumber the phone number
     * @param phoneAreaCode   the area code
     * @param params      routed once the user has logged in; may be null
     */
    public static void start(Context context, String phoneNumber, String phoneAreaCode, Parcelable params) {
        // The extras are read back under the same keys in initialEvent; null params is stored as a
        // missing extra.
        Intent intent = new Intent(context, LoginPasswordCheckActivity.class);
        intent.putExtra(AppConstants.EXTRA_PHONE, phoneNumber);
        intent.putExtra(AppConstants.EXTRA_AREA_CODE, phoneAreaCode);
        intent.putExtra(AppConstants.EXTRA_PARAMS, params);
        context.startActivity(intent);
    }

    @Override
    protected void initialView() {
        // Announces on the default EventBus that this screen is opening.
        EventBus.getDefault().post(new EventBusKey.EventBusMsg<>(EventBusKey.EVENTBUS_INTO_PASSWORD_CHECK_ACTIVITY));
        getToolbar().setVisibility(View.GONE);
        bindViews();
        // Focuses the phone field with the soft keyboard up, since stage 0 starts on phone entry.
        KeyboardUtils.showSoftInput(phoneInput);
    }

    @Override
    protected void initialEvent() {
        LoginPasswordCheckActivity act = this;
        // textChanges emits the field's current text on subscription, so each handler below runs
        // once right away with the initial text.
        Observable<CharSequence> input0 = RxTextView.textChanges(phoneInput);
        InitialValueObservable<CharSequence> input1 = RxTextView.textChanges(passwordInput);
        InitialValueObservable<CharSequence> input2 = RxTextView.textChanges(verifyCodeInput);
        // Runs onPhoneTextChanged for every phone edit, including the setText calls made from
        // inside it and from the extras below.
        phoneDisposable = input0.doOnNext((Consumer<CharSequence>) (s) -> act.onPhoneTextChanged(s)).subscribe();
        // combineLatest waits for one value from both sources; as both emit their initial text on
        // subscription, button states are set immediately and then after every password or code
        // edit.
        combinedDisposable = Observable.combineLatest(input1, input2,
                (BiFunction<CharSequence, CharSequence, Boolean>) (password, code) -> checkInputsValid(password, code))
                .doOnNext((Consumer<Boolean>) (s) -> {
                    act.updateRegisterEnabled(s);
                }).subscribe();

        // Without extras, areaCode stays "86" and the phone field stays empty.
        Bundle args = getIntent().getExtras();
        if (args != null) {
            String phoneNumber = args.getString(AppConstants.EXTRA_PHONE, "");
            String areaCode = args.getString(AppConstants.EXTRA_AREA_CODE, "");
            params = args.getParcelable(AppConstants.EXTRA_PARAMS);
            if (!TextUtils.isEmpty(areaCode)) {
                this.areaCode = areaCode;
                areaText.setText("+" + this.areaCode);
            }

            if (!TextUtils.isEmpty(phoneNumber)) {
                this.phoneNumber = phoneNumber;
                // The local copy is formatted only for display; the field keeps the raw number
                // until the setText below re-enters onPhoneTextChanged, which derives it again
                // with spaces stripped.
                phoneNumber = PhoneNumberUtils.formatPhone(this.phoneNumber);
                phoneInput.setText(phoneNumber);
                phoneInput.setSelection(phoneNumber.length());
            }
        }

        // The lambdas forward to private handlers so each click also logs its analytics event
        // where one is defined.
        backIcon.setOnClickListener(v -> act.onExitClick(v));
        wechatIcon.setOnClickListener(v -> act.onWechatClick(v));
        qqIcon.setOnClickListener(v -> act.onQqClick(v));
        areaLayout.setOnClickListener(v -> act.onAreaClick(v));
        navigateMessage.setOnClickListener(v -> act.onSmsClick(v));
        serviceText.setOnClickListener(v -> act.onHelpClick(v));
        clearIcon.setOnClickListener(v -> act.onClearClick(v));
        getCodeButton.setOnClickListener(v -> act.onGetCodeClick(v));
        editIcon.setOnClickListener(v -> act.onBackClick(v));
        countDownText.setOnClickListener(v -> act.onCountDownClick(v));
        hideIcon.setOnClickListener(v -> act.onTogglePasswordClick(v));
        registerButton.setOnClickListener(v -> act.onRegisterClick(v));
        loginButton.setOnClickListener(v -> act.onLoginButtonClick(v));
    }

    private void onPhoneTextChanged(CharSequence s) throws Exception {
        // Any phone edit drops the stage-2 hint, because the account check it reports was for the
        // earlier number.
        noPwdHint.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(s)) {
            // Spaces are removed here because formatting inserts them into the displayed text, and
            // requests send this value.
            phoneNumber = s.toString().trim().replaceAll(" ", "");
            clearIcon.setVisibility(View.VISIBLE);
            String phone = PhoneNumberUtils.formatPhone(s);
            // When formatting changes the text, it is written back, capped at MAX_PHONE_LENGTH,
            // with the cursor at its end; that setText emits again, and on that pass the text
            // already equals its formatted form, so the loop stops.
            if (!s.toString().equals(phone)) {
                if (phone.length() > AppConstants.MAX_PHONE_LENGTH) {
                    phone = phone.substring(0, AppConstants.MAX_PHONE_LENGTH);
                }
                phoneInput.setText(phone);
                phoneInput.setSelection(phone.length());
            }

            // The threshold of 9 is measured on the formatted string, separators included, not on
            // the stripped phoneNumber.
            if (phone.length() >= 9) {
                countDownText.setEnabled(true);
                countDownText.setTextColor(getResources().getColor(R.color.color_5452ff));
                getCodeButton.setEnabled(true);
            } else {
                countDownText.setEnabled(false);
                countDownText.setTextColor(getResources().getColor(R.color.color_73778a));
                getCodeButton.setEnabled(false);
            }
        } else {
            // Empty input hides the clear icon and disables get-code; countDownText keeps its last
            // enabled state.
            clearIcon.setVisibility(View.GONE);
            getCodeButton.setEnabled(false);
        }
    }

    private Boolean checkInputsValid(CharSequence password, CharSequence code) throws Exception {
        // Lengths are taken after trim, so leading or trailing spaces do not count toward the
        // 8-character or 6-character limits.
        boolean passwordValid = password.toString().trim().length() >= 8;
        boolean codeValid = code.toString().trim().length() == 6;
        // The login button depends on the password alone, set here as a side effect, while the
        // returned value, used for the register button, needs both inputs.
        loginButton.setEnabled(passwordValid);
        return passwordValid && codeValid;
    }

    private void updateRegisterEnabled(Boolean valid) throws Exception {
        registerButton.setEnabled(valid);
    }

    private void onExitClick(View v) {
        Analytics.onEvent("Login_Exit");
        // Closes this screen without a result.
        finish();
    }

    private void onWechatClick(View v) {
        Analytics.onEventWithLabel("Login_Click", "微信");
        loginWithWechat();
    }

    private void onQqClick(View v) {
        Analytics.onEventWithLabel("Login_Click", "QQ");
        loginWithQq();
    }

    private void onAreaClick(View v) {
        AreaActivity.start(LoginPasswordCheckActivity.this);
    }

    private void onSmsClick(View v) {
        Analytics.onEvent("Login_SMS_Click");
        // Hands the current number and area code to the SMS screen and finishes, so Back from
        // there does not return here.
        LoginPhoneActivity.startWithPhone(LoginPasswordCheckActivity.this, phoneNumber, areaCode);
        finish();
    }

    private void onHelpClick(View v) {
        Analytics.onEvent("Login_Help");
        DeepLinkRouter.openCustomerService(getContext());
    }

    private void onClearClick(View v) {
        // Setting empty text goes through onPhoneTextChanged's empty branch, hiding the clear icon
        // and disabling get-code.
        phoneInput.setText("");
    }

    private void onGetCodeClick(View v) {
        // The account check decides which stage comes next; this button only starts it.
        requestCheckPhone();
    }

    private void onBackClick(View v) {
        // Returns to phone entry so the number can be edited and checked again.
        switchMode(0);
    }

    private void onCountDownClick(View v) {
        // The verify dialog opens only after the password passes the same checks used for login
        // and register.
        showVerifyDialog();
    }

    private void onTogglePasswordClick(View v) {
        // Only the exact plain password type switches to visible; any other input type falls to
        // the else branch and becomes a hidden password again.
        if (passwordInput.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)) {
            passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            // 重置光标
            passwordInput.setSelection(passwordInput.getText().length());
            hideIcon.setImageResource(R.drawable.ic_show_password);
        } else {
            passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            // 重置光标
            passwordInput.setSelection(passwordInput.getText().length());
            hideIcon.setImageResource(R.drawable.ic_hide_password);
        }
    }

    private void onRegisterClick(View v) {
        registerWithCode();
    }

    private void onLoginButtonClick(View v) {
        loginWithPassword();
    }

    private void bindViews() {
        //navigate
        statusBar = findViewById(R.id.status_bar);
        backIcon = findViewById(R.id.iv_back);
        navigateMessage = findViewById(R.id.tv_navigate_message);

        //view 0
        avatar = findViewById(R.id.iv_avatar);
        firstNotice = findViewById(R.id.tv_notice0);
        secondNotice = findViewById(R.id.tv_notice1);
        noPwdHint = findViewById(R.id.tv_no_pwd_hint);

        areaLayout = findViewById(R.id.cl_area);
        areaText = findViewById(R.id.tv_area);
        phoneInput = findViewById(R.id.et_phone);
        clearIcon = findViewById(R.id.iv_clear);

        //view 1
        phoneText = findViewById(R.id.tv_phone);
        editIcon = findViewById(R.id.iv_edit);
        passwordInput = findViewById(R.id.et_password);
        hideIcon = findViewById(R.id.iv_hide);
        verifyCodeInput = findViewById(R.id.et_verify_code);

        //button
        loginButton = findViewById(R.id.btn_login);
        registerButton = findViewById(R.id.btn_register);
        getCodeButton = findViewById(R.id.btn_get_code);
        countDownText = findViewById(R.id.tv_count_down);

        serviceText = findViewById(R.id.tv_service);

        wechatIcon = findViewById(R.id.iv_login_wechat);
        qqIcon = findViewById(R.id.iv_login_qq);

        // Sizes the top spacer to the status-bar height so the header sits below the system bar.
        int statusBarHeight = StatusBarUtils.getStatusBarHeight(this);
        ViewGroup.LayoutParams params = statusBar.getLayoutParams();
        params.height = statusBarHeight;
    }

    private void switchMode(int _stage) {
        // Stored before the switch; any value other than 1, 2 or 3 falls to the default branch,
        // which is stage 0.
        stage = _stage;
        switch (stage) {
            //创建该手机号账号
            case 1:
                // New account: the number becomes read-only text with an edit icon, and password,
                // code and register controls appear.
                noPwdHint.setVisibility(View.GONE);
                phoneInput.setVisibility(View.GONE);
                clearIcon.setVisibility(View.GONE);

                phoneText.setVisibility(View.VISIBLE);
                // Combines the area code with the input's formatted text, e.g. area code "86"
                // gives "+86 " followed by the displayed number.
                phoneText.setText("+" + areaCode + " " + phoneInput.getText().toString());

                editIcon.setVisibility(View.VISIBLE);
                getCodeButton.setVisibility(View.GONE);
                loginButton.setVisibility(View.GONE);
                registerButton.setVisibility(View.VISIBLE);

                passwordInput.setVisibility(View.VISIBLE);
                hideIcon.setVisibility(View.VISIBLE);

                verifyCodeInput.setVisibility(View.VISIBLE);
                countDownText.setVisibility(View.VISIBLE);
                break;

            //账号存在但是未设置密码
            case 2:
                // Account without password: shows the hint and keeps the phone input editable so
                // another number can be checked.
                noPwdHint.setVisibility(View.VISIBLE);
                phoneInput.setVisibility(View.VISIBLE);
                clearIcon.setVisibility(phoneInput.getText().toString().trim().length() > 0 ? View.VISIBLE : View.GONE);

                phoneText.setVisibility(View.GONE);
                editIcon.setVisibility(View.GONE);
                getCodeButton.setVisibility(View.VISIBLE);

                // Get-code stays disabled on entering stage 2 until the next phone edit runs the
                // length check in onPhoneTextChanged again.
                getCodeButton.setEnabled(false);
                loginButton.setVisibility(View.GONE);
                registerButton.setVisibility(View.GONE);

                passwordInput.setVisibility(View.GONE);
                hideIcon.setVisibility(View.GONE);

                verifyCodeInput.setVisibility(View.GONE);
                countDownText.setVisibility(View.GONE);
                break;

            //账号存在设置密码
            case 3:
                // Account with password: the number is shown read-only and only the password field
                // and login button are offered.
                noPwdHint.setVisibility(View.GONE);
                phoneInput.setVisibility(View.GONE);
                clearIcon.setVisibility(View.GONE);

                phoneText.setVisibility(View.VISIBLE);
                phoneText.setText("+" + areaCode + " " + phoneInput.getText().toString());

                editIcon.setVisibility(View.VISIBLE);
                getCodeButton.setVisibility(View.GONE);
                loginButton.setVisibility(View.VISIBLE);
                registerButton.setVisibility(View.GONE);

                passwordInput.setVisibility(View.VISIBLE);
                hideIcon.setVisibility(View.VISIBLE);

                verifyCodeInput.setVisibility(View.GONE);
                countDownText.setVisibility(View.GONE);
                break;

            default:
                // Stage 0, also reached from the edit icon: back to phone input and get-code, with
                // the clear icon following whether the input has text.
                noPwdHint.setVisibility(View.GONE);
                phoneInput.setVisibility(View.VISIBLE);
                clearIcon.setVisibility(phoneInput.getText().toString().trim().length() > 0 ? View.VISIBLE : View.GONE);

                phoneText.setVisibility(View.GONE);
                editIcon.setVisibility(View.GONE);
                getCodeButton.setVisibility(View.VISIBLE);
                loginButton.setVisibility(View.GONE);
                registerButton.setVisibility(View.GONE);

                passwordInput.setVisibility(View.GONE);
                hideIcon.setVisibility(View.GONE);

                verifyCodeInput.setVisibility(View.GONE);
                countDownText.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 显示验证的弹窗
     */
    public void showVerifyDialog() {
        // Uses the trimmed password, the same value later sent by loginWithPassword and
        // registerWithCode.
        String password = passwordInput.getText().toString().trim();
        if (password.length() < 8 || !PhoneNumberUtils.isValidPassword(password)) {
            ToastUtil.showToast(getString(R.string.password_invalid_toast));
            return;
        }

        try {
            // When checkAppFlag returns false no dialog opens and a network-unavailable toast is
            // shown instead.
            if (ApplicationUtils.checkAppFlag()) {
                VerifyPopupDialog dialog = new VerifyPopupDialog(LoginPasswordCheckActivity.this.getContext());
                dialog.setResultListener(new CVerifyPopupDialog());
                dialog.show();
            } else {
                ToastUtil.showToastAsync(getString(R.string.network_unavailable_try_again));
            }
        } catch (Exception e) {
            // Any exception while building or showing the dialog ends in a verification-code-error
            // toast rather than a crash.
            e.printStackTrace();
            ToastUtil.showToastAsync(getString(R.string.verification_code_error));
        }
    }

    /**
     * 检查手机号的账号状态
     */
    private void requestCheckPhone() {
        // The loader is shown before the flag check, so every branch below dismisses it.
        MonkeyLoadingDialog.displayLoading(this);
        if (ApplicationUtils.checkAppFlag()) {
            // Sends the stripped number and area code; the reply's PreCheckLoginBean picks the
            // next stage.
            new HttpClient.RequestBuilder().setUrl(ApiUrls.prePasswordCheck).addParam("phonenum", phoneNumber).addParam("phonecode", areaCode).build().execute(new HttpCallback<ResultData<PreCheckLoginBean>>() {
                @Override
                public void onSuccess(ResultData<PreCheckLoginBean> result, String msg, int code) {
                    handleCheckResult(result, msg, code);
                }

                public void handleCheckResult(ResultData<PreCheckLoginBean> result, String msg, int code) {
                    // A late reply after the screen is destroyed returns before touching the
                    // loader or views.
                    if (BaseCompatActivity.isDestroy(LoginPasswordCheckActivity.this)) {
                        return;
                    }

                    MonkeyLoadingDialog.dismissInstance();
                    // Success needs code 0 and non-null data: a number that does not exist leads
                    // to stage 1; an existing one leads to stage 3 when a password is set,
                    // otherwise stage 2.
                    if (result.getCode() == 0 && result.getData() != null) {
                        if (result.getData().isPhonenumExists()) {
                            if (result.getData().isPwdHasBeenSet()) {
                                switchMode(3);
                            } else {
                                switchMode(2);
                            }
                        } else {
                            switchMode(1);
                        }
                    } else {
                        // Server-side errors reuse onFail, so they dismiss the loader and toast
                        // the server's message like transport failures.
                        onFail(result.getCode(), result.getMessage());
                    }
                }

                @Override
                public void onFail(int code, String msg) {
                    MonkeyLoadingDialog.dismissInstance();
                    ToastUtil.showToast(msg);
                }
            });
        } else {
            MonkeyLoadingDialog.dismissInstance();
            ToastUtil.showToastAsync(getString(R.string.network_unavailable_try_again));
        }
    }

    /**
     * 密码登录
     */
    private void loginWithPassword() {
        String password = passwordInput.getText().toString().trim();
        // Checked again here because the login button is enabled on length alone, while this also
        // requires isValidPassword.
        if (password.length() < 8 || !PhoneNumberUtils.isValidPassword(password)) {
            ToastUtil.showToast(getString(R.string.password_invalid_toast));
            return;
        }

        MonkeyLoadingDialog.displayLoading(this);
        if (ApplicationUtils.checkAppFlag()) {
            // Sends number, area code and the trimmed password.
            new HttpClient.RequestBuilder().setUrl(ApiUrls.passwordLogin).addParam("phonenum", phoneNumber).addParam("phonecode", areaCode).addParam("pass", password).build().execute(new HttpCallback<ResultData<MKUser>>() {
                @Override
                public void onSuccess(ResultData<MKUser> result, String msg, int code) {
                    handleLoginResult(result, msg, code);
                }

                public void handleLoginResult(ResultData<MKUser> result, String msg, int code) {
                    if (BaseCompatActivity.isDestroy(LoginPasswordCheckActivity.this)) {
                        return;
                    }

                    MonkeyLoadingDialog.dismissInstance();
                    if (result.getCode() == 0 && result.getData() != null) {
                        // Records the signed-in user, then opens any target the calling page
                        // passed in params.
                        UserSession.onLoginSuccess(result.getData(), true);
                        if (params != null) {
                            DeepLinkRouter.handleParcelable(getContext(), params);
                        }
                        // Finishes after 800 ms on the main thread, and finishActivity checks
                        // again because the activity may be gone by then.
                        App.postToMainThreadDelayed(() -> finishActivity(), 800);
                    } else {
                        onFail(result.getCode(), result.getMessage());
                    }
                }

                private void finishActivity() {
                    if (BaseCompatActivity.isDestroy(LoginPasswordCheckActivity.this)) {
                        return;
                    }

                    finish();
                }

                @Override
                public void onFail(int code, String msg) {
                    MonkeyLoadingDialog.dismissInstance();
                    ToastUtil.showToast(msg);
                }
            });
        } else {
            MonkeyLoadingDialog.dismissInstance();
            ToastUtil.showToastAsync(getString(R.string.network_unavailable_try_again));
        }
    }

    /**
     * 验证码注册
     */
    private void registerWithCode() {
        String password = passwordInput.getText().toString().trim();
        // Same password rule as login, since registration sets this password on the new account.
        if (password.length() < 8 || !PhoneNumberUtils.isValidPassword(password)) {
            ToastUtil.showToast(getString(R.string.password_invalid_toast));
            return;
        }

        MonkeyLoadingDialog.displayLoading(this);
        if (ApplicationUtils.checkAppFlag()) {
            // The captcha goes as typed, untrimmed, while the register button's length check trims
            // it.
            new HttpClient.RequestBuilder().setUrl(ApiUrls.passwordRegister).addParam("phonenum", phoneNumber).addParam("phonecode", areaCode).addParam("pass", password).addParam("phone_captcha", verifyCodeInput.getText().toString()).build().execute(new HttpCallback<ResultData<MKUser>>() {
                @Override
                public void onSuccess(ResultData<MKUser> result, String msg, int code) {
                    handleRegisterResult(result, msg, code);
                }

                public void handleRegisterResult(ResultData<MKUser> result, String msg, int code) {
                    if (BaseCompatActivity.isDestroy(LoginPasswordCheckActivity.this)) {
                        return;
                    }

                    MonkeyLoadingDialog.dismissInstance();
                    if (result.getCode() == 0 && result.getData() != null) {
                        // A successful registration signs the user in directly, following the same
                        // path as a password login.
                        UserSession.onLoginSuccess(result.getData(), true);
                        if (params != null) {
                            DeepLinkRouter.handleParcelable(getContext(), params);
                        }
                        App.postToMainThreadDelayed(() -> finishActivity(), 800);
                    } else {
                        onFail(result.getCode(), result.getMessage());
                    }
                }

                private void finishActivity() {
                    if (BaseCompatActivity.isDestroy(LoginPasswordCheckActivity.this)) {
                        return;
                    }

                    finish();
                }

                @Override
                public void onFail(int code, String msg) {
                    MonkeyLoadingDialog.dismissInstance();
                    ToastUtil.showToast(msg);
                }
            });
        } else {
            MonkeyLoadingDialog.dismissInstance();
            ToastUtil.showToastAsync(getString(R.string.network_unavailable_try_again));
        }
    }

    /**
     * Receives the outcome of VerifyPopupDialog shown by showVerifyDialog.
     */
    private final class CVerifyPopupDialog implements IVerifyPopupDialog {
        @Override
        public void verifyResult(int result, String ticket) {
            // Only a result of RESULT_OK asks the server for an SMS code with the returned ticket. Every
            // other result just shows a failure toast.
            if (Activity.RESULT_OK == result) {
                requestVerifyCode(phoneNumber, areaCode, ticket);
            } else {
                ToastUtil.showToastAsync(getString(R.string.verification_code_failed));
            }
        }
    }

    /**
     * 凭验证票据请求验证码并开始倒计时
     *
     * @param phoneNum the phone number
     * @param ticket   ticket
     */
    private void requestVerifyCode(final String phoneNum, final String phoneCode, String ticket) {
        // Called with the number and area code current when the dialog reported its result.
        MonkeyLoadingDialog.displayLoading(getContext());
        if (ApplicationUtils.checkAppFlag()) {
            // Sends the dialog's ticket with the number; setParseData(false) and executeAsync make
            // it differ from the other requests, and the reply is read only for its code and
            // message.
            new HttpClient.RequestBuilder().setUrl(ApiUrls.captchaAuth)
                    .addParam("phonenum", phoneNum)
                    .addParam("phonecode", phoneCode)
                    .addParam("ticket", ticket)
                    .setParseData(false).build().executeAsync(new HttpCallback<ResultData>() {
                @Override
                public void onSuccess(ResultData result, String msg, int code) {
                    handleVerifyResult(result, msg, code);
                }

                public void handleVerifyResult(ResultData result, String msg, int code) {
                    if (BaseCompatActivity.isDestroy(LoginPasswordCheckActivity.this)) {
                        return;
                    }

                    MonkeyLoadingDialog.dismissInstance();
                    if (result.getCode() == 0) {
                        // After the server accepts, a second request through LoginApi may return
                        // the code, which captchaCallback writes into the code field.
                        LoginApi.requestDebugCaptcha(phoneNum, phoneCode, captchaCallback);
                        // Starts 59 s during which countDownText cannot be clicked, so another
                        // verify dialog cannot open before it ends.
                        countDownTimer = new CountDownTimer(countDownSeconds * 1000, 1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                // The cast applies before the division, so e.g. 58400 ms becomes
                                // 58400 / 1000 = 58 seconds in the label.
                                countDownText.setText((int) millisUntilFinished / 1000 + getString(R.string.get_after_seconds));
                                countDownText.setTextColor(getResources().getColor(R.color.color_9ca0ba));
                                countDownText.setClickable(false);
                            }

                            @Override
                            public void onFinish() {
                                countDownText.setText(getResources().getString(R.string.get_verification_code));
                                countDownText.setTextColor(getResources().getColor(R.color.color_5452ff));
                                // Restores the prompt text, accent color and clickability for
                                // another request.
                                countDownText.setClickable(true);
                            }
                        };
                        countDownTimer.start();
                    } else {
                        onFail(result.getCode(), result.getMessage());
                    }
                }

                @Override
                public void onFail(int errorCode, String msg) {
                    MonkeyLoadingDialog.dismissInstance();
                    ToastUtil.showToast(msg);
                }
            });
        } else {
            MonkeyLoadingDialog.dismissInstance();
            ToastUtil.showToastAsync(getString(R.string.network_unavailable_try_again));
        }
    }

    /**
     * 登录微信
     */
    public void loginWithWechat() {
        // Both social logins share one delegate, built on first use.
        if (null == shareLoginDelegate) {
            shareLoginDelegate = new ShareSdkLoginDelegate(this);
        }
        // Passes null; what the delegate does with it happens outside this screen.
        shareLoginDelegate.loginWechat(null);
    }

    /**
     * 登录qq
     */
    public void loginWithQq() {
        if (null == shareLoginDelegate) {
            shareLoginDelegate = new ShareSdkLoginDelegate(this);
        }
        shareLoginDelegate.loginQq(null);
    }

    @Override
    public void onEventMainThread(EventBusKey.EventBusMsg<Object> event) {
        if (BaseCompatActivity.isDestroy(this)) {
            return;
        }
        switch (event.getType()) {
            case EventBusKey.EVENT_BUS_LOGIN_SUCCESS:
                // EVENT_BUS_LOGIN_SUCCESS closes this screen after the same 800 ms delay used after login
                // here. closeIfAlive checks again because the activity may be gone by then.
                App.postToMainThreadDelayed(() -> closeIfAlive(), 800);
                break;
        }
    }

    private void closeIfAlive() {
        if (isDestroy(this)) {
            return;
        }
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (isDestroy(this)) {
            return;
        }
        // Only a RESULT_OK reply for request code 86 is read; a non-empty "code" extra replaces
        // areaCode and its label, and an empty one keeps the old value.
        if (requestCode == 86 && resultCode == Activity.RESULT_OK) {
            String address = data.getStringExtra("code");
            if (!TextUtils.isEmpty(address)) {
                areaCode = address;
                areaText.setText("+" + address);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the keyboard whenever the screen loses focus, including when the area picker or
        // SMS screen opens.
        KeyboardUtils.hideSoftInput(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing stops the text watchers from calling handlers on views of a destroyed
        // activity.
        if (null != combinedDisposable && !combinedDisposable.isDisposed()) {
            combinedDisposable.dispose();
            combinedDisposable = null;
        }

        if (null != phoneDisposable && !phoneDisposable.isDisposed()) {
            phoneDisposable.dispose();
            phoneDisposable = null;
        }

        // Cancels the stored countdown so its ticks stop updating countDownText after destruction.
        if (null != countDownTimer) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    public boolean isSupportSwipeBack() {
        // Swipe-to-go-back is turned off for this screen.
        return false;
    }


    @Override
    protected int getLayoutId() {
        // Supplies the layout whose view ids bindViews looks up.
        return R.layout.activity_login_password_check;
    }
}
