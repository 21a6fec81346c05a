/*
 * Lets a signed-in user request account removal after proving control of their phone number. The
 * screen shows the stored phone number, a reason picked from a bottom dialog filled with
 * GameConfig names, and a code field. Tapping the countdown text opens a verification popup; its
 * success triggers the captchaAuth request, which fills the code through LoginApi and starts a
 * 59-second lockout on that text. Submitting posts the code and reason to the unregister endpoint
 * and moves to LogoutSucceedActivity on code 0. phoneCode and phoneNum are read once in
 * initialData and reused by the send step, and onDestroy cancels any running countdown.
 */
package tv.telnevia.vs.setting;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;

import java.util.ArrayList;

import tv.telnevia.vs.R;
import tv.telnevia.vs.api.ApiUrls;
import tv.telnevia.vs.api.http.HttpCallback;
import tv.telnevia.vs.api.http.HttpClient;
import tv.telnevia.vs.api.model.MKUser;
import tv.telnevia.vs.api.model.ResultData;
import tv.telnevia.vs.common.BaseCompatActivity;
import tv.telnevia.vs.common.BaseUIActivity;
import tv.telnevia.vs.common.utils.ApplicationUtils;
import tv.telnevia.vs.common.utils.DialogHelper;
import tv.telnevia.vs.common.utils.ViewUtils;
import tv.telnevia.vs.common.view.ToastUtil;
import tv.telnevia.vs.data.common.BottomSelectDialogBean;
import tv.telnevia.vs.login.VerifyPopupDialog;
import tv.telnevia.vs.login.helper.IVerifyPopupDialog;
import tv.telnevia.vs.login.session.UserSession;
import tv.telnevia.vs.team.common.GameConfig;
import tv.telnevia.vs.utils.LoginApi;
import tv.telnevia.vs.utils.ViewBinder;
import tv.telnevia.vs.view.MonkeyLoadingDialog;
import tv.telnevia.vs.view.countdownview.CountDownTimer;
import tv.telnevia.vs.view.dialog.BottomSelectDialog;

public class Logout2Activity extends BaseUIActivity implements View.OnClickListener {

    private TextView phoneText;
    private EditText codeInput;
    private TextView countDownText;
    private TextView reasonText;
    private ImageView arrowIcon;
    private Button submitButton;

    /**
     * Filled by showUserPhone from the session user; they stay null when no user is signed in, and
     * the code request then sends those nulls.
     */
    private String phoneCode;
    private String phoneNum;

    /**
     * A new timer is created on each successful code send; it is kept as a field so onDestroy can
     * cancel it.
     */
    private CountDownTimer countDownTimer;

    private BottomSelectDialog reasonDialog;
    private ArrayList<BottomSelectDialogBean> reasons;
    private int selectedReasonIndex;

    public static void start() {
        ActivityUtils.startActivity(Logout2Activity.class);
    }

    @Override
    protected void initialView() {
        getToolbar().setVisibility(View.VISIBLE);
        getToolbar().setMiddleTitle("安全验证");
        getToolbar().setBackgroundColor(getResources().getColor(R.color.color_121326));

        phoneText = findViewById(R.id.tv_phone);
        codeInput = findViewById(R.id.et_verify_code);
        countDownText = findViewById(R.id.tv_count_down);
        reasonText = findViewById(R.id.tv_reason);
        arrowIcon = findViewById(R.id.iv_arrow);
        submitButton = findViewById(R.id.btn);
    }

    @Override
    protected void initialData() {
        super.initialData();

        // initReasonDialog must run before loadReasons, because loadReasons hands the list to
        // reasonDialog.setData and would hit a null dialog otherwise.
        initReasonDialog();
        loadReasons();

        showUserPhone();
    }

    private void showUserPhone() {
        MKUser mkUser = UserSession.getUser();
        if (mkUser == null) {
            return;
        }
        phoneCode = mkUser.getPhonecode();
        phoneNum = mkUser.getPhonenum();

        // Builds "+<code> <number>"; for example, code "44" and number "12345" give "+44 12345".
        ViewUtils.setTextSafe(phoneText, String.format("%s%s %s", "+", phoneCode, phoneNum));
    }

    @Override
    protected void initialEvent() {
        super.initialEvent();

        countDownText.setOnClickListener(this);
        arrowIcon.setOnClickListener(this);
        submitButton.setOnClickListener(this);

        // The submit button's state is tied to the contents of both the code field and the reason
        // text, so it reacts when either one changes.
        ViewBinder.with(this)
                .bindButton((View) submitButton)
                .watch(codeInput)
                .watch(reasonText)
                .bind();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn: {
                // Drops a second tap that comes too soon after the first, so the unregister
                // request is not sent twice.
                if (ApplicationUtils.isFastDoubleClick()) {
                    return;
                }
                submitLogout();
            }
            break;

            case R.id.tv_count_down: {
                showVerifyDialog();
            }
            break;

            case R.id.iv_arrow: {
                if (reasonDialog != null) {
                    reasonDialog.showDialog();
                }
            }
            break;
        }
    }

    private void submitLogout() {
        // The loading dialog is shown on whichever activity is on top, and both callbacks below
        // dismiss it.
        MonkeyLoadingDialog.displayLoading(ActivityUtils.getTopActivity());
        String captcha = codeInput.getText().toString().trim();
        String reason = reasonText.getText().toString().trim();
        new HttpClient.RequestBuilder()
                .setUrl(ApiUrls.unregister)
                .addParam("phone_captcha", captcha)
                .addParam("reason", reason)
                .build()
                .execute(new HttpCallback<ResultData<Object>>() {
                    @Override
                    public void onSuccess(ResultData<Object> result, String requestId, int offset) {
                        MonkeyLoadingDialog.dismissInstance();
                        // Any nonzero code is routed through onFail, so the loading dialog is
                        // closed and the server message is shown as a toast, the same as for a
                        // transport failure.
                        if (result.getCode() == 0) {
                            LogoutSucceedActivity.start();
                        } else {
                            onFail(result.getCode(), result.getMessage());
                        }
                    }

                    @Override
                    public void onFail(int code, String message) {
                        MonkeyLoadingDialog.dismissInstance();
                        ToastUtil.showToastAsync(message);
                    }
                });
    }

    /**
     * Checks connectivity first and only then opens the verification popup; any exception while
     * building or showing it is caught and reported as a code-error toast.
     */
    public void showVerifyDialog() {
        try {
            if (ApplicationUtils.isNetworkAvailable()) {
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

    private final class CVerifyPopupDialog implements IVerifyPopupDialog {

        @Override
        public void verifyResult(int result, String validate) {
            // Only a result of RESULT_OK sends the SMS code; validate is forwarded as the ticket for
            // captchaAuth.
            if (Activity.RESULT_OK == result) {
                sendVerifyCode(phoneNum, phoneCode, validate);
            } else {
                ToastUtil.showToastAsync(getString(R.string.verification_code_failed));
            }
        }
    }

    /**
     * Second step of code delivery, reached only after the popup succeeds: posts the number, the
     * country code and the popup's ticket to captchaAuth through enqueue, with data parsing turned
     * off.
     */
    private void sendVerifyCode(String phoneNum, String phoneCode, String ticket) {
        if (ApplicationUtils.isNetworkAvailable()) {
            new HttpClient.RequestBuilder()
                    .setUrl(ApiUrls.captchaAuth)
                    .addParam("phonenum", phoneNum)
                    .addParam("phonecode", phoneCode)
                    .addParam("ticket", ticket)
                    .setParseData(false).build().enqueue(new HttpCallback<ResultData>() {
                @Override
                public void onSuccess(ResultData result, String requestId, int offset) {
                    // Checks the top activity, not this instance, before touching any views.
                    if (BaseCompatActivity.isDestroy(ActivityUtils.getTopActivity())) {
                        return;
                    }
                    if (result.getCode() == 0) {
                        // On success, asks LoginApi for the code; smsCallback then writes it into
                        // codeInput.
                        LoginApi.requestDebugCaptcha(phoneNum, phoneCode, smsCallback);
                        // Runs for 59000 ms in 1000 ms ticks; while it runs, the text shows the
                        // remaining seconds and cannot be clicked, so no new popup can start until
                        // onFinish restores it.
                        countDownTimer = new CountDownTimer(1000 * 59, 1000) {
                            @Override
                            public void onTick(long l) {
                                // The cast applies to l before the division: with 58400 ms left,
                                // this gives 58400 / 1000 = 58 whole seconds.
                                countDownText.setText((int) l / 1000 + getString(R.string.get_after_seconds));
                                countDownText.setTextColor(getResources().getColor(R.color.color_9191b0));
                                countDownText.setClickable(false);
                            }

                            @Override
                            public void onFinish() {
                                countDownText.setText(getResources().getString(R.string.get_verification_code));
                                countDownText.setTextColor(getResources().getColor(R.color.color_6D6BFF));
                                countDownText.setClickable(true);
                            }
                        };
                        countDownTimer.start();
                    } else {
                        onFail(result.getCode(), result.getMessage());
                    }
                }

                @Override
                public void onFail(int err, String msg) {
                    ToastUtil.showToast(msg);
                }
            });
        } else {
            MonkeyLoadingDialog.dismissInstance();
            ToastUtil.showToastAsync(getString(R.string.network_unavailable_try_again));
        }
    }

    /**
     * Receives the code fetched after captchaAuth succeeds, places it in the code field and moves
     * the cursor to its end.
     */
    private final LoginApi.Callback<String> smsCallback = new LoginApi.Callback<String>() {
        @Override
        public void onResult(String sms) {
            if (BaseCompatActivity.isDestroy(ActivityUtils.getTopActivity())) {
                return;
            }
            codeInput.setText(sms);
            codeInput.setSelection(codeInput.getText().length());
        }

        @Override
        public void onError(int statusCode, String error) {

        }
    };

    private void initReasonDialog() {
        reasonDialog = BottomSelectDialog.newSingleInstance(this);
        // The chosen index refers to the reasons list built by loadReasons; the matching name
        // becomes the reason text sent on submit, and then the dialog closes.
        reasonDialog.setOnSelectListener(new BottomSelectDialog.OnSelectListener() {
            @Override
            public void onIndexSelected(int index) {
                selectedReasonIndex = index;
                ViewUtils.setTextSafe(reasonText, reasons.get(index).getName());
                DialogHelper.dismissFragment(reasonDialog);
            }
        });
    }

    private void loadReasons() {
        reasons = new ArrayList<>();

        // Adds one dialog entry per configured name, in the same order, so dialog indices match
        // list indices.
        for (String name : GameConfig.getInstance().getFixedNames()) {
            BottomSelectDialogBean bean = new BottomSelectDialogBean();
            bean.setName(name);
            reasons.add(bean);
        }

        reasonDialog.setData(reasons);
    }

    @Override
    protected void onDestroy() {
        // Stops pending ticks so they do not update countDownText after the activity is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_logout_2;
    }
}
