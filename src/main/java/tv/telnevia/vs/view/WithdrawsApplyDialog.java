/*
 * Dialog that confirms a withdrawal request. It inflates and binds its layout in
 * createContentView, and showApply fills the account and amount lines and stores the caller's
 * listener. The confirm button dismisses the dialog and then runs that listener.
 */
package tv.telnevia.vs.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.MessageFormat;

import tv.telnevia.vs.R;

public class WithdrawsApplyDialog extends BaseCommonDialog {

    private TextView statusText;
    private TextView accountText;


    private TextView amountText;
    private TextView arrivalTipsText;

    private ImageView statusImage;
    private Button confirmButton;

    private OnApplyConfirmListener confirmListener;

    public WithdrawsApplyDialog(Context context) {
        super(context, R.style.dialog);
    }

    private WithdrawsApplyDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected View createContentView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.dialog_withdraw_apply, null);
        bindViews(view);
        return view;
    }

    private void bindViews(View v) {
        statusImage = v.findViewById(R.id.img_apply_state);
        confirmButton = v.findViewById(R.id.btn_confirm);
        confirmButton.setOnClickListener(this::onConfirmClicked);
        statusText = v.findViewById(R.id.txt_apply_state);
        accountText = v.findViewById(R.id.txt_withdraw_account);
        amountText = v.findViewById(R.id.txt_withdraw_amount);
        arrivalTipsText = v.findViewById(R.id.txt_withdraw_arrival_account_tips);
    }

    /**
     * Dismisses before calling back; with no listener set, the tap just closes the dialog.
     */
    private void onConfirmClicked(View v) {
        dismiss();
        if (confirmListener != null) {
            confirmListener.onConfirm();
        }
    }

    /**
     * The listener is replaced on every call, so confirming runs only the one passed most
     * recently.
     */
    public void showApply(double amount, String account, OnApplyConfirmListener confirmListener) {
        super.show();
        accountText.setText(MessageFormat.format("{0}：{1}", getContext().getString(R.string.alipay_account), account));
        // MessageFormat formats the amount with locale grouping, so 1234.5 shows as 1,234.5
        // between the label and the currency text.
        amountText.setText(MessageFormat.format("{0}：{1}{2}", getContext().getString(R.string.cash_withdrawal), amount, getContext().getString(R.string.yuan)));
        this.confirmListener = confirmListener;
    }

    public interface OnApplyConfirmListener {
        void onConfirm();
    }
}
