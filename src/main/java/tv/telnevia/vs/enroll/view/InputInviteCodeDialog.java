/*
 * Collects an invite code and hands it on through EventBus rather than a callback. A text watcher
 * enables the enroll button only when the input holds at least six characters. Submitting hides
 * the keyboard, rejects empty input with a toast, and otherwise posts EVENTBUS_POST_INVITE_CODE
 * with the code and dismisses. The close icon also hides the keyboard before dismissing.
 */
package tv.telnevia.vs.enroll.view;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;

import tv.telnevia.vs.R;
import tv.telnevia.vs.common.BaseDialog;
import tv.telnevia.vs.common.utils.ApplicationUtils;
import tv.telnevia.vs.common.view.ToastUtil;
import tv.telnevia.vs.data.EventBusKey;

/**
 * 输入邀请码对话框
 *
 */

public class InputInviteCodeDialog extends BaseDialog implements View.OnClickListener {

    private final int maxLength = 12;
    /**
     * Enabling threshold for the button: "abc12" (5 chars) leaves it disabled, and "abc123"
     * enables it.
     */
    private final int minLength = 6;
    private EditText inviteCodeInput;
    private TextView enrollButton;
    private ImageView closeIcon;

    public InputInviteCodeDialog(Context context) {
        super(context);
    }

    public InputInviteCodeDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_input_invitecode);

        initViews();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_enroll: {
                submitCode();
                break;
            }
            case R.id.iv_close: {
                closeDialog();
                break;
            }
            default:
                break;
        }
    }

    private void initViews() {
        inviteCodeInput = (EditText) findViewById(R.id.tv_invite_code);
        enrollButton = (TextView) findViewById(R.id.btn_enroll);
        closeIcon = (ImageView) findViewById(R.id.iv_close);
        closeIcon.setOnClickListener(this);
        enrollButton.setOnClickListener(this);

        // The watcher reacts only to edits, so until the first change the button keeps whatever
        // enabled state the layout gives it.
        inviteCodeInput.addTextChangedListener(textWatcher);
    }


    private void submitCode() {

        // The keyboard is hidden before the dialog goes, so the input method doesn't linger over
        // the screen.
        hideKeyboard();
        String inviteCode = inviteCodeInput.getText().toString();
        if (TextUtils.isEmpty(inviteCode)) {
            ToastUtil.showToastAsync("请输入邀请码");
            return;
        }

        // The code travels as the payload of EventBus message EVENTBUS_POST_INVITE_CODE. Only emptiness is checked here,
        // not length.
        EventBus.getDefault().post(new EventBusKey.EventBusMsg(EventBusKey.EVENTBUS_POST_INVITE_CODE, inviteCode));
        dismiss();
    }

    private void closeDialog() {
        hideKeyboard();
        this.dismiss();
    }

    private void hideKeyboard() {
        if (getContext() != null && inviteCodeInput != null) {
            ApplicationUtils.hideSoftInput(getContext(), inviteCodeInput);
        }
    }

    /**
     * This field initializer runs during construction, before onCreate, so the watcher is non-null
     * when initViews registers it.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {


        }

        @Override
        public void afterTextChanged(Editable s) {
            // TextUtils.isEmpty covers both null and zero length.
            if (TextUtils.isEmpty(s) || s.length() < minLength) {
                enrollButton.setEnabled(false);
            } else {
                enrollButton.setEnabled(true);
            }
        }
    };


}
