/*
 * Runs a dialog that binds a phone number to the logged-in user. Text watchers on the phone and
 * code fields enable the get-code and bind buttons. Get-code opens a graphic verification popup,
 * and its ticket is sent with the phone number to request an SMS code. When that request succeeds,
 * the number and send time go to shared preferences and a one-second countdown starts on the
 * get-code button. The countdown state lives in countdownSeconds and countdownRunnable: initViews
 * restores it from preferences, onStop pauses it and onStart resumes it. Bind submits phone and
 * code; on success it updates the session user, posts an event and dismisses.
 */
package tv.telnevia.vs.enroll.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import tv.telnevia.vs.R;
import tv.telnevia.vs.api.ApiUrls;
import tv.telnevia.vs.api.http.HttpCallback;
import tv.telnevia.vs.api.http.HttpClient;
import tv.telnevia.vs.api.model.MKUser;
import tv.telnevia.vs.api.model.ResultData;
import tv.telnevia.vs.common.BaseDialog;
import tv.telnevia.vs.common.utils.ApplicationUtils;
import tv.telnevia.vs.common.utils.SpUtils;
import tv.telnevia.vs.common.view.ToastUtil;
import tv.telnevia.vs.data.EventBusKey;
import tv.telnevia.vs.login.VerifyPopupDialog;
import tv.telnevia.vs.login.helper.IVerifyPopupDialog;
import tv.telnevia.vs.login.model.VerificationInfo;
import tv.telnevia.vs.login.session.UserSession;
import tv.telnevia.vs.utils.LoginApi;
import tv.telnevia.vs.view.MonkeyLoadingDialog;
import org.greenrobot.eventbus.EventBus;

/**
 * 绑定手机
 */
public class BindingPhoneDialog extends BaseDialog implements View.OnClickListener {

    /**
     * The phone text must be exactly this many characters, not merely at most, before get-code or
     * bind can be enabled.
     */
    private final int phoneMaxLength = 11;
    /**
     * The code text needs at least this many characters before bind is enabled.
     */
    private final int codeMinLength = 6;

    private TextView getCodeButton;
    private TextView bindButton;
    private TextView cancelButton;

    private EditText phoneInput;
    private EditText codeInput;

    /**
     * Rebuilt on each RESULT_OK from the verification popup; it carries the cleaned phone number
     * and ticket passed to requestSmsCode.
     */
    private VerificationInfo verificationInfo;

    // 倒计时
    private Runnable countdownRunnable;
    /**
     * Seconds left in the resend countdown. It is reset to 60 when the countdown finishes, and
     * initViews may lower it to the time remaining from an earlier send.
     */
    private int countdownSeconds = 60;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_binding_phone);
        initViews();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // A non-null runnable means a countdown was paused in onStop. countdownSeconds was kept,
        // so the countdown resumes from where it stopped.
        if (countdownRunnable != null) {
            startCountdown();
        }
    }

    @Override
    protected void onStop() {
        // Removing the callback stops ticks while the dialog is hidden. countdownRunnable stays
        // non-null so onStart knows to resume.
        if (getCodeButton != null && countdownRunnable != null) {
            getCodeButton.removeCallbacks(countdownRunnable);
        }
        super.onStop();
    }

    public BindingPhoneDialog(Context context) {
        super(context);
    }

    public BindingPhoneDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_get_code:
                // The keyboard is hidden before the verification popup appears over the dialog.
                ApplicationUtils.hideSoftKeyboard(getContext(), phoneInput);
                requestVerification();
                break;
            case R.id.btn_binding:
                submitBinding();
                break;
            case R.id.btn_cancel:
                cancelBinding();
                break;
        }
    }

    /**
     * bind view
     */
    private void initViews() {
        phoneInput = (EditText) findViewById(R.id.txt_phone_num);
        codeInput = (EditText) findViewById(R.id.txt_code);
        getCodeButton = (TextView) findViewById(R.id.btn_get_code);
        bindButton = (TextView) findViewById(R.id.btn_binding);
        cancelButton = (TextView) findViewById(R.id.btn_cancel);

        getCodeButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        bindButton.setOnClickListener(this);

        phoneInput.addTextChangedListener(phoneWatcher);
        codeInput.addTextChangedListener(codeWatcher);

        // Restores a recent send. Example: the code was sent at second 1000 and it is now 1025, so
        // last is 25 and currentSecond is 35. The countdown then starts from 35 and the stored
        // number is put back in the phone field. After 60 or more seconds nothing is restored.
        String phoneNum = SpUtils.get(context,"code_phone_num","");
        // The timestamp key includes the phone number, so each number has its own send time. The
        // default 0 means no send is recorded.
        long timeStamp = SpUtils.get(context, "code_timestamp_" + phoneNum, 0l);
        if (timeStamp > 0) {
            long current = System.currentTimeMillis() / 1000;
            long last = current - timeStamp;
            long currentSecond = countdownSeconds - last;
            if (currentSecond > 0) {
                countdownSeconds = (int) currentSecond;
                phoneInput.setText(phoneNum);
                startCountdown();
            }
        }
    }

    /**
     * 提交绑定
     */
    private void submitBinding(){

        final String phone = phoneInput.getText().toString();
        final String code = codeInput.getText().toString();

        // Only emptiness is checked here; the length rules are enforced through the bind button's
        // enabled state.
        if(TextUtils.isEmpty(phone)){
            ToastUtil.showToastAsync("请输入正确的手机号");
            return;
        }
        if(TextUtils.isEmpty(code)){
            ToastUtil.showToastAsync("请输入验证码");
            return;
        }

        final HttpClient bindPhoneHttpClient = new HttpClient.RequestBuilder()
                .setUrl(ApiUrls.bindPhone)
                .addParam("phonenum", phone)
                .addParam("phone_captcha", code)
                .build();

        bindPhoneHttpClient.execute(new HttpCallback<ResultData<Object>>() {
            @Override
            public void onSuccess(ResultData<Object> k, String data, int responseCode) {
                // Code 0 means success. Any other code is routed to this callback's onFail, which
                // shows the server message.
                if(k.getCode() == 0){
                    // 成功
                    MKUser mkUser = UserSession.getUser();
                    // The number is saved and event EVENTBUS_BINDING_PHONE_SUCCESS posted only when a session user exists.
                    // The dialog closes on any code-0 result.
                    if(mkUser != null){
                        mkUser.setPhonenum(phone);
                        UserSession.saveUser(mkUser);
                        EventBus.getDefault().post(new EventBusKey.EventBusMsg(EventBusKey.EVENTBUS_BINDING_PHONE_SUCCESS, null));
                    }
                    dismiss();
                }else{
                    // 失败
                    onFail(responseCode, k.getMessage());
                }
            }

            @Override
            public void onFail(int errId, String errMsg) {
                // Serves both transport failures and non-zero result codes forwarded from
                // onSuccess.
                ToastUtil.showToastAsync(errMsg);
            }
        });
    }

    /**
     * 取消绑定
     */
    private void cancelBinding(){
        // The dialog is dismissed before event EVENTBUS_CANCEL_BINDING_PHONE is posted.
        dismiss();
        // 取消绑定
        EventBus.getDefault().post(new EventBusKey.EventBusMsg(EventBusKey.EVENTBUS_CANCEL_BINDING_PHONE, null));
    }

    /**
     * 请求图形验证码
     */
    public void requestVerification() {
        // Only emptiness is checked; the length rule applies to the get-code button's enabled
        // state.
        if (TextUtils.isEmpty(phoneInput.getText())) {
            ToastUtil.showToastAsync(
                    getContext().getString(
                            R.string.phone_number_cannot_be_empty));
            return;
        }

        try {
            // When checkAppFlag returns false, the network-unavailable message is shown instead of
            // the popup.
            if (ApplicationUtils.checkAppFlag()) {
                VerifyPopupDialog popup = new VerifyPopupDialog(context);
                popup.setResultListener(new CVerifyPopupDialog());
                popup.show();
            } else {
                ToastUtil.showToastAsync(
                        getContext()
                                .getString(
                                        R.string.network_unavailable_try_again));
            }
        } catch (Exception e) {
            // Any exception while building or showing the popup ends in the verification-error
            // toast.
            e.printStackTrace();
            ToastUtil.showToastAsync(
                    getContext()
                            .getString(R.string.verification_code_error));
        }
    }

    /**
     * Receives the graphic verification outcome and, on success, continues to the SMS code
     * request.
     */
    private final class CVerifyPopupDialog implements
            IVerifyPopupDialog {

        /**
         * 图形验证码结果返回
         */
        @Override
        public void verifyResult(int result, String ticket) {
            // Only a result of RESULT_OK goes on to the SMS request. Any other value shows the failure
            // toast.
            if (Activity.RESULT_OK == result) {
                verificationInfo = new VerificationInfo();
                // Spaces are removed and the text trimmed, so the number sent differs from the raw
                // field text when it contains spaces.
                String phone = phoneInput.getText()
                        .toString().replace(" ", "");
                verificationInfo.setPhoneNum(phone.trim());
                verificationInfo.setTicket(ticket);
                requestSmsCode(verificationInfo.getCountryCode(),
                        verificationInfo.getPhoneNum(),
                        verificationInfo.getTicket());

                // Focus moves to the code field so the user can type the SMS code next.
                codeInput.setFocusable(true);
                codeInput.setFocusableInTouchMode(true);
                codeInput.requestFocus();
                codeInput.requestFocusFromTouch();
                codeInput.findFocus();
            } else {
                ToastUtil.showToastAsync(
                        getContext().getString(
                                R.string.verification_code_failed));
            }
        }
    }


    /**
     * 请求验证码
     */
    private void requestSmsCode(final String nationCode,
                                final String number, final String ticket) {

        // The loading dialog is shown before the flag check, so every path dismisses it: the else
        // branch and both callbacks.
        MonkeyLoadingDialog.displayLoading(getContext());

        if (ApplicationUtils.checkAppFlag()) {

            HttpCallback<ResultData> sendCodeHttpCallback = new HttpCallback<ResultData>() {
                @Override
                public void onSuccess(ResultData resultData, String msg, int originalCode) {
                    MonkeyLoadingDialog.dismissInstance();
                    if (resultData.getCode() == 0) {
                        // request success
                        SpUtils.put(context, "code_timestamp_" + number, System.currentTimeMillis() / 1000);
                        SpUtils.put(context, "code_phone_num", number);

                        LoginApi.onCodeSent();
                        startCountdown();
                    } else {
                        ToastUtil.showToastAsync(resultData.getMessage());
                    }
                }

                @Override
                public void onFail(int errId, String errMsg) {
                    MonkeyLoadingDialog.dismissInstance();
                    ToastUtil.showToastAsync(errMsg);
                }
            };

            final HttpClient sendCodeHttpClient = new HttpClient.RequestBuilder()
                    .setUrl(ApiUrls.captchaAuth)
                    .addParam("nationCode", nationCode)
                    .addParam("phonenum", number)
                    .addParam("ticket", ticket)
                    .setParseData(false)
                    .build();

            sendCodeHttpClient.executeAsync(sendCodeHttpCallback);
        } else {
            MonkeyLoadingDialog.dismissInstance();
            ToastUtil.showToastAsync(getContext().getString(
                    R.string.network_unavailable_try_again));
        }
    }

    /**
     * Any earlier runnable is removed before it is replaced, so two tick chains never run together
     * and halve the interval. The first tick fires one second after the call.
     */
    private void startCountdown() {
        if (getCodeButton != null && countdownRunnable != null) {
            getCodeButton.removeCallbacks(countdownRunnable);
        }
        countdownRunnable = new Runnable() {
            @Override
            public void run() {
                // Each tick decrements and reposts itself. Example: starting at 60, the labels
                // show 59 down to 1, one per second; the next tick finds 1, which is not greater
                // than 1, and resets the button, 60 seconds after the start.
                if (countdownSeconds > 1) {
                    countdownSeconds--;
                    getCodeButton.setVisibility(View.VISIBLE);
                    getCodeButton.setText(String.format(context
                            .getString(R.string.get_again), countdownSeconds));
                    getCodeButton.postDelayed(this, 1000);
                    // Disabling on every tick keeps the button off during the countdown, even if
                    // the phone watcher enabled it in between.
                    getCodeButton.setEnabled(false);
                } else {
                    // Nulling the runnable tells onStart there is no countdown to resume. The
                    // button is re-enabled only if the phone field holds exactly phoneMaxLength
                    // characters.
                    countdownSeconds = 60;
                    countdownRunnable = null;
                    getCodeButton.setVisibility(View.VISIBLE);
                    getCodeButton.setText(context
                            .getString(R.string.get_verification_code));
                    Editable textCode = phoneInput.getText();
                    if (!TextUtils.isEmpty(textCode)
                            && textCode.length() == phoneMaxLength) {
                        getCodeButton.setEnabled(true);
                    } else {
                        getCodeButton.setEnabled(false);
                    }
                }
            }
        };
        getCodeButton.postDelayed(countdownRunnable, 1000);
    }

    /**
     * 输入验证码后，隐藏软键盘
     */
    private void showKeyboard() {
        // Hides the soft keyboard for the phone field; returns quietly if the context or the field
        // is not yet available.
        if (getContext() == null || phoneInput == null) {
            return;
        }
        ApplicationUtils.hideSoftKeyboard(getContext(), phoneInput);
    }

    /**
     * 手机号输入框监听
     */
    private TextWatcher phoneWatcher = new TextWatcher() {

        // Get-code is enabled only at exactly phoneMaxLength characters. Bind also needs at least
        // codeMinLength characters in the code field. Example: 10 phone characters disable both
        // buttons; 11 phone characters with a 6-character code enable both.
        @Override
        public void afterTextChanged(Editable arg0) {

            // 获取验证码按钮是否可用
            if (TextUtils.isEmpty(arg0)
                    || arg0.length() != phoneMaxLength) {
                getCodeButton.setEnabled(false);
            } else {
                getCodeButton.setEnabled(true);
            }

            // 绑定按钮是否可用
            if (TextUtils.isEmpty(arg0)
                    || arg0.length() != phoneMaxLength || codeInput.getText().length() < codeMinLength) {
                bindButton.setEnabled(false);
            } else {
                bindButton.setEnabled(true);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence cs, int start, int count,
                                      int after) {

        }

        @Override
        public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                  int arg3) {

        }
    };

    /**
     * 验证码输入监听
     */
    private TextWatcher codeWatcher = new TextWatcher() {

        // Mirrors the phone watcher's bind rule, so bind ends up in the same state whichever field
        // was edited last.
        @Override
        public void afterTextChanged(Editable s) {
            // 绑定按钮是否可用
            if (TextUtils.isEmpty(s)
                    || s.length() < codeMinLength || phoneInput.getText().length() != phoneMaxLength) {
                bindButton.setEnabled(false);
            } else {
                bindButton.setEnabled(true);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }
    };

    /**
     * 验证码回填：填入验证码并隐藏软键盘
     */
    private final LoginApi.ResultListener<String> codeFillListener = new LoginApi.ResultListener<String>() {

        // Fills in a delivered code. setText fires codeWatcher, which updates the bind button.
        // Errors are ignored.
        @Override
        public void onResult(String code) {
            codeInput.setText(code);
            // Puts the cursor after the filled code so further typing appends to it.
            codeInput.setSelection(codeInput.getText().length());
            showKeyboard();
        }

        @Override
        public void onError(int errId, String errMsg) {

        }
    };
}
