/*
 * Shows a confirmation dialog that cannot be cancelled: its single confirm button dismisses it and
 * then notifies an optional ConfirmListener. onCreate sets the layout and wires the button, so the
 * callback passed to the first constructor is the only link back to the caller.
 */
package tv.telnevia.vs.enroll.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import tv.telnevia.vs.R;
import tv.telnevia.vs.common.BaseDialog;

public class ConfirmDialog extends BaseDialog implements View.OnClickListener {
    ConfirmListener callback;

    public ConfirmDialog(Context context, ConfirmListener callback) {
        super(context);
        this.callback = callback;
    }

    /**
     * This constructor leaves callback null, so confirming only dismisses the dialog.
     */
    public ConfirmDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_confirm:
                onConfirmClicked();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_hyld_abortion);
        setupViews();
        setupData();
    }

    private void setupViews() {
        // Back press and outside touches are both disabled, so the confirm button is the only way
        // out.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        findViewById(R.id.btn_confirm).setOnClickListener(this);
    }

    private void setupData() {
    }

    private void onConfirmClicked() {
        dismiss();
        if (callback != null) {
            callback.onConfirm();
        }
    }

    public interface ConfirmListener {
        void onConfirm();
    }
}
