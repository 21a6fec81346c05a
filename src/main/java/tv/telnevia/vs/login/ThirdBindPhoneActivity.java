/*
 * Lets a signed-in user attach a phone number to the account. An Rx text-change stream keeps
 * phoneNumber and the button state in step with the field, and its subscription is kept so
 * onDestroy can dispose it. The button posts the number to the bind-check endpoint; a zero code
 * opens the verification popup, its ticket goes to the captcha endpoint, and a zero code there
 * starts BindPhoneVerifyCodeActivity. Leaving by back logs the session out, and a login-success
 * event closes the screen.
 */
package tv.telnevia.vs.login;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.jakewharton.rxbinding3.widget.RxTextView;
import com.snail.antifake.jni.EmulatorDetectUtil;

import io.reactivex.disposables.Disposable;

import tv.telnevia.vs.R;
import tv.telnevia.vs.api.ApiUrls;
import tv.telnevia.vs.api.http.HttpClient;
import tv.telnevia.vs.api.http.HttpCallback;
import tv.telnevia.vs.api.model.MKUser;
import tv.telnevia.vs.api.model.ResultData;
import tv.telnevia.vs.AppConstants;
import tv.telnevia.vs.common.BaseCompatActivity;
import tv.telnevia.vs.common.BaseUIActivity;
import tv.telnevia.vs.common.utils.ApplicationUtils;
import tv.telnevia.vs.common.utils.PhoneNumberUtils;
import tv.telnevia.vs.common.utils.StatusBarUtils;
import tv.telnevia.vs.common.view.ToastUtil;
import tv.telnevia.vs.data.EventBusKey;
import tv.telnevia.vs.login.helper.IVerifyPopupDialog;
import tv.telnevia.vs.login.model.Captcha;
import tv.telnevia.vs.login.session.UserSession;
import tv.telnevia.vs.utils.LoginApi;
import tv.telnevia.vs.view.MonkeyLoadingDialog;

public class ThirdBindPhoneActivity extends BaseUIActivity {

    private TextView areaCodeText;
    private ConstraintLayout areaLayout;
    private EditText phoneEdit;
    private View statusBar;
    private ImageView backButton;
    private ImageView clearButton;
    private Button getCodeButton;
    private TextView noticeText;
    private String countryCode = "86";
    /**
     * Field text with spaces removed; this, not rawPhoneInput, is sent as phonenum and passed on.
     */
    private String phoneNumber = "";
    /**
     * Trimmed field text with its spaces still in place.
     */
    private String rawPhoneInput = "";
    /**
     * Set in initialEvent and disposed in onDestroy, so the stream stops touching views once the
     * screen is gone.
     */
    private Disposable phoneSubscription;
    private TextView titleText;
    private TextView notice1Text;
    private TextView hintText;
    private TextView uidText;

    public static void start(Context activity) {
        Intent intent = new Intent(activity, ThirdBindPhoneActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_third_bind_phone;
    }

    @Override
    protected void initialView() {
        getToolbar().setVisibility(View.GONE);
        bindViews();
    }

    @Override
    protected void initialData() {

        String title = getString(R.string.bind_phone_notice1);
        String title0 = String.format(getString(R.string.bind_phone_notice0), title);
        int startIndex = title0.indexOf(title);
        int endIndex = startIndex + title.length();

        SpannableStringBuilder builder = new SpannableStringBuilder(title0);
        ForegroundColorSpan fcsRed = new ForegroundColorSpan(getResources().getColor(R.color.color_9ca0ba));

        try {
            builder.setSpan(fcsRed, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        noticeText.setText(builder);

        // The uid line is filled only when a session user exists, as the uid followed by a closing
        // parenthesis.
        MKUser user = UserSession.getUser();
        if (user != null) {
            uidText.setText("" + user.getUid() + ")");
        }
    }

    @Override
    protected void initialEvent() {

        // RxTextView emits the current text on subscribe as well as on every change. This block
        // therefore also runs once at startup with the empty field, hiding the clear button and
        // disabling the get-code button.
        phoneSubscription = RxTextView.textChanges(phoneEdit)
                .doOnNext((CharSequence s) -> {
                    // Each emission hides the server hint that onFail shows for codes 20079 and
                    // 20057.
                    hintText.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(s)) {
                        rawPhoneInput = s.toString().trim();
                        phoneNumber = rawPhoneInput.replaceAll(" ", "");
                        clearButton.setVisibility(View.VISIBLE);
                        String str = PhoneNumberUtils.formatPhoneNumber(s);
                        // A formatted text that differs is cut to MAX_PHONE_LENGTH and written
                        // back, which emits again; the next pass ends once the text formats to
                        // itself. At least 9 formatted characters enable the button.
                        if (!s.toString().equals(str)) {
                            if (str.length() > AppConstants.MAX_PHONE_LENGTH) {
                                str = str.substring(0, AppConstants.MAX_PHONE_LENGTH);
                            }
                            phoneEdit.setText(str);
                            phoneEdit.setSelection(str.length());
                        }
                        if (str.length() >= 9) {
                            getCodeButton.setEnabled(true);
                        } else {
                            getCodeButton.setEnabled(false);
                        }
                    } else {
                        clearButton.setVisibility(View.GONE);
                        getCodeButton.setEnabled(false);
                    }
                })
                .subscribe();

        backButton.setOnClickListener(this::onBackClick);
        areaLayout.setOnClickListener(this::onAreaClick);
        clearButton.setOnClickListener(this::onClearClick);
        getCodeButton.setOnClickListener(this::onGetCodeClick);

    }

    /**
     * Routed through onBackPressed so the on-screen arrow also triggers the logout.
     */
    private void onBackClick(View view) {
        onBackPressed();
    }

    private void onAreaClick(View view) {
        AreaActivity.start(this);
    }

    private void onClearClick(View view) {
        phoneEdit.setText("");
    }

    private void onGetCodeClick(View view) {
        requestBindPhone();
    }

    private void bindViews() {
        statusBar = findViewById(R.id.status_bar);
        backButton = (ImageView) findViewById(R.id.iv_back);
        titleText = (TextView) findViewById(R.id.tv_title_top);
        noticeText = (TextView) findViewById(R.id.tv_notice);
        hintText = (TextView) findViewById(R.id.tv_hint);
        phoneEdit = (EditText) findViewById(R.id.et_phone);
        areaCodeText = (TextView) findViewById(R.id.tv_area);
        areaLayout = (ConstraintLayout) findViewById(R.id.cl_area);
        clearButton = (ImageView) findViewById(R.id.iv_clear);
        getCodeButton = (Button) findViewById(R.id.btn_get_code);
        notice1Text = (TextView) findViewById(R.id.tv_notice1);
        uidText = (TextView) findViewById(R.id.tv_uid);

        int height = StatusBarUtils.getStatusBarHeight((Context) this);
        statusBar.getLayoutParams().height = height;
    }

    @Override
    public void onBackPressed() {
        UserSession.notifyLogout();
        super.onBackPressed();
    }

    @Override
    public boolean isSupportSwipeBack() {
        return false;
    }

    /**
     * First step: when checkAppFlag passes, posts phonenum and phonecode to the bind-check
     * endpoint; otherwise the just-opened dialog is closed again and a network message toasted. A
     * zero code opens the verify popup, and any other code is handed to onFail.
     */
    private void requestBindPhone() {
        MonkeyLoadingDialog.displayLoading(this);
        if (ApplicationUtils.checkAppFlag()) {
            new HttpClient.RequestBuilder()
                    .setUrl(ApiUrls.bindPhoneCheck)
                    .addParam("phonenum", phoneNumber)
                    .addParam("phonecode", countryCode)
                    .build()
                    .execute(new HttpCallback<ResultData>() {
                        @Override
                        public void onSuccess(ResultData o, String s, int i) {
                            handleResult(o, s, i);
                        }

                        public void handleResult(ResultData result, String originData, int statusCode) {
                            if (isDestroy(ThirdBindPhoneActivity.this)) {
                                return;
                            }
                            MonkeyLoadingDialog.dismissInstance();
                            if (result.getCode() == 0) {
                                showVerifyPopup();
                            } else {
                                onFail(result.getCode(), result.getMessage());
                            }
                        }

                        @Override
                        public void onFail(int i, String s) {
                            MonkeyLoadingDialog.dismissInstance();
                            // For 20079 and 20057 the message is shown in the hint under the
                            // field, where the next edit hides it; any other code is toasted.
                            if(i == 20079 || i == 20057){
                                hintText.setVisibility(View.VISIBLE);
                                hintText.setText(s);
                            }else {
                                ToastUtil.showToast(s);
                            }
                        }
                    });
        } else {
            MonkeyLoadingDialog.dismissInstance();
            ToastUtil.showToastAsync(getString(R.string.network_unavailable_try_again));
        }
    }

    /**
     * On an emulator only a tip is toasted, and when checkAppFlag is false a network message is
     * shown. Otherwise a VerifyPopupDialog reports back to CVerifyPopupDialog; any exception while
     * building or showing it becomes an error toast.
     */
    public void showVerifyPopup() {
        if (EmulatorDetectUtil.isEmulator(this)) {
            ToastUtil.showToastAsync(getString(R.string.simulator_tips));
        } else {
            try {
                if (ApplicationUtils.checkAppFlag()) {
                    VerifyPopupDialog verifyPopupDialog = new VerifyPopupDialog(getContext());
                    verifyPopupDialog.setResultListener(new CVerifyPopupDialog());
                    verifyPopupDialog.show();
                } else {
                    ToastUtil.showToastAsync(getString(R.string.network_unavailable_try_again));
                }
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.showToastAsync(getString(R.string.verification_code_error));
            }
        }
    }

    /**
     * -1 from the popup means passed, and the ticket is then sent with the current number and
     * country code. Any other code toasts a failure message.
     */
    private final class CVerifyPopupDialog implements IVerifyPopupDialog {

        @Override
        public void verifyResult(int code, final String ticket) {
            if (isDestroy(ThirdBindPhoneActivity.this)) {
                return;
            }
            if (-1 == code) {
                verifySmsCode(phoneNumber, countryCode, ticket);
            } else {
                ToastUtil.showToastAsync(getString(R.string.verification_code_failed));
            }
        }
    }

    /**
     * Posts the ticket to the captcha endpoint without data parsing. On a zero code
     * BindPhoneVerifyCodeActivity receives the phoneNumber and phoneCode parameters, which
     * verifyResult filled from the fields; other codes go to onFail and are toasted.
     */
    private void verifySmsCode(final String phoneNumber, final String phoneCode, final String ticket) {
        MonkeyLoadingDialog.displayLoading(getContext());
        if (ApplicationUtils.checkAppFlag()) {
            new HttpClient.RequestBuilder()
                    .setUrl(ApiUrls.captchaAuth)
                    .addParam("phonenum", phoneNumber)
                    .addParam("phonecode", phoneCode)
                    .addParam("ticket", ticket)
                    .setParseData(false)
                    .build()
                    .executeRaw(new HttpCallback<ResultData<Captcha>>() {
                        @Override
                        public void onSuccess(ResultData<Captcha> o, String s, int i) {
                            // Cast to the raw type to reach handleResult, which reads only the
                            // code and message, never the Captcha payload.
                            handleResult((ResultData) o, s, i);
                        }

                        public void handleResult(ResultData<Captcha> result, String originData, int statusCode) {
                            if (isDestroy(ThirdBindPhoneActivity.this)) {
                                return;
                            }
                            MonkeyLoadingDialog.dismissInstance();
                            if (result.getCode() == 0) {
                                BindPhoneVerifyCodeActivity.start(ThirdBindPhoneActivity.this, phoneNumber, phoneCode);
                            } else {
                                onFail(result.getCode(), result.getMessage());
                            }
                        }

                        @Override
                        public void onFail(int i, String s) {
                            MonkeyLoadingDialog.dismissInstance();
                            ToastUtil.showToast(s);
                        }
                    });
        } else {
            MonkeyLoadingDialog.dismissInstance();
            ToastUtil.showToastAsync(getString(R.string.network_unavailable_try_again));
        }
    }

    @Override
    public void onEventMainThread(EventBusKey.EventBusMsg<Object> msg) {
        if (BaseCompatActivity.isDestroy(this)) {
            return;
        }
        switch (msg.getType()) {
            case EventBusKey.EVENT_BUS_LOGIN_SUCCESS:
                finish();
                break;
        }
    }

    /**
     * Alternative route to the code-entry screen that also passes a captcha string; its failure
     * callback is empty.
     */
    private final LoginApi.Callback<String> verifyCallback = new LoginApi.Callback<String>() {
        @Override
        public void onSuccess(String captcha) {
            if (BaseCompatActivity.isDestroy(ThirdBindPhoneActivity.this)) {
                return;
            }
            BindPhoneVerifyCodeActivity.start(ThirdBindPhoneActivity.this, phoneNumber, countryCode, captcha);
        }

        @Override
        public void onFail(int code, String msg) {

        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (isDestroy(this)) {
            return;
        }
        switch (requestCode) {
            case 86:
                if (resultCode == RESULT_OK) {
                    String code = data.getStringExtra("code");
                    if (!TextUtils.isEmpty(code)) {
                        countryCode = code;
                        areaCodeText.setText("+" + code);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (phoneSubscription != null && !phoneSubscription.isDisposed()) {
            phoneSubscription.dispose();
            phoneSubscription = null;
        }
    }
}
