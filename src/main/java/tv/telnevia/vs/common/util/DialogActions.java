package tv.telnevia.vs.common.util;

import android.content.DialogInterface;

/**
 * Shared default actions of ConfirmDialogHelper listeners.
 */
public class DialogActions {

    private DialogActions() {
    }

    /**
     * The plain cancel: closes the dialog.
     */
    public static void cancel(ConfirmDialogHelper.DialogListener listener, DialogInterface dialog) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
