/*
 * Collects an enrollment password for one event and checks it with the server before reporting
 * back. A text watcher enables the commit button once at least six characters are typed.
 * Submitting posts the event's room id and the password to the password-check endpoint. A zero
 * result code dismisses the dialog and passes the password to onPasswordSet; any other code shows
 * the server message. The close button dismisses and calls onEnrolled instead. When the event has
 * a third-party link, a notice bubble shows its icon and slogan and opens that link; otherwise the
 * bubble is hidden.
 */
package tv.telnevia.vs.enroll.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import tv.telnevia.vs.R;
import tv.telnevia.vs.api.ApiUrls;
import tv.telnevia.vs.api.http.HttpCallback;
import tv.telnevia.vs.api.http.HttpClient.RequestBuilder;
import tv.telnevia.vs.api.model.ResultData;
import tv.telnevia.vs.browser.BrowserActivity;
import tv.telnevia.vs.common.BaseDialog;
import tv.telnevia.vs.common.utils.ApplicationUtils;
import tv.telnevia.vs.common.utils.glide.ImageLoader2;
import tv.telnevia.vs.common.view.ToastUtil;
import tv.telnevia.vs.data.EventBean;
import tv.telnevia.vs.profile.view.ExpandableLayout;

public class EnrollPasswordDialog extends BaseDialog implements View.OnClickListener {

    private final int maxPasswordLength = 12;
    private final int minPasswordLength = 6;
    private EditText passwordInput;
    private TextView commitButton;
    private View closeView;
    private EnrollPasswordCallback callback;
    private EventBean event;

    public EnrollPasswordDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * event and callback may be null. A null event hides the notice bubble and makes submit do
     * nothing after the empty check.
     */
    public EnrollPasswordDialog(Context context, EventBean event, EnrollPasswordCallback callback) {
        super(context);
        this.callback = callback;
        this.event = event;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_enroll_password);
        initViews();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_commit:
                onSubmit();
                break;
            case R.id.btn_close:
                onCloseClicked();
                break;
            // This case is reachable only when the bubble is visible, and initViews keeps it
            // visible only for an event with a non-empty third link.
            case R.id.lyt_bubble:
                if (event != null) {
                    BrowserActivity.openUrl(context, event.getThirdLink());
                }
                break;
            default:
                break;
        }
    }

    private void initViews() {
        passwordInput = findViewById(R.id.tv_password);

        commitButton = findViewById(R.id.btn_commit);
        closeView = findViewById(R.id.btn_close);
        closeView.setOnClickListener(this);
        commitButton.setOnClickListener(this);
        View bubbleNoticeView = findViewById(R.id.lyt_bubble);
        bubbleNoticeView.setOnClickListener(this);

        // The watcher reacts only to edits, so the commit button's state before the first
        // keystroke comes from the layout.
        passwordInput.addTextChangedListener(passwordWatcher);

        if (event != null && !TextUtils.isEmpty(event.getThirdLink())) {
            ExpandableLayout transferLayoutCard = findViewById(R.id.expandable_layout);
            ImageView iconView = (ImageView) getView(R.id.iv_event_notice);
            ImageLoader2.loadImage(context, event.getMatchIcon(), R.drawable.ic_avatar, R.drawable.ic_avatar, iconView);
            TextView thirdSloganView = findViewById(R.id.tv_event_notice);
            thirdSloganView.setText(event.getThirdSlogan());

            // The notice card starts collapsed each time the views are built.
            transferLayoutCard.setExpanded(false);
        } else {
            bubbleNoticeView.setVisibility(View.GONE);
        }
    }

    /**
     * The keyboard is hidden before any check, so it closes even when submission stops on empty
     * input or a null event.
     */
    private void onSubmit() {
        hideKeyboard();
        final String inputPassword = passwordInput.getText().toString();
        if (TextUtils.isEmpty(inputPassword)) {
            ToastUtil.showToastAsync("请输入密码");
            return;
        }
        if (event == null) {
            return;
        }
        enrollWithPassword(event.getRoomId(), inputPassword);
    }

    /**
     * Closing also reports onEnrolled, so the caller hears back on both exits: onPasswordSet after
     * a successful check, onEnrolled here.
     */
    private void onCloseClicked() {
        hideKeyboard();
        dismiss();
        if (callback != null) {
            callback.onEnrolled();
        }
    }

    private void hideKeyboard() {
        if (getContext() != null) {
            if (passwordInput != null) {
                ApplicationUtils.hideSoftKeyboard(getContext(), passwordInput);
            }
        }
    }

    /**
     * eventId is sent as room_id; onSubmit fills it from event.getRoomId().
     */
    public void enrollWithPassword(int eventId, final String inputPassword) {
        new RequestBuilder()
                .setUrl(ApiUrls.enroll2PwdCheck)
                .addParam("room_id", eventId)
                .addParam("enroll_pwd", inputPassword)
                .build()
                .execute(new HttpCallback<ResultData<Object>>() {
            @Override
            public void onSuccess(ResultData<Object> result, String msgId, int id) {
                handleResult(result, msgId, id);
            }

            void handleResult(ResultData<Object> result, String msgId, int id) {
                // A non-zero code is routed through onFail with the server code and message, so
                // server rejections and request failures share one toast path.
                if (result.getCode() == 0) {
                    dismiss();
                    if (callback != null) {
                        callback.onPasswordSet(inputPassword);
                    }
                } else {
                    onFail(result.getCode(), result.getMessage());
                }
            }

            @Override
            public void onFail(int httpCode, String message) {
                // The toast is skipped once the host is gone or finishing. The cast requires the
                // dialog's context to be an Activity.
                if (context == null || ((Activity) context).isFinishing()) {
                    return;
                }
                ToastUtil.showToastAsync(message);
            }

        });

    }

    private TextWatcher passwordWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Commit is enabled at six or more characters: "abc12" (5) leaves it disabled, while
            // "abc123" (6) enables it. The twelve-character maximum is not consulted here.
            if (!TextUtils.isEmpty(editable) && editable.length() >= minPasswordLength) {
                commitButton.setEnabled(true);
            } else {
                commitButton.setEnabled(false);
            }
        }
    };

    /**
     * onPasswordSet fires only after a zero result code; onEnrolled fires when the user closes the
     * dialog.
     */
    public interface EnrollPasswordCallback {
        void onPasswordSet(String password);

        void onEnrolled();
    }
}
