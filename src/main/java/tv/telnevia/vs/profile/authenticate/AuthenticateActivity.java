/*
 * Collects a real name, a document type, a document number and a six-digit SMS code, then runs
 * real-name certification through the Alipay verify SDK and a FaceAuthPresenter. Getting the SMS
 * code takes two steps: the VerifyPopupDialog yields a ticket, and requestSendCode posts that
 * ticket with the phone to the captcha endpoint and then starts a resend countdown. On commit the
 * form goes to the presenter, and results come back through the RealNameAuthView callbacks.
 * onAuthInit hands the bizCode, URL and certifyId to the SDK. The SDK result, a deep-link intent,
 * or a later onResume then calls submitIdNumber with the stored certifyId. Success saves the
 * verified fields into the session user and opens AuthenticateCompletedActivity. Failures show
 * warnings, and RxBinding subscriptions hide them again as the user edits.
 */
package tv.telnevia.vs.profile.authenticate;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.android.verify.sdk.ServiceFactory;
import com.blankj.utilcode.util.KeyboardUtils;
import com.jakewharton.rxbinding3.widget.RxTextView;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Map;

import okhttp3.Call;

import tv.telnevia.vs.R;
import tv.telnevia.vs.api.ApiUrls;
import tv.telnevia.vs.api.http.HttpCallback;
import tv.telnevia.vs.api.http.HttpClient;
import tv.telnevia.vs.api.model.MKUser;
import tv.telnevia.vs.api.model.ResultData;
import tv.telnevia.vs.api.model.bind.RealNameAuthInitBean;
import tv.telnevia.vs.api.model.bind.RealNameAuthResultBean;
import tv.telnevia.vs.common.BaseCompatActivity;
import tv.telnevia.vs.common.BaseUIActivity;
import tv.telnevia.vs.common.utils.ApplicationUtils;
import tv.telnevia.vs.common.utils.LogUtils;
import tv.telnevia.vs.common.view.ToastUtil;
import tv.telnevia.vs.data.common.CardTypeBean;
import tv.telnevia.vs.login.VerifyPopupDialog;
import tv.telnevia.vs.login.helper.IVerifyPopupDialog;
import tv.telnevia.vs.login.session.UserSession;
import tv.telnevia.vs.profile.network.contract.RealNameAuthContract;
import tv.telnevia.vs.profile.network.presenter.FaceAuthPresenter;
import tv.telnevia.vs.utils.LoginApi;
import tv.telnevia.vs.view.MonkeyLoadingDialog;
import tv.telnevia.vs.view.countdownview.CountDownTimer;

public class AuthenticateActivity extends BaseUIActivity implements RealNameAuthContract.RealNameAuthView {
    /**
     * Saved in onAuthInit and sent by every submitIdNumber call, whether that call comes from
     * onAlipayResult, onResume or handleIntentResult. It is null until the first onAuthInit.
     */
    private String certifyId;
    private com.bigkoo.pickerview.view.OptionsPickerView cardTypePicker;
    private ImageView ivTopImage;
    private LinearLayout cardLayout;
    private TextView realNameText;
    private EditText realNameEdit;
    private TextView cardTypeText;
    private TextView cardNumberText;
    private EditText cardNumberEdit;
    private LinearLayout cardWarnLayout;
    private TextView cardWarnText;
    private TextView noticeText;
    private LinearLayout phoneLayout;
    private TextView phoneCheckText;
    private TextView phoneText;
    private EditText verifyCodeEdit;
    private TextView getVerifyCodeText;
    private LinearLayout phoneWarnLayout;
    private TextView phoneWarnText;
    private TextView commitNoticeText;
    private Button commitButton;
    /**
     * The five subscriptions made in bindInputs; onDestroy disposes each one so the text listeners
     * stop with the activity.
     */
    private Disposable combinedDisposable;
    private Disposable codeDisposable;
    private Disposable nameDisposable;
    private Disposable numberDisposable;
    private Disposable typeDisposable;
    private FaceAuthPresenter certifyService;
    /**
     * Created only after a send-code response with code 0; onDestroy cancels it when present.
     */
    private CountDownTimer countDownTimer;
    /**
     * Used by the send-code request started from the verify popup; initialData overwrites both
     * from the session user when one exists.
     */
    private String phonenum = "";
    private String phoneCode = "86";
    /**
     * Row of cardTypes chosen in the picker and passed to submitAuthForm; it stays -1 until the
     * user picks a type.
     */
    private int selectedCardIndex = -1;
    private ArrayList<CardTypeBean> cardTypes = new ArrayList<>();
    private final int countdownSeconds = 59;
    // Set when Alipay reports 9001; the certification result is then queried in onResume.
    private boolean pendingResume = false;
    // Fills the received verification code into the input field.
    private final LoginApi.Callback<String> captchaCallback = new LoginApi.Callback<String>() {
        @Override
        public void onSuccess(String code) {
            // Returns without touching the input once the activity is destroyed.
            if (BaseCompatActivity.isDestroy(AuthenticateActivity.this)) {
                return;
            }
            AuthenticateActivity.this.verifyCodeEdit.setText(code);
            // Moves the cursor after the filled code, e.g. to position 6 for a six-digit code.
            AuthenticateActivity.this.verifyCodeEdit.setSelection(AuthenticateActivity.this.verifyCodeEdit.getText().length());
        }

        @Override
        public void onFail(int code, String message) {
        }
    };

    public static void start(Context context) {
        Intent i = new Intent(context, AuthenticateActivity.class);
        context.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Sets the layout before calling the base onCreate, so the layout is already in place
        // while the base creation runs.
        setContentView(R.layout.activity_authenticate);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before the query so a later resume does not query a second time.
        if (this.pendingResume) {
            this.pendingResume = false;
            this.certifyService.submitIdNumber(this.certifyId);
        }
    }

    @Override
    protected void initialView() {
        getToolbar().setBackgroundColor(getResources().getColor(R.color.color_121326));
        getToolbar().setMiddleTitle(getResources().getString(R.string.real_name_authentication));
        getToolbar().setVisibility(View.VISIBLE);
        bindViews();
        // Builds a one-level picker whose selection goes to onPickerSelected; its options are
        // filled later in initialData.
        this.cardTypePicker = new com.bigkoo.pickerview.builder.OptionsPickerBuilder(this, (i, i2, i3, view) -> onPickerSelected(i, i2, i3, view)).setSubmitText(getString(R.string.confirm)).setTitleBgColor(getResources().getColor(R.color.primary_color)).setCancelColor(getResources().getColor(R.color.white)).setSubmitColor(getResources().getColor(R.color.white)).setBgColor(getResources().getColor(R.color.primary_color)).setTextColorOut(getResources().getColor(R.color.color_666684)).setTextColorCenter(getResources().getColor(R.color.white)).setDividerColor(getResources().getColor(R.color.transparent)).setLineSpacingMultiplier(2.0f).setSubCalSize(14).setContentTextSize(16).build();
        // Opens the keyboard on the name field; onPause hides it again.
        KeyboardUtils.showSoftInput(this.realNameEdit);
    }

    private void onPickerSelected(int option1, int option2, int option3, View v) {
        // Only option1 is read, because the picker has a single list.
        this.selectedCardIndex = option1;
        String tx = this.cardTypes.get(option1).getPickerViewText();
        this.cardTypeText.setText(tx);
    }

    @Override
    protected void initialData() {
        // The presenter gets this activity as its view and reports back through the
        // RealNameAuthView methods below.
        this.certifyService = new FaceAuthPresenter(this);
        MKUser user = UserSession.getUser();
        // Without a session user the fields keep code 86 and an empty number, and the phone label
        // keeps its layout text. With a user, a code of 86 shows as "+ 86 " followed by the
        // number.
        if (user != null) {
            this.phoneCode = user.getPhonecode();
            this.phonenum = user.getPhonenum();
            this.phoneText.setText("+ " + this.phoneCode + " " + this.phonenum);
        }
        // The order of these adds fixes the index sent as the card type: 0 for the first entry
        // through 4 for the last. Reordering them changes what the server receives.
        this.cardTypes.add(new CardTypeBean(getString(R.string.id_card)));
        this.cardTypes.add(new CardTypeBean(getString(R.string.hk_macao_pass_card)));
        this.cardTypes.add(new CardTypeBean(getString(R.string.hk_macao_residence_card)));
        this.cardTypes.add(new CardTypeBean(getString(R.string.taiwan_pass_card)));
        this.cardTypes.add(new CardTypeBean(getString(R.string.taiwan_residence_card)));
        this.cardTypePicker.setPicker(this.cardTypes);
    }

    @Override
    protected void initialEvent() {
        bindInputs();
        this.cardTypeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                AuthenticateActivity.this.onCardTypeClick(view);
            }
        });
        this.getVerifyCodeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                AuthenticateActivity.this.onGetVerifyCodeClick(view);
            }
        });
        this.commitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                AuthenticateActivity.this.onCommitClick(view);
            }
        });
    }

    private void onCardTypeClick(View v) {
        this.cardTypePicker.show();
    }

    private void onGetVerifyCodeClick(View v) {
        showVerifyPopup();
    }

    private void onCommitClick(View v) {
        // Without a session user the tap does nothing and shows no message.
        MKUser user = UserSession.getUser();
        if (user == null) {
            return;
        }
        // Certification is handed to the Alipay app, so the form is not sent when no activity can
        // handle its URI scheme.
        if (!isAlipayInstalled(this)) {
            ToastUtil.showToast(getString(R.string.alipay_not_installed));
            return;
        }
        // An empty bizCode from the SDK stops the submit and shows a toast.
        String bizCode = ServiceFactory.build().getBizCode(this);
        if (TextUtils.isEmpty(bizCode)) {
            ToastUtil.showToast(getString(R.string.biz_code_null));
        } else {
            this.certifyService.submitAuthForm(this.realNameEdit.getText().toString(), this.selectedCardIndex, this.cardNumberEdit.getText().toString(), bizCode, getString(R.string.alipay_sdk_real_name_scheme) + "://" + getString(R.string.alipay_sdk_real_name_host), user.getPhonecode(), user.getPhonenum(), this.verifyCodeEdit.getText().toString());
        }
    }

    private void bindInputs() {
        // textChanges emits the current text on subscribe, so the enable check and the warning
        // resets all run once right away. Each field is subscribed twice, once in combineLatest
        // and once alone.
        Observable<CharSequence> name = RxTextView.textChanges(this.realNameEdit);
        Observable<CharSequence> type = RxTextView.textChanges(this.cardTypeText);
        Observable<CharSequence> number = RxTextView.textChanges(this.cardNumberEdit);
        Observable<CharSequence> code = RxTextView.textChanges(this.verifyCodeEdit);
        // combineLatest re-checks all four fields on any change and enables the commit button only
        // when validateInputs returns true.
        this.combinedDisposable = Observable.combineLatest(name, type, number, code,
                (nameValue, typeValue, numberValue, codeValue) -> validateInputs(nameValue, typeValue, numberValue, codeValue))
                .doOnNext((io.reactivex.functions.Consumer<Boolean>) enabled -> updateCommitEnabled(enabled)).subscribe();
        this.codeDisposable = code.doOnNext((io.reactivex.functions.Consumer<CharSequence>) s -> hidePhoneWarn(s)).subscribe();
        this.nameDisposable = name.doOnNext((io.reactivex.functions.Consumer<CharSequence>) s -> resetCardWarnOnName(s)).subscribe();
        this.numberDisposable = number.doOnNext((io.reactivex.functions.Consumer<CharSequence>) s -> resetCardWarnOnNumber(s)).subscribe();
        this.typeDisposable = type.doOnNext((io.reactivex.functions.Consumer<CharSequence>) s -> resetCardWarnOnType(s)).subscribe();
    }

    private static Boolean validateInputs(CharSequence name, CharSequence type, CharSequence number, CharSequence code) throws Exception {
        // All four values are trimmed first. Name, type and number each need at least one
        // character, and the code exactly six, so "12345" gives false while " 123456 " trims to
        // six and gives true.
        return Boolean.valueOf(name.toString().trim().length() > 0 && type.toString().trim().length() > 0 && number.toString().trim().length() > 0 && code.toString().trim().length() == 6);
    }

    private void updateCommitEnabled(Boolean enabled) throws Exception {
        this.commitButton.setEnabled(enabled.booleanValue());
    }

    /**
     * Editing the code hides the server warning shown by onAuthResult.
     */
    private void hidePhoneWarn(CharSequence s) throws Exception {
        this.phoneWarnLayout.setVisibility(View.GONE);
    }

    /**
     * The three reset methods do the same work: they undo onAuthError's warning and red text
     * whenever the name, the number or the type changes.
     */
    private void resetCardWarnOnName(CharSequence s) throws Exception {
        this.cardWarnLayout.setVisibility(View.GONE);
        this.realNameEdit.setTextColor(getResources().getColor(R.color.color_9191b0));
        this.cardNumberEdit.setTextColor(getResources().getColor(R.color.color_9191b0));
    }

    private void resetCardWarnOnNumber(CharSequence s) throws Exception {
        this.cardWarnLayout.setVisibility(View.GONE);
        this.realNameEdit.setTextColor(getResources().getColor(R.color.color_9191b0));
        this.cardNumberEdit.setTextColor(getResources().getColor(R.color.color_9191b0));
    }

    private void resetCardWarnOnType(CharSequence s) throws Exception {
        this.cardWarnLayout.setVisibility(View.GONE);
        this.realNameEdit.setTextColor(getResources().getColor(R.color.color_9191b0));
        this.cardNumberEdit.setTextColor(getResources().getColor(R.color.color_9191b0));
    }

    /**
     * Only a result of RESULT_OK asks the server to send a code, using the popup's ticket. Any other
     * result just shows a failure toast.
     */
    private final class CVerifyPopupDialog implements IVerifyPopupDialog {
        private CVerifyPopupDialog() {
        }

        @Override
        public void verifyResult(int result, String ticket) {
            if (Activity.RESULT_OK == result) {
                AuthenticateActivity.this.requestSendCode(AuthenticateActivity.this.phonenum, AuthenticateActivity.this.phoneCode, ticket);
            } else {
                ToastUtil.showToastAsync(AuthenticateActivity.this.getString(R.string.verification_code_failed));
            }
        }
    }

    public void showVerifyPopup() {
        try {
            // When checkAppFlag returns false the popup is not shown, and a network toast appears
            // instead.
            if (ApplicationUtils.checkAppFlag()) {
                VerifyPopupDialog dialog = new VerifyPopupDialog(getContext());
                dialog.setResultListener(new CVerifyPopupDialog());
                dialog.show();
            } else {
                ToastUtil.showToastAsync(getString(R.string.network_unavailable_try_again));
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showToastAsync(getString(R.string.verification_code_error));
        }
    }

    private void bindViews() {
        this.ivTopImage = (ImageView) findViewById(R.id.iv_top);
        this.cardLayout = (LinearLayout) findViewById(R.id.ll_card);
        this.realNameText = (TextView) findViewById(R.id.tv_real_name);
        this.realNameEdit = (EditText) findViewById(R.id.et_real_name);
        this.cardTypeText = (TextView) findViewById(R.id.tv_card_type);
        this.cardNumberText = (TextView) findViewById(R.id.tv_card_number);
        this.cardNumberEdit = (EditText) findViewById(R.id.et_card_number);
        this.cardWarnLayout = (LinearLayout) findViewById(R.id.ll_card_warn);
        this.cardWarnText = (TextView) findViewById(R.id.tv_card_warn);
        this.noticeText = (TextView) findViewById(R.id.tv_notice);
        this.phoneLayout = (LinearLayout) findViewById(R.id.ll_phone);
        this.phoneCheckText = (TextView) findViewById(R.id.tv_phone_check);
        this.phoneText = (TextView) findViewById(R.id.tv_phone);
        this.verifyCodeEdit = (EditText) findViewById(R.id.et_verify_code);
        this.getVerifyCodeText = (TextView) findViewById(R.id.tv_get_verify_code);
        this.phoneWarnLayout = (LinearLayout) findViewById(R.id.ll_phone_warn);
        this.phoneWarnText = (TextView) findViewById(R.id.tv_phone_warn);
        this.commitNoticeText = (TextView) findViewById(R.id.tv_commit_notice);
        this.commitButton = (Button) findViewById(R.id.btn_commit);
    }

    private void requestSendCode(String phonenum, String phonecode, String ticket) {
        // The loading dialog opens before the checkAppFlag test, so the else branch below also
        // dismisses it.
        MonkeyLoadingDialog.displayLoading(getContext());
        if (ApplicationUtils.checkAppFlag()) {
            // Posts phonenum, phonecode and the popup's ticket to the captchaAuth endpoint.
            new HttpClient.RequestBuilder().setUrl(ApiUrls.captchaAuth).addParam("phonenum", phonenum).addParam("phonecode", phonecode).addParam("ticket", ticket).setParseData(false).build().execute(new HttpCallback<ResultData>() {
                @Override
                public void onSuccess(ResultData o, String msg, int id) {
                    handleSendCodeResult(o, msg, id);
                }

                public void handleSendCodeResult(ResultData data, String msg, int id) {
                    if (BaseCompatActivity.isDestroy(AuthenticateActivity.this)) {
                        return;
                    }
                    MonkeyLoadingDialog.dismissInstance();
                    // Code 0 starts the resend countdown. Any other code goes to onFail with the
                    // server's code and message, which dismisses the dialog and shows that
                    // message.
                    if (data.getCode() == 0) {
                        // Runs 59000 ms in 1000 ms steps, and the label shows whole seconds left.
                        AuthenticateActivity.this.countDownTimer = new CountDownTimer(59000L, 1000L) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                // The int cast applies before the division, so 42500 ms left gives
                                // 42500 / 1000 = 42 seconds in the label.
                                AuthenticateActivity.this.getVerifyCodeText.setText((int) millisUntilFinished / 1000
                                        + AuthenticateActivity.this.getString(R.string.resend_after_seconds1));
                                // The link stays unclickable while the countdown runs, and
                                // onFinish makes it clickable again, so no new code can be
                                // requested until the timer ends.
                                AuthenticateActivity.this.getVerifyCodeText.setClickable(false);
                            }

                            @Override
                            public void onFinish() {
                                AuthenticateActivity.this.getVerifyCodeText.setText(AuthenticateActivity.this.getResources()
                                        .getString(R.string.click_to_get));
                                AuthenticateActivity.this.getVerifyCodeText.setClickable(true);
                            }
                        };
                        AuthenticateActivity.this.countDownTimer.start();
                    } else {
                        onFail(data.getCode(), data.getMessage());
                    }
                }

                @Override
                public void onFail(int status, String errMsg) {
                    MonkeyLoadingDialog.dismissInstance();
                    ToastUtil.showToast(errMsg);
                }
            });
        } else {
            MonkeyLoadingDialog.dismissInstance();
            ToastUtil.showToastAsync(getString(R.string.network_unavailable_try_again));
        }
    }

    public boolean isAlipayInstalled(Context uiContext) {
        try {
            // Resolves a VIEW intent for the Alipay URI scheme against the package manager; no
            // match or any exception counts as not installed.
            return new Intent("android.intent.action.VIEW", Uri.parse("alipays://platformapi/startApp")).resolveActivity(uiContext.getPackageManager()) != null;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public void onAuthInit(RealNameAuthInitBean bean) {
        // Ignored once the activity is destroyed, as are onAuthResult, onAuthResultBean and
        // onAuthError.
        if (!isDestroy(this)) {
            LogUtils.log("alipay111", bean.toString());
            JSONObject params = new JSONObject();
            params.put("bizCode", bean.getBizCode());
            params.put("url", bean.getCertifyUrl());
            params.put("certifyId", bean.getCertifyId());
            // certifyId is stored before the SDK starts, so each later result path can query it.
            this.certifyId = bean.getCertifyId();
            ServiceFactory.build().startService(this, params, map -> onAlipayResult(map));
        }
    }

    private void onAlipayResult(Map result) {
        if (!isDestroy(this)) {
            String resultStatus = (String) result.get("resultStatus");
            LogUtils.log("alipay112", resultStatus);
            // 9000 queries the result at once. Any other status, including a missing one, leaves
            // the screen as it is.
            if ("9001".equals(resultStatus)) {
                this.pendingResume = true;
            } else if ("9000".equals(resultStatus)) {
                this.certifyService.submitIdNumber(this.certifyId);
            }
        }
    }

    @Override
    public void onAuthResult(int code, String message) {
        if (!isDestroy(this)) {
            // Code 20023 shows the server's own message; every other code shows a fixed warning
            // string.
            if (code == 20023) {
                this.phoneWarnText.setText(message);
            } else {
                this.phoneWarnText.setText(getString(R.string.bind_auth_warn1));
            }
            this.phoneWarnLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAuthResultBean(RealNameAuthResultBean bean) {
        if (!isDestroy(this)) {
            // The session user is updated and saved before the completed screen opens, because
            // that screen reads the name, number and type back from UserSession.
            MKUser user = UserSession.getUser();
            if (user != null) {
                user.setFaceIdcardVerified(true);
                user.setIdname(bean.getIdname());
                user.setIdcard(bean.getIdcard());
                user.setIdtype(bean.getType());
                UserSession.saveUser(user);
            }
            AuthenticateCompletedActivity.start(this);
            // Finishing removes this form, so going back from the completed screen does not return
            // to it.
            finish();
        }
    }

    @Override
    public void onAuthError(String message) {
        if (!isDestroy(this)) {
            // The red text remains until the name, type or number changes.
            this.cardWarnLayout.setVisibility(View.VISIBLE);
            this.realNameEdit.setTextColor(getResources().getColor(R.color.color_ff2929));
            this.cardNumberEdit.setTextColor(getResources().getColor(R.color.color_ff2929));
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntentResult(intent);
    }

    protected void handleIntentResult(Intent intent) {
        if (intent != null) {
            Uri intentUrl = intent.getData();
            if (intentUrl != null) {
                // Only an intent whose data has queryResult=true queries the result; other or
                // missing values are ignored.
                String param = intentUrl.getQueryParameter("queryResult");
                LogUtils.log("alipayparam", param);
                if ("true".equals(param)) {
                    // Clearing the flag stops the onResume that follows onNewIntent from querying
                    // a second time.
                    this.pendingResume = false;
                    this.certifyService.submitIdNumber(this.certifyId);
                }
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides any keyboard opened by initialView when the screen leaves the foreground.
        KeyboardUtils.hideSoftInput(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each subscription is disposed and set to null so the text listeners no longer reach this
        // activity's views.
        if (this.combinedDisposable != null && !this.combinedDisposable.isDisposed()) {
            this.combinedDisposable.dispose();
            this.combinedDisposable = null;
        }
        if (this.codeDisposable != null && !this.codeDisposable.isDisposed()) {
            this.codeDisposable.dispose();
            this.codeDisposable = null;
        }
        if (this.numberDisposable != null && !this.numberDisposable.isDisposed()) {
            this.numberDisposable.dispose();
            this.numberDisposable = null;
        }
        if (this.typeDisposable != null && !this.typeDisposable.isDisposed()) {
            this.typeDisposable.dispose();
            this.typeDisposable = null;
        }
        if (this.nameDisposable != null && !this.nameDisposable.isDisposed()) {
            this.nameDisposable.dispose();
            this.nameDisposable = null;
        }
        // The timer exists only after a successful send; cancelling it keeps ticks from updating
        // the label after destroy.
        if (this.countDownTimer != null) {
            this.countDownTimer.cancel();
        }
    }

    @Override
    public void onFinish() {
        // Of the contract callbacks here, only onRetry closes the loading dialog that this opens.
        MonkeyLoadingDialog.displayLoading(this);
    }

    @Override
    public void onRetry() {
        MonkeyLoadingDialog.dismissInstance();
    }

    @Override
    public void onResponse(Call call) {
        // Passes each request Call reported by the presenter to the base class through
        // addCallToList.
        addCallToList(call);
    }
}
