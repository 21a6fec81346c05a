/*
 * Holds one app-wide slot for a single nice-dialog and shows it on an activity's fragment manager.
 * A provider must be set and refreshDialog called to build the dialog, because show does nothing
 * while the dialog is null. If showing throws, the dialog is dismissed, rebuilt once from the
 * provider and shown again; a second failure only dismisses it.
 */
package tv.telnevia.vs.team;

import android.app.Dialog;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.shehuan.nicedialog.BaseNiceDialog;

import tv.telnevia.vs.common.utils.LogUtils;

public class DialogManager<T extends BaseNiceDialog> {

    private static final String tag = "a";
    private T dialog;
    private FragmentManager fragmentManager;
    private DialogProvider<T> dialogProvider;

    public static DialogManager getInstance() {
        return DialogManager.Holder.INSTANCE;
    }

    /**
     * The fragment manager from the last non-null activity is kept, so show(null) reuses the
     * previous one.
     */
    public void show(AppCompatActivity activity) {
        if (activity != null){
            fragmentManager = activity.getSupportFragmentManager();
        }
        if (dialog != null && fragmentManager != null) {
            try {
                dialog.show(fragmentManager);
            } catch (Exception e) {
                LogUtils.log(tag,e.toString());
                dismiss();
                recreateAndShow(activity);
            }
        }
    }

    /**
     * Only one retry: a second failure leaves the dialog null until refreshDialog runs again.
     */
    private void recreateAndShow(AppCompatActivity activity) {
        refreshDialog();
        if (dialog != null && fragmentManager != null) {
            try {
                dialog.show(fragmentManager);
            } catch (Exception e) {
                LogUtils.log(tag,e.toString());
                dismiss();
            }
        }
    }

    public void refreshDialog() {
        if (dialogProvider != null) {
            dialog = dialogProvider.create();
        }
    }

    private boolean isDialogShowing() {
        return dialog != null && dialog.getDialog() != null && dialog.getDialog().isShowing();
    }

    /**
     * Exceptions from dismissing are printed and swallowed, and the dialog is cleared either way,
     * so the next show needs a fresh refreshDialog.
     */
    public void dismiss() {
        if (dialog != null) {
            try {
                dialog.dismissAllowingStateLoss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            dialog = null;
        }
    }

    public void setDialogProvider(DialogProvider d) {
        this.dialogProvider = d;
    }

    /**
     * INSTANCE is built when Holder is first loaded, which happens on the first getInstance call.
     */
    private static class Holder {
        private static final DialogManager INSTANCE = new DialogManager();
    }

    public interface DialogProvider<T extends BaseNiceDialog> {
        T create();
    }

}
