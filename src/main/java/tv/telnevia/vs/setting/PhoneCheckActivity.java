/*
 * Confirms the user's current phone number by SMS before a new one can be bound. The bound number
 * and area code come from UserSession once, in initialData. Tapping the countdown text runs the
 * captcha dialog, and a passed captcha posts the number, area code and ticket to
 * ApiUrls.captchaAuth. On a zero code, that reveals the phone row and starts a 59-second resend
 * countdown. Typing exactly six characters enables the next button, whose tap asks the presenter
 * to verify the code; onPhoneCodeVerified then opens PhoneBindActivity.
 */
package tv.telnevia.vs.setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.jakewharton.rxbinding3.widget.RxTextView;

import io.reactivex.disposables.Disposable;
import okhttp3.Call;
import tv.telnevia.vs.R;
import tv.telnevia.vs.api.ApiUrls;
import tv.telnevia.vs.api.http.HttpCallback;
import tv.telnevia.vs.api.http.HttpClient;
import tv.telnevia.vs.api.model.MKUser;
import tv.telnevia.vs.api.model.ResultData;
import tv.telnevia.vs.common.BaseUIActivity;
import tv.telnevia.vs.common.utils.ApplicationUtils;
import tv.telnevia.vs.common.utils.PhoneNumberUtils;
import tv.telnevia.vs.common.view.ToastUtil;
import tv.telnevia.vs.data.EventBusKey;
import tv.telnevia.vs.login.VerifyPopupDialog;
import tv.telnevia.vs.login.helper.IVerifyPopupDialog;
import tv.telnevia.vs.login.session.UserSession;
import tv.telnevia.vs.setting.account.AccountContract;
import tv.telnevia.vs.setting.account.AccountPresenterImpl;
import tv.telnevia.vs.utils.LoginApi;
import tv.telnevia.vs.view.MonkeyLoadingDialog;
import tv.telnevia.vs.view.countdownview.CountDownTimer;

public class PhoneCheckActivity extends BaseUIActivity implements AccountContract.AccountView {

    private TextView tvTop;
    private TextView tvPhone;
    private EditText etVerifyCode;
    private TextView tvCountDown;
    private Button btnGetCode;
    private LinearLayout llPhone;
    /**
     * Text-change subscription for the code field, disposed in onDestroy.
     */
    private Disposable disposable;
    private AccountPresenterImpl presenter;
    /**
     * Created on each successful send, then cancelled and cleared in onDestroy.
     */
    private CountDownTimer countDownTimer;
    private final int countdownSeconds = 59; //倒计时的秒数

    /**
     * Bound number from the session user. It stays null when there is no user and is sent as
     * stored.
     */
    private String phone;
    private String areaCode;

    public static void start(Context context) {
        Intent intent = new Intent(context, PhoneCheckActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_check_phone);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initialView() {
        getToolbar().setVisibility(View.VISIBLE);
        getToolbar().setMiddleTitle(getString(R.string.safety_verification));

        findViews();
        KeyboardUtils.showSoftInput(etVerifyCode);
    }

    @Override
    protected void initialData() {
        MKUser user = UserSession.getUser();
        if (user != null) {
            phone = user.getPhonenum();
            areaCode = user.getPhonecode();
            // The number is shown only when both parts are present; otherwise tvPhone keeps its
            // layout text.
            if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(areaCode)) {
                // The cast passes the string to the same CharSequence formatter that
                // PhoneBindActivity applies to typed input, so both screens display numbers alike.
                String s = PhoneNumberUtils.formatPhoneNumber((CharSequence) phone);
                tvPhone.setText("+" + areaCode + " " + s);
            }
        }
        presenter = new AccountPresenterImpl(this);
    }

    private void onCountDownClick(View view) {
        // 发送手机号验证码
        showVerifyDialog();
    }

    @Override
    protected void initialEvent() {
        // The countdown text doubles as the send button. Tapping it starts the captcha flow, and
        // the timer makes it unclickable while counting.
        tvCountDown.setOnClickListener(this::onCountDownClick);
        btnGetCode.setOnClickListener(this::onNextClick);
        disposable = RxTextView.textChanges(etVerifyCode)
                .doOnNext(this::onCodeTextChanged).subscribe();
    }

    private void onNextClick(View view) {
        // Sends the raw field text, which is exactly six characters whenever this button is
        // enabled.
        presenter.verifyPhoneCode(phone, areaCode, etVerifyCode.getText().toString());
    }

    private void onCodeTextChanged(CharSequence cs) throws Exception {
        // Enabled only at exactly six characters, so 5 or 7 leave the next button disabled. The
        // emission on subscribe disables it for the initially empty field.
        btnGetCode.setEnabled(cs.length() == 6);
    }

    @Override
    public void onPhoneCodeVerified() {
        // This screen stays open under the next one and is closed by EVENTBUS_SET_PHONE_SUCCEED.
        PhoneBindActivity.start(this);
    }


    /**
     * 融合验证码弹窗
     */
    public void showVerifyDialog() {
        // There is no emulator check here, unlike PhoneBindActivity; checkAppFlag alone decides
        // whether the dialog opens.
        try {
            if (ApplicationUtils.checkAppFlag()) {
                VerifyPopupDialog verifyDialog = new VerifyPopupDialog(getContext());
                verifyDialog.setResultListener(new CVerifyPopupDialog());
                verifyDialog.show();
            } else {
                ToastUtil.showToastAsync(getString(R.string.network_unavailable_try_again));
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showToastAsync(getString(R.string.verification_code_error));
        }
    }

    /**
     * An inner class, so a passed captcha can send the stored phone and areaCode along with its
     * ticket.
     */
    private final class CVerifyPopupDialog implements IVerifyPopupDialog {

        /**
         * 融合验证码弹窗回调
         *
         * @param status 验证码结果状态码 成功回调为 Activity.RESULT_OK
         * @param ticket 验证码验证成功的票据 ，验证成功该参数才有值
         */
        @Override
        public void verifyResult(int status, String ticket) {
            // Only RESULT_OK counts as success, and the ticket is filled only then.
            if (Activity.RESULT_OK == status) {
                sendVerifyCode(phone, areaCode, ticket);
            } else {
                ToastUtil.showToastAsync(getString(R.string.verification_code_failed));
            }
        }
    }

    /**
     * 发送验证码（需要传递验证码票据 ticket ）
     */
    private void sendVerifyCode(String phoneNum, String phoneCode, String ticket) {
        // Shown before the flag check. Every branch dismisses it, and the success path does so
        // before its destroy check.
        MonkeyLoadingDialog.displayLoading(getContext());
        if (ApplicationUtils.checkAppFlag()) {
            // Posts the stored number, area code and ticket; only getCode and getMessage of the
            // reply are used.
            new HttpClient.RequestBuilder()
                    .setUrl(ApiUrls.captchaAuth)
                    .addParam("phonenum", phoneNum)
                    .addParam("phonecode", phoneCode)
                    .addParam("ticket", ticket)
                    .setParseData(false)
                    .build().execute(new HttpCallback<ResultData>() {

                @Override
                public void onSuccess(ResultData data, String s, int i) {
                    // Dismisses the loading dialog, then returns when the screen is gone.
                    MonkeyLoadingDialog.dismissInstance();
                    if (isDestroy(PhoneCheckActivity.this)) {
                        return;
                    }
                    if (data.getCode() == 0) {// 验证码发送成功
                        // The phone row becomes visible only after a successful send.
                        llPhone.setVisibility(View.VISIBLE);
                        // 开始倒计时
                        countDownTimer = new CountDownTimer(countdownSeconds * 1000L, 1000L) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                // The cast applies before the division, so 58400 ms left shows 58,
                                // in whole seconds rounded down.
                                tvCountDown.setText((int) millisUntilFinished / 1000 + getString(R.string.get_after_seconds));
                                tvCountDown.setTextColor(getResources().getColor(R.color.color_9ca0ba));
                                // Each tick keeps the text unclickable, so no resend can start
                                // while counting.
                                tvCountDown.setClickable(false);
                            }

                            @Override
                            public void onFinish() {
                                tvCountDown.setText(getResources().getString(R.string.get_verification_code));
                                tvCountDown.setTextColor(getResources().getColor(R.color.color_9452FF));
                                // At the end the text reads as a send action again and accepts
                                // taps.
                                tvCountDown.setClickable(true);
                            }
                        };
                        // The timer was built with 59 * 1000L = 59000 ms in total and a 1000 ms
                        // interval; the long literal keeps the product in long.
                        countDownTimer.start();
                    } else {// 验证码发送失败
                        // A non-zero code goes through onFail, which dismisses the dialog and
                        // toasts the server message.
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

    private final LoginApi.Callback<String> verifyCallback = new LoginApi.Callback<String>() {

        @Override
        public void onSuccess(String s) {
            if (isDestroy(PhoneCheckActivity.this)) {
                return;
            }
            etVerifyCode.setText(s);
            etVerifyCode.setSelection(etVerifyCode.getText().length());
        }

        @Override
        public void onFail(int i, String s) {
        }
    };

    @Override
    public void onEventMainThread(EventBusKey.EventBusMsg<Object> event) {
        // Events after destruction are ignored. EVENTBUS_SET_PHONE_SUCCEED closes this screen once
        // the new number is bound, and other types go to the base handler.
        if (isDestroy(this)) {
            return;
        }
        switch (event.getType()) {
            case EventBusKey.EVENTBUS_SET_PHONE_SUCCEED:
                finish();
                break;
            default:
                super.onEventMainThread(event);
                break;
        }
    }

    @Override
    public void onFinish() {
        // Unlike onRetry, this checks for a destroyed screen before showing the loading dialog.
        if (isDestroy(this)) {
            return;
        }
        MonkeyLoadingDialog.displayLoading(this);
    }

    @Override
    public void onRetry() {
        MonkeyLoadingDialog.dismissInstance();
    }

    @Override
    public void addCall(Call call) {
        // Passes the call to the base class's call list.
        addCallToList(call);
    }

    private void findViews() {
        tvTop = findViewById(R.id.tv_top);
        tvPhone = findViewById(R.id.tv_phone);
        etVerifyCode = findViewById(R.id.et_verify_code);
        tvCountDown = findViewById(R.id.tv_count_down);
        btnGetCode = findViewById(R.id.btn_get_code);
        llPhone = findViewById(R.id.ll_phone);
    }

    @Override
    protected void onPause() {
        super.onPause();
        KeyboardUtils.hideSoftInput(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
        }
        // Cancelling stops ticks from writing to tvCountDown after the screen is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }
}
