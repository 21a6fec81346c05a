/*
 * Binds a phone number to the signed-in user in two stages. Tapping the countdown view opens a
 * verification popup. When it passes, CVerifyPopupDialog stores the phone and ticket in
 * verificationInfo, asks the server to send a code, and starts a 60-second countdown. Tapping the
 * button sends the stored phone and the typed code. On success the cached user is updated, an
 * EventBus event is posted, and the screen closes. verificationInfo, countdownSeconds and
 * countdownRunnable are the state shared across these steps.
 */
package tv.telnevia.vs.profile;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.StringUtils;

import org.greenrobot.eventbus.EventBus;

import tv.telnevia.vs.R;
import tv.telnevia.vs.api.ApiUrls;
import tv.telnevia.vs.api.http.HttpCallback;
import tv.telnevia.vs.api.http.HttpClient;
import tv.telnevia.vs.api.model.MKUser;
import tv.telnevia.vs.api.model.ResultData;
import tv.telnevia.vs.common.BaseUIActivity;
import tv.telnevia.vs.common.utils.ApplicationUtils;
import tv.telnevia.vs.common.view.ToastUtil;
import tv.telnevia.vs.data.EventBusKey;
import tv.telnevia.vs.login.VerifyPopupDialog;
import tv.telnevia.vs.login.helper.IVerifyPopupDialog;
import tv.telnevia.vs.login.model.VerificationInfo;
import tv.telnevia.vs.login.session.UserSession;
import tv.telnevia.vs.utils.LoginApi;
import tv.telnevia.vs.view.MonkeyLoadingDialog;

@Deprecated
public class BindPhoneActivity extends BaseUIActivity implements View.OnClickListener{
    /**
     * Seconds shown on countdownView. It holds 60 while idle, drops by one on each tick, and is
     * reset to 60 only by the runnable's final branch.
     */
    private int countdownSeconds = 60;

    /**
     * Kept so that startCountdown and onDestroy can remove a tick that is still pending on
     * countdownView.
     */
    private Runnable countdownRunnable;
    /**
     * The bundle becomes the intent extras that initialData reads its "source" key from.
     */
    public static void launch(Bundle bundle) {
        ActivityUtils.startActivity(bundle, BindPhoneActivity.class);
    }

    @Override
    protected void setContentViewComplete() {
        setStatusBarTransparentWithWhiteBack();
    }


    @Override
    protected void initialView() {
        super.initialView();
        // Clicks on the left toolbar title reach onClick and are handled under
        // R.id.txt_left_title.
        getToolbar().getLeftTitle().setOnClickListener(this);
        phoneEdit = findViewById(R.id.et_phone);
        codeEdit = findViewById(R.id.et_code);
        countdownView = findViewById(R.id.tv_countdown);
        submitButton = findViewById(R.id.btn);
        submitButton.setOnClickListener(this);
        countdownView.setOnClickListener(this);
        //手机号改变
        phoneEdit.addTextChangedListener(phoneWatcher);
        //验证码改变
        codeEdit.addTextChangedListener(codeWatcher);

        // Starts the screen with an empty, focused phone field and the keyboard shown.
        scheduleClearPhone();
        // Sends a countStat request with page 2; both callbacks ignore the response.
        loadPageData();
    }

    private void loadPageData() {
        new HttpClient.RequestBuilder()
                .url(ApiUrls.countStat)
                .param("page", 2)
                .build()
                .request(new HttpCallback<ResultData>() {
                    @Override
                    public void onSuccess(ResultData o, String message, int code) {
                        onResult(o, message, code);
                    }

                    public void onResult(ResultData data, String message, int code) {
                    }

                    @Override
                    public void onFail(int code, String message) {
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn: {
                submitBind();
            }
                break;
            case R.id.txt_left_title: {
                hideKeyboard();
                finish();
            }
                break;
            // While a countdown runs the view is disabled, so it delivers no clicks and a new code
            // cannot be requested.
            case R.id.tv_countdown: {
                showVerifyDialog();
            }
                break;

        }
    }

    @Override
    protected void initialData() {
        super.initialData();

        // Extras are null when launched without a bundle; the button then keeps its text from the
        // layout.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            String source = extras.getString("source");
            // A missing or empty "source" selects the first label; any non-empty value selects the
            // second.
            if (StringUtils.isEmpty(source)) {
                submitButton.setText("绑定手机");
            } else {
                submitButton.setText("确认更改");
            }
        }
    }

    /**
     * The phone comes from verificationInfo, captured when verification passed, not from the
     * field's current text. Editing the field afterwards does not change the number that is bound.
     * Without a passed verification the tap does nothing.
     */
    private void submitBind() {
        VerificationInfo verificationInfo = this.verificationInfo;
        if (verificationInfo == null) return;
        String phone = verificationInfo.getPhoneNum();
        if (StringUtils.isEmpty(phone)) {
            return;
        }
        // The code is only trimmed; no length or emptiness check is made before sending.
        String code = codeEdit.getText().toString().trim();
        MonkeyLoadingDialog.showLoading(getContext());
        new HttpClient.RequestBuilder()
                .url(ApiUrls.bindPhone)
                .param("phonenum", phone)
                .param("phone_captcha", code)
                .build().submit(new HttpCallback<ResultData<MKUser>>() {
            @Override
            public void onSuccess(ResultData<MKUser> o, String message, int code) {
                onResult((ResultData) o, message, code);
            }

            public void onResult(ResultData<MKUser> data, String message, int code) {
                MonkeyLoadingDialog.hideLoading();
                // Server code 0 means the bind succeeded. The cached user gets the verified phone,
                // is saved, and the bind event is posted before the screen closes.
                if (data.getCode() == 0) {
                    MKUser user = UserSession.getUser();
                    if (user != null) {
                        user.setPhonenum(phone);
                    }
                    UserSession.saveUser(user);
                    EventBus.getDefault().post(new EventBusKey.EventBusMsg(EventBusKey.EVENTBUS_BIND_PHONE_SUCCESS));

                    finish();
                } else {
                    if (data != null && !TextUtils.isEmpty(data.getMessage())) {
                        onFail(-1, data.getMessage());
                    }
                }
            }

            @Override
            public void onFail(int code, String message) {
                MonkeyLoadingDialog.hideLoading();
                ToastUtil.show(message);
            }
        });
    }

    /**
     * Only checks that the phone field is not empty, not its format. If the popup throws, the
     * code-error toast is shown.
     */
    public void showVerifyDialog() {
        if (TextUtils.isEmpty(phoneEdit.getText())) {
            ToastUtil.show(getString(R.string.phone_number_cannot_be_empty));
            return;
        }
        try {
            if (ApplicationUtils.isNetworkAvailable()) {
                VerifyPopupDialog verifyPopupDialog = new VerifyPopupDialog(getContext());
                verifyPopupDialog.setResultListener(new CVerifyPopupDialog());
                verifyPopupDialog.show();
                hideKeyboard();
            } else {
                ToastUtil.show(getString(R.string.network_unavailable_try_again));
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.show(getString(R.string.verification_code_error));
        }
    }

    /**
     * An inner class, so the popup's result can write the activity's verificationInfo and read
     * phoneEdit.
     */
    private final class CVerifyPopupDialog implements IVerifyPopupDialog {

        @Override
        public void verifyResult(int errorCode, String message) {
            // Only RESULT_OK counts as passed verification; in that case message carries the ticket that
            // the code request needs.
            if (Activity.RESULT_OK == errorCode) {
                verificationInfo = new VerificationInfo();
                // Removes every space, so "123 4567" becomes "1234567"; trim then drops any other
                // leading or trailing whitespace.
                String phone = phoneEdit.getText().toString()
                        .replace(" ", "");
                verificationInfo.setPhoneNum(phone.trim());
                verificationInfo.setTicket(message);
                // The country code is never set here, so whatever VerificationInfo holds by
                // default is sent.
                requestBindCode(verificationInfo.getCountryCode(), verificationInfo.getPhoneNum(),
                        verificationInfo.getTicket());

                // Moves focus to the code field so the user can type the code that was just
                // requested.
                codeEdit.setFocusable(true);
                codeEdit.setFocusableInTouchMode(true);
                codeEdit.requestFocus();
                codeEdit.requestFocusFromTouch();
                codeEdit.findFocus();
            } else {
                ToastUtil.show(getString(R.string.verification_code_failed));
            }
        }
    }


    /**
     * 请求验证码
     */
    private void requestBindCode(String nationCode, String phone, String ticket) {
        // The loading dialog is shown before the network check, so every branch below must hide
        // it.
        MonkeyLoadingDialog.showLoading(getContext());
        if (ApplicationUtils.isNetworkAvailable()) {
            new HttpClient.RequestBuilder()
                    .url(ApiUrls.captchaAuth)
                    .param("nationCode", nationCode)
                    .param("phonenum", phone)
                    .param("ticket", ticket)
                    .setFlag(false)
                    .build()
                    .request(new HttpCallback<ResultData>() {
                        @Override
                        public void onSuccess(ResultData o, String message, int code) {
                            onResult(o, message, code);
                        }

                        public void onResult(ResultData data, String message, int code) {
                            MonkeyLoadingDialog.hideLoading();
                            // The countdown starts only once the server accepts the request. On
                            // failure the view stays enabled so the user can retry.
                            if (data.getCode() == 0) {
                                startCountdown();
                            } else {
                                ToastUtil.show(data.getMessage());
                            }
                        }

                        @Override
                        public void onFail(int code, String message) {
                            MonkeyLoadingDialog.hideLoading();
                            ToastUtil.show(message);
                        }
                    });
        } else {
            MonkeyLoadingDialog.hideLoading();
            ToastUtil.show(getString(R.string.network_unavailable_try_again));
        }
    }

    private void startCountdown() {
        // Removing the earlier tick stops two runnables from each counting down once a second.
        if (countdownView != null && countdownRunnable != null) {
            countdownView.removeCallbacks(countdownRunnable);
        }
        countdownRunnable = new Runnable() {
            @Override
            public void run() {
                // Trace from 60: the first tick shows 59, and the fifty-ninth shows 1. The
                // sixtieth tick, one minute after the start, finds 1, resets to 60 and re-enables
                // the view.
                if (countdownSeconds > 1) {
                    countdownSeconds--;
                    countdownView.setVisibility(View.VISIBLE);
                    countdownView.setText(String.format(getString(R.string.get_again), countdownSeconds));
                    countdownView.postDelayed(this, 1000);
                    countdownView.setEnabled(false);
                } else {
                    countdownSeconds = 60;
                    countdownView.setVisibility(View.VISIBLE);
                    countdownView.setText(getString(R.string.get_verification_code));
                    countdownView.setEnabled(true);
                    phoneEdit.getText();
                }
            }
        };
        // The first tick runs one second after the start, so the label changes only after that
        // delay.
        countdownView.postDelayed(countdownRunnable, 1000);
    }

    private TextWatcher phoneWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };
    private TextWatcher codeWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };
    private TextView countdownView;
    private EditText phoneEdit;
    private EditText codeEdit;
    private Button submitButton;
    /**
     * Null until the verification popup passes; submitBind depends on it being set.
     */
    private VerificationInfo verificationInfo;

    /**
     * Posting to the view's queue defers the clear and focus until the view is attached. The
     * keyboard request then has a focused field to target.
     */
    private void scheduleClearPhone() {
        if (phoneEdit == null || getContext() == null) {
            return;
        }
        try {
            //直接弹键盘
            phoneEdit.post(() -> clearAndFocusPhone());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void clearAndFocusPhone() {
        phoneEdit.setText("");
        phoneEdit.setFocusable(true);
        phoneEdit.setFocusableInTouchMode(true);

        phoneEdit.requestFocus();
        phoneEdit.requestFocusFromTouch();
        phoneEdit.findFocus();
        ApplicationUtils.showSoftInput(getContext(), phoneEdit);
    }

    /**
     * Hides the keyboard through phoneEdit's window, which covers focus on either field of this
     * screen.
     */
    private void hideKeyboard() {
        if (getContext() == null || phoneEdit == null) {
            return;
        }
        ApplicationUtils.hideSoftInput(getContext(), phoneEdit);
    }

    /**
     * Every exit through finish reports RESULT_OK, including the toolbar back and a failed bind.
     * The EventBus event is the only sign of success.
     */
    @Override
    public void finish() {
        setResult(RESULT_OK);
        super.finish();
    }

    /**
     * A received code is written into the code field with the cursor at its end, and the keyboard
     * is hidden.
     */
    final private int codeLength = 6;
    private final LoginApi.Callback<String> codeCallback = new LoginApi.Callback<String>() {
        @Override
        public void onSuccess(String message) {
            codeEdit.setText(message);
            codeEdit.setSelection(codeEdit.getText()
                    .length());
            hideKeyboard();
        }

        @Override
        public void onError(int errorCode, String message) {
        }
    };

    @Override
    protected void onDestroy() {
        // Removes a pending tick so the runnable does not touch the views after the activity is
        // destroyed.
        if (countdownView != null && countdownRunnable != null) {
            countdownView.removeCallbacks(countdownRunnable);
        }
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        // The layout must contain the ids looked up in initialView.
        return R.layout.activity_bind_phone;
    }
}
