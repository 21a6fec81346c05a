package tv.telnevia.vs.utils.crop;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

import tv.telnevia.vs.App;

/**
 * Crops an image with the system crop screen into a file in the app cache. The result comes back
 * to the activity under the request code; the cropped file is at getOutputUri().
 */
public class ImageCropper {

    public static final String AUTHORITY = "tv.telnevia.vs.FileProvider";
    private static Uri outputUri;

    private ImageCropper() {
    }

    /**
     * The file the last crop wrote to, or null before any crop.
     */
    public static Uri getOutputUri() {
        return outputUri;
    }

    /**
     * Starts cropping source to width x height (also the aspect ratio). Returns false when no
     * app on the device can crop.
     */
    public static boolean crop(Activity activity, Uri source, int requestCode, int width, int height) {
        if (activity == null || source == null) {
            return false;
        }
        File out = new File(App.getAppContext().getExternalCacheDir() != null
                ? App.getAppContext().getExternalCacheDir() : App.getAppContext().getCacheDir(),
                "crop_" + System.currentTimeMillis() + ".jpg");
        outputUri = Uri.fromFile(out);
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(source, "image/*");
        intent.putExtra("crop", "true");
        if (width > 0 && height > 0) {
            intent.putExtra("aspectX", width);
            intent.putExtra("aspectY", height);
            intent.putExtra("outputX", width);
            intent.putExtra("outputY", height);
        }
        intent.putExtra("scale", true);
        intent.putExtra("return-data", false);
        // The crop screen writes through a content uri that this intent grants it.
        Uri shared = shareableUri(activity, out);
        intent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, shared);
        intent.setClipData(ClipData.newRawUri("", shared));
        intent.putExtra("outputFormat", android.graphics.Bitmap.CompressFormat.JPEG.toString());
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            return false;
        }
        activity.startActivityForResult(intent, requestCode);
        return true;
    }

    /**
     * A content uri other apps may read for a file of this app.
     */
    public static Uri shareableUri(Activity activity, File file) {
        return FileProvider.getUriForFile(activity, AUTHORITY, file);
    }
}
