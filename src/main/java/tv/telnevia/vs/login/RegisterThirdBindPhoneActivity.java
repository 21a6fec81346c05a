/*
 * Collects a phone number for an account arriving from a third-party sign-in and takes it through
 * three steps before handing off to the code-entry screen. start packs the third-party identity
 * into extras, and initialEvent reads them back and picks the registration-check endpoint.
 * phoneWatcher keeps phoneNumber and the button state in step with the field. The button posts the
 * number to that endpoint; a zero code opens a verification popup, and that popup's ticket goes to
 * the captcha endpoint, where a zero code starts ThirdLoginVerifyCodeActivity with the phone,
 * country code and identity. A login-success event closes the screen, and a picked area code
 * replaces countryCode.
 */
package tv.telnevia.vs.login;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.blankj.utilcode.util.KeyboardUtils;
import com.snail.antifake.jni.EmulatorDetectUtil;

import tv.telnevia.vs.R;
import tv.telnevia.vs.api.ApiUrls;
import tv.telnevia.vs.api.http.HttpCallback;
import tv.telnevia.vs.api.http.HttpClient;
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
import tv.telnevia.vs.login.model.VerificationInfo;
import tv.telnevia.vs.utils.LoginApi;
import tv.telnevia.vs.view.MonkeyLoadingDialog;

public class RegisterThirdBindPhoneActivity extends BaseUIActivity {

    private TextView areaCodeText;
    private ConstraintLayout areaLayout;
    private View statusBar;
    private ImageView backButton;
    private EditText phoneEdit;
    private Button getCodeButton;
    private ImageView clearButton;
    private TextView noticeText;
    private LottieAnimationView loadingView;
    private TextView rewardText;
    /**
     * Field text with all spaces removed, kept current by phoneWatcher; sent as phonenum in both
     * requests and forwarded to the next screen.
     */
    private String phoneNumber = "";
    /**
     * Sent as phonecode; only a non-empty code returned to onActivityResult replaces it.
     */
    private String countryCode = "86";
    /**
     * Read from the extras in initialEvent: 1 selects ApiUrls.qqRegCheck and any other value
     * ApiUrls.wechatRegCheck; it is also forwarded unchanged to ThirdLoginVerifyCodeActivity.
     */
    private int serverId = 1;
    private String unionId;
    private String openId;
    private String nickName;
    private String photoUrl;
    /**
     * The default matches serverId's default of 1, so the path is consistent even before
     * initialEvent overwrites both.
     */
    private String apiPath = ApiUrls.qqRegCheck;

    /**
     * The extra keys written here must match the ones initialEvent reads; note "unionid" is
     * lower-case in both places while the other keys are camel-case.
     */
    public static void start(Activity activity,int serverId, String unionId, String openId, String nick, String photoUrl) {
        Intent intent = new Intent(activity, RegisterThirdBindPhoneActivity.class);
        intent.putExtra("serverId", serverId);
        intent.putExtra("unionid",unionId);
        intent.putExtra("openId",openId);
        intent.putExtra("nick",nick);
        intent.putExtra("photoUrl",photoUrl);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register_third_bind_phone;
    }

    @Override
    protected void initialView() {
        getToolbar().setVisibility(View.GONE);
        bindViews();
        KeyboardUtils.showSoftInput(phoneEdit);
        loadingView.setRepeatCount(ObjectAnimator.INFINITE);
        loadingView.setImageAssetsFolder("login/wait_login");
        LottieComposition composition = LottieCompositionFactory.fromAssetSync(this, "login/wait_login.json").getValue();
        if (null != composition) {
            loadingView.setComposition(composition);
            loadingView.postDelayed(this::playLoadingAnimation, 300);
        }
    }

    /**
     * Runs from a delayed post, so it checks that the activity is still alive before starting
     * loadingView.
     */
    private void playLoadingAnimation(){
        if(isDestroy(this)){
            return;
        }
        loadingView.playAnimation();
    }

    @Override
    protected void initialData() {

        String gold = "" + getString(R.string.unit_gold);
        String title = String.format(getResources().getString(R.string.bind_phone_notice5), gold);
        int startIndex3 = title.indexOf(gold);
        int endIndex3 = startIndex3 + gold.length();

        SpannableStringBuilder builder2 = new SpannableStringBuilder(title);
        builder2.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_f98629)), startIndex3,
                endIndex3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        rewardText.setText(builder2);
    }

    @Override
    protected void initialEvent() {
        phoneEdit.addTextChangedListener(phoneWatcher);

        Bundle extras = getIntent().getExtras();
        if(null != extras){
            serverId = extras.getInt("serverId");
            unionId = extras.getString("unionid");
            openId = extras.getString("openId");
            nickName = extras.getString("nick");
            photoUrl = extras.getString("photoUrl");
        }

        if(serverId == 1){
            apiPath = ApiUrls.qqRegCheck;
        }else{
            apiPath = ApiUrls.wechatRegCheck;
        }

        backButton.setOnClickListener(this::onBackClick);
        getCodeButton.setOnClickListener(this::onGetCodeClick);
        areaLayout.setOnClickListener(this::onAreaClick);
        clearButton.setOnClickListener(this::onClearClick);
    }

    private void onBackClick(View view){
        finish();
    }

    private void onGetCodeClick(View view) {
        bindPhone();
    }

    private void onAreaClick(View view) {
        AreaActivity.start(this);
    }

    private void onClearClick(View view) {
        phoneEdit.setText("");
    }

    /**
     * First step: asks the chosen check endpoint whether this number can be used with the
     * third-party unionid. The loading dialog opened here is closed in both callbacks, and only a
     * zero code leads on to the verification popup.
     */
    private void bindPhone(){
        MonkeyLoadingDialog.displayLoading(this);
        new HttpClient.RequestBuilder()
                .setUrl(apiPath)
                .addParam("phonenum", phoneNumber)
                .addParam("phonecode", countryCode)
                .addParam("unionid", unionId)
                .build()
                .execute(new HttpCallback<ResultData>() {
                    @Override
                    public void onSuccess(ResultData o, String s, int i) {
                        handleResult(o,s,i);
                    }

                    public void handleResult(ResultData datas,String originData,int statusCode){
                        // The response can arrive after the screen is gone; returning early skips
                        // both the UI updates and the dialog dismissal.
                        if(isDestroy(RegisterThirdBindPhoneActivity.this)){
                            return;
                        }
                        MonkeyLoadingDialog.dismissInstance();
                        if(datas.getCode() == 0){
                            showVerifyPopup();
                        }else{
                            // Codes 20113, 20114 and 20115 put the server message under the field
                            // and disable the button. The next edit clears that notice and
                            // re-enables the button by length through phoneWatcher. Any other
                            // non-zero code is only toasted.
                            switch(datas.getCode()){
                                case 20113 :
                                case 20115:
                                case 20114:
                                    noticeText.setText(datas.getMessage());
                                    getCodeButton.setEnabled(false);
                                    break;
                                default:
                                    ToastUtil.showToast(datas.getMessage());
                                    break;
                            }
                        }
                    }

                    @Override
                    public void onFail(int i, String s) {
                        MonkeyLoadingDialog.dismissInstance();
                        ToastUtil.showToast(s);
                    }
                });
    }

    /**
     * Second step: on an emulator only a tip is toasted, and when checkAppFlag is false a network
     * message is shown instead of the dialog. Otherwise the popup reports back through
     * CVerifyPopupDialog; any exception while building or showing it becomes an error toast.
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
     * Receives the popup outcome: -1 means passed and carries a ticket, and any other code toasts
     * a failure message.
     */
    private final class CVerifyPopupDialog implements IVerifyPopupDialog{

        @Override
        public void verifyResult(int code, String ticket) {
            if(isDestroy(RegisterThirdBindPhoneActivity.this)){
                return;
            }
            if (-1 == code) {
                // Records the number, ticket and country code of this attempt in verificationInfo
                // before the captcha request is made.
                verificationInfo = new VerificationInfo();
                verificationInfo.setPhoneNum(phoneNumber);
                verificationInfo.setTicket(ticket);
                verificationInfo.setCountryCode(countryCode);

                verifySmsCode(phoneNumber, countryCode, ticket);
            }else{
                ToastUtil.showToastAsync(getString(R.string.verification_code_failed));
            }
        }
    }

    private VerificationInfo verificationInfo;
    /**
     * Third step: posts the number, country code and popup ticket to the captcha endpoint with
     * data parsing turned off, via executeRaw. If checkAppFlag is false, the just-opened dialog is
     * closed again and a network message toasted.
     */
    private void verifySmsCode(final String phoneNumber, final String phoneCode, final String ticket) {
        MonkeyLoadingDialog.displayLoading(getContext());
        if(ApplicationUtils.checkAppFlag()) {
            new HttpClient.RequestBuilder()
                    .setUrl(ApiUrls.captchaAuth)
                    .addParam("phonenum", phoneNumber)
                    .addParam("phonecode", phoneCode)
                    .addParam("ticket", ticket)
                    .setParseData(false)
                    .build()
                    .executeRaw(new HttpCallback<ResultData>() {
                        @Override
                        public void onSuccess(ResultData o, String s, int i) {
                            handleResult(o,s,i);
                        }

                        public void handleResult(ResultData result,String originData,int statusCode) {
                            if(isDestroy(RegisterThirdBindPhoneActivity.this)){
                                return;
                            }
                            MonkeyLoadingDialog.dismissInstance();
                            if (result.getCode() == 0) {
                                // this.phoneNumber names the field rather than the parameter; both
                                // hold the same value here because verifyResult passes the field.
                                // A non-zero code below is routed to onFail, which closes the
                                // dialog and toasts the message.
                                ThirdLoginVerifyCodeActivity.start(RegisterThirdBindPhoneActivity.this
                                        ,serverId,RegisterThirdBindPhoneActivity.this.phoneNumber,countryCode,unionId,openId,nickName,photoUrl);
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

    /**
     * Looks up every view used later, then sizes the status-bar placeholder to the real status-bar
     * height so the content starts below it.
     */
    private void bindViews(){
        areaCodeText = (TextView) findViewById(R.id.tv_area);
        areaLayout = (ConstraintLayout)findViewById(R.id.cl_area);
        statusBar = findViewById(R.id.status_bar);
        backButton = (ImageView) findViewById(R.id.iv_back);
        phoneEdit = (EditText)findViewById(R.id.et_phone);
        getCodeButton = (Button)findViewById(R.id.btn_get_code);
        clearButton = (ImageView)findViewById(R.id.iv_clear);
        noticeText = (TextView)findViewById(R.id.tv_notice2);
        loadingView = (LottieAnimationView)findViewById(R.id.lav);
        rewardText = (TextView)findViewById(R.id.tv_reward_right);

        int height = StatusBarUtils.getStatusBarHeight((Context) this);
        statusBar.getLayoutParams().height = height;
    }

    @Override
    public boolean isSupportSwipeBack() {
        return false;
    }

    private TextWatcher phoneWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            noticeText.setText("");
            if (!TextUtils.isEmpty(s)) {
                phoneNumber = s.toString().trim().replaceAll(" ", "");
                clearButton.setVisibility(View.VISIBLE);
                String str = PhoneNumberUtils.formatPhoneNumber(s);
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
                // An emptied field hides the clear button and disables the button, but phoneNumber
                // keeps its last non-empty value.
                clearButton.setVisibility(View.GONE);
                getCodeButton.setEnabled(false);
            }
        }
    };

    @Override
    public void onEventMainThread(EventBusKey.EventBusMsg<Object> msg) {
        if(BaseCompatActivity.isDestroy(this)){
            return;
        }
        switch (msg.getType()) {
            case EventBusKey.EVENT_BUS_LOGIN_SUCCESS:
                finish();
                break;
            default:
                super.onEventMainThread(msg);
                break;
        }
    }

    /**
     * Alternative route to the code-entry screen that also passes a captcha string; its failure
     * callback does nothing.
     */
    private final LoginApi.Callback<String> verifyCallback = new LoginApi.Callback<String>() {
        @Override
        public void onSuccess(String captcha) {
            if(BaseCompatActivity.isDestroy(RegisterThirdBindPhoneActivity.this)){
                return;
            }
            ThirdLoginVerifyCodeActivity.start(RegisterThirdBindPhoneActivity.this
                    ,serverId,phoneNumber,countryCode,unionId,openId,nickName,photoUrl,captcha);
        }

        @Override
        public void onFail(int code, String msg) {

        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(isDestroy(this)){
            return;
        }
        switch (requestCode){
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
    protected void onPause() {
        super.onPause();
        KeyboardUtils.hideSoftInput(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if(null != phoneEdit && null != phoneWatcher){
            phoneEdit.removeTextChangedListener(phoneWatcher);
        }
        if (null != loadingView && loadingView.isAnimating()) {
            loadingView.pauseAnimation();
            loadingView.cancelAnimation();
            loadingView = null;
        }
    }
}
