/*
 * Shows the new number, waits out a countdown before allowing a resend, and submits the code
 * through AccountPresenterImpl once it reaches six characters. The code can come from typing, from
 * the start intent, or from LoginApi after a resend. Every route goes through the same
 * TextWatcher, so any of them triggers the change. A resend needs the captcha popup first, and its
 * ticket is posted to the captcha endpoint before the countdown restarts. The presenter reports
 * back through the AccountView methods, which show and hide the loading dialog and finish on
 * success.
 */
package tv.telnevia.vs.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.KeyboardUtils;

import okhttp3.Call;
import tv.telnevia.vs.AppConstants;
import tv.telnevia.vs.R;
import tv.telnevia.vs.api.ApiUrls;
import tv.telnevia.vs.api.http.HttpCallback;
import tv.telnevia.vs.api.http.HttpClient;
import tv.telnevia.vs.api.model.ResultData;
import tv.telnevia.vs.common.BaseUIActivity;
import tv.telnevia.vs.common.view.ToastUtil;
import tv.telnevia.vs.login.VerifyPopupDialog;
import tv.telnevia.vs.login.helper.IVerifyPopupDialog;
import tv.telnevia.vs.setting.account.AccountContract;
import tv.telnevia.vs.setting.account.AccountPresenterImpl;
import tv.telnevia.vs.utils.LoginApi;
import tv.telnevia.vs.view.MonkeyLoadingDialog;
import tv.telnevia.vs.view.countdownview.CountDownTimer;

/**
 * Last step of changing the phone number: the code sent to the new number. A full code changes
 * the number (event 751 closes the screens of the earlier steps).
 */
public class ChangePhoneVerifyCodeActivity extends BaseUIActivity implements AccountContract.AccountView {

    /**
     * The code is sent only at this length; nothing is sent for shorter input.
     */
    public static final int CODE_LENGTH = 6;

    private TextView phoneText;
    private ImageView editIcon;
    private EditText codeInput;
    private TextView countDownText;
    private CountDownTimer countDownTimer;

    private String phone = "";
    private String areaCode = "";
    private AccountPresenterImpl presenter;

    public static void start(Activity activity, String phone, String areaCode) {
        // Without a code the user types it in.
        startWithCode(activity, phone, areaCode, null);
    }

    /** With a code (known on the test server) that is filled in and sent at once. */
    public static void startWithCode(Activity activity, String phone, String areaCode, String code) {
        // The code extra is put even when null; initialEvent treats null and empty alike as no
        // code.
        Intent intent = new Intent(activity, ChangePhoneVerifyCodeActivity.class);
        intent.putExtra(AppConstants.EXTRA_PHONE, phone);
        intent.putExtra(AppConstants.EXTRA_AREA_CODE, areaCode);
        intent.putExtra(AppConstants.EXTRA_VERIFY_CODE, code);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_phone_verify_code;
    }

    @Override
    protected void initialView() {
        getToolbar().setVisibility(View.VISIBLE);
        getToolbar().setMiddleTitle(getString(R.string.message_check));

        phoneText = findViewById(R.id.tv_phone);
        editIcon = findViewById(R.id.iv_navigate_edit);
        codeInput = findViewById(R.id.et_verify_code);
        countDownText = findViewById(R.id.tv_count_down);
        KeyboardUtils.showSoftInput(codeInput);
    }

    @Override
    protected void initialData() {
        presenter = new AccountPresenterImpl(this);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Spaces are stripped, so a grouped number such as 12 34 56 is used as 123456.
            phone = extras.getString(AppConstants.EXTRA_PHONE, "").replaceAll(" ", "");
            areaCode = extras.getString(AppConstants.EXTRA_AREA_CODE, "");
        }
        // Without both parts there is nothing to send the code for, so the screen closes.
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(areaCode)) {
            finish();
            return;
        }
        phoneText.setText("+" + areaCode + " " + phone);
        startCountDown();
    }

    @Override
    protected void initialEvent() {
        // This repeats the check in initialData, so a closing screen gets no listeners and sends
        // no code.
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(areaCode)) {
            return;
        }
        // Going back lets the previous step edit the number.
        editIcon.setOnClickListener(v -> finish());
        codeInput.addTextChangedListener(codeWatcher);
        // Clicks take effect only after the countdown has finished and made the label clickable.
        countDownText.setOnClickListener(v -> showVerifyPopup());

        String code = getIntent().getStringExtra(AppConstants.EXTRA_VERIFY_CODE);
        if (!TextUtils.isEmpty(code)) {
            // The watcher is already attached above, so a six-character code set here is sent at
            // once.
            codeInput.setText(code);
            codeInput.setSelection(code.length());
        }
    }

    private void startCountDown() {
        // Counts 59 seconds in 1-second ticks.
        countDownTimer = new CountDownTimer(59 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The cast binds before the division, so 58400 ms shows as 58.
                countDownText.setText((int) millisUntilFinished / 1000 + getString(R.string.get_after_seconds));
                countDownText.setTextColor(getResources().getColor(R.color.color_9ca0ba));
                // The label cannot be clicked while counting, so no resend starts until the time
                // runs out.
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

    private final TextWatcher codeWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Fires on every edit that leaves exactly six characters, so deleting and retyping the
            // last digit sends the code again.
            if (editable.length() == CODE_LENGTH) {
                presenter.changePhone(phone, areaCode, editable.toString());
            }
        }
    };

    /** Sending the code again goes through the captcha first. */
    private void showVerifyPopup() {
        VerifyPopupDialog dialog = new VerifyPopupDialog(getContext());
        dialog.setResultListener(new ResendCallback());
        dialog.show();
    }

    private final class ResendCallback implements IVerifyPopupDialog {
        @Override
        public void verifyResult(int code, String ticket) {
            // Any result but RESULT_OK means the captcha was not passed, and no resend request is
            // made.
            if (RESULT_OK == code) {
                resendCode(ticket);
            } else {
                ToastUtil.showToastAsync(getString(R.string.verification_code_failed));
            }
        }
    }

    private void resendCode(String ticket) {
        MonkeyLoadingDialog.displayLoading(getContext());
        new HttpClient.RequestBuilder().setUrl(ApiUrls.captchaAuth)
                .addParam("phonenum", phone)
                .addParam("phonecode", areaCode)
                .addParam("ticket", ticket)
                .setParseData(false)
                .build().enqueue(new HttpCallback<ResultData>() {
            @Override
            public void onSuccess(ResultData data, String json, int code) {
                MonkeyLoadingDialog.dismissInstance();
                // The dialog is dismissed before this check, so it goes away even when the screen
                // has closed.
                if (isDestroy(ChangePhoneVerifyCodeActivity.this)) {
                    return;
                }
                // A non-zero code is handled like a failed request and shows the server's message.
                if (data.getCode() != 0) {
                    onFail(data.getCode(), data.getMessage());
                    return;
                }
                // Asks LoginApi for the code; it arrives in codeCallback, which fills the field.
                LoginApi.requestDebugCaptcha(phone, areaCode, codeCallback);
                // The old timer is cancelled so two timers do not both update the label.
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                startCountDown();
            }

            @Override
            public void onFail(int code, String msg) {
                MonkeyLoadingDialog.dismissInstance();
                ToastUtil.showToast(msg);
            }
        });
    }

    private final LoginApi.Callback<String> codeCallback = new LoginApi.Callback<String>() {
        @Override
        public void onSuccess(String code) {
            if (isDestroy(ChangePhoneVerifyCodeActivity.this)) {
                return;
            }
            // Setting the text runs codeWatcher, so a six-character code is submitted without the
            // user typing anything.
            codeInput.setText(code);
            codeInput.setSelection(codeInput.getText().length());
        }
    };

    @Override
    public void onPhoneChanged() {
        // The toast shows even if the screen is already gone; only finish is skipped.
        ToastUtil.showToast(getString(R.string.change_success));
        if (!isDestroy(this)) {
            finish();
        }
    }

    @Override
    public void onFinish() {
        if (!isDestroy(this)) {
            // Shows the loading dialog while the presenter works; onRetry hides it.
            MonkeyLoadingDialog.displayLoading(this);
        }
    }

    @Override
    public void onRetry() {
        MonkeyLoadingDialog.dismissInstance();
    }

    @Override
    public void addCall(Call call) {
        // Hands the presenter's call to the base activity's list.
        addCallToList(call);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the keyboard that initialView opened once the screen leaves the foreground.
        KeyboardUtils.hideSoftInput(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (codeInput != null) {
            // Removing the watcher and cancelling the timer keeps late text changes and ticks from
            // reaching a destroyed screen.
            codeInput.removeTextChangedListener(codeWatcher);
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }
}
