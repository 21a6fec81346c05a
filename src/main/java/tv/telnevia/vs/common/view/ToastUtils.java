/*
 * Each show variant forwards to the inherited showToast with the same text. showLong instead
 * builds a long toast through the inherited makeToast. It shows that toast directly on the main
 * thread or posts the call there from any other thread.
 */
package tv.telnevia.vs.common.view;

import android.text.TextUtils;
import android.widget.Toast;

import tv.telnevia.vs.App;
import tv.telnevia.vs.utils.AppUtils;

/**
 * The names most screens use for ToastUtil's shared toast.
 */
public class ToastUtils extends ToastUtil {

    public static void showMessage(String message) {
        showToast(message);
    }

    public static void showError(String message) {
        showToast(message);
    }

    public static void showHint(String message) {
        showToast(message);
    }

    public static void showTip(String message) {
        showToast(message);
    }

    public static void showLong(String message) {
        // Null or empty text shows nothing, on either thread.
        if (TextUtils.isEmpty(message)) {
            return;
        }
        if (AppUtils.isMainThread()) {
            makeToast(message, Toast.LENGTH_LONG).show();
        } else {
            App.postToMainThread(() -> makeToast(message, Toast.LENGTH_LONG).show());
        }
    }

    public static void cancel() {
        makeToast(null, Toast.LENGTH_SHORT).cancel();
    }
}
