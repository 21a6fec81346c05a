package tv.telnevia.vs.common.utils;

import android.content.DialogInterface;
import android.text.Editable;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

/**
 * Small dialog shortcuts on top of DialogHelper.
 */
public class DialogUtils {

    private DialogUtils() {
    }

    /**
     * Closes a dialog fragment if there is one, also after its host saved its state.
     */
    public static void dismiss(DialogFragment dialog) {
        DialogHelper.dismissFragment(dialog);
    }

    /**
     * Cancel on the left, confirm on the right; touching outside closes it.
     */
    public static void showConfirmDialog(FragmentActivity activity, String title, String content, String cancelText,
                                         String confirmText, DialogActionListener listener) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        DialogHelper.showDialog(activity, title, content, cancelText, confirmText, listener);
    }

    /**
     * Asks the user to confirm the enrolment of the given type; confirming runs onConfirm.
     */
    public static void showEnrollDialog(AppCompatActivity activity, int enrollType, Runnable onConfirm) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        DialogHelper.showDialog(activity, "报名确认", "认证已完成，是否继续报名本场比赛？", "取消", "确认报名",
                new DialogHelper.DialogActionListener() {
                    @Override
                    public void onConfirmWithText(DialogInterface dialog, Editable inputText) {
                        if (onConfirm != null) {
                            onConfirm.run();
                        }
                    }
                });
    }

    /**
     * DialogHelper's listener with the confirm callback named onConfirm(dialog, text).
     */
    public interface DialogActionListener extends DialogHelper.DialogActionListener {

        default void onConfirm(DialogInterface dialog, Editable text) {
        }

        @Override
        default void onConfirmWithText(DialogInterface dialog, Editable inputText) {
            onConfirm(dialog, inputText);
        }
    }
}
