package tv.telnevia.vs.common.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;

import tv.telnevia.vs.common.utils.DialogHelper;

/**
 * Two-button confirm dialogs built on DialogHelper. The short form takes the confirm text first
 * and the cancel text second; the long form takes the left and right buttons in order, each with
 * its highlight flag. The confirm button reports to the two-argument callbacks, the cancel button
 * to the one-argument ones.
 */
public class ConfirmDialogHelper {

    private ConfirmDialogHelper() {
    }

    public static Dialog showConfirmDialog(Context context, String title, String content, String confirmText,
                                           String cancelText, boolean dismiss, DialogListener listener) {
        return DialogHelper.showCancelableDialog(context, title, content, cancelText, confirmText, dismiss, listener);
    }

    public static Dialog showConfirmDialog(Context context, String title, String content, String leftText,
                                           boolean leftRed, String rightText, boolean rightRed, boolean dismiss,
                                           DialogListener listener) {
        return DialogHelper.showTextDialog(context, title, content, leftText, leftRed, rightText, rightRed, dismiss, listener);
    }

    public static Dialog showConfirm(Context context, String title, String content, String confirmText,
                                     String cancelText, boolean dismiss, DialogListener listener) {
        return showConfirmDialog(context, title, content, confirmText, cancelText, dismiss, listener);
    }

    public static Dialog show(Context context, String title, String content, String confirmText,
                              String cancelText, boolean dismiss, DialogListener listener) {
        return showConfirmDialog(context, title, content, confirmText, cancelText, dismiss, listener);
    }

    public static Dialog show(Context context, String title, String content, String leftText, boolean leftRed,
                              String rightText, boolean rightRed, boolean dismiss, DialogListener listener) {
        return showConfirmDialog(context, title, content, leftText, leftRed, rightText, rightRed, dismiss, listener);
    }

    public static Dialog showChoiceDialog(Context context, String title, String content, String leftText,
                                          boolean leftRed, String rightText, boolean rightRed, boolean dismiss,
                                          DialogListener listener) {
        return showConfirmDialog(context, title, content, leftText, leftRed, rightText, rightRed, dismiss, listener);
    }

    /**
     * Callers override one method of each kind: a one-argument method for the cancel button and a
     * two-argument method (with the input text, if any) for the confirm button.
     */
    public interface DialogListener extends DialogHelper.DialogActionListener {

        @Override
        default void onConfirm(DialogInterface dialog) {
        }

        default void onButtonClick(DialogInterface dialog) {
        }

        default void onNegative(DialogInterface dialog) {
        }

        default void onConfirm(DialogInterface dialog, Editable text) {
        }

        default void onInputConfirm(DialogInterface dialog, Editable text) {
        }

        default void onPositive(DialogInterface dialog, Editable text) {
        }

        @Override
        default void onCancel(DialogInterface dialog) {
            onConfirm(dialog);
            onButtonClick(dialog);
            onNegative(dialog);
        }

        @Override
        default void onConfirmWithText(DialogInterface dialog, Editable text) {
            onConfirm(dialog, text);
            onInputConfirm(dialog, text);
            onPositive(dialog, text);
        }
    }
}
