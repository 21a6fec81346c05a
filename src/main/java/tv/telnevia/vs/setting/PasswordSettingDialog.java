/*
 * Provides a full-screen bottom sheet for setting, changing or resetting the login password in one
 * of three modes: 0 sets a first password, 1 changes it using the old one, and 2 resets it with an
 * SMS code. setupData picks mode 1 or 0 from the session user and subscribes to the four input
 * fields, so the confirm button is enabled only when the inputs the current mode needs are long
 * enough. submitPassword then validates the input and calls the matching AccountPresenterImpl
 * method. In mode 2, requestVerifyCode shows a VerifyPopupDialog whose ticket feeds sendSmsCode,
 * which starts a resend countdown and fills in the code through smsCallback. onPasswordChanged
 * closes the sheet, and onDismiss cancels the timer, the input subscription and the keyboard.
 */
package tv.telnevia.vs.setting;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.jakewharton.rxbinding3.widget.RxTextView;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;

import tv.telnevia.vs.R;
import tv.telnevia.vs.api.ApiUrls;
import tv.telnevia.vs.api.http.HttpCallback;
import tv.telnevia.vs.api.http.HttpClient;
import tv.telnevia.vs.api.model.MKUser;
import tv.telnevia.vs.api.model.ResultData;
import tv.telnevia.vs.common.BaseCompatActivity;
import tv.telnevia.vs.common.utils.ApplicationUtils;
import tv.telnevia.vs.common.utils.DensityUtils;
import tv.telnevia.vs.common.utils.PhoneNumberUtils;
import tv.telnevia.vs.common.utils.ScreenUtils;
import tv.telnevia.vs.common.utils.StatusBarUtils;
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

/**
 * Serves as the presenter's view. Loading and destroyed checks use hostActivity rather than the
 * fragment's own context.
 */
public class PasswordSettingDialog extends BottomSheetDialogFragment implements AccountContract.AccountView {

    /**
     * Set by show before the sheet appears; used for the loading dialog and to drop network
     * results that arrive after the activity is destroyed.
     */
    private Activity hostActivity;
    private Button confirmButton;
    private EditText oldPasswordInput, newPasswordInput, confirmPasswordInput, verifyCodeInput;
    private TextView titleText, oldHintText, newHintInputText, newHintConfirmText, smsButton, pwdText, oldHintMessage, countDownText;
    private View statusBar, placeholderView;
    private ImageView closeButton, toggleOldPassword, toggleNewPassword, toggleConfirmPassword;
    private ConstraintLayout oldPasswordLayout, oldPwdMessageLayout, newPwdInputLayout, newPwdConfirmLayout, contentLayout;
    private AccountPresenterImpl presenter;
    private Disposable inputsDisposable;
    /**
     * Starts at -1 so the first switchMode call, with 0 or 1, always gets past its equality guard;
     * if it started at 0, switchMode(0) would return early and the title would never be set.
     */
    private int mode = -1;
    private static final String TAG = "PasswordSettingDialog";
    private CountDownTimer downTimer;
    /**
     * Resend countdown length in seconds; 59 gives a timer of 59000 ms that ticks every second.
     */
    private final int COUNT_DOWN_TIME_MAX = 59;
    /**
     * Phone number and area code copied from the session user in setupData and sent with the SMS
     * request.
     */
    private String receiver = "";
    private String areaCode = "";

    /**
     * The style is set before show because it must precede dialog creation. Any exception from
     * show is printed, and the sheet is then not shown.
     */
    public static void show(AppCompatActivity activity) {
        PasswordSettingDialog dialog = new PasswordSettingDialog();
        dialog.setStyle(STYLE_NO_TITLE, R.style.BottomFullScreenDialogTheme);
        try {
            dialog.setHostActivity(activity);
            dialog.show(activity.getSupportFragmentManager(), TAG);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The show listener runs once the dialog window exists, which is when the sheet container
        // can be resized and the keyboard raised.
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setOnShowListener(this::onSheetShown);
        return dialog;
    }

    /**
     * Expands the sheet first, then focuses the old password field when the user already has a
     * password and the new password field otherwise, matching the mode setupData chose. The
     * keyboard call is posted so it runs after the focus request has been handled.
     */
    private void onSheetShown(DialogInterface d) {
        expandSheet((BottomSheetDialog) d);
        Context context = getContext();
        if (null == context) {
            return;
        }
        MKUser user = UserSession.getUser();
        if (null != user) {
            InputMethodManager im = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (user.isSetPass()) {
                oldPasswordInput.requestFocus();
                oldPasswordInput.post(() -> showOldKeyboard(im));
            } else {
                newPasswordInput.requestFocus();
                newPasswordInput.post(() -> showNewKeyboard(im));
            }
        }
    }

    private void showOldKeyboard(InputMethodManager im) {
        if (null != im) {
            if (null != oldPasswordInput) {
                im.showSoftInput(oldPasswordInput, 0);
            }
        }
    }

    private void showNewKeyboard(InputMethodManager im) {
        if (null != im) {
            if (null != newPasswordInput) {
                im.showSoftInput(newPasswordInput, 0);
            }
        }
    }

    /**
     * Sizes the Material bottom sheet container to the screen height and sets it expanded, so the
     * sheet fills the screen instead of opening at its peek height. Nothing happens if the
     * container is missing or the fragment has no context.
     */
    private void expandSheet(BottomSheetDialog d) {
        View parent = d.findViewById(R.id.design_bottom_sheet);
        if (parent instanceof FrameLayout && getContext() != null) {
            FrameLayout frame = (FrameLayout) parent;
            BottomSheetBehavior<FrameLayout> bsb = BottomSheetBehavior.from(frame);
            ViewGroup.LayoutParams lp = frame.getLayoutParams();
            int screenHeight = ScreenUtils.getScreenHeight(getContext());
            if (lp != null) {
                lp.height = screenHeight;
            }
            frame.setLayoutParams(lp);
            bsb.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }

    public void setHostActivity(Activity hostActivity) {
        this.hostActivity = hostActivity;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Order matters: views are bound before setupData, which changes them through switchMode
        // and the text subscriptions, and before the listeners are attached.
        View view = inflater.inflate(R.layout.layout_setting_password, container, false);
        bindViews(view);
        setupData();
        bindClickListeners();
        return view;
    }

    protected void setupData() {
        presenter = new AccountPresenterImpl(this);
        MKUser user = UserSession.getUser();
        if (null != user) {
            // A user who already has a password starts in change mode 1, and any other user starts
            // in mode 0 to set one; mode 2 is reached only through the SMS link.
            if (user.isSetPass()) {
                switchMode(1);
            } else {
                switchMode(0);
            }
            receiver = user.getPhonenum();
            areaCode = user.getPhonecode();
        }
        // combineLatest emits only after all four fields have produced a value.
        // RxTextView.textChanges emits the current text on subscribe, so the button state is
        // computed at once and again on every edit. The combiner is used for its side effect, and
        // its true result is dropped by the empty subscribe.
        inputsDisposable = Observable.combineLatest(RxTextView.textChanges(verifyCodeInput), RxTextView.textChanges(oldPasswordInput), RxTextView.textChanges(newPasswordInput), RxTextView.textChanges(confirmPasswordInput), (v, o, n, c) -> {
            boolean canConfirm;
            // The code must be exactly 6 characters after trimming and each password at least 8.
            // For example, in mode 2 a code of 12345 keeps the button disabled even with two
            // 8-character passwords. mode is read at each emission, so fields hidden in the
            // current mode do not count.
            boolean vClick = v.toString().trim().length() == 6;
            boolean oClick = o.toString().trim().length() >= 8;
            boolean nClick = n.toString().trim().length() >= 8;
            boolean cClick = c.toString().trim().length() >= 8;
            switch (mode) {
                case 1:
                    canConfirm = oClick && nClick && cClick;
                    break;
                case 2:
                    canConfirm = vClick && nClick && cClick;
                    break;
                default:
                    canConfirm = nClick && cClick;
            }

            confirmButton.setEnabled(canConfirm);
            return true;
        }).subscribe();
    }

    protected void bindClickListeners() {
        closeButton.setOnClickListener(this::onCloseClick);
        smsButton.setOnClickListener(this::onSmsModeClick);
        pwdText.setOnClickListener(this::onOldPasswordModeClick);
        countDownText.setOnClickListener(this::onGetCodeClick);
        confirmButton.setOnClickListener(this::onConfirmClick);
        toggleOldPassword.setOnClickListener(this::toggleOldVisibility);
        toggleNewPassword.setOnClickListener(this::toggleNewVisibility);
        toggleConfirmPassword.setOnClickListener(this::toggleConfirmVisibility);
    }

    private void onCloseClick(View view) {
        dismiss();
    }

    private void onSmsModeClick(View view) {
        switchMode(2);
    }

    private void onOldPasswordModeClick(View view) {
        switchMode(1);
    }

    private void onGetCodeClick(View view) {
        requestVerifyCode();
    }

    private void onConfirmClick(View view) {
        submitPassword();
    }

    /**
     * Switches to visible only when the input type is exactly text plus password; any other type
     * is set to the hidden password type. The cursor is moved to the end after each type change,
     * and the icon follows the new state. The two methods below work the same way for their
     * fields.
     */
    private void toggleOldVisibility(View view) {
        if (oldPasswordInput.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)) {
            oldPasswordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            oldPasswordInput.setSelection(oldPasswordInput.getText().length());
            toggleOldPassword.setImageResource(R.drawable.ic_show_password);
        } else {
            oldPasswordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            oldPasswordInput.setSelection(oldPasswordInput.getText().length());
            toggleOldPassword.setImageResource(R.drawable.ic_hide_password);
        }
    }

    private void toggleNewVisibility(View view) {
        if (newPasswordInput.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)) {
            newPasswordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            newPasswordInput.setSelection(newPasswordInput.getText().length());
            toggleNewPassword.setImageResource(R.drawable.ic_show_password);
        } else {
            newPasswordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            newPasswordInput.setSelection(newPasswordInput.getText().length());
            toggleNewPassword.setImageResource(R.drawable.ic_hide_password);
        }
    }

    private void toggleConfirmVisibility(View view) {
        if (confirmPasswordInput.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)) {
            confirmPasswordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            confirmPasswordInput.setSelection(confirmPasswordInput.getText().length());
            toggleConfirmPassword.setImageResource(R.drawable.ic_show_password);
        } else {
            confirmPasswordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            confirmPasswordInput.setSelection(confirmPasswordInput.getText().length());
            toggleConfirmPassword.setImageResource(R.drawable.ic_hide_password);
        }
    }

    /**
     * The new password is checked with PhoneNumberUtils.isValidPassword before it is compared with
     * the confirmation, so an invalid password gets the invalid toast even when the two differ.
     * The confirmation needs no check of its own because it must equal a valid password.
     */
    private void submitPassword() {
        String newPassword = newPasswordInput.getText().toString().trim();
        String confirmPassword = confirmPasswordInput.getText().toString().trim();
        boolean fit = PhoneNumberUtils.isValidPassword(newPassword);
        if (!fit) {
            ToastUtil.showToast(getString(R.string.password_invalid_toast));
            return;
        }
        if (!newPassword.equals(confirmPassword)) {
            ToastUtil.showToast(getString(R.string.password_not_equal_toast));
            return;
        }
        // Mode chooses the request: 1 sends the new and old passwords, 2 sends the new password
        // and the SMS code, and any other mode sends only the new password.
        switch (mode) {
            case 1:
                String oldPassword = oldPasswordInput.getText().toString().trim();
                presenter.changePassword(newPassword, oldPassword);
                break;
            case 2:
                String verifyCode = verifyCodeInput.getText().toString().trim();
                presenter.resetPassword(newPassword, verifyCode);
                break;
            default:
                presenter.setPassword(newPassword);
        }
    }

    /**
     *  密码操作方式切换
     * 1： 修改密码 2：短信验证修改登录密码 其他：设置密码(默认)
     */
    private void switchMode(int mode) {
        // Entering the current mode again is ignored, so a second tap on the SMS link does not
        // clear a code already typed.
        if (this.mode == mode) {
            return;
        }
        this.mode = mode;
        switch (mode) {
            case 1:
                titleText.setText(getString(R.string.change_login_password));
                // Each branch clears only the field it is about to show, so a value left from an
                // earlier visit to that mode is not submitted. The placeholder is 1 dp while an
                // extra section is visible and 16 dp in set mode.
                oldPasswordInput.setText("");
                oldPasswordLayout.setVisibility(View.VISIBLE);
                oldPwdMessageLayout.setVisibility(View.GONE);
                placeholderView.getLayoutParams().height = DensityUtils.dipToPx(getContext(), 1);
                break;
            case 2:
                titleText.setText(getString(R.string.change_login_password));
                verifyCodeInput.setText("");
                oldPasswordLayout.setVisibility(View.GONE);
                oldPwdMessageLayout.setVisibility(View.VISIBLE);
                placeholderView.getLayoutParams().height = DensityUtils.dipToPx(getContext(), 1);
                break;
            default:
                titleText.setText(getString(R.string.set_login_password));
                oldPasswordLayout.setVisibility(View.GONE);
                oldPwdMessageLayout.setVisibility(View.GONE);
                placeholderView.getLayoutParams().height = DensityUtils.dipToPx(getContext(), 16);
        }
    }

    /**
     * Posts the success event and marks the session user as having a password, so the next time
     * the sheet opens setupData starts in change mode 1.
     */
    @Override
    public void onPasswordChanged() {
        EventBus.getDefault().post(new EventBusKey.EventBusMsg(EventBusKey.EVENTBUS_SET_PASSWORD_SUCCEED));
        MKUser user = UserSession.getUser();
        if (null != user) {
            user.setSetPass(true);
        }
        dismiss();
    }

    /**
     * code is the area code, sent as phonecode; it is not a verification code. The loading dialog
     * is shown before the network flag check, so the else branch must dismiss it.
     */
    private void sendSmsCode(String receiver, String code, String ticket) {
        MonkeyLoadingDialog.displayLoading(getContext());
        if (ApplicationUtils.checkAppFlag()) {
            new HttpClient.RequestBuilder()
                    .setUrl(ApiUrls.captchaAuth)
                    .addParam("phonenum", receiver)
                    .addParam("phonecode", code)
                    .addParam("ticket", ticket)
                    .setParseData(false)
                    .build()
                    .execute(new HttpCallback<ResultData>() {
                        @Override
                        public void onSuccess(ResultData result, String msg, int statusCode) {
                            handleSendResult(result, msg, statusCode);
                        }


                        public void handleSendResult(ResultData result, String msg, int statusCode) {
                            // Results that arrive after the host activity is destroyed are dropped
                            // before any view is touched.
                            if (BaseCompatActivity.isDestroy(hostActivity)) {
                                return;
                            }
                            MonkeyLoadingDialog.dismissInstance();
                            // A result code of 0 takes the success path: the code is fetched
                            // through LoginApi.requestDebugCaptcha for smsCallback to fill in, and
                            // the resend countdown starts. Any other code goes to onFail with the
                            // server's code and message.
                            if (result.getCode() == 0) {
                                LoginApi.requestDebugCaptcha(receiver, code, smsCallback);
                                // Runs for 59000 ms with 1000 ms ticks; each later success
                                // replaces downTimer with a new timer.
                                downTimer = new CountDownTimer(COUNT_DOWN_TIME_MAX * 1000L, 1000L) {
                                    @Override
                                    public void onTick(long millisUntilFinished) {
                                        // The cast to int happens before the division, and values
                                        // up to 59000 fit, so 58400 ms left shows 58 followed by
                                        // the seconds text. The label stays unclickable until
                                        // onFinish restores it, which blocks another request
                                        // during the countdown.
                                        countDownText.setText((int) millisUntilFinished / 1000 + getString(R.string.get_after_seconds));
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
                                downTimer.start();
                            } else {
                                onFail(result.getCode(), result.getMessage());
                            }
                        }

                        @Override
                        public void onFail(int statusCode, String msg) {
                            MonkeyLoadingDialog.dismissInstance();
                            ToastUtil.showToast(msg);
                        }
                    });
        } else {
            MonkeyLoadingDialog.dismissInstance();
            ToastUtil.showToastAsync(getString(R.string.network_unavailable_try_again));
        }
    }

    /**
     * 服务器返回的短信验证码
     */
    private final LoginApi.Callback<String> smsCallback = new LoginApi.Callback<String>() {
        // Puts the returned code in the field with the cursor at its end; a 6-character code meets
        // the mode 2 confirm rule. It does nothing once the host activity is destroyed.
        @Override
        public void onCodeReceived(String code) {
            if (BaseCompatActivity.isDestroy(hostActivity)) {
                return;
            }
            verifyCodeInput.setText(code);
            verifyCodeInput.setSelection(verifyCodeInput.getText().length());
        }

        @Override
        public void onError(int errorCode, String errorMessage) {

        }
    };

    /**
     * Checks the network flag first, then shows the VerifyPopupDialog, whose result goes to
     * SmsVerifyListener. Any exception while building or showing the popup becomes a verification
     * error toast.
     */
    public void requestVerifyCode() {
        try {
            if (ApplicationUtils.checkAppFlag()) {
                VerifyPopupDialog dialog = new VerifyPopupDialog(getContext());
                dialog.setResultListener(new SmsVerifyListener());
                dialog.show();
            } else {
                ToastUtil.showToastAsync(getString(R.string.network_unavailable_try_again));
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showToastAsync(getString(R.string.verification_code_error));
        }
    }

    /**
     * Only Activity.RESULT_OK sends the SMS request, using the phone number and area code stored
     * by setupData together with the ticket from the popup; any other result shows the failure
     * toast.
     */
    private final class SmsVerifyListener implements IVerifyPopupDialog {

        @Override
        public void verifyResult(int resultCode, String ticket) {
            if (Activity.RESULT_OK == resultCode) {
                sendSmsCode(receiver, areaCode, ticket);
            } else {
                ToastUtil.showToastAsync(getString(R.string.verification_code_failed));
            }
        }
    }

    /**
     * Shows the loading dialog on the host activity only while that activity is alive; onRetry
     * dismisses the shared instance.
     */
    @Override
    public void onFinish() {
        if (!BaseCompatActivity.isDestroy(hostActivity)) {
            MonkeyLoadingDialog.displayLoading(hostActivity);
        }
    }

    @Override
    public void onRetry() {
        MonkeyLoadingDialog.dismissInstance();
    }

    private void bindViews(View view) {
        statusBar = view.findViewById(R.id.status_bar);
        titleText = view.findViewById(R.id.tv_title);
        closeButton = view.findViewById(R.id.iv_close);
        placeholderView = view.findViewById(R.id.iv_place_holder);
        oldHintText = view.findViewById(R.id.tv_old_hint);
        smsButton = view.findViewById(R.id.tv_sms);
        oldPasswordInput = view.findViewById(R.id.et_password_old);
        toggleOldPassword = view.findViewById(R.id.iv_hide_old);
        oldPasswordLayout = view.findViewById(R.id.cl_old_pwd);
        oldHintMessage = view.findViewById(R.id.tv_old_hint_message);
        pwdText = view.findViewById(R.id.tv_pwd);
        verifyCodeInput = view.findViewById(R.id.et_verify_code);
        countDownText = view.findViewById(R.id.tv_count_down);
        oldPwdMessageLayout = view.findViewById(R.id.cl_old_pwd_message);
        newHintInputText = view.findViewById(R.id.tv_new_hint_input);
        newPasswordInput = view.findViewById(R.id.et_password_new_input);
        toggleNewPassword = view.findViewById(R.id.iv_hide_new_input);
        newPwdInputLayout = view.findViewById(R.id.cl_new_pwd_input);
        newHintConfirmText = view.findViewById(R.id.tv_new_hint_confirm);
        confirmPasswordInput = view.findViewById(R.id.et_password_new_confirm);
        toggleConfirmPassword = view.findViewById(R.id.iv_hide_new_confirm);
        newPwdConfirmLayout = view.findViewById(R.id.cl_new_pwd_confirm);
        confirmButton = view.findViewById(R.id.btn_confirm);
        // The status bar spacer takes the system status bar height and the content takes the full
        // screen height, matching the sheet height that expandSheet sets.
        int statusBarHeight = StatusBarUtils.getStatusBarHeight(getContext());
        statusBar.getLayoutParams().height = statusBarHeight;
        contentLayout = view.findViewById(R.id.cl_content);
        contentLayout.getLayoutParams().height = ScreenUtils.getScreenHeight(getContext());
    }

    /**
     * Cancels the countdown so no tick updates views after the sheet is gone, and disposes the
     * text subscription; both fields are cleared, so a repeated call skips them. The keyboard is
     * hidden only when the window has a focused view with a token, and super.onDismiss runs only
     * when the context, the dialog and its window all exist.
     */
    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        if (downTimer != null) {
            downTimer.cancel();
            downTimer = null;
        }
        if (inputsDisposable != null && !inputsDisposable.isDisposed()) {
            inputsDisposable.dispose();
            inputsDisposable = null;
        }
        Context context = getContext();
        if (null != context && getDialog() != null && getDialog().getWindow() != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm.isActive() && getDialog().getWindow().getCurrentFocus() != null && getDialog().getWindow().getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getDialog().getWindow().getCurrentFocus().getWindowToken(),
                        2);
            }
            super.onDismiss(dialog);
        }
    }

    /**
     * Uses dismissAllowingStateLoss so closing after the activity has saved its state does not
     * throw; any exception is printed and ignored.
     */
    @Override
    public void dismiss() {
        try {
            dismissAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
