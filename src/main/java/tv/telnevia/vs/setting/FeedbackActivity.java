/*
 * Collects feedback text and keeps a character counter and the submit button in step with it.
 * Submitting posts the trimmed text and the trimmed contact. On success it toasts and closes. Any
 * failure, whether from the request or a non-zero result code, toasts the message and leaves the
 * text in place for another try.
 */
package tv.telnevia.vs.setting;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import tv.telnevia.vs.R;
import tv.telnevia.vs.api.ApiUrls;
import tv.telnevia.vs.api.http.HttpCallback;
import tv.telnevia.vs.api.http.HttpClient;
import tv.telnevia.vs.api.model.ResultData;
import tv.telnevia.vs.common.BaseUIActivity;
import tv.telnevia.vs.common.view.ToastUtil;
import tv.telnevia.vs.view.MonkeyLoadingDialog;

/**
 * 意见反馈 (route 16): the user's text and an optional contact, sent to the server.
 */
public class FeedbackActivity extends BaseUIActivity {

    /** Longest feedback text that is sent. */
    public static final int MAX_LENGTH = 500;

    private EditText contentInput;
    private EditText contactInput;
    private TextView countText;
    private Button submitButton;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void initialView() {
        getToolbar().setVisibility(View.VISIBLE);
        getToolbar().setMiddleTitle(getString(R.string.feedback));

        contentInput = findViewById(R.id.et_content);
        contactInput = findViewById(R.id.et_contact);
        countText = findViewById(R.id.tv_count);
        submitButton = findViewById(R.id.btn_submit);
    }

    @Override
    protected void initialEvent() {
        contentInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter shows the raw length with spaces included, so 520 typed characters
                // read 520/500.
                countText.setText(s.length() + "/" + MAX_LENGTH);
                // The button needs some non-space text and at most MAX_LENGTH characters, so all
                // spaces or 520 characters keep it disabled.
                submitButton.setEnabled(s.toString().trim().length() > 0 && s.length() <= MAX_LENGTH);
            }
        });
        // The watcher runs only on changes, so the counter and the disabled button for the empty
        // start are set here.
        countText.setText("0/" + MAX_LENGTH);
        submitButton.setEnabled(false);
        submitButton.setOnClickListener(v -> submit());
    }

    private void submit() {
        String content = contentInput.getText().toString().trim();
        // The check is repeated on the trimmed text, so a click cannot send empty or over-long
        // content.
        if (TextUtils.isEmpty(content) || content.length() > MAX_LENGTH) {
            return;
        }
        // The dialog stays up until one of the callbacks dismisses it.
        MonkeyLoadingDialog.displayLoading(this);
        // The contact is optional and is sent even when empty.
        new HttpClient.RequestBuilder()
                .setUrl(ApiUrls.feedback)
                .addParam("content", content)
                .addParam("contact", contactInput.getText().toString().trim())
                .build()
                .post(new HttpCallback<ResultData<Object>>() {
                    @Override
                    public void onSuccess(ResultData<Object> data, String json, int code) {
                        MonkeyLoadingDialog.dismissInstance();
                        if (data.getCode() != 0) {
                            // Non-zero results go through onFail, which dismisses the dialog again
                            // and toasts the server's message.
                            onFail(data.getCode(), data.getMessage());
                            return;
                        }
                        ToastUtil.showToast(getString(R.string.feedback_submit_success));
                        // Skips finish if the screen was destroyed while the request ran.
                        if (!isDestroy(FeedbackActivity.this)) {
                            finish();
                        }
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        MonkeyLoadingDialog.dismissInstance();
                        ToastUtil.showToast(msg);
                    }
                });
    }
}
