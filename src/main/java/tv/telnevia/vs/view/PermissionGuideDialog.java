/*
 * Shows a permission guide dialog that back presses and outside taps cannot close. Its views are
 * bound only in onCreate, so the title and content setters take effect only after the dialog has
 * been created. The next button dismisses the dialog and then calls the callback.
 */
package tv.telnevia.vs.view;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import tv.telnevia.vs.R;
import tv.telnevia.vs.common.BaseDialog;

public class PermissionGuideDialog extends BaseDialog {
    private TextView nextButton;
    private PermissionGuideCallback callback;
    private TextView titleView;
    private TextView contentView;

    public PermissionGuideDialog(Context context, PermissionGuideCallback callback) {
        super(context);
        this.callback = callback;
    }

    /**
     * Before onCreate the view is null and the text is dropped, not stored for later.
     */
    public void showTitleText(String text) {
        if (titleView != null) {
            titleView.setText(text);
        }
    }

    public void showContentText(String text) {
        if (contentView != null) {
            contentView.setText(text);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_permission_guide);
        initViews();
    }

    private void initViews() {
        // Neither the back key nor a tap outside cancels the dialog.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        titleView = (TextView) getView(R.id.dialog_title);
        contentView = (TextView) getView(R.id.dialog_content);
        nextButton = (TextView) getView(R.id.tv_next);
        nextButton.setOnClickListener(v -> onNextClicked(v));
        // Returns true for every back key event, both down and up, so the dialog consumes it;
        // other keys pass through.
        setOnKeyListener((DialogInterface di, int keyCode, KeyEvent event) ->
                isBackKey(di, keyCode, event));
    }

    /**
     * The dialog is dismissed before the callback runs.
     */
    private void onNextClicked(View view) {
        dismiss();
        if (callback != null) {
            callback.onNextClicked();
        }
    }

    /**
     * Only the event's key code is checked; the separate keyCode argument is ignored.
     */
    private static boolean isBackKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
        return event.getKeyCode() == KeyEvent.KEYCODE_BACK;
    }

    public interface PermissionGuideCallback {
        void onNextClicked();
    }

}
