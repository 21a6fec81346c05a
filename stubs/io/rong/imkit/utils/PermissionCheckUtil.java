// Stand-in for RongCloud IMKit (not served): tells the user which permissions were refused and offers the app's settings page.
package io.rong.imkit.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

public class PermissionCheckUtil {
    public static void showRequestPermissionFailedAlter(final Context context, String[] permissions, int[] grantResults) {
        if (!(context instanceof Activity) || ((Activity) context).isFinishing() || permissions == null || grantResults == null) {
            return;
        }
        StringBuilder denied = new StringBuilder();
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                String name = permissions[i];
                // Each refused permission shows as the text after its last dot, so
                // android.permission.CAMERA appears as CAMERA, unlike the kit, which looks up a
                // localized label for each permission.
                denied.append('\n').append(name.substring(name.lastIndexOf('.') + 1));
            }
        }
        if (denied.length() == 0) {
            return;
        }
        new AlertDialog.Builder(context)
                .setMessage("需要以下权限才能继续：" + denied)
                .setPositiveButton("去设置", (dialog, which) -> context.startActivity(
                        new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", context.getPackageName(), null))))
                .setNegativeButton("取消", null)
                .show();
    }
}
