/*
 * Shows the account's phone and password state. From here the user can toggle SMS notifications,
 * change the password or start a phone change. Values are read from UserSession in initialData.
 * The toggle asks the presenter for a status update and stays disabled until onStatusUpdated,
 * which writes a successful result to the cached UserData and redraws the icon. The phone button
 * opens PhoneCheckActivity, the first step of the change flow, and the event handler redraws the
 * masked number when that flow succeeds.
 */
package tv.telnevia.vs.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;

import okhttp3.Call;
import tv.telnevia.vs.R;
import tv.telnevia.vs.api.model.MKUser;
import tv.telnevia.vs.api.model.UserData;
import tv.telnevia.vs.common.BaseUIActivity;
import tv.telnevia.vs.data.EventBusKey;
import tv.telnevia.vs.login.session.UserSession;
import tv.telnevia.vs.setting.account.AccountContract;
import tv.telnevia.vs.setting.account.AccountPresenterImpl;
import tv.telnevia.vs.utils.AppUtils;
import tv.telnevia.vs.view.MonkeyLoadingDialog;

/**
 * Phone and account settings. It shows the masked number, the password state and the SMS
 * notification toggle, and refreshes on EVENTBUS_SET_PASSWORD_SUCCEED and EVENTBUS_SET_PHONE_SUCCEED.
 */
public class PhoneSettingActivity extends BaseUIActivity implements AccountContract.AccountView {

    private ImageView ivTop;
    private TextView tvTop;
    private TextView tvPhone;
    private TextView tvPhoneHint;
    private Button btnPwd;
    private ConstraintLayout clPwd;
    private TextView tvSms;
    private TextView tvSmsHint;
    private ImageView ivSms;
    private ConstraintLayout clSms;
    private Button btnPhone;

    private AccountPresenterImpl presenter;
    /**
     * Copied from the session user in initialData; only that method reads it to pick the hint and
     * button text.
     */
    private boolean isPasswordSet;
    /**
     * A value of 1 draws the on icon, and any other value draws the off icon. It is overwritten
     * from UserData in initialData and after each successful update.
     */
    private int notifyStatus = 2;    //默认是不接收

    public static void start(Context context) {
        Intent intent = new Intent(context, PhoneSettingActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_setting_phone);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initialView() {
        getToolbar().setVisibility(View.VISIBLE);
        getToolbar().setMiddleTitle(getString(R.string.phone_setting));
        getToolbar().setBackgroundColor(getResources().getColor(R.color.color_121326));
        findViews();
    }

    @Override
    protected void initialData() {
        presenter = new AccountPresenterImpl(this);
        UserData userData = UserSession.getUserData();
        notifyStatus = userData.getMessageNotificationStatus();
        if (notifyStatus == 1) {
            Glide.with(this).load(R.drawable.ic_toggle_on2).into(ivSms);
        } else {
            Glide.with(this).load(R.drawable.ic_toggle_off2).into(ivSms);
        }

        MKUser user = UserSession.getUser();
        if (user != null) {
            String phoneNum = user.getPhonenum();
            String phoneCode = user.getPhonecode();
            // Numbers of 7 characters or fewer are not shown at all.
            if (!TextUtils.isEmpty(phoneNum) && phoneNum.length() > 7) {
                // Masks the middle four digits of the first run of 11 digits, so "13812345678"
                // becomes "138****5678". With 8 to 10 digits the pattern finds no match, and the
                // number is shown unmasked.
                String s = phoneNum.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
                // Without an area code, only the masked number is shown.
                if (!TextUtils.isEmpty(phoneCode)) {
                    tvPhone.setText("+" + phoneCode + " " + s);
                } else {
                    tvPhone.setText(s);
                }
            }

            isPasswordSet = user.isSetPass();
            // Without a password, the hint is visible and the button offers to set one.
            if (isPasswordSet) {
                tvPhoneHint.setVisibility(View.GONE);
                btnPwd.setText(getString(R.string.change_login_password));
            } else {
                tvPhoneHint.setVisibility(View.VISIBLE);
                btnPwd.setText(getString(R.string.set_login_password));
            }
        }
    }

    @Override
    protected void initialEvent() {
        ivSms.setOnClickListener(this::onSmsToggleClick);
        btnPwd.setOnClickListener(this::onPasswordClick);
        btnPhone.setOnClickListener(this::onPhoneClick);
    }

    private void onSmsToggleClick(View view) {
        // Blocks repeat taps until onStatusUpdated re-enables the icon, so this toggle has one
        // update pending at a time.
        ivSms.setClickable(false);
        // Requests the opposite state: 1 becomes 2, and 2 or any other value becomes 1.
        if (notifyStatus == 1) {
            presenter.updateStatus(2);
        } else {
            presenter.updateStatus(1);
        }
    }

    private void onPasswordClick(View view) {
        // Fast repeated taps are ignored without feedback.
        if (AppUtils.isRapidClickQuiet()) {
            return;
        }
        PasswordSettingDialog.show(this);
    }

    private void onPhoneClick(View view) {
        PhoneCheckActivity.start(this);
    }

    /**
     * 消息通知状态修改结果
     */
    @Override
    public void onStatusUpdated(boolean success, int status) {
        // The cache is written before the destroy check, so a result arriving after the screen
        // closes still updates the stored status.
        if (success) {// 更新缓存
            UserData userData = UserSession.getUserData();
            userData.setMessageNotificationStatus(status);
            UserSession.saveUserData(userData);
        }
        if (isDestroy(PhoneSettingActivity.this)) {
            return;
        }
        // Re-enabled on failure too; in that case notifyStatus and the icon keep their old state.
        ivSms.setClickable(true);
        if (success) {
            notifyStatus = status;
            if (status == 1) {
                Glide.with(this).load(R.drawable.ic_toggle_on2).into(ivSms);
            } else {
                Glide.with(this).load(R.drawable.ic_toggle_off2).into(ivSms);
            }
        }
    }

    @Override
    public void onFinish() {
        // onFinish shows the shared loading dialog and onRetry dismisses it.
        MonkeyLoadingDialog.displayLoading(this);
    }

    @Override
    public void onRetry() {
        MonkeyLoadingDialog.dismissInstance();
    }

    @Override
    public void addCall(Call call) {
        addCallToList(call);
    }

    private void findViews() {
        ivTop = findViewById(R.id.iv_top);
        tvTop = findViewById(R.id.tv_top);
        tvPhone = findViewById(R.id.tv_phone);
        tvPhoneHint = findViewById(R.id.tv_phone_hint);
        btnPwd = findViewById(R.id.btn_pwd);
        clPwd = findViewById(R.id.cl_pwd);
        tvSms = findViewById(R.id.tv_sms);
        tvSmsHint = findViewById(R.id.tv_sms_hint);
        ivSms = findViewById(R.id.iv_sms);
        clSms = findViewById(R.id.cl_sms);
        btnPhone = findViewById(R.id.btn_phone);
    }

    @Override
    public void onEventMainThread(EventBusKey.EventBusMsg<Object> event) {
        if (isDestroy(PhoneSettingActivity.this)) {
            return;
        }
        switch (event.getType()) {
            case EventBusKey.EVENTBUS_SET_PASSWORD_SUCCEED:// 密码设置更新
                // Mirrors the password-set branch of initialData.
                btnPwd.setText(getString(R.string.change_login_password));
                tvPhoneHint.setVisibility(View.GONE);
                break;
            case EventBusKey.EVENTBUS_SET_PHONE_SUCCEED:// 手机号更新
                // Re-reads the session user and applies the same masking as initialData. If the
                // number fails the length check, the old text stays.
                MKUser user = UserSession.getUser();
                if (user != null) {
                    String phoneNum = user.getPhonenum();
                    String phoneCode = user.getPhonecode();
                    if (!TextUtils.isEmpty(phoneNum) && phoneNum.length() > 7) {
                        String s = phoneNum.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
                        if (!TextUtils.isEmpty(phoneCode)) {
                            tvPhone.setText("+" + phoneCode + " " + s);
                        } else {
                            tvPhone.setText(s);
                        }
                    }
                }
                break;
            default:
                super.onEventMainThread(event);
                break;
        }
    }
}
