/*
 * Confirms a phone number for binding with a six-digit code. The phone and area code come from
 * intent extras. If the extras hold an empty phone or area code, the screen finishes; otherwise it
 * shows them and starts a 59-second countdown that keeps the resend label unclickable. Tapping
 * resend opens a verification popup, and its ticket goes to the captcha endpoint. A zero response
 * requests a code through LoginApi and restarts the countdown. When the input reaches six
 * characters, the presenter binds the phone, and its AccountView callbacks drive the loading
 * dialog and the move to the success screen.
 */
package tv.telnevia.vs.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.KeyboardUtils;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

import tv.telnevia.vs.AppConstants;
import tv.telnevia.vs.R;
import tv.telnevia.vs.api.ApiUrls;
import tv.telnevia.vs.api.http.HttpCallback;
import tv.telnevia.vs.api.http.HttpClient;
import tv.telnevia.vs.api.model.ResultData;
import tv.telnevia.vs.common.BaseUIActivity;
import tv.telnevia.vs.common.utils.ApplicationUtils;
import tv.telnevia.vs.common.view.ToastUtil;
import tv.telnevia.vs.data.EventBusKey;
import tv.telnevia.vs.login.helper.IVerifyPopupDialog;
import tv.telnevia.vs.setting.account.AccountContract;
import tv.telnevia.vs.setting.account.AccountPresenterImpl;
import tv.telnevia.vs.utils.LoginApi;
import tv.telnevia.vs.view.MonkeyLoadingDialog;
import tv.telnevia.vs.view.countdownview.CountDownTimer;

public class BindPhoneVerifyCodeActivity extends BaseUIActivity implements AccountContract.AccountView {

    /**
     * The watcher calls bindPhone only when the input length equals this value, so shorter or
     * longer text never triggers a bind.
     */
    public static final int CODE_LENGTH = 6;

    private LinearLayout phoneLayout;
    private TextView phoneText;
    private ImageView editIcon;
    private EditText codeInput;
    private TextView countDownText;

    private final int countDownSeconds = 59;
    private CountDownTimer countDownTimer;

    /**
     * Holds the display number with every space removed, e.g. "138 0000 0000" becomes
     * "13800000000". The empty defaults make initialEvent skip listener setup when no extras
     * arrived.
     */
    private String phone = "";
    private String displayPhone = "";
    private String areaCode = "";

    private AccountPresenterImpl presenter;

    public static void start(Activity activity, String phone, String areaCode) {
        Intent intent = new Intent(activity, BindPhoneVerifyCodeActivity.class);
        intent.putExtra(AppConstants.EXTRA_PHONE, phone);
        intent.putExtra(AppConstants.EXTRA_AREA_CODE, areaCode);
        activity.startActivity(intent);
    }

    /**
     * Variant that also passes a code. initialEvent writes that code into the input after the
     * watcher is attached, so a six-character code starts bindPhone at once.
     */
    public static void start(Activity activity, String phone, String areaCode, String code) {
        Intent intent = new Intent(activity, BindPhoneVerifyCodeActivity.class);
        intent.putExtra(AppConstants.EXTRA_PHONE, phone);
        intent.putExtra(AppConstants.EXTRA_AREA_CODE, areaCode);
        intent.putExtra(AppConstants.EXTRA_VERIFY_CODE, code);
        activity.startActivity(intent);
    }

    @Override
    protected void initialView() {
        getToolbar().setVisibility(View.VISIBLE);
        getToolbar().setMiddleTitle(getString(R.string.message_check));

        phoneText = (TextView) findViewById(R.id.tv_phone);
        phoneLayout = (LinearLayout) findViewById(R.id.ll_phone);
        editIcon = (ImageView) findViewById(R.id.iv_navigate_edit);
        codeInput = (EditText) findViewById(R.id.et_verify_code);
        countDownText = (TextView) findViewById(R.id.tv_count_down);
        // Opens the keyboard on the code field straight away; onPause hides it again.
        KeyboardUtils.showSoftInput(codeInput);
    }

    @Override
    protected void initialData() {
        presenter = new AccountPresenterImpl(this);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            displayPhone = extras.getString(AppConstants.EXTRA_PHONE);
            phone = displayPhone.replaceAll(" ", "");
            areaCode = extras.getString(AppConstants.EXTRA_AREA_CODE);
            // Stops before the countdown is created, and the matching check in initialEvent keeps
            // the listeners unwired for this case.
            if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(areaCode)) {
                finish();
                return;
            }
            phoneText.setText("+" + areaCode + " " + displayPhone);
        }

        // Runs 59000 ms with one-second ticks. The cast applies before the division, so 58900 ms
        // left shows as 58 followed by the seconds suffix, and onFinish makes the label clickable
        // again.
        countDownTimer = new CountDownTimer(59 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                countDownText.setText((int) millisUntilFinished / 1000 + getString(R.string.get_after_seconds));
                countDownText.setTextColor(getResources().getColor(R.color.color_9ca0ba));
                countDownText.setClickable(false);
            }

            @Override
            public void onFinish() {
                countDownText.setText(getResources().getString(R.string.get_verification_code));
                countDownText.setTextColor(getResources().getColor(R.color.color_9452FF));
                countDownText.setClickable(true);
            }
        };
        countDownTimer.start();
    }

    @Override
    protected void initialEvent() {
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(areaCode)) {
            return;
        }
        // The edit icon only closes this screen, returning to wherever the number was entered.
        editIcon.setOnClickListener(v -> onBackClicked(v));
        codeInput.addTextChangedListener(codeWatcher);
        countDownText.setOnClickListener(v -> onResendClicked(v));

        // Prefills a code passed through the four-argument start. setSelection puts the cursor
        // after its last character.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            String code = extras.getString(AppConstants.EXTRA_VERIFY_CODE, "");
            if (!TextUtils.isEmpty(code)) {
                codeInput.setText(code);
                codeInput.setSelection(code.length());
            }
        }
    }

    private void onBackClicked(View v) {
        finish();
    }

    private void onResendClicked(View v) {
        showVerifyPopup();
    }

    /**
     * A popup result of RESULT_OK treats the message as the ticket for verifyPhoneCode; any other
     * result only shows a failure toast.
     */
    private final class VerifyResultCallback implements IVerifyPopupDialog {

        @Override
        public void verifyResult(int code, String msg) {
            if (Activity.RESULT_OK == code) {
                verifyPhoneCode(phone, areaCode, msg);
            } else {
                ToastUtil.showToastAsync(getString(R.string.verification_code_failed));
            }
        }
    }

    /**
     * The popup opens only when checkAppFlag passes; otherwise a network toast is shown. Any
     * exception while building or showing it becomes an error toast instead of a crash.
     */
    public void showVerifyPopup() {
        try {
            if (ApplicationUtils.checkAppFlag()) {
                VerifyPopupDialog verifyPopup = new VerifyPopupDialog(getContext());
                verifyPopup.setResultListener(new VerifyResultCallback());
                verifyPopup.show();
            } else {
                ToastUtil.showToastAsync(getString(R.string.network_unavailable_try_again));
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showToastAsync(getString(R.string.verification_code_error));
        }
    }

    /**
     * The loading dialog is shown first, and each exit path dismisses it: offline, server failure,
     * or success while the screen is alive.
     */
    private void verifyPhoneCode(String phone, String areaCode, String ticket) {
        MonkeyLoadingDialog.displayLoading(getContext());
        if (ApplicationUtils.checkAppFlag()) {
            new HttpClient.RequestBuilder().setUrl(ApiUrls.captchaAuth)
                    .addParam("phonenum", phone)
                    .addParam("phonecode", areaCode)
                    .addParam("ticket", ticket)
                    .setParseData(false)
                    .build().enqueue(new HttpCallback<ResultData>() {
                @Override
                public void onSuccess(ResultData response, String url, int backIndex) {
                    onSuccessData(response, url, backIndex);
                }

                public void onSuccessData(ResultData data, String url, int backIndex) {
                    // Returns before dismissing the loading dialog, so no view is touched after
                    // the activity is gone.
                    if (isDestroy(BindPhoneVerifyCodeActivity.this)) {
                        return;
                    }
                    MonkeyLoadingDialog.dismissInstance();
                    if (data.getCode() == 0) {
                        phoneLayout.setVisibility(View.VISIBLE);
                        // Requests the code for the same number; codeCallback writes the received
                        // code into the input.
                        LoginApi.requestDebugCaptcha(phone, areaCode, codeCallback);
                        // Replaces the field with a fresh 59-second timer so resend is locked
                        // again. onDestroy cancels whichever timer the field holds last.
                        countDownTimer = new CountDownTimer(59 * 1000, 1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                countDownText.setText((int) millisUntilFinished / 1000 + getString(R.string.get_after_seconds));
                                countDownText.setTextColor(getResources().getColor(R.color.color_9ca0ba));
                                countDownText.setClickable(false);
                            }

                            @Override
                            public void onFinish() {
                                countDownText.setText(getResources().getString(R.string.get_verification_code));
                                countDownText.setTextColor(getResources().getColor(R.color.color_9452FF));
                                countDownText.setClickable(true);
                            }
                        };
                        countDownTimer.start();
                    } else {
                        // Non-zero codes reuse onFail, which dismisses loading and shows the
                        // server message.
                        onFail(data.getCode(), data.getMessage());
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

    private TextWatcher codeWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Fires on every edit that leaves exactly six characters, e.g. typing the sixth digit,
            // or deleting one and retyping it, sends another bind request.
            if (!TextUtils.isEmpty(editable) && CODE_LENGTH == editable.length()) {
                presenter.bindPhone(phone, areaCode, editable.toString());
            }
        }
    };

    @Override
    public void onPhoneChanged() {
        // The login event is posted before the destroy check, so subscribers hear about the bound
        // phone even if this screen is already gone.
        EventBus.getDefault().post(new EventBusKey.EventBusMsg(EventBusKey.EVENT_BUS_LOGIN_SUCCESS));
        if (isDestroy(this)) {
            return;
        }
        // Passes false to the success screen and finishes, so Back does not return to code entry.
        BindPhoneSucceedActivity.start(this, false);
        finish();
    }

    @Override
    public void onFinish() {
        if (isDestroy(this)) {
            return;
        }
        // Shows the loading dialog only while the activity is alive; onRetry is the path in this
        // class that dismisses it.
        MonkeyLoadingDialog.displayLoading(this);
    }

    @Override
    public void onRetry() {
        MonkeyLoadingDialog.dismissInstance();
    }

    @Override
    public void onResponse(Call call) {
        // Hands each presenter call to addCallToList on the base activity.
        addCallToList(call);
    }

    // Puts a code delivered for the number into the input field
    private final LoginApi.Callback<String> codeCallback = new LoginApi.Callback<String>() {
        @Override
        public void onSuccess(String param) {
            // Skips UI updates once the activity is destroyed. A six-character code set here
            // passes through the watcher and triggers bindPhone.
            if (isDestroy(BindPhoneVerifyCodeActivity.this)) {
                return;
            }
            codeInput.setText(param);
            codeInput.setSelection(codeInput.getText().length());
        }

        @Override
        public void onFail(int errorCode, String errorText) {

        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_phone_verify_code;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the keyboard whenever the screen leaves the foreground.
        KeyboardUtils.hideSoftInput(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching the watcher stops edits made during teardown from starting a bind. Cancelling
        // and clearing the timer stops further ticks from writing to countDownText.
        if (codeInput != null) {
            codeInput.removeTextChangedListener(codeWatcher);
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }
}
