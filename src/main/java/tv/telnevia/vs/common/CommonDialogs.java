/*
 * Turns the screens' message, dialog, loading and request callbacks into a few shared actions,
 * each taking the screen as an untyped host. Text-only callbacks go to toast, which picks one of
 * two strings. Titled callbacks go to alert, which needs a live activity found through contextOf
 * and falls back to a toast. Loading calls reach MonkeyLoadingDialog, and request callbacks hand
 * an okhttp Call to the host's call list through track. The class keeps no state of its own.
 */
package tv.telnevia.vs.common;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import okhttp3.Call;

import tv.telnevia.vs.common.view.ToastUtils;
import tv.telnevia.vs.view.MonkeyLoadingDialog;

/**
 * The shared behaviour behind the message, toast, loading and request callbacks of the screens'
 * view interfaces. Each method gets the screen (activity, fragment or dialog) as host: messages
 * become toasts, titled dialogs become alert dialogs on the host, loading uses MonkeyLoadingDialog
 * and started calls are tracked by hosts that keep a call list.
 */
public class CommonDialogs {

    /**
     * Only static methods are used; no instances are made.
     */
    private CommonDialogs() {
    }

    /**
     * Resolves the host to a Context. An activity or any other Context is used as is. A fragment,
     * dialog fragments included, gives its activity, which is null while it is detached. Any other
     * host yields null.
     */
    private static Context contextOf(Object host) {
        if (host instanceof Context) {
            return (Context) host;
        }
        if (host instanceof Fragment) {
            return ((Fragment) host).getActivity();
        }
        return null;
    }

    /**
     * Shows second unless it is null or empty, else first: toast("Failed", "Timeout") shows
     * Timeout, while toast("Failed", "") shows Failed.
     */
    private static void toast(String first, String second) {
        ToastUtils.show(!TextUtils.isEmpty(second) ? second : first);
    }

    /**
     * An alert with an OK button on the host; a toast when the host has no live activity.
     */
    private static void alert(Object host, String title, String message) {
        Context context = contextOf(host);
        // A plain Context such as the application one, a detached fragment, or a finishing or
        // destroyed activity cannot host the window, so the text goes to a toast instead, where
        // the message wins over the title.
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()
                || ((Activity) context).isDestroyed()) {
            toast(title, message);
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // A null or empty title leaves the alert untitled; the one-string dialog methods below
        // pass null.
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        builder.setMessage(message);
        // OK only dismisses; nothing is reported back to the host.
        builder.setPositiveButton(android.R.string.ok, (dialog, which) -> dialog.dismiss());
        builder.show();
    }

    /**
     * Only okhttp Calls are tracked, and anything else, null included, is ignored. A BaseFragment
     * cancels its tracked calls in onDestroy; hosts other than the two types checked keep nothing
     * here.
     */
    private static void track(Object host, Object call) {
        if (!(call instanceof Call)) {
            return;
        }
        if (host instanceof BaseFragment) {
            ((BaseFragment) host).addCallToList((Call) call);
        } else if (host instanceof BaseUIActivity) {
            ((BaseUIActivity) host).addCallToList((Call) call);
        }
    }

    // Toasts

    public static void show(Object host, String message) {
        // Shows the message directly, whatever the host; each one-string toast method below does
        // the same.
        ToastUtils.show(message);
    }

    public static void showToast(Object host, String message) {
        ToastUtils.show(message);
    }

    public static void showToast(Object host, String first, String second) {
        toast(first, second);
    }

    public static void showMessage(Object host, String message) {
        ToastUtils.show(message);
    }

    public static void showMessage(Object host, String first, String second) {
        toast(first, second);
    }

    /**
     * Only message and detail reach the toast: detail is shown when non-empty, else message.
     */
    public static void showMessageWithCode(Object host, String message, int code, String detail) {
        toast(message, detail);
    }

    public static void showDetailMessage(Object host, String title, int code, String message) {
        toast(title, message);
    }

    public static void showToastMessage(Object host, String message) {
        ToastUtils.show(message);
    }

    public static void showErrorToast(Object host, String message) {
        ToastUtils.show(message);
    }

    public static void showErrorMessage(Object host, String message) {
        ToastUtils.show(message);
    }

    public static void showErrorMessage(Object host, String title, String message) {
        toast(title, message);
    }

    public static void showTip(Object host, String message) {
        ToastUtils.show(message);
    }

    public static void onShowMessage(Object host, String message) {
        ToastUtils.show(message);
    }

    public static void onShowMessage(Object host, String message, int code, String detail) {
        toast(message, detail);
    }

    public static void onShowToast(Object host, String message) {
        ToastUtils.show(message);
    }

    public static void onToastMessage(Object host, String message) {
        ToastUtils.show(message);
    }

    /**
     * Nothing is shared: content is toasted, or url when content is empty.
     */
    public static void onShare(Object host, String url, String content) {
        toast(url, content);
    }

    public static void onShareResult(Object host, String url, String content) {
        toast(url, content);
    }

    public static void onDialogResult(Object host, String message, int code, String detail) {
        toast(message, detail);
    }

    public static void onEventReceived(Object host, String event, int code, String message) {
        toast(event, message);
    }

    /**
     * Here the code string is the fallback: message is shown when non-empty, otherwise code.
     */
    public static void onFailure(Object host, String code, String message) {
        toast(code, message);
    }

    public static void onErrorCode(Object host, String message) {
        ToastUtils.show(message);
    }

    public static void onFail(Object host, String error, int code, String message) {
        toast(error, message);
    }

    public static void onREnterRoom(Object host, String tips) {
        ToastUtils.show(tips);
    }

    /**
     * The arguments are swapped for toast, so tips is shown and title only when tips is empty.
     */
    public static void onRInviteCodeShare(Object host, String tips, String title) {
        toast(title, tips);
    }

    public static void displayError(Object host, String message) {
        ToastUtils.show(message);
    }

    public static void displayErrorWithCode(Object host, String message, int code, String detail) {
        toast(message, detail);
    }

    // Dialogs

    public static void showTipDialog(Object host, String message) {
        // No title: the message alone is shown in the alert.
        alert(host, null, message);
    }

    public static void showTipDialog(Object host, String title, String message) {
        alert(host, title, message);
    }

    public static void showTitleTipDialog(Object host, String title, String message) {
        alert(host, title, message);
    }

    /**
     * message becomes the alert's title and reason its body; reasonType changes nothing.
     */
    public static void showReasonTipDialog(Object host, String message, int reasonType, String reason) {
        alert(host, message, reason);
    }

    public static void showMessageDialog(Object host, String message) {
        alert(host, null, message);
    }

    public static void showMessageDialog(Object host, String title, String message) {
        alert(host, title, message);
    }

    public static void showTitledMessage(Object host, String title, String message) {
        alert(host, title, message);
    }

    public static void onShowPair(Object host, String title, String message) {
        alert(host, title, message);
    }

    /**
     * Takes message before title, and passes them to alert in title-then-message order.
     */
    public static void onShowDialog(Object host, String message, String title) {
        alert(host, title, message);
    }

    public static void showDialog(Object host, String title, String message) {
        alert(host, title, message);
    }

    public static void showConfirmDialog(Object host, String title, String message) {
        alert(host, title, message);
    }

    public static void showAlertDialog(Object host, String message) {
        alert(host, null, message);
    }

    /**
     * Shown as an untitled alert of message alone; code and label do not reach it.
     */
    public static void showConfirm(Object host, String message, int code, String label) {
        alert(host, null, message);
    }

    /**
     * code does not change the alert; title and message are shown as in showDialog.
     */
    public static void showAlert(Object host, String title, int code, String message) {
        alert(host, title, message);
    }

    public static void showErrorDialog(Object host, String message) {
        alert(host, null, message);
    }

    public static void showErrorDialog(Object host, String title, int code, String message) {
        alert(host, title, message);
    }

    public static void showDialogWithCode(Object host, String title, int code, String message) {
        alert(host, title, message);
    }

    public static void showDialogMessage(Object host, String title, String message) {
        alert(host, title, message);
    }

    public static void showDialogMessage(Object host, String title, int code, String message) {
        alert(host, title, message);
    }

    public static void showNoticeDialog(Object host, String title, String message) {
        alert(host, title, message);
    }

    public static void showTeamDialog(Object host, String message) {
        alert(host, null, message);
    }

    public static void displayTip(Object host, String title, String message) {
        alert(host, title, message);
    }

    // Loading and requests

    public static void showLoading(Object host) {
        // Without a context, such as for a detached fragment or a non-Context host, no loading is
        // shown.
        Context context = contextOf(host);
        if (context != null) {
            MonkeyLoadingDialog.displayLoading(context);
        }
    }

    public static void displayLoading(Object host) {
        showLoading(host);
    }

    public static void dismissLoading(Object host) {
        // Dismissal goes through MonkeyLoadingDialog's static call, so it does not depend on the
        // host resolving to a context.
        MonkeyLoadingDialog.dismissInstance();
    }

    public static void attachRequest(Object host, Object call) {
        // Tracked so that a BaseFragment host cancels the call when it is destroyed.
        track(host, call);
    }

    public static void onCallStart(Object host, Object call) {
        track(host, call);
    }

    /**
     * A failed request ends any loading shown for it.
     */
    public static void onRequestError(Object host, Object error) {
        // Same effect as dismissLoading; the error is not inspected.
        MonkeyLoadingDialog.dismissInstance();
    }

    public static void onRetry(Object host) {
    }

    /**
     * Only a DialogFragment host is closed. dismissAllowingStateLoss also works after the host's
     * state is saved, where dismiss would throw. Other hosts are left as they are.
     */
    public static void onRoomClosed(Object host) {
        if (host instanceof androidx.fragment.app.DialogFragment) {
            ((androidx.fragment.app.DialogFragment) host).dismissAllowingStateLoss();
        }
    }

    public static void showEmptyState(Object host) {
    }
}
