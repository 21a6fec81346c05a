package tv.telnevia.vs.common.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.provider.MediaStore;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import tv.telnevia.vs.App;
import tv.telnevia.vs.common.view.ToastUtils;

/**
 * Writes bitmaps to files: into the app cache for uploads, or into the gallery for "save picture".
 */
public class BitmapFileUtils {

    protected BitmapFileUtils() {
    }

    /**
     * Saves the bitmap in the cache directory under fileName (PNG when the name ends in .png, JPEG
     * otherwise) and returns the file, or null when it cannot be written.
     */
    public static File saveBitmap(String fileName, Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        File file = new File(App.getAppContext().getCacheDir(), fileName);
        Bitmap.CompressFormat format = fileName.toLowerCase().endsWith(".png")
                ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(format, 100, out);
            out.flush();
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Saves a drawable resource to the gallery.
     */
    public static void saveDrawable(int resId) {
        Context context = App.getAppContext();
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
        saveToGallery(bitmap);
    }

    /**
     * Downloads the image at url and saves it to the gallery.
     */
    public static void saveUrl(String url) {
        Context context = App.getAppContext();
        Glide.with(context).asBitmap().load(url).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                saveToGallery(resource);
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                ToastUtils.show("保存失败");
            }
        });
    }

    private static void saveToGallery(Bitmap bitmap) {
        if (bitmap == null) {
            ToastUtils.show("保存失败");
            return;
        }
        String title = "IMG_" + System.currentTimeMillis();
        String uri = null;
        try {
            uri = MediaStore.Images.Media.insertImage(App.getAppContext().getContentResolver(), bitmap, title, title);
        } catch (Exception e) {
            e.printStackTrace();
        }
        ToastUtils.show(uri != null ? "已保存到相册" : "保存失败");
    }
}
