/*
 * Shows a fixed enroll-success notice with a ticket image, hint text and a single visible button.
 * showWithListener stores the listener and then shows the dialog, and onCreate fills in the views
 * and wires both buttons.
 */
package tv.telnevia.vs.enroll.hszz;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import tv.telnevia.vs.R;
import tv.telnevia.vs.common.BaseDialog;
import tv.telnevia.vs.common.utils.DialogHelper;

public class HSZZEnrollSuccessDialog extends BaseDialog {
    private TextView ticketText,confirmButton,cancelButton;
    private ImageView ticketImage;
    private DialogHelper.DialogActionListener listener;
    public HSZZEnrollSuccessDialog(Context context) {
        super(context);
    }
    public HSZZEnrollSuccessDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_hszz_cancel_enroll);
        initViews();
    }

    /**
     * The listener is stored before show so the buttons see it; with a null listener the buttons
     * still close the dialog.
     */
    public void showWithListener(DialogHelper.DialogActionListener listener) {
        this.listener = listener;
        show();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    private void initViews() {
        TextView tvHint = findViewById(R.id.dialog_info_text1);
        ticketText = findViewById(R.id.tv_ticket);
        ticketImage = findViewById(R.id.iv_ticket);
        confirmButton = findViewById(R.id.dialog_btn_right);
        cancelButton = findViewById(R.id.dialog_btn_left);
        // The left button is hidden, so the right button is the only one shown.
        cancelButton.setVisibility(View.GONE);

        ticketText.setText(getContext().getString(R.string.hszz_notify_tips));
        ticketImage.setImageResource(R.drawable.ic_hszz_enroll_success);
        confirmButton.setText(getContext().getString(R.string.i_got_it));
        confirmButton.setBackgroundResource(R.drawable.common_button_selector3);
        tvHint.setText(getContext().getString(R.string.enroll_success));
        bindListeners();
    }

    private void bindListeners() {
        confirmButton.setOnClickListener(this::onConfirmClick);
        cancelButton.setOnClickListener(this::onCancelClick);
    }

    /**
     * Closes first, then reports to the listener through onCancel.
     */
    private void onConfirmClick(View v) {
        dismiss();
        if (listener != null) {
            listener.onCancel(this);
        }
    }

    /**
     * Reached only if the left button is made visible; it closes the dialog and calls
     * onConfirmWithText with null text.
     */
    private void onCancelClick(View v) {
        dismiss();
        if (listener != null) {
            listener.onConfirmWithText(this, null);
        }
    }

}
