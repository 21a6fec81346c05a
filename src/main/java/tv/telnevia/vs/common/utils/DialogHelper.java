/*
 * Builds and shows app-styled dialogs from inflated layouts. Many public methods are thin
 * overloads that fill in defaults and funnel into buildDialog. buildDialog sets up a 295 dp window
 * and hides the title, message, input field or either button whenever its text is empty. It sends
 * button clicks to a DialogActionListener. The other builders use their own one-button,
 * two-button, report and icon layouts with the same window setup, and call back through
 * ConfirmListener or DialogActionListener. Click handlers dismiss the dialog after calling back,
 * except that confirming while an input field is shown leaves dismissing to the listener.
 */
package tv.telnevia.vs.common.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import javax.annotation.Nullable;

import tv.telnevia.vs.R;
import tv.telnevia.vs.common.utils.glide.ImageLoader2;
import tv.telnevia.vs.enroll.view.WechatBindDialog;

/**
 * Holds no state: all members are static and each call creates a new Dialog. Callers that need to
 * dismiss a dialog later must keep the returned one; the void builders give no handle, so their
 * dialog closes only through its own buttons or by canceling.
 */
public class DialogHelper {

    /**
     * 显示两个按钮的弹窗，点击空白可关闭
     *
     * @param context    context
     * @param title      标题文字
     * @param text       提示文字
     * @param leftText   左按钮文字，为空时不需要
     * @param rightText  右按钮文字，为空时不需要
     * @param onBtnClick 左右按钮点击事件
     */
    public static Dialog showDialog(Context context,
                                    CharSequence title,
                                    CharSequence text,
                                    CharSequence leftText,
                                    CharSequence rightText,
                                    DialogHelper.DialogActionListener onBtnClick) {
        // cancelable is fixed to true, so back or an outside touch closes the dialog; neither
        // button is highlighted.
        return showCancelableDialog(context, title, text, leftText, rightText, true, onBtnClick);
    }

    public static Dialog showDialog(Context context, CharSequence title, CharSequence text, CharSequence leftText,
                                    boolean leftRed, CharSequence rightText, boolean rightRed, boolean dismiss,
                                    DialogHelper.DialogActionListener onBtnClick) {
        // Passes straight through to showTextDialog with the same argument order.
        return showTextDialog(context, title, text, leftText, leftRed, rightText, rightRed, dismiss, onBtnClick);
    }

    /**
     * 显示两个按钮的弹窗
     *
     * @param context    context
     * @param title      标题文字
     * @param content    正文文字
     * @param leftText   左按钮文字，为空时不需要
     * @param rightText  右按钮文字，为空时不需要
     * @param dismiss    是否点击空白关闭
     * @param onBtnClick 左右按钮点击事件
     */
    public static Dialog showCancelableDialog(Context context, CharSequence title, CharSequence content,
                                              CharSequence leftText,
                                              CharSequence rightText,
                                              boolean dismiss,
                                              DialogHelper.DialogActionListener onBtnClick) {
        // Both buttons keep the default background.
        return showTextDialog(context, title, content, leftText, false, rightText, false, dismiss, onBtnClick);
    }

    /**
     * 显示两个按钮的弹窗
     *
     * @param context     context
     * @param title       标题文字
     * @param text        提示文字
     * @param leftText    左按钮文字，为空时不需要
     * @param leftRed     左按钮是否切换背景
     * @param rightText   右按钮文字，为空时不需要
     * @param rightRed    右按钮是否切换背景
     * @param dismiss     是否点击空白关闭
     * @param onBtnClick  左右按钮点击事件
     */
    public static Dialog showTextDialog(Context context,
                                        CharSequence title,
                                        CharSequence text,
                                        CharSequence leftText,
                                        boolean leftRed,
                                        CharSequence rightText,
                                        boolean rightRed,
                                        boolean dismiss,
                                        DialogHelper.DialogActionListener onBtnClick) {

        // Passing null as the hint keeps the input field hidden, so pressing confirm always
        // dismisses the dialog.
        return buildDialog(context, title, text, null, leftText, leftRed, rightText, rightRed, dismiss, onBtnClick);
    }

    public static Dialog showAlignedDialog(Context context,
                                           CharSequence title,
                                           CharSequence text,
                                           int alignment,
                                           CharSequence leftText,
                                           boolean leftRed,
                                           CharSequence rightText,
                                           boolean rightRed,
                                           boolean dismiss,
                                           DialogHelper.DialogActionListener onBtnClick) {

        Dialog dialog = buildDialog(context, title, text, null, leftText, leftRed, rightText, rightRed, dismiss, onBtnClick);
        // buildDialog centers the message, so the requested alignment is applied afterwards, once
        // the content view exists. alignment takes a View.TEXT_ALIGNMENT_* constant. The lookup is
        // null-checked so a layout without this id is left alone.
        TextView tvContent = dialog.findViewById(R.id.dialog_info_text2);
        if (tvContent != null) {
            tvContent.setTextAlignment(alignment);
        }
        return dialog;
    }

    public static Dialog showSimpleDialog(Context context,
                                          CharSequence title,
                                          CharSequence text,
                                          CharSequence confirm,
                                          boolean cancelable,
                                          DialogHelper.DialogActionListener onBtnClick) {
        // With no left text the left button is hidden and the confirm button sits flush with no
        // left margin. Confirm reports onConfirmWithText with the text of the hidden input field.
        return buildDialog(context, title, text, null, null, false, confirm, false, cancelable, onBtnClick);
    }

    /**
     * A message with one confirm button that runs onConfirm.
     */
    public static Dialog showConfirmDialog(Context context, CharSequence message, CharSequence confirm,
                                           boolean cancelable, Runnable onConfirm) {
        // With no title the message is drawn white at 17 sp. Only onConfirmWithText is overridden,
        // so a null onConfirm makes the button just dismiss the dialog.
        return showSimpleDialog(context, null, message, confirm, cancelable, new DialogActionListener() {
            @Override
            public void onConfirmWithText(DialogInterface dialog, Editable inputText) {
                if (onConfirm != null) {
                    onConfirm.run();
                }
            }
        });
    }

    /**
     * Two buttons; empty button texts become "取消" and "确定".
     */
    public static Dialog showTipDialog(Context context, CharSequence title, CharSequence content, CharSequence cancel,
                                       CharSequence confirm, boolean dismiss, DialogActionListener onBtnClick) {
        // isEmpty treats null and a zero-length text alike, so either gets the default label and
        // both buttons are always visible.
        return showCancelableDialog(context, title, content, TextUtils.isEmpty(cancel) ? "取消" : cancel,
                TextUtils.isEmpty(confirm) ? "确定" : confirm, dismiss, onBtnClick);
    }

    public static Dialog showHighlightDialog(Context context,
                                             CharSequence title,
                                             CharSequence text,
                                             CharSequence confirm,
                                             boolean cancelable,
                                             DialogHelper.DialogActionListener onBtnClick) {
        // Like showSimpleDialog, but the single confirm button gets the alternate background
        // drawable.
        return buildDialog(context, title, text, null, null, false, confirm, true, cancelable, onBtnClick);
    }

    /**
     * @param hint        输入框提示文本
     * @param cancel      取消按钮文字
     * @param cancelRed   取消按钮是否切换背景
     * @param confirmText 确认按钮文字
     * @param confirmRed  确认按钮是否切换背景
     * @param onBtnClick  {@link DialogHelper.DialogActionListener}
     */
    public static Dialog showInfoDialog(Context context, CharSequence title, CharSequence hint, CharSequence cancel,
                                        boolean cancelRed, CharSequence confirmText, boolean confirmRed,
                                        DialogHelper.DialogActionListener onBtnClick) {
        // A non-empty hint shows the input field in place of the message, and the dialog is always
        // cancelable. Because the field is visible, confirm hides the keyboard and passes its text
        // but does not dismiss; the listener must dismiss the dialog once it accepts the input.
        return buildDialog(context, title, null, hint, cancel, cancelRed, confirmText, confirmRed, true, onBtnClick);
    }

    /**
     * 显示单个按钮的弹窗
     *
     * @param context      context
     * @param msg          提示文字
     * @param confirm      按钮文字
     * @param canceled     是否点击空白关闭
     * @param showClose    是否显示关闭按钮
     * @param confirmClick 点击按钮事件
     */
    private static void buildOneButtonDialog(Context context, String msg, String confirm,
                                             boolean canceled, boolean showClose,
                                             @Nullable ConfirmListener confirmClick) {

        // The window is set up before the content is shown. The decor padding is zeroed so the
        // layout fills the 268 dp width, and WRAP_CONTENT lets the height follow the text.
        Dialog dialog = new Dialog(context, R.style.dialog);
        View view = LayoutInflater.from(context).inflate(R.layout.layout_dialog_onebutton_close, null);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.SpringBackAnimation);
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = DensityUtils.dipToPx(context, 268.0F);
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
        dialog.setContentView(view);
        // One flag controls both back-press canceling and outside-touch canceling.
        dialog.setCancelable(canceled);
        dialog.setCanceledOnTouchOutside(canceled);

        TextView tvContent = view.findViewById(R.id.tv_content);
        Button btnConfirm = view.findViewById(R.id.btn_confirm);
        RelativeLayout rlClose = view.findViewById(R.id.rl_close);
        // The close area only dismisses the dialog; it never calls the listener.
        if (showClose) {
            rlClose.setVisibility(View.VISIBLE);
            rlClose.setOnClickListener(v ->
                    dismissOnClick(dialog, v));
        } else {
            rlClose.setVisibility(View.GONE);
        }

        tvContent.setText(msg);
        btnConfirm.setText(confirm);

        // The listener is called first, then the dialog is dismissed whether or not a listener was
        // given.
        btnConfirm.setOnClickListener(v ->
                confirmAndDismiss(confirmClick, dialog, v));
        dialog.show();
    }

    private static void dismissOnClick(Dialog dialog, View v) {
        dialog.dismiss();
    }

    private static void confirmAndDismiss(ConfirmListener confirmClick, Dialog dialog, View v) {
        if (confirmClick != null) {
            confirmClick.onConfirm();
        }
        dialog.dismiss();
    }

    /**
     * Callback with no arguments. It is passed to the one-button, report and icon dialogs for
     * their confirm button, and to WechatBindDialog through setCallback.
     */
    public interface ConfirmListener {
        void onConfirm();
    }

    public static void showOneButtonDialog(Context context, String msg, String confirm,
                                           boolean canceled,
                                           @Nullable ConfirmListener confirmClick) {
        buildOneButtonDialog(context, msg, confirm, canceled, false, confirmClick);
    }

    public static void showMessageDialog(Context context, String msg, String confirm,
                                         boolean canceled) {
        // No listener is passed, so the button only dismisses the dialog.
        showOneButtonDialog(context, msg, confirm, canceled, null);
    }

    public static void showOneButtonCloseDialog(Context context, String msg, String confirm,
                                                boolean canceled,
                                                @Nullable ConfirmListener confirmClick) {
        // Same as showOneButtonDialog but with the close area visible.
        buildOneButtonDialog(context, msg, confirm, canceled, true, confirmClick);
    }

    /**
     * A titled message with one confirm button; confirming reports onConfirmWithText.
     */
    public static Dialog showOneButtonCloseDialog(Context context, String title, String msg, String confirm,
                                                  boolean canceled, DialogActionListener listener) {
        // This titled overload goes through buildDialog, unlike the other
        // showOneButtonCloseDialog. So it has no close area, returns the dialog, and shows it only
        // when the context is an Activity that is not finishing.
        return showSimpleDialog(context, title, msg, confirm, canceled, listener);
    }

    /**
     * 显示两个按钮的弹窗
     */
    public static void showTwoButtonDialog(Context context, String title, String content,
                                           String confirm, String cancel,
                                           boolean canceled,
                                           @Nullable DialogActionListener clickListener) {
        // Same window setup as the one-button dialog at 268 dp, with a second button and an
        // optional title.
        Dialog dialog = new Dialog(context, R.style.dialog);
        View view = LayoutInflater.from(context).inflate(R.layout.layout_dialog_twobutton, null);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.SpringBackAnimation);
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = DensityUtils.dipToPx(context, 268.0F);
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
        dialog.setContentView(view);
        dialog.setCancelable(canceled);
        dialog.setCanceledOnTouchOutside(canceled);

        TextView tvTitle = view.findViewById(R.id.tv_title);
        TextView tvContent = view.findViewById(R.id.tv_content);
        Button btnConfirm = view.findViewById(R.id.btn_confirm);
        Button btnCancel = view.findViewById(R.id.btn_cancel);

        // An empty title removes the title view entirely instead of leaving blank space.
        if (TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(title);
        }

        tvContent.setText(content);
        btnConfirm.setText(confirm);
        btnCancel.setText(cancel);

        // This layout has no input, so confirm reports onConfirmWithText with null text, and
        // cancel reports onCancel. Both then dismiss. Canceling by back or an outside touch calls
        // neither, since no cancel listener is set on the dialog.
        btnConfirm.setOnClickListener(listener ->
                onConfirmClick(clickListener, dialog, listener));
        btnCancel.setOnClickListener(listener ->
                onCancelClick(clickListener, dialog, listener));

        dialog.show();
    }

    private static void onConfirmClick(DialogActionListener clickListener, Dialog dialog, View listener) {
        if (clickListener != null) {
            clickListener.onConfirmWithText(dialog, null);
        }
        dialog.dismiss();
    }

    private static void onCancelClick(DialogActionListener clickListener, Dialog dialog, View listener) {
        if (clickListener != null) {
            clickListener.onCancel(dialog);
        }
        dialog.dismiss();
    }

    /**
     * Same flow as showTwoButtonDialog, using the left-highlight layout; confirm and cancel report
     * in the same way.
     */
    public static void showTwoButtonHighlightDialog(Context context, String title, String content,
                                                    String confirm, String cancel,
                                                    boolean canceled,
                                                    @Nullable DialogActionListener clickListener) {
        Dialog dialog = new Dialog(context, R.style.dialog);
        View view = LayoutInflater.from(context).inflate(R.layout.layout_dialog_twobutton_left_highlight, null);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.SpringBackAnimation);
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = DensityUtils.dipToPx(context, 268.0F);
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
        dialog.setContentView(view);
        dialog.setCancelable(canceled);
        dialog.setCanceledOnTouchOutside(canceled);

        TextView tvTitle = view.findViewById(R.id.tv_title);
        TextView tvContent = view.findViewById(R.id.tv_content);
        Button btnConfirm = view.findViewById(R.id.btn_confirm);
        Button btnCancel = view.findViewById(R.id.btn_cancel);

        if (TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(title);
        }

        tvContent.setText(content);
        btnConfirm.setText(confirm);
        btnCancel.setText(cancel);

        btnConfirm.setOnClickListener(listener ->
                onLeftClick(clickListener, dialog, listener));
        btnCancel.setOnClickListener(listener ->
                onRightClick(clickListener, dialog, listener));

        dialog.show();
    }

    private static void onLeftClick(DialogActionListener clickListener, Dialog dialog, View listener) {
        if (clickListener != null) {
            clickListener.onConfirmWithText(dialog, null);
        }
        dialog.dismiss();
    }

    private static void onRightClick(DialogActionListener clickListener, Dialog dialog, View listener) {
        if (clickListener != null) {
            clickListener.onCancel(dialog);
        }
        dialog.dismiss();
    }

    /**
     * 构造对齐弹窗
     */
    private static Dialog buildAlignedDialog(Context context,
                                             CharSequence title,
                                             CharSequence content,
                                             int alignment,
                                             CharSequence hint,
                                             CharSequence cancel,
                                             boolean cancelRed,
                                             CharSequence confirmText,
                                             boolean confirmRed,
                                             boolean cancelable,
                                             DialogHelper.DialogActionListener onBtnClick) {
        Dialog dialog = buildDialog(context, title, content, null, cancel, cancelRed, confirmText, confirmRed, cancelable, onBtnClick);
        TextView tvContent = dialog.findViewById(R.id.dialog_info_text2);
        if (tvContent != null) {
            tvContent.setTextAlignment(alignment);
        }
        return dialog;
    }

    /**
     * Shared builder for the title, message, input and two-button layout. Each of title, content,
     * hint, cancel and confirmText hides its view when empty. Example: title null, content set,
     * hint null, cancel null, confirm set. This gives a white 17 sp message, no input field, and
     * one right button with no left margin.
     */
    private static Dialog buildDialog(Context context,
                                      CharSequence title,
                                      CharSequence content,
                                      CharSequence hint,
                                      CharSequence cancel,
                                      boolean cancelRed,
                                      CharSequence confirmText,
                                      boolean confirmRed,
                                      boolean cancelable,
                                      DialogHelper.DialogActionListener onBtnClick) {

        Dialog dialog = new Dialog(context, R.style.dialog);
        View view = LayoutInflater.from(context).inflate(R.layout.layout_dialog, null);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.SpringBackAnimation);
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams params = window.getAttributes();
            // At 295 dp this window is wider than the 268 dp one-button and two-button dialogs.
            params.width = DensityUtils.dipToPx(context, 295.0F);
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
        dialog.setContentView(view);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);

        //弹窗标题及内容
        TextView title1TextView = dialog.findViewById(R.id.dialog_info_text1);
        TextView title2TextView = dialog.findViewById(R.id.dialog_info_text2);
        // LinkMovementMethod makes clickable spans in the message respond to taps. The transparent
        // highlight hides the selection flash when a link is pressed.
        title2TextView.setMovementMethod(LinkMovementMethod.getInstance());
        title2TextView.setHighlightColor(Color.TRANSPARENT);
        title2TextView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);

        //输入框
        EditText editText = dialog.findViewById(R.id.dialog_edit_text);
        //两个按钮
        TextView leftButton = dialog.findViewById(R.id.dialog_btn_left);
        TextView rightButton = dialog.findViewById(R.id.dialog_btn_right);

        // Without a title the message is the main text, white at 17 sp. With a title it is
        // secondary text in the grey color at 12 sp.
        if (TextUtils.isEmpty(title)) {
            title1TextView.setVisibility(View.GONE);
            title2TextView.setTextColor(context.getResources().getColor(R.color.white));
            title2TextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        } else {
            title1TextView.setText(title);
            title2TextView.setTextColor(context.getResources().getColor(R.color.color_9191b0));
            title2TextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        }
        if (TextUtils.isEmpty(content)) {
            title2TextView.setVisibility(View.GONE);
        } else {
            title2TextView.setText(content);
        }
        // This runs after the content check and overrides it: with a hint the message is hidden
        // even when content is set.
        if (TextUtils.isEmpty(hint)) {
            editText.setVisibility(View.GONE);
        } else {
            title2TextView.setVisibility(View.GONE);
            editText.setVisibility(View.VISIBLE);
            editText.setHint(hint);
        }
        if (!TextUtils.isEmpty(cancel)) {
            if (cancelRed) {
                // Each call inflates a fresh layout, so there is no earlier background to restore
                // when the flag is false.
                leftButton.setBackground(context.getResources().getDrawable(R.drawable.default_button_selector5));
            }
            leftButton.setText(cancel);
            leftButton.setVisibility(View.VISIBLE);
        } else {
            leftButton.setVisibility(View.GONE);
            // With the left button gone, the right button's left margin is zeroed so it sits
            // flush. The cast relies on the button's parent being a LinearLayout.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rightButton.getLayoutParams();
            layoutParams.leftMargin = 0;
            rightButton.setLayoutParams(layoutParams);
        }
        if (!TextUtils.isEmpty(confirmText)) {
            if (confirmRed) {
                rightButton.setBackground(context.getResources().getDrawable(R.drawable.default_button_selector5));
            }
            rightButton.setText(confirmText);
            rightButton.setVisibility(View.VISIBLE);
        } else {
            rightButton.setVisibility(View.GONE);
        }

        //按钮点击事件
        leftButton.setOnClickListener(v ->
                onEditCancel(editText, context, onBtnClick, dialog, v));
        rightButton.setOnClickListener(v ->
                onEditConfirm(editText, context, onBtnClick, dialog, v));
        //弹出窗口
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            // The dialog is shown only when the context is an Activity that is not finishing,
            // because showing over a finishing Activity can throw. Any exception from show is
            // printed and swallowed. The built dialog is returned either way, so a non-Activity
            // context gets a dialog that was never shown.
            try {
                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return dialog;
    }

    /**
     * Hides the keyboard only when the input field is in use, then reports onCancel and always
     * dismisses.
     */
    private static void onEditCancel(EditText editText, Context context, DialogHelper.DialogActionListener onBtnClick, Dialog dialog, View v) {
        if (editText.getVisibility() == View.VISIBLE) {
            ApplicationUtils.hideSoftKeyboard(context, editText);
        }
        if (onBtnClick != null) {
            onBtnClick.onCancel(dialog);
        }
        dialog.dismiss();
    }

    /**
     * The listener receives the EditText's own Editable. When no hint was given this is the hidden
     * field's text.
     */
    private static void onEditConfirm(EditText editText, Context context, DialogHelper.DialogActionListener onBtnClick, Dialog dialog, View v) {
        if (editText.getVisibility() == View.VISIBLE) {
            ApplicationUtils.hideSoftKeyboard(context, editText);
        }
        if (onBtnClick != null) {
            onBtnClick.onConfirmWithText(dialog, editText.getText());
        }
        // with an input field shown, the listener is left to dismiss the dialog
        if (editText.getVisibility() != View.VISIBLE) {
            dialog.dismiss();
        }
    }

    /**
     * Every method has an empty or forwarding default, so implementers override only what they
     * need. The dialog buttons here call onCancel and onConfirmWithText; the other overloads only
     * forward to those two.
     */
    public interface DialogActionListener {

        /**
         * 点击取消按钮
         */
        default void onCancel(DialogInterface dialog) {
        }

        /**
         * 点击确认按钮，并携带输入框中文字返回
         *
         * @param inputText 输入框中输入的文字
         */
        default void onConfirmWithText(DialogInterface dialog, Editable inputText) {
        }

        /** Same as onCancel(dialog); the name some dialogs call it by. */
        default void onAction(DialogInterface dialog) {
            onCancel(dialog);
        }

        default void onConfirm(DialogInterface dialog) {
            onCancel(dialog);
        }

        /** Same as onConfirmWithText(dialog, inputText). */
        default void onCancel(DialogInterface dialog, Editable inputText) {
            onConfirmWithText(dialog, inputText);
        }
    }

    /**
     * WechatBindDialog receives the ConfirmListener as its callback and is shown at once.
     */
    public static void showWechatBindDialog(Context context, ConfirmListener confirmClick) {
        WechatBindDialog dialog = new WechatBindDialog(context);
        dialog.setCallback(confirmClick);
        dialog.show();
    }

    /**
     * 构造举报弹窗
     */
    public static void showReportDialog(Context context, String title, String content,
                                        String confirm,
                                        boolean canceled, boolean showClose,
                                        @Nullable ConfirmListener confirmClick) {
        // 270 dp wide. Unlike the two-button dialogs, the title is set directly with no empty
        // check and its visibility is left as inflated.
        Dialog dialog = new Dialog(context, R.style.dialog);
        View view = LayoutInflater.from(context).inflate(R.layout.layout_dialog_report, null);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.SpringBackAnimation);
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = DensityUtils.dipToPx(context, 270.0F);
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
        dialog.setContentView(view);
        dialog.setCancelable(canceled);
        dialog.setCanceledOnTouchOutside(canceled);

        TextView tvTitle = view.findViewById(R.id.tv_title);
        TextView tvContent = view.findViewById(R.id.tv_content);
        Button btnConfirm = view.findViewById(R.id.btn_confirm);
        RelativeLayout rlClose = view.findViewById(R.id.rl_close);
        if (showClose) {
            rlClose.setVisibility(View.VISIBLE);
            rlClose.setOnClickListener(v ->
                    dismissOnReportClick(dialog, v));
        } else {
            rlClose.setVisibility(View.GONE);
        }

        tvTitle.setText(title);
        tvContent.setText(content);
        btnConfirm.setText(confirm);

        btnConfirm.setOnClickListener(v ->
                onReportConfirm(confirmClick, dialog, v));
        dialog.show();
    }

    private static void dismissOnReportClick(Dialog dialog, View v) {
        dialog.dismiss();
    }

    private static void onReportConfirm(ConfirmListener confirmClick, Dialog dialog, View v) {
        if (confirmClick != null) {
            confirmClick.onConfirm();
        }
        dialog.dismiss();
    }

    /**
     * 构造带图标弹窗
     */
    public static Dialog showIconDialog(Context context, String msg, String content, String confirm, String icon,
                                        boolean canceled,
                                        @Nullable ConfirmListener confirmClick) {

        // 310 dp wide. It reuses the main layout's message and button ids but hides the left
        // button, leaving one confirm button.
        Dialog dialog = new Dialog(context, R.style.dialog);
        View view = LayoutInflater.from(context).inflate(R.layout.layout_dialog_with_icon, null);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.SpringBackAnimation);
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = DensityUtils.dipToPx(context, 310.0F);
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
        dialog.setContentView(view);
        dialog.setCancelable(canceled);
        dialog.setCanceledOnTouchOutside(canceled);

        TextView tvMsg = view.findViewById(R.id.dialog_info_text1);
        TextView tvContent = view.findViewById(R.id.dialog_info_text2);
        Button btnConfirm = view.findViewById(R.id.dialog_btn_right);
        Button btnCancel = view.findViewById(R.id.dialog_btn_left);
        ImageView ivContent = view.findViewById(R.id.iv_content);
        btnCancel.setVisibility(View.GONE);

        tvMsg.setText(msg);
        if (TextUtils.isEmpty(content)) {
            tvContent.setVisibility(View.GONE);
        } else {
            tvContent.setVisibility(View.VISIBLE);
            tvContent.setText(content);
        }
        ImageLoader2.loadImage(context, icon, R.color.color_55556E, R.color.color_55556E, ivContent);
        btnConfirm.setText(confirm);
        btnConfirm.setOnClickListener(v ->
                onIconConfirm(confirmClick, dialog, v));
        // Any exception from show is ignored, and the dialog is returned even if it never
        // appeared. There is no Activity check here, unlike buildDialog.
        try {
            dialog.show();
        } catch (Exception e) {
        }
        return dialog;
    }

    private static void onIconConfirm(ConfirmListener confirmClick, Dialog dialog, View v) {
        if (confirmClick != null) {
            confirmClick.onConfirm();
        }
        dialog.dismiss();
    }

    /**
     * Tolerates a dialog that was never created.
     */
    public static void dismissQuietly(DialogInterface dialog) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * The default end of a bottom dialog listener once its dialog is gone: nothing is left to do.
     */
    public static void dismiss(tv.telnevia.vs.view.BottomDialog1.BottomDialogListener listener) {
    }

    /**
     * dismissAllowingStateLoss lets the fragment close even after its host has saved state, where
     * a plain dismiss would throw. A null fragment is ignored.
     */
    public static void dismissFragment(DialogFragment dialog) {
        if (dialog != null) {
            dialog.dismissAllowingStateLoss();
        }
    }

}
