/*
 * Collects a name, phone number and SMS code to bind an Alipay account, then hands them to
 * ProfileUploadRequest. Requesting a code passes through a popup check, a send-code request and a
 * 60-second countdown on the request label. In onDestroy the countdown's remaining seconds, the
 * time and the typed phone go into the static VerifyCodeCache, and initialView reads them back, so
 * a recreated fragment resumes the countdown. A combined stream of the three fields enables the
 * commit button, and a successful bind asks AlipaySettingActivity to show the masked number.
 */
package tv.telnevia.vs.profile;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.jakewharton.rxbinding3.widget.RxTextView;

import io.reactivex.Observable;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import okhttp3.Call;

import tv.telnevia.vs.R;
import tv.telnevia.vs.api.ApiUrls;
import tv.telnevia.vs.api.http.HttpCallback;
import tv.telnevia.vs.api.http.HttpRequest;
import tv.telnevia.vs.api.model.ResultData;
import tv.telnevia.vs.common.BaseFragment;
import tv.telnevia.vs.common.utils.NetworkUtils;
import tv.telnevia.vs.common.view.ToastUtils;
import tv.telnevia.vs.login.VerifyPopupDialog;
import tv.telnevia.vs.login.helper.IVerifyPopupDialog;
import tv.telnevia.vs.profile.cache.VerifyCodeCache;
import tv.telnevia.vs.profile.network.contract.ProfileContract;
import tv.telnevia.vs.profile.network.presenter.ProfileUploadRequest;
import tv.telnevia.vs.utils.SmsCodeUtils;
import tv.telnevia.vs.view.MonkeyLoadingDialog;
import tv.telnevia.vs.view.countdownview.CountDownTimer;

public class AlipayEditingFragment extends BaseFragment implements ProfileContract.ProfileView {
    private EditText etName;
    private EditText etPhone;
    private EditText etVerifyCode;
    private TextView tvRequestVerify;
    private Button btnCommit;
    private AlipaySettingActivity settingActivity;

    /**
     * Running countdown, either resumed in initialView or started after a code is sent; cancelled
     * and cleared in onDestroy.
     */
    private CountDownTimer countDownTimer;
    /**
     * Seconds left at the most recent tick, saved to the cache in onDestroy.
     */
    private int countDownSeconds;
    private final int codeDuration = 60;

    private ProfileUploadRequest presenter;

    /**
     * Phone captured at commit time, so onBindSuccess passes the number that was actually
     * submitted even if the field changes meanwhile.
     */
    private String phoneNumber = "";

    @Nullable
    @Override
    public View onCreateView(@Nonnull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_setting_alipay_editing, container, false);
    }

    @Override
    protected void initialView(View view) {
        settingActivity = (AlipaySettingActivity) getActivity();
        etName = (EditText) view.findViewById(R.id.et_name);
        etPhone = (EditText) view.findViewById(R.id.et_phone);
        etVerifyCode = (EditText) view.findViewById(R.id.et_verify_code);
        tvRequestVerify = (TextView) view.findViewById(R.id.tv_request_verify);
        btnCommit = (Button) view.findViewById(R.id.btn_commit);

        Bundle bundle = getArguments();
        // When isBind is true an account is already bound, so the button offers a change rather
        // than a first binding.
        boolean isBind = bundle.getBoolean("isBind");

        if (isBind) {
            btnCommit.setText("更改绑定");
        } else {
            btnCommit.setText("确认绑定");
        }

        // resume a countdown that was still running when the fragment was last destroyed
        int passDuration = VerifyCodeCache.remainSeconds;
        if (passDuration > 0) {
            // Seconds since the last destroy. For example, if 40 seconds were left and 15 have
            // passed, the timer restarts at 25 seconds; if the elapsed time has reached the saved
            // value, no timer starts and the label keeps its layout state.
            int calPassDuration = (int) (System.currentTimeMillis() - VerifyCodeCache.lastTime) / 1000;
            if (passDuration > calPassDuration) {
                countDownTimer = new CountDownTimer((passDuration - calPassDuration) * 1000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // The label shows whole seconds left and stays disabled until onFinish
                        // re-enables it with the resend text.
                        tvRequestVerify.setText(((int) millisUntilFinished / 1000) + "s");
                        tvRequestVerify.setEnabled(false);
                        countDownSeconds = (int) millisUntilFinished / 1000;
                    }

                    @Override
                    public void onFinish() {
                        tvRequestVerify.setText("重新发送");
                        tvRequestVerify.setEnabled(true);
                    }
                };
                countDownTimer.start();
            }

        }

        // Refills the phone that a destroyed instance saved and puts the cursor at its end.
        if (!TextUtils.isEmpty(VerifyCodeCache.phone)) {
            etPhone.setText(VerifyCodeCache.phone);
            etPhone.setSelection(VerifyCodeCache.phone.length());
        }
    }

    @Override
    protected void initialData() {
        presenter = new ProfileUploadRequest(this);
    }

    @Override
    protected void initialEvent() {
        tvRequestVerify.setOnClickListener(this::onRequestVerifyClick);

        // RxBinding's textChanges emits each field's current text on subscribe, so the button
        // state is set at once and then again on every edit of any field.
        Observable.combineLatest(
                RxTextView.textChanges(etName),
                RxTextView.textChanges(etPhone),
                RxTextView.textChanges(etVerifyCode),
                AlipayEditingFragment::isInputValid
        ).doOnNext(this::setCommitEnabled).subscribe();

        btnCommit.setOnClickListener(this::onCommitClick);
    }

    private void onRequestVerifyClick(View v) {
        String phoneStr = etPhone.getText().toString().trim();
        // Only the length is checked here; any input that is not 11 characters long never reaches
        // the send-code request.
        if (phoneStr.length() != 11) {
            ToastUtils.showToast("请输入正确的手机号");
            return;
        }

        if (NetworkUtils.isNetworkAvailable()) {
            // A code is sent only after this popup check. Only a verifyFlag of RESULT_OK goes on to
            // request one, using the returned ticket; other flags do nothing.
            VerifyPopupDialog mVerifyPopupDialog = new VerifyPopupDialog(getContext());
            mVerifyPopupDialog.setResultListener(new IVerifyPopupDialog() {
                @Override
                public void verifyResult(int verifyFlag, String ticket) {
                    if (Activity.RESULT_OK == verifyFlag) {
                        requestVerifyCode(phoneStr, ticket);
                    }

                }
            });
            mVerifyPopupDialog.show();

        } else {
            ToastUtils.showMessage(getString(R.string.network_unavailable_try_again));
            return;
        }
    }

    /**
     * Valid means a trimmed name of at least two characters, an 11-character phone and a
     * 6-character code. A two-letter name with a full phone and "123456" enables commit, while a
     * one-letter name does not.
     */
    private static Boolean isInputValid(CharSequence sName, CharSequence sPhone, CharSequence sVerifyCode) {
        return ((sName.toString().trim().length() > 1) && (sPhone.toString().trim().length() == 11) && (sVerifyCode.toString().trim().length() == 6));
    }

    private void setCommitEnabled(Boolean enabled) {
        btnCommit.setEnabled(enabled);
    }

    private void onCommitClick(View v) {
        // Saved before the call so onBindSuccess reports the same number.
        phoneNumber = etPhone.getText().toString().trim();
        presenter.bindAlipay(etName.getText().toString().trim(), phoneNumber, etVerifyCode.getText().toString().trim());
    }

    private void requestVerifyCode(final String phoneStr, String ticket) {
        // The loading dialog is shown first and hidden on each path below: success, failure, and
        // no network.
        MonkeyLoadingDialog.showLoading(getContext());

        if (NetworkUtils.isNetworkAvailable()) {
            new HttpRequest.ApiRequestBuilder()
                    .url(ApiUrls.SEND_VERIFY_CODE)
                    .addParam("phonenum", phoneStr)
                    .addParam("ticket", ticket)
                    .build()
                    .enqueue(new HttpCallback<ResultData>() {

                        @Override
                        public void onSuccess(ResultData resultData, String path, int requestType) {
                            MonkeyLoadingDialog.hideLoading();

                            // A code of 0 counts as sent; any other code shows the server's
                            // message and starts no countdown.
                            if (resultData.getCode() == 0) {
                                // Listens for the incoming SMS so smsCodeCallback can fill the
                                // code into the field.
                                SmsCodeUtils.listenSmsCode(phoneStr, smsCodeCallback);
                                // Starts a fresh 60-second countdown with one-second ticks,
                                // replacing whatever countDownTimer held.
                                countDownTimer = new CountDownTimer(60 * 1000, 1000) {
                                    @Override
                                    public void onTick(long millisUntilFinished) {
                                        tvRequestVerify.setText(((int) millisUntilFinished / 1000) + "s");
                                        tvRequestVerify.setEnabled(false);
                                        countDownSeconds = (int) millisUntilFinished / 1000;
                                    }

                                    @Override
                                    public void onFinish() {
                                        tvRequestVerify.setText("重新发送");
                                        tvRequestVerify.setEnabled(true);
                                    }
                                };
                                countDownTimer.start();
                            } else {
                                ToastUtils.showMessage(resultData.getMessage());
                            }
                        }

                        @Override
                        public void onFail(int requestType, String msg) {
                            MonkeyLoadingDialog.hideLoading();
                            ToastUtils.showMessage(msg);
                        }
                    });
        } else {
            MonkeyLoadingDialog.hideLoading();
            ToastUtils.showMessage(getString(R.string.network_unavailable_try_again));
        }
    }

    /**
     * Called by AlipaySettingActivity when it switches back to editing. The name field is kept,
     * while the phone and code are cleared. The phone is then refilled from VerifyCodeCache, which
     * holds only what a destroyed instance saved.
     */
    public void resetInputs() {
        etPhone.setText("");
        etVerifyCode.setText("");

        btnCommit.setText("更改绑定");
        if (!TextUtils.isEmpty(VerifyCodeCache.phone)) {
            etPhone.setText(VerifyCodeCache.phone);
            etPhone.setSelection(VerifyCodeCache.phone.length());
        }
    }

    private final SmsCodeUtils.Callback smsCodeCallback = new SmsCodeUtils.Callback() {
        @Override
        public void onSuccess(String msg) {
            // Fills in the code read from the SMS; the text change also feeds the commit-enable
            // stream.
            etVerifyCode.setText(msg);
            etVerifyCode.setSelection(etVerifyCode.getText().length());
        }

        @Override
        public void onError(int errCode, String errMsg) {

        }
    };

    /**
     * Presenter callback after a successful bind; the host switches to the read-only fragment
     * showing the masked number.
     */
    @Override
    public void onBindSuccess() {
        settingActivity.showEditedFragment(phoneNumber);
    }

    @Override
    public void showLoading() {
        MonkeyLoadingDialog.showLoading(getActivity());
    }

    @Override
    public void hideLoading() {
        MonkeyLoadingDialog.hideLoading();
    }

    @Override
    public void addCall(Call call) {
        // Hands the request to the base fragment's call list.
        addCallTolist(call);
    }

    /**
     * Saving remainSeconds together with lastTime lets the next instance subtract the elapsed
     * time. Cancelling the timer and dropping the reference ends the countdown along with the
     * fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        VerifyCodeCache.remainSeconds = countDownSeconds;
        VerifyCodeCache.lastTime = System.currentTimeMillis();
        VerifyCodeCache.phone = etPhone.getText().toString().trim();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }
}
