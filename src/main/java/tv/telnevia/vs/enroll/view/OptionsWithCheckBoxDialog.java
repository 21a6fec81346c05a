/*
 * A confirmation dialog with up to two buttons and a checkbox whose state is reported with the
 * button that is pressed. configure stores the texts, highlight flags and listener, then calls
 * show(). The stored values are applied in initViews, which runs from onCreate. Android calls a
 * Dialog's onCreate only once, on first show, so a later configure on the same instance does not
 * refresh the views. Either button calls back first and then dismisses.
 */
package tv.telnevia.vs.enroll.view;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import tv.telnevia.vs.R;
import tv.telnevia.vs.common.BaseDialog;

/**
 * @Description: 带有复选框的对话框
 *
 */
public class OptionsWithCheckBoxDialog extends BaseDialog implements View.OnClickListener {

    private TextView leftButton;
    private TextView rightButton;
    private CheckBox checkBox;
    private TextView titleView;
    private TextView messageView;
    /**
     * Tracks the checkbox and is updated on every checkbox click. It starts false, so an untouched
     * box reports false.
     */
    private boolean checked = false;

    /**
     * May be null. The buttons still dismiss the dialog without a callback.
     */
    OptionsDialogListener listener;

    /**
     * These are read once in initViews. An empty or null text hides the matching view.
     */
    CharSequence title, message, leftText, rightText;
    boolean leftHighlight, rightHighlight;

    public OptionsWithCheckBoxDialog(Context context) {
        super(context);
    }

    public OptionsWithCheckBoxDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_remind_dialog);
        initViews();
    }

    /**
     * Each button reports the checkbox state captured at the last checkbox click, then dismisses.
     * The checkbox case only records the state.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_btn_left:
                if (listener != null) {
                    listener.onLeftClick(this, checked);
                }
                dismiss();
                break;
            case R.id.dialog_btn_right:
                if (listener != null) {
                    listener.onRightClick(this, checked);
                }
                dismiss();
                break;
            case R.id.checkbox_flag:
                checked = checkBox.isChecked();
                break;
        }
    }


    /**
     * All values have to be stored before show(), because show() on a new dialog triggers
     * onCreate, which reads them.
     */
    public void configure(CharSequence title, CharSequence message, CharSequence leftText, boolean leftHighlight, CharSequence rightText, boolean rightHighlight, OptionsDialogListener listener) {
        this.listener = listener;
        this.title = title;
        this.message = message;
        this.leftText = leftText;
        this.leftHighlight = leftHighlight;
        this.rightText = rightText;
        this.rightHighlight = rightHighlight;
        show();
    }

    private void initViews() {
        leftButton = (TextView) findViewById(R.id.dialog_btn_left);
        rightButton = (TextView) findViewById(R.id.dialog_btn_right);
        checkBox = (CheckBox) findViewById(R.id.checkbox_flag);
        titleView = (TextView) findViewById(R.id.dialog_info_text1);
        messageView = (TextView) findViewById(R.id.dialog_info_text2);

        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        checkBox.setOnClickListener(this);

        // GONE removes the empty text from the layout, so it leaves no blank line.
        if (TextUtils.isEmpty(message)) {
            messageView.setVisibility(View.GONE);
        } else {
            messageView.setText(message);
        }

        if (TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setText(title);
        }

        if (!TextUtils.isEmpty(leftText)) {
            // A highlight replaces the layout's background with default_button_selector. Without
            // one, the layout's own background stays.
            if (leftHighlight) {
                leftButton.setBackground(getContext().getResources().getDrawable(R.drawable.default_button_selector));
            }
            leftButton.setText(leftText);
            leftButton.setVisibility(View.VISIBLE);
        } else {
            leftButton.setVisibility(View.GONE);

            // With the left button gone, the right button's left margin is set to 0 so no gap is
            // left for the missing button. This cast needs the button's parent to be a
            // LinearLayout.
            LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) rightButton.getLayoutParams();
            param.leftMargin = 0;
            rightButton.setLayoutParams(param);
        }

        // If the right text is also empty, both buttons are hidden.
        if (!TextUtils.isEmpty(rightText)) {
            if (rightHighlight) {
                rightButton.setBackground(getContext().getResources().getDrawable(R.drawable.default_button_selector));
            }
            rightButton.setText(rightText);
            rightButton.setVisibility(View.VISIBLE);
        } else {
            rightButton.setVisibility(View.GONE);
        }
    }

    /**
     * Both callbacks receive this dialog as the DialogInterface, and the dialog is dismissed after
     * the callback returns.
     */
    public interface OptionsDialogListener {
        void onLeftClick(DialogInterface did, boolean isChecked);

        void onRightClick(DialogInterface did, boolean isChecked);
    }
}
