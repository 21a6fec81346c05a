/*
 * Second step of third-party sign-in: the phone number, area code, identity type and third-party
 * profile fields arrive as intent extras, the number is shown, and a 59-second countdown starts.
 * Typing or prefilling the sixth digit makes the text watcher call verifyCode, which posts
 * everything to the QQ or WeChat register endpoint chosen from serverId. On success the user is
 * stored through UserSession and BindPhoneSucceedActivity opens. Once the countdown ends, tapping
 * it opens VerifyPopupDialog; a ticket from it is sent to captchaAuth, and on success a new
 * countdown starts and LoginApi.requestDebugCaptcha may fill the code in. The views found in
 * initialView are used by initialData and initialEvent, which rely on them being bound.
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
import android.widget.TextView;

import com.blankj.utilcode.util.KeyboardUtils;

import tv.telnevia.vs.AppConstants;
import tv.telnevia.vs.R;
import tv.telnevia.vs.api.ApiUrls;
import tv.telnevia.vs.api.http.HttpCallback;
import tv.telnevia.vs.api.http.HttpClient;
import tv.telnevia.vs.api.model.MKUser;
import tv.telnevia.vs.api.model.ResultData;
import tv.telnevia.vs.common.BaseCompatActivity;
import tv.telnevia.vs.common.BaseUIActivity;
import tv.telnevia.vs.common.utils.ApplicationUtils;
import tv.telnevia.vs.common.utils.PhoneNumberUtils;
import tv.telnevia.vs.common.view.ToastUtil;
import tv.telnevia.vs.data.EventBusKey;
import tv.telnevia.vs.login.helper.IVerifyPopupDialog;
import tv.telnevia.vs.login.session.UserSession;
import tv.telnevia.vs.utils.LoginApi;
import tv.telnevia.vs.view.MonkeyLoadingDialog;
import tv.telnevia.vs.view.countdownview.CountDownTimer;

public class ThirdLoginVerifyCodeActivity extends BaseUIActivity
{
    /** 验证码位数，输入满此位数时自动提交 */
    public static final int CODE_LENGTH = 6;

    private TextView phoneText;
    private ImageView editIcon;
    private EditText codeInput;
    private TextView countDownText;
    /**
     * Replaced by a new timer after each successful resend; onDestroy cancels whichever one is
     * current.
     */
    private CountDownTimer countDownTimer;

    /**
     * Turned into milliseconds for the timer: 59 * 1000 = 59000, ticking every 1000.
     */
    private final int countDownSeconds = 59;
    private String phoneNumber = "";
    private String countryCode = "";
    /**
     * Decides the endpoint: 1 selects qqRegister, any other value selects wechatRegister. It stays
     * 1 when the intent has no extras.
     */
    private int serverId = 1;
    private String unionId;
    private String openId;
    private String nick;
    private String photoUrl;
    /**
     * Only a default; initialData always overwrites it from serverId before any request can be
     * sent.
     */
    private String apiUrl = ApiUrls.qqRegister;

    /**
     * Returns without launching when phone or countryCode is empty, which is the same case in
     * which initialData would finish the screen at once. identityType is stored under the
     * "serverId" key.
     */
    public static void start(Activity activity, int identityType, String phone, String countryCode,
            String unionid, String openid, String nick, String headImgUrl)
    {
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(countryCode))
        {
            return;
        }

        Intent intent = new Intent(activity, ThirdLoginVerifyCodeActivity.class);
        intent.putExtra(AppConstants.EXTRA_PHONE, phone);
        intent.putExtra(AppConstants.EXTRA_AREA_CODE, countryCode);
        intent.putExtra("serverId", identityType);
        intent.putExtra("unionid", unionid);
        intent.putExtra("openId", openid);
        intent.putExtra("nick", nick);
        intent.putExtra("photoUrl", headImgUrl);
        activity.startActivity(intent);
    }

    /**
     * 携带验证码启动，验证码会预填到输入框
     *
     * @param smsCode 预填的验证码
     */
    public static void start(Activity activity, int identityType, String phone, String countryCode,
            String unionid, String openid, String nick, String headImgUrl, String smsCode)
    {
        // Same guard and extras as the other start; the extra EXTRA_VERIFY_CODE value is read in
        // initialEvent and prefilled into the input.
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(countryCode))
        {
            return;
        }

        Intent intent = new Intent(activity, ThirdLoginVerifyCodeActivity.class);
        intent.putExtra(AppConstants.EXTRA_PHONE, phone);
        intent.putExtra(AppConstants.EXTRA_AREA_CODE, countryCode);
        intent.putExtra("serverId", identityType);
        intent.putExtra("unionid", unionid);
        intent.putExtra("openId", openid);
        intent.putExtra("nick", nick);
        intent.putExtra("photoUrl", headImgUrl);
        intent.putExtra(AppConstants.EXTRA_VERIFY_CODE, smsCode);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_third_login_verify_code;
    }

    @Override
    public boolean isSupportSwipeBack()
    {
        return false;
    }

    @Override
    protected void initialView()
    {
        getToolbar().setVisibility(View.VISIBLE);
        getToolbar().setMiddleTitle(getString(R.string.verify_code_login));

        phoneText = findViewById(R.id.tv_phone);
        editIcon = findViewById(R.id.iv_navigate_edit);
        codeInput = findViewById(R.id.et_verify_code);
        countDownText = findViewById(R.id.tv_count_down);

        // Opens the keyboard on the code field straight away; onPause hides it again.
        KeyboardUtils.showSoftInput(codeInput);
    }

    @Override
    protected void initialData()
    {
        Bundle extras = getIntent().getExtras();
        if (null != extras)
        {
            phoneNumber = extras.getString(AppConstants.EXTRA_PHONE, "");
            countryCode = extras.getString(AppConstants.EXTRA_AREA_CODE, "");
            // Bundle.getInt returns 0 when the key is missing, so a launch that omits it falls
            // into the WeChat branch below.
            serverId = extras.getInt("serverId");
            unionId = extras.getString("unionid");
            openId = extras.getString("openId");
            nick = extras.getString("nick");
            photoUrl = extras.getString("photoUrl");
        }

        if (serverId == 1)
        {
            apiUrl = ApiUrls.qqRegister;
        } else
        {
            apiUrl = ApiUrls.wechatRegister;
        }

        // Without both values there is nothing to verify, so the screen closes before any timer is
        // created. This is why onDestroy null-checks countDownTimer.
        if (TextUtils.isEmpty(phoneNumber) || TextUtils.isEmpty(countryCode))
        {
            finish();
            return;
        }

        // For example, countryCode "86" gives "+86 " followed by the formatted number.
        phoneText.setText("+" + countryCode + " " + PhoneNumberUtils.formatPhoneNumber((CharSequence) phoneNumber));

        // The countdown text is not clickable while ticking, so a resend cannot be requested until
        // onFinish turns clicks back on.
        countDownTimer = new CountDownTimer(countDownSeconds * 1000, 1000)
        {
            @Override
            public void onTick(long diffTime)
            {
                // The cast applies to diffTime before the division, so 42500 becomes 42500 / 1000
                // = 42 whole seconds shown.
                countDownText.setText((int) diffTime / 1000 + getString(R.string.get_after_seconds));
                countDownText.setTextColor(getResources().getColor(R.color.color_9ca0ba));
                countDownText.setClickable(false);
            }

            @Override
            public void onFinish()
            {
                countDownText.setText(getResources().getString(R.string.get_verification_code));
                countDownText.setTextColor(getResources().getColor(R.color.color_9452FF));
                countDownText.setClickable(true);
            }
        };

        countDownTimer.start();
    }

    @Override
    protected void initialEvent()
    {
        editIcon.setOnClickListener(this::onBackClick);
        // The watcher is attached before the prefill below, so setting a full-length code here
        // fires afterTextChanged and submits it at once.
        codeInput.addTextChangedListener(textWatcher);
        countDownText.setOnClickListener(this::onResendClick);

        // 读取启动时携带的验证码并填入输入框，满位数时会自动提交
        Bundle extras = getIntent().getExtras();
        if (null != extras)
        {
            String smsCode = extras.getString(AppConstants.EXTRA_VERIFY_CODE, "");
            if (!TextUtils.isEmpty(smsCode))
            {
                String code = smsCode;
                // Longer codes are cut to CODE_LENGTH, so "12345678" becomes "123456" and
                // auto-submits. A shorter code such as "1234" is only filled in and waits for more
                // digits.
                if (code.length() > CODE_LENGTH)
                {
                    code = code.substring(0, CODE_LENGTH);
                }
                codeInput.setText(code);
                // Puts the cursor at the end so further typing appends to the prefilled digits.
                codeInput.setSelection(code.length());
            }
        }
    }

    private void onBackClick(View view)
    {
        finish();
    }

    private void onResendClick(View view)
    {
        showVerifyPopup();
    }

    private final TextWatcher textWatcher = new TextWatcher()
    {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after)
        {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count)
        {
        }

        @Override
        public void afterTextChanged(Editable s)
        {
            // Submits only when the length is exactly CODE_LENGTH. Deleting a digit and retyping
            // it brings the length back to 6 and submits again.
            if (!TextUtils.isEmpty(s) && s.length() == CODE_LENGTH)
            {
                verifyCode();
            }
        }
    };

    private void verifyCode()
    {
        String code = codeInput.getText().toString();
        // Both verifyCallback paths dismiss this loading dialog first.
        MonkeyLoadingDialog.displayLoading(this);

        // phone_captcha carries the code as typed; the profile fields from the third-party login
        // go to the server with it.
        new HttpClient.RequestBuilder()
                .setUrl(apiUrl)
                .addParam("phonenum", phoneNumber)
                .addParam("phonecode", countryCode)
                .addParam("phone_captcha", code)
                .addParam("unionid", unionId)
                .addParam("openid", openId)
                .addParam("nick", nick)
                .addParam("photo_url", photoUrl)
                .build()
                .execute(verifyCallback);
    }

    private final HttpCallback<ResultData<MKUser>> verifyCallback = new HttpCallback<ResultData<MKUser>>()
    {
        @Override
        public void onSuccess(ResultData<MKUser> data, String path, int requestId)
        {
            MonkeyLoadingDialog.dismissInstance();

            // Success requires code 0 and a non-null user. Null data, or a non-zero code with an
            // empty message, shows no toast.
            if (null != data && data.getCode() == 0 && data.getData() != null)
            {
                MKUser user = data.getData();
                // The session is updated before the destroy check, so the login is stored even if
                // the screen is already gone.
                UserSession.onLoginSuccess(user, true);

                // Navigation and finish are skipped when the activity is destroyed, to avoid
                // starting a screen from a dead context.
                if (!BaseCompatActivity.isDestroy(ThirdLoginVerifyCodeActivity.this))
                {
                    BindPhoneSucceedActivity.start(ThirdLoginVerifyCodeActivity.this, user.isNew());
                    finish();
                }
            } else if (data != null && !TextUtils.isEmpty(data.getMessage()))
            {
                // Reuses onFail so that server-reported errors and transport errors show the same
                // toast.
                onFail(data.getCode(), data.getMessage());
            }
        }

        @Override
        public void onFail(int statusCode, String message)
        {
            MonkeyLoadingDialog.dismissInstance();
            if (!TextUtils.isEmpty(message))
            {
                ToastUtil.showToast(message);
            }
        }
    };

    /**
     * When ApplicationUtils.checkAppFlag() is false, a network-unavailable toast is shown instead.
     * Any exception while building or showing the dialog becomes a verification-error toast.
     */
    public void showVerifyPopup()
    {
        try
        {
            if (ApplicationUtils.checkAppFlag())
            {
                VerifyPopupDialog dialog = new VerifyPopupDialog(getContext());
                dialog.setResultListener(new CVerifyPopupDialog());
                dialog.show();
            } else
            {
                ToastUtil.showToastAsync(getString(R.string.network_unavailable_try_again));
            }
        } catch (Exception e)
        {
            e.printStackTrace();
            ToastUtil.showToastAsync(getString(R.string.verification_code_error));
        }
    }

    /**
     * Receives the popup's outcome. RESULT_OK carries the ticket that captchaAuth needs; the
     * popup's cancel path sends RESULT_CANCELED, which lands in the failure toast.
     */
    private final class CVerifyPopupDialog implements IVerifyPopupDialog
    {
        @Override
        public void verifyResult(int resultCode, String ticket)
        {
            if (RESULT_OK == resultCode)
            {
                sendSmsCode(phoneNumber, countryCode, ticket);
            } else
            {
                ToastUtil.showToastAsync(getString(R.string.verification_code_failed));
            }
        }
    }

    private void sendSmsCode(final String phone, final String phoneCode, String ticket)
    {
        // Shown before the flag check, so the else branch below must dismiss it too.
        MonkeyLoadingDialog.displayLoading(getContext());

        if (ApplicationUtils.checkAppFlag())
        {
            new HttpClient.RequestBuilder()
                    .setUrl(ApiUrls.captchaAuth)
                    .addParam("phonenum", phone)
                    .addParam("phonecode", phoneCode)
                    .addParam("ticket", ticket)
                    .setParseData(false)
                    .build().enqueue(new HttpCallback<ResultData>()
                    {
                        @Override
                        public void onSuccess(ResultData data, String path, int requestId)
                        {
                            // Stops before touching views or timers once the activity is
                            // destroyed.
                            if (BaseCompatActivity.isDestroy(ThirdLoginVerifyCodeActivity.this))
                            {
                                return;
                            }

                            MonkeyLoadingDialog.dismissInstance();

                            if (data.getCode() == 0)
                            {
                                // The result goes to smsCodeListener, which writes it into
                                // codeInput; a six-character value then auto-submits through the
                                // watcher.
                                LoginApi.requestDebugCaptcha(phone, phoneCode, smsCodeListener);

                                // Same pattern as the first countdown, but the tick text uses
                                // resend_after_s.
                                countDownTimer = new CountDownTimer(countDownSeconds * 1000, 1000)
                                {
                                    @Override
                                    public void onTick(long diffTime)
                                    {
                                        countDownText.setText((int) diffTime / 1000 + getString(R.string.resend_after_s));
                                        countDownText.setTextColor(getResources().getColor(R.color.color_9ca0ba));
                                        countDownText.setClickable(false);
                                    }

                                    @Override
                                    public void onFinish()
                                    {
                                        countDownText.setText(getResources().getString(R.string.get_verification_code));
                                        countDownText.setTextColor(getResources().getColor(R.color.color_9452FF));
                                        countDownText.setClickable(true);
                                    }
                                };
                                countDownTimer.start();
                            } else
                            {
                                // A non-zero code is sent to onFail, so the server message is
                                // shown as a toast.
                                onFail(data.getCode(), data.getMessage());
                            }
                        }

                        @Override
                        public void onFail(int errorNo, String errorMsg)
                        {
                            MonkeyLoadingDialog.dismissInstance();
                            ToastUtil.showToast(errorMsg);
                        }
                    });
        } else
        {
            MonkeyLoadingDialog.dismissInstance();
            ToastUtil.showToastAsync(getString(R.string.network_unavailable_try_again));
        }
    }

    /**
     * Called back from requestDebugCaptcha; errors are ignored and the user can still type the
     * code.
     */
    private final LoginApi.Callback<String> smsCodeListener = new LoginApi.Callback<String>()
    {
        @Override
        public void onError(int code, String msg)
        {
        }

        @Override
        public void onResult(String from)
        {
            if (BaseCompatActivity.isDestroy(ThirdLoginVerifyCodeActivity.this))
            {
                return;
            }
            // setText fires textWatcher, so a six-character code is verified without a tap.
            codeInput.setText(from);
            codeInput.setSelection(codeInput.getText().length());
        }
    };

    @Override
    public void onEventMainThread(EventBusKey.EventBusMsg<Object> msg)
    {
        if (BaseCompatActivity.isDestroy(ThirdLoginVerifyCodeActivity.this))
        {
            return;
        }

        msg.getType();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        // Hides the keyboard opened in initialView whenever the screen leaves the foreground.
        KeyboardUtils.hideSoftInput(this);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();

        // Both members can be null if initialData finished early or the timer was already cleared,
        // hence the checks. Cancelling stops ticks that would otherwise update countDownText after
        // destruction.
        if (null != codeInput)
        {
            codeInput.removeTextChangedListener(textWatcher);
        }
        if (null != countDownTimer)
        {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }
}
