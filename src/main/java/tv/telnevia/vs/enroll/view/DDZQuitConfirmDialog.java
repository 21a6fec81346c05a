/*
 * Two-button confirm dialog. The left button reports onCancel and the right button reports
 * onConfirmWithText with null text, both to the optional DialogActionListener.
 */
package tv.telnevia.vs.enroll.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import tv.telnevia.vs.R;
import tv.telnevia.vs.common.BaseDialog;
import tv.telnevia.vs.common.utils.DialogHelper;

public class DDZQuitConfirmDialog extends BaseDialog implements View.OnClickListener {

    private DialogHelper.DialogActionListener callback;
    private TextView cancelGameBtn;
    private TextView continueGameBtn;

    /**
     * Built without a callback, both buttons do nothing in the click handler.
     */
    public DDZQuitConfirmDialog(Context context) {
        super(context);
    }

    public DDZQuitConfirmDialog(Context context, DialogHelper.DialogActionListener callback) {
        super(context);
        this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_cancel_ddz);
        bindViews();
    }

    @Override
    public void onClick(View v) {
        // The click handler itself never dismisses the dialog, and clicks on any other id are
        // ignored.
        switch (v.getId()) {
            case R.id.dialog_btn_left:
                if (callback != null) {
                    callback.onCancel(this);
                }
                break;
            case R.id.dialog_btn_right:
                if (callback != null) {
                    callback.onConfirmWithText(this, null);
                }
                break;
        }
    }

    private void bindViews() {
        cancelGameBtn = findViewById(R.id.dialog_btn_left);
        continueGameBtn = findViewById(R.id.dialog_btn_right);
        continueGameBtn.setOnClickListener(this);
        cancelGameBtn.setOnClickListener(this);
    }

}
