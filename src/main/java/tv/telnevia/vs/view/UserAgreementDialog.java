/*
 * Shows a user agreement dialog that back presses and outside taps cannot close. Its content text
 * supports clickable spans, and two link views open the user agreement and privacy pages in
 * BrowserActivity. The agree and disagree buttons dismiss the dialog, then call the matching
 * callback and log an analytics event.
 */
package tv.telnevia.vs.view;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import tv.telnevia.vs.AppConstants;
import tv.telnevia.vs.R;
import tv.telnevia.vs.analytics.Analytics;
import tv.telnevia.vs.browser.BrowserActivity;
import tv.telnevia.vs.common.BaseDialog;

public class UserAgreementDialog extends BaseDialog {
    private TextView leftButton;
    private TextView rightButton;
    private TextView contentText;
    private TextView agreementLink2;
    private TextView agreementLink1;
    private UserAgreementCallback callback;

    public UserAgreementDialog(Context context, UserAgreementCallback callback) {
        super(context);
        this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_agrement_dialog);
        initViews();
    }

    private void initViews() {
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        contentText = (TextView) findViewById(R.id.tv_content);
        // Without this movement method, clickable spans in the content text would not respond to
        // taps.
        contentText.setMovementMethod(LinkMovementMethod.getInstance());
        leftButton = (TextView) getView(R.id.dialog_btn_left);
        rightButton = (TextView) getView(R.id.dialog_btn_right);
        agreementLink1 = (TextView) getView(R.id.tv_agreement1);
        agreementLink2 = (TextView) getView(R.id.tv_agreement2);
        // agreementLink2 opens the user agreement URL and agreementLink1 opens the privacy page.
        agreementLink2.setOnClickListener(v -> openUserAgreement(v));
        agreementLink1.setOnClickListener(v -> openPrivacyPolicy(v));
        leftButton.setOnClickListener(v -> onDisagreeClicked(v));
        rightButton.setOnClickListener(v -> onAgreeClicked(v));
        setOnKeyListener((DialogInterface di, int keyCode, KeyEvent event) ->
                isBackKey(di, keyCode, event));
    }

    private void openUserAgreement(View view) {
        BrowserActivity.openUrlFrom(getContext(), "", AppConstants.USER_AGREEMENT_URL, 0);
    }

    private void openPrivacyPolicy(View view) {
        // The empty string is passed as the second argument, with 0 as the last.
        BrowserActivity.openUrlFrom(getContext(), "", "https://web.app.example/user/#/privacy", 0);
    }

    /**
     * The analytics event is logged only when a callback exists, and only after that callback
     * returns.
     */
    private void onDisagreeClicked(View view) {
        dismiss();
        if (callback != null) {
            callback.onDisagree();
            Analytics.onEvent("User_Agreement_Disagree");
        }
    }

    /**
     * Like disagree: dismiss first, then the callback, then the event, which is skipped when there
     * is no callback.
     */
    private void onAgreeClicked(View view) {
        dismiss();
        if (callback != null) {
            callback.onAgree();
            Analytics.onEvent("User_Agreement_Agree");
        }
    }

    /**
     * Consumes every back key event, so the dialog can only be closed with the two buttons.
     */
    private static boolean isBackKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
        return event.getKeyCode() == KeyEvent.KEYCODE_BACK;
    }

    /**
     * Each button press calls exactly one of these methods, after the dialog is dismissed.
     */
    public interface UserAgreementCallback {
        void onDisagree();

        void onAgree();
    }
}
