/*
 * Supplies the image engine for the EasyPhotos picker and routes each of its load calls through
 * Glide. Photos and GIFs load with a cross-fade, a GIF can be shown as a still bitmap frame, and
 * getCacheBitmap fetches a sized bitmap synchronously. A single instance is created lazily and
 * shared.
 */
package tv.telnevia.vs.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class GlideImageLoader2 implements com.huantansheng.easyphotos.engine.ImageEngine {

    private static GlideImageLoader2 instance;

    private GlideImageLoader2() {
    }

    public static GlideImageLoader2 getInstance() {
        // Double-checked creation: the lock is taken only while no instance exists yet.
        if (instance == null) {
            synchronized (GlideImageLoader2.class) {
                if (instance == null) {
                    instance = new GlideImageLoader2();
                }
            }
        }
        return instance;
    }

    @Override
    public void loadPhoto(Context context, Uri uri, ImageView imageView) {
        Glide.with(context)
                .load(uri)
                .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade())
                .into(imageView);
    }

    @Override
    public void loadGifAsBitmap(Context context, Uri uri, ImageView imageView) {
        // asBitmap makes Glide decode a GIF as a single static bitmap instead of an animation.
        Glide.with(context)
                .asBitmap()
                .load(uri)
                .into(imageView);
    }

    @Override
    public void loadGif(Context context, Uri uri, ImageView imageView) {
        Glide.with(context)
                .asGif()
                .load(uri)
                .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade())
                .into(imageView);
    }

    @Override
    public Bitmap getCacheBitmap(Context context, Uri uri, int w, int h) throws Exception {
        // Blocks the calling thread until Glide delivers the bitmap requested at w by h. A failed
        // load surfaces as the exception thrown by get().
        return Glide.with(context)
                .asBitmap()
                .load(uri)
                .submit(w, h).get();
    }
}
