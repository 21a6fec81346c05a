/*
 * Starts the system package installer for an APK file, passing it through a content URI rather
 * than a file path.
 */
package tv.telnevia.vs.common.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

import tv.telnevia.vs.common.util.BitmapFileUtils;

/**
 * Hands a downloaded APK to the system installer; saveBitmap is inherited from BitmapFileUtils.
 */
public class ApkInstallUtils extends BitmapFileUtils {

    public static void install(Activity activity, File apk) {
        if (activity == null || apk == null || !apk.exists()) {
            return;
        }
        // The authority must match the FileProvider in the manifest and the file must lie under
        // one of its configured paths, or getUriForFile throws.
        Uri uri = FileProvider.getUriForFile(activity, "tv.telnevia.vs.FileProvider", apk);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // The read grant lets the installer open the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}
