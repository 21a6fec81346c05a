package tv.telnevia.vs.common.utils;

import android.content.Context;

/**
 * PermissionUtils as used from the home screen and its dialogs.
 */
public class AppLifecycleHelper extends PermissionUtils {

    public static void openPermissionSettings(Context context) {
        openAppSettings(context);
    }
}
