/*
 * Image and file helpers built on the application context. They write a bitmap into a printscreen
 * folder in the cache, recompress the image at a content URI as JPEG in place, save a cropped
 * bitmap and return its path, launch the package installer for an APK file, and fetch an image
 * with Glide to insert it into the device gallery. Failures are caught and logged. They are
 * reported as false or null, or as a toast in the gallery helpers.
 */
package tv.telnevia.vs.common.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import tv.telnevia.vs.App;
import tv.telnevia.vs.R;
import tv.telnevia.vs.common.view.ToastUtil;

public class ImageUtils {

    /**
     * Writes bm as PNG to cache/printscreen/fileName. It prefers the external cache dir and falls
     * back to internal storage when that is null. Any file of the same name is deleted first. The
     * File is returned whether or not the write succeeded; an exception is only logged.
     */
    public static File saveBitmap(String fileName, Bitmap bm) {
        String pic_path;
        if (App.getAppContext().getExternalCacheDir() != null) {
            pic_path = App.getAppContext().getExternalCacheDir().getAbsolutePath() + "/printscreen/";
        } else {
            pic_path = App.getAppContext().getCacheDir().getAbsolutePath() + "/printscreen/";
        }

        File pic = new File(pic_path);
        if (!pic.exists()) {
            pic.mkdirs();
        }
        pic_path = pic_path + fileName;
        File file = new File(pic_path);
        if (file.exists()) {
            file.delete();
        }
        try (FileOutputStream bos = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument does not change the bytes written.
            bm.compress(Bitmap.CompressFormat.PNG, 100, bos);
            bos.flush();
            bos.close();
            Log.d("tag", file.getAbsolutePath());

        } catch (Exception e) {
            e.printStackTrace();
        }
        return file;
    }

    /**
     * Decodes the image at imgUri and writes it back to the same URI as JPEG at quality 80; mode
     * "wt" truncates the old bytes first. Returns false if the stream decodes to no bitmap or if
     * any step throws. Once decoding has succeeded, the bitmap is recycled on every exit path.
     */
    public static boolean compressToJpeg(Context context, Uri imgUri) {
        Bitmap bitmap = null;
        try {
            InputStream inputStream = context.getContentResolver().openInputStream(imgUri);
            bitmap = BitmapFactory.decodeStream(inputStream);
            inputStream.close();
            if (bitmap == null) {
                return false;
            }
            OutputStream fos = context.getContentResolver().openOutputStream(imgUri, "wt");
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
            fos.flush();
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
            if (bitmap != null)
                bitmap.recycle();
            return false;
        }
        if (bitmap != null)
            bitmap.recycle();
        return true;
    }


    /**
     * Returns the path of crop_file.jpg in the printscreen folder. It returns null for a null
     * bitmap, for a file that was not created, or on a write error.
     */
    public static String saveCroppedBitmap(Bitmap bitmap) {
        if (bitmap != null) {
            try {
                File cacheFile = saveBitmap("crop_file.jpg", bitmap);
                if (!cacheFile.exists()) {
                    return null;
                }
                // saveBitmap has just written PNG bytes to this file. Opening the file again
                // truncates them and replaces them with JPEG bytes at quality 80.
                FileOutputStream fos = new FileOutputStream(cacheFile);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
                fos.flush();
                fos.close();
                return cacheFile.getPath();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }


    public static void installApk(Context context, File file) {
        Intent intent = new Intent();
        // 执行动作
        intent.setAction(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // FLAG_ACTIVITY_NEW_TASK lets a non-activity context, such as the application context,
        // start the installer.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri contentUri = FileProvider.getUriForFile(App.getAppContext(), "tv.telnevia.vs.provider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }
        context.startActivity(intent);
    }

    /**
     * 保存图片到系统相册
     *
     * @param url
     */
    public static void saveImageFromUrl(String url) {
        // An empty or null url fails at once with the failure toast and no load is started.
        if (TextUtils.isEmpty(url)) {
            ToastUtil.showToast(App.getAppContext().getString(R.string.save_failed));
            return;
        }
        // Glide loads the bitmap asynchronously and onResourceReady inserts it into MediaStore
        // images. Each outcome of that insert shows a success or failure toast. CustomTarget's
        // failure callback is left at its default, so a download that fails shows no toast.
        Glide.with(App.getAppContext()).asBitmap()
                .load(url)
                .into(new com.bumptech.glide.request.target.CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
                        String result = null;
                        try {
                            // insertImage returns the new row's content URI as a string, or null
                            // when the insert fails. The title is "dspic" followed by the current
                            // time in milliseconds.
                            result = MediaStore.Images.Media.insertImage(
                                    App.getAppContext().getContentResolver(),
                                    resource,
                                    "dspic" + System.currentTimeMillis(),
                                    ""
                            );
                        } catch (Exception e) {
                            ToastUtil.showToast(App.getAppContext().getString(R.string.save_failed));
                            return;
                        }
                        if (TextUtils.isEmpty(result))
                            ToastUtil.showToast(App.getAppContext().getString(R.string.save_failed));
                        else {
                            // 最后通知图库更新
                            App.getAppContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse(result)));
                            ToastUtil.showToast(App.getAppContext().getString(R.string.save_succeed));
                        }
                    }

                    // Nothing keeps the bitmap beyond onResourceReady, so there is nothing to
                    // release when Glide clears the load.
                    @Override
                    public void onLoadCleared(Drawable placeholder) {

                    }
                });

    }


    /**
     * 保存图片到系统相册
     *
     * @param resource
     */
    public static void saveImageFromResource(int resource) {
        // Same flow as saveImageFromUrl, but for a drawable resource id and with no check of the
        // argument up front.
        Glide.with(App.getAppContext()).asBitmap()
                .load(resource)
                .into(new com.bumptech.glide.request.target.CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
                        String result = null;
                        try {
                            result = MediaStore.Images.Media.insertImage(
                                    App.getAppContext().getContentResolver(),
                                    resource,
                                    "dspic" + System.currentTimeMillis(),
                                    ""
                            );
                        } catch (Exception e) {
                            ToastUtil.showToast(App.getAppContext().getString(R.string.save_failed));
                            return;
                        }
                        if (TextUtils.isEmpty(result))
                            ToastUtil.showToast(App.getAppContext().getString(R.string.save_failed));
                        else {
                            // 最后通知图库更新
                            App.getAppContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse(result)));
                            ToastUtil.showToast(App.getAppContext().getString(R.string.save_succeed));
                        }
                    }

                    @Override
                    public void onLoadCleared(Drawable placeholder) {

                    }
                });

    }

}
