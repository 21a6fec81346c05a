/*
 * Collects a new phone number and area code, then requests the SMS code that the next screen
 * checks. Typed text is reformatted and length-checked live through an RxBinding subscription. A
 * tap on the button stores the spaceless number in the phone field and hands it to the presenter.
 * Its onPhoneChecked success path opens the captcha dialog, and failures tagged "checkPhone" land
 * in onRequestFailed. A passed captcha posts the number, area code and ticket to
 * ApiUrls.captchaAuth, and a zero result code opens ChangePhoneVerifyCodeActivity. The area code
 * changes only through onActivityResult.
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
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.blankj.utilcode.util.KeyboardUtils;
import com.jakewharton.rxbinding3.widget.RxTextView;
import com.snail.antifake.jni.EmulatorDetectUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import io.reactivex.disposables.Disposable;
import okhttp3.Call;
import tv.telnevia.vs.AppConstants;
import tv.telnevia.vs.R;
import tv.telnevia.vs.api.ApiUrls;
import tv.telnevia.vs.api.http.HttpCallback;
import tv.telnevia.vs.api.http.HttpClient;
import tv.telnevia.vs.api.model.ResultData;
import tv.telnevia.vs.common.BaseUIActivity;
import tv.telnevia.vs.common.utils.ApplicationUtils;
import tv.telnevia.vs.common.utils.PhoneNumberUtils;
import tv.telnevia.vs.common.view.ToastUtil;
import tv.telnevia.vs.data.EventBusKey;
import tv.telnevia.vs.login.AreaActivity;
import tv.telnevia.vs.login.VerifyPopupDialog;
import tv.telnevia.vs.login.helper.IVerifyPopupDialog;
import tv.telnevia.vs.setting.account.AccountContract;
import tv.telnevia.vs.setting.account.AccountPresenterImpl;
import tv.telnevia.vs.utils.LoginApi;
import tv.telnevia.vs.view.MonkeyLoadingDialog;

/**
 * Screen for entering a new phone number. It checks the number with the presenter, runs the
 * captcha dialog, requests an SMS code and then opens ChangePhoneVerifyCodeActivity. EVENTBUS_SET_PHONE_SUCCEED
 * closes it.
 */
public class PhoneBindActivity extends BaseUIActivity implements AccountContract.AccountView {

    private TextView tvTop;
    private EditText etPhone;
    private TextView tvArea;
    private ConstraintLayout clArea;
    private ImageView ivClear;
    private Button btnGetCode;
    private TextView tvHint;
    /**
     * Subscription to etPhone's text changes, created in initialEvent and disposed in onDestroy.
     */
    private Disposable disposable;
    private AccountPresenterImpl presenter;

    /**
     * Holds the number as last submitted by onGetCodeClick, with spaces removed. The captcha
     * callback and the next screen read this field rather than the live input, so edits made after
     * the tap are not sent.
     */
    private String phone = ""; // 手机号
    /**
     * Sent with every request and shown with a leading "+". It is replaced only by a non-empty
     * result in onActivityResult.
     */
    private String areaCode = "86";//区号

    public static void start(Context context) {
        Intent intent = new Intent(context, PhoneBindActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_set_phone);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initialView() {
        getToolbar().setVisibility(View.VISIBLE);
        getToolbar().setMiddleTitle(getString(R.string.change_phone));

        findViews();
        // Opens the keyboard on the number field; onPause hides it again.
        KeyboardUtils.showSoftInput(etPhone);
    }

    @Override
    protected void initialData() {
        presenter = new AccountPresenterImpl(this);
    }

    @Override
    protected void initialEvent() {
        btnGetCode.setOnClickListener(this::onGetCodeClick);
        // RxTextView.textChanges also emits the current text on subscribe, so onPhoneTextChanged
        // sets the clear icon and button state before the user types.
        disposable = RxTextView.textChanges(etPhone)
                .doOnNext(this::onPhoneTextChanged).subscribe();
        ivClear.setOnClickListener(this::onClearClick);
        clArea.setOnClickListener(this::onAreaClick);
    }

    private void onGetCodeClick(View view) {
        // trim drops outer whitespace and replaceAll removes every inner space, so "138 1234 5678"
        // is checked as "13812345678".
        phone = etPhone.getText().toString().trim().replaceAll(" ", "");
        // The answer comes back asynchronously through onPhoneChecked or through onRequestFailed
        // with the "checkPhone" action.
        presenter.checkPhone(phone, areaCode);
    }

    private void onPhoneTextChanged(CharSequence cs) throws Exception {
        // Any inline error set by onRequestFailed is hidden as soon as the text changes.
        tvHint.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(cs)) {
            ivClear.setVisibility(View.VISIBLE);
            // When the formatted text equals the input, nothing is rewritten and temp is just the
            // typed text.
            String temp = PhoneNumberUtils.formatPhoneNumber(cs);
            if (!cs.toString().equals(temp)) {
                // The cap applies to the formatted text, so separators added by formatting count
                // toward MAX_PHONE_LENGTH.
                if (temp.length() > AppConstants.MAX_PHONE_LENGTH) {
                    temp = temp.substring(0, AppConstants.MAX_PHONE_LENGTH);
                }
                // setText triggers another text-change emission, so this method runs again on the
                // rewritten text. The equality check above ends that loop once formatting leaves
                // the text as it is.
                etPhone.setText(temp);
                // Keeps the cursor at the end after the rewrite.
                etPhone.setSelection(temp.length());
            }

            // The length includes any formatting separators. A 9-character value enables the
            // button, and an 8-character one leaves it disabled.
            if (temp.length() >= 9) {
                // 表示输入正确的手机号
                btnGetCode.setEnabled(true);
            } else {
                btnGetCode.setEnabled(false);
            }
        } else {
            ivClear.setVisibility(View.GONE);
            btnGetCode.setEnabled(false);
        }
    }

    private void onClearClick(View view) {
        // Emptying the field reaches onPhoneTextChanged, which hides this icon and disables the
        // button.
        etPhone.setText("");
    }

    private void onAreaClick(View view) {
        AreaActivity.start(this);
    }

    @Override
    public void onPhoneChecked() {
        // Skips the dialog when the check answers after the screen is gone.
        if (isDestroy(this)) {
            return;
        }
        // 发送手机号验证码
        showVerifyDialog();
    }

    /**
     * 融合验证码弹窗
     */
    public void showVerifyDialog() {
        // On an emulator no dialog is shown, so no code can be requested from this screen.
        if (EmulatorDetectUtil.isEmulator(this)) {
            ToastUtil.showToastAsync(getString(R.string.simulator_tips));
            return;
        }
        try {
            // checkAppFlag gates both this dialog and the request in sendVerifyCode; when it is
            // false, only a toast appears.
            if (ApplicationUtils.checkAppFlag()) {
                VerifyPopupDialog verifyDialog = new VerifyPopupDialog(getContext());
                verifyDialog.setResultListener(new CVerifyPopupDialog());
                verifyDialog.show();
            } else {
                ToastUtil.showToastAsync(getString(R.string.network_unavailable_try_again));
            }
        } catch (Exception e) {
            // Any exception while building or showing the dialog ends in an error toast instead of
            // escaping.
            e.printStackTrace();
            ToastUtil.showToastAsync(getString(R.string.verification_code_error));
        }
    }

    /**
     * An inner class, so the result can reach the activity's phone and areaCode fields and its
     * isDestroy check. On a pass, it hands the ticket to sendVerifyCode.
     */
    private final class CVerifyPopupDialog implements IVerifyPopupDialog {

        /**
         * 融合验证码弹窗回调
         *
         * @param status 验证码结果状态码 成功回调为 -1
         * @param ticket 验证码验证成功的票据 ，验证成功该参数才有值
         */
        @Override
        public void verifyResult(int status, String ticket) {
            if (isDestroy(PhoneBindActivity.this)) {
                return;
            }
            if (-1 == status) {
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
        // The loading dialog is shown before the flag check, so the else branch and both callbacks
        // dismiss it.
        MonkeyLoadingDialog.displayLoading(getContext());
        if (ApplicationUtils.checkAppFlag()) {
            // Posts phonenum, phonecode and the captcha ticket; only the code and message of the
            // reply are read.
            new HttpClient.RequestBuilder()
                    .setUrl(ApiUrls.captchaAuth)
                    .addParam("phonenum", phoneNum)
                    .addParam("phonecode", phoneCode)
                    .addParam("ticket", ticket)
                    .setParseData(false)
                    .build().execute(new HttpCallback<ResultData>() {

                @Override
                public void onSuccess(ResultData data, String s, int i) {
                    if (isDestroy(PhoneBindActivity.this)) {
                        return;
                    }
                    MonkeyLoadingDialog.dismissInstance();
                    if (data.getCode() == 0) {// 验证码发送成功
                        // The code-entry screen gets the stored fields, which hold the same values
                        // as this method's arguments because the only caller passes them.
                        ChangePhoneVerifyCodeActivity.start(PhoneBindActivity.this, phone, areaCode);
                    } else {// 验证码发送失败
                        // A non-zero code is routed through onFail, so the dialog is dismissed and
                        // the server message is toasted.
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
            if (isDestroy(PhoneBindActivity.this)) {
                return;
            }
            ChangePhoneVerifyCodeActivity.startWithCode(PhoneBindActivity.this, phone, areaCode, s);
        }

        @Override
        public void onFail(int i, String s) {
        }
    };

    @Override
    public void onRequestFailed(String action, int code, String message) {
        // Only failures of the "checkPhone" action are handled; any other action is ignored here.
        if ("checkPhone".equals(action)) {
            // These two codes are shown inline under the field, with the button disabled until the
            // next edit re-enables it by length. Any other code becomes a toast.
            if (code == 20079 || code == 20057) {
                tvHint.setVisibility(View.VISIBLE);
                tvHint.setText(message);
                btnGetCode.setEnabled(false);
            } else {
                ToastUtil.showToast(message);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (isDestroy(this)) {
            return;
        }
        // Only an OK result with request code 86 changes the area code. An empty "code" extra
        // keeps the current one.
        if (requestCode == 86 && resultCode == Activity.RESULT_OK) {
            String code = data.getStringExtra("code");
            if (!TextUtils.isEmpty(code)) {
                this.areaCode = code;
                tvArea.setText("+" + areaCode);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onEventMainThread(EventBusKey.EventBusMsg<Object> event) {
        // Events delivered after the screen is destroyed are dropped.
        if (isDestroy(this)) {
            return;
        }
        switch (event.getType()) {
            // EVENTBUS_SET_PHONE_SUCCEED closes this screen. Every other type goes to the base handler.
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
        // These AccountView callbacks only toggle the shared loading dialog: onFinish shows it and
        // onRetry dismisses it.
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
        etPhone = findViewById(R.id.et_phone);
        tvArea = findViewById(R.id.tv_area);
        clArea = findViewById(R.id.cl_area);
        ivClear = findViewById(R.id.iv_clear);
        btnGetCode = findViewById(R.id.btn_get_code);
        tvHint = findViewById(R.id.tv_hint);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the keyboard opened in initialView whenever the screen leaves the foreground.
        KeyboardUtils.hideSoftInput(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing stops text-change callbacks from touching views after destruction. Nulling the
        // field lets a repeat call skip this block.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
        }
    }
}
