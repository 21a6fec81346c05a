/*
 * A dialog for entering a phone number. A text watcher enables the confirm button only when the
 * field holds at least 11 characters. Confirm hides the keyboard, trims the text, and either shows
 * a toast for an empty value or posts the number on EventBus and closes. The close icon hides the
 * keyboard and dismisses.
 */
package tv.telnevia.vs.enroll.view;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.xw.repo.XEditText;

import org.greenrobot.eventbus.EventBus;

import tv.telnevia.vs.R;
import tv.telnevia.vs.common.BaseDialog;
import tv.telnevia.vs.common.utils.ApplicationUtils;
import tv.telnevia.vs.common.view.ToastUtil;
import tv.telnevia.vs.data.EventBusKey;

/**
 * @Description: 显示编辑框添加手机号
 */

public class PhoneEditDialog extends BaseDialog implements View.OnClickListener {

    private ImageView closeButton;
    private TextView confirmButton;
    private XEditText phoneEdit;

    /**
     * Enables confirm when the text has 11 or more characters and disables it otherwise. Ten
     * characters disable it. There is no upper limit, and spaces count because nothing is trimmed
     * here. Before the first edit, the button keeps whatever state the layout gives it.
     */
    private TextWatcher phoneWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (!TextUtils.isEmpty(s)) {
                if (s.length() >= 11) {
                    confirmButton.setEnabled(true);
                    return;
                }
            }
            confirmButton.setEnabled(false);
        }
    };

    public PhoneEditDialog(Context context) {
        super(context);
    }

    public PhoneEditDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_edit_phone);
        initViews();
    }

    /**
     * The close icon and the confirm button are the only clicks handled. Both clicks hide the
     * keyboard before the dialog goes away.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_close:
                closeDialog();
                break;
            case R.id.btn:
                submit();
                break;
        }
    }

    /**
     * The keyboard is hidden before any early return. The text is trimmed, so eleven spaces enable
     * the button but reach the empty-input toast, and the dialog stays open.
     */
    private void submit() {
        hideKeyboard();
        String phone = phoneEdit.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showToastAsync("请输入手机号码");
            return;
        }
        // The number is posted on the default EventBus under code EVENTBUS_PHONE_EDIT_SUCCESS. Apart from being non-empty,
        // it is not checked here.
        EventBus.getDefault().post(new EventBusKey.EventBusMsg(EventBusKey.EVENTBUS_PHONE_EDIT_SUCCESS, phone));
        dismiss();
    }

    private void closeDialog() {
        hideKeyboard();
        dismiss();
    }

    /**
     * Both the context and phoneEdit are checked, so this does nothing before initViews has bound
     * the field.
     */
    private void hideKeyboard() {
        if (getContext() != null && phoneEdit != null) {
            ApplicationUtils.hideSoftKeyboard(getContext(), phoneEdit);
        }
    }

    private void initViews() {
        closeButton = findViewById(R.id.btn_close);
        closeButton.setOnClickListener(this);

        confirmButton = findViewById(R.id.btn);
        confirmButton.setOnClickListener(this);

        phoneEdit = findViewById(R.id.et_phone);
        // The watcher only runs after this, so the confirm button's state follows edits made from
        // this point on.
        phoneEdit.addTextChangedListener(phoneWatcher);
    }


}
