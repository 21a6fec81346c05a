/*
 * Lets the user edit their personal signature. The current introduction from UserSession is
 * prefilled with the cursor at its end, and a text watcher keeps a character count and a clear
 * button in step with the input. The confirm button passes the trimmed text to ProfilePresenter,
 * which answers through the ProfileView callbacks. A status message shows a saved toast and closes
 * the screen 300 ms later if the activity is still alive.
 */
package tv.telnevia.vs.profile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.KeyboardUtils;

import okhttp3.Call;

import tv.telnevia.vs.App;
import tv.telnevia.vs.R;
import tv.telnevia.vs.api.model.MKUser;
import tv.telnevia.vs.common.BaseUIActivity;
import tv.telnevia.vs.common.view.ToastUtil;
import tv.telnevia.vs.login.session.UserSession;
import tv.telnevia.vs.profile.network.contract.ProfileContract;
import tv.telnevia.vs.profile.network.presenter.ProfilePresenter;
import tv.telnevia.vs.view.MonkeyLoadingDialog;

/**
 * 描述：编辑个性签名页
 */

public class ProfileEditSignActivity extends BaseUIActivity implements ProfileContract.ProfileView {

    private EditText signInput;
    private TextView countText, clearButton;
    private Button confirmButton;
    private TextWatcher textWatcher;
    private ProfilePresenter presenter;
    /**
     * Holds the trimmed text from the last confirm tap.
     */
    private String sign;

    /**
     * Opens the screen with no extras; everything it shows comes from UserSession.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, ProfileEditSignActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_edit_sign);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initialView() {
        getToolbar().setVisibility(View.VISIBLE);
        getToolbar().setMiddleTitle(getString(R.string.edit_personal_sign));
        getToolbar().setBackgroundColor(getResources().getColor(R.color.color_121326));
        signInput = (EditText) findViewById(R.id.et_notice);
        countText = (TextView) findViewById(R.id.tv_count_notice);
        confirmButton = findViewById(R.id.btn_commit);
        clearButton = findViewById(R.id.tv_clear);
    }

    @Override
    protected void initialData() {
        presenter = new ProfilePresenter(this);
        MKUser currentUser = UserSession.getUser();
        if (currentUser != null) {
            String signMsg = currentUser.getIntroduction();
            // Runs even for a null or empty introduction, so the count starts at 0 and the clear
            // button starts hidden.
            updateCount(signMsg);
            if (!TextUtils.isEmpty(signMsg)) {
                signInput.setText(signMsg);
                // Puts the cursor after the last character, e.g. at index 12 for a 12-character
                // signature, so typing appends to it.
                signInput.setSelection(signMsg.length());
            }
        }
    }

    @Override
    protected void initialEvent() {
        textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Recounts after every edit, including the empty text set by the clear button.
                updateCount(s.toString());
            }
        };
        signInput.addTextChangedListener(textWatcher);
        confirmButton.setOnClickListener(this::onConfirmClick);
        clearButton.setOnClickListener(this::onClearClick);
        KeyboardUtils.showSoftInput(signInput);
    }

    private void onConfirmClick(View v) {
        // 1. 发请求
        sign = signInput.getText().toString().trim();
        presenter.loadExtraByKey(sign);
    }

    private void onClearClick(View v) {
        signInput.setText("");
    }

    /**
     * The count is String.length(), i.e. UTF-16 units: "hello" shows 5. A null or empty string
     * shows 0 and hides the clear button.
     */
    private void updateCount(String s) {
        if (TextUtils.isEmpty(s)) {
            clearButton.setVisibility(View.GONE);
            countText.setText("0");
        } else {
            clearButton.setVisibility(View.VISIBLE);
            countText.setText(String.valueOf(s.length()));
        }
    }

    @Override
    public void onMessage(String status) {
        // The reply can arrive after the user has left, so a destroyed activity gets neither the
        // toast nor the delayed close.
        if (isDestroy(this)) return;
        ToastUtil.showToast(getString(R.string.saved));
        // The 300 ms delay keeps the toast visible before closing. finishIfAlive checks again
        // because the activity may be destroyed during the wait.
        App.postToMainThreadDelayed(this::finishIfAlive, 300L);
    }

    private void finishIfAlive() {
        if (isDestroy(this)) return;
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the watcher so it no longer calls updateCount. The null check covers a destroy
        // that happens before initialEvent created it.
        if (textWatcher != null) {
            signInput.removeTextChangedListener(textWatcher);
        }
    }

    @Override
    public void onFinish() {
        // Shows the shared loading dialog, which onRetry dismisses.
        MonkeyLoadingDialog.displayLoading(this);
    }

    @Override
    public void onMessage(String from, String msg) {

    }

    @Override
    public void onRetry() {
        MonkeyLoadingDialog.dismissInstance();
    }

    @Override
    public void onResponse(Call call) {
        // Hands the request's Call to the base activity's list of calls.
        addCallToList(call);
    }
}
