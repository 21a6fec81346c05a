/*
 * Checks and requests runtime permissions, and keeps one pending callback per request code in a
 * static map shared by all screens. requestPermissions stores the callback before the system asks.
 * onRequestPermissionsResult must later be called with the same code to remove that callback and
 * report granted or denied, and release empties the map. The remaining methods tell the user about
 * a refusal, either by toast or by a dialog that leads to the app's settings page.
 */
package tv.telnevia.vs.common.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.util.SparseArray;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import tv.telnevia.vs.common.view.ToastUtils;

/**
 * Runtime permission requests. A request whose permissions are all held calls back at once;
 * otherwise the system asks, and the activity passes the answer to onRequestPermissionsResult,
 * which calls the callback kept for that request code.
 */
public class PermissionUtils {

    /**
     * Request code passed by requestCalendarPermission, which stores no callback, so a result for
     * it is only reported if another request stored one under this code.
     */
    public static final int REQUEST_CALENDAR = 0x3c;

    /**
     * A second request with the same code replaces the earlier callback; an entry stays until its
     * result arrives or release runs.
     */
    private static final SparseArray<PermissionCallback> callbacks = new SparseArray<>();

    protected PermissionUtils() {
    }

    public static boolean hasPermissions(Context context, String... permissions) {
        if (context == null) {
            return false;
        }
        // An empty permission list counts as all held, so requestPermissions calls back granted at
        // once for it.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static boolean checkPermissions(Context context, String... permissions) {
        return hasPermissions(context, permissions);
    }

    public static void requestPermissions(Activity activity, int requestCode, String[] permissions,
                                          PermissionCallback callback) {
        if (activity == null) {
            return;
        }
        // When everything is already held the system is not asked and nothing is stored, so no
        // result follows for this code.
        if (hasPermissions(activity, permissions)) {
            if (callback != null) {
                callback.onPermissionGranted();
            }
            return;
        }
        // Stored before asking because the answer arrives later through the activity; a null
        // callback is not stored, and the result for this code is then ignored.
        if (callback != null) {
            callbacks.put(requestCode, callback);
        }
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    /**
     * Asks on behalf of a fragment; the answer comes back through its activity.
     */
    public static void requestPermissions(androidx.fragment.app.Fragment fragment, int requestCode,
                                          String[] permissions, PermissionCallback callback) {
        // An unattached fragment makes this a no-op, with no callback at all.
        if (fragment != null && fragment.getActivity() != null) {
            requestPermissions(fragment.getActivity(), requestCode, permissions, callback);
        }
    }

    public static void requestCalendarPermission(Activity activity) {
        requestPermissions(activity, REQUEST_CALENDAR,
                new String[]{Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR}, null);
    }

    /**
     * Called by the activity with the system's answer; every permission must be granted for
     * onPermissionGranted.
     */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionCallback callback = callbacks.get(requestCode);
        if (callback == null) {
            return;
        }
        // Removed before the callback runs so that each callback fires once, and so that a new
        // request made inside the callback with the same code keeps its own entry.
        callbacks.remove(requestCode);
        // A null or empty result array counts as denied; one refusal also denies, e.g. {GRANTED,
        // DENIED} calls onPermissionDenied.
        boolean granted = grantResults != null && grantResults.length > 0;
        if (grantResults != null) {
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                    break;
                }
            }
        }
        if (granted) {
            callback.onPermissionGranted();
        } else {
            callback.onPermissionDenied();
        }
    }

    /**
     * Drops the pending callbacks, so a closed screen is not called back.
     */
    public static void release() {
        // Clears the callbacks of every request code, not only those of the calling screen.
        callbacks.clear();
    }

    public static void openAppSettings(Context context) {
        if (context == null) {
            return;
        }
        // The package URI points the details page at this app.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        // Starting an activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK, otherwise
        // the platform throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * The activity is not used; only the given message is shown as a toast.
     */
    public static void showPermissionDeniedTip(Activity activity, String message) {
        ToastUtils.show(message);
    }

    public static void showPermissionDeniedTip(Activity activity) {
        showPermissionDenied(activity);
    }

    /**
     * showPermissionDeniedTip(activity) and handlePermissionDenied both end here with the same
     * fixed toast.
     */
    public static void showPermissionDenied(Activity activity) {
        ToastUtils.show("权限未开启，请在设置中开启");
    }

    public static void handlePermissionDenied(Activity activity) {
        showPermissionDenied(activity);
    }

    /**
     * Tells the user the permission is off and offers to open the app's settings.
     */
    public static void showPermissionDeniedDialog(Activity activity) {
        // A finishing activity gets no dialog.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        DialogHelper.showDialog(activity, "权限未开启", "请在设置中开启所需权限后重试", "取消", "去设置",
                new DialogHelper.DialogActionListener() {
                    @Override
                    public void onConfirmWithText(android.content.DialogInterface dialog, android.text.Editable inputText) {
                        // Only the confirm button is handled here, opening this app's settings
                        // page.
                        openAppSettings(activity);
                    }
                });
    }

    /**
     * For a request that is already granted or that has a stored callback, exactly one of these
     * runs, once.
     */
    public interface PermissionCallback {
        void onPermissionGranted();

        void onPermissionDenied();
    }
}
