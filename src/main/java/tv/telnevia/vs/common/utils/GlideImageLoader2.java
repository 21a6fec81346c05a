package tv.telnevia.vs.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.d_2;

/**
 * One process-wide instance, created on the first getInstance call.
 */
public class GlideImageLoader2 implements com.huantansheng.easyphotos.c.a_2 {

    private static GlideImageLoader2 instance;

    private GlideImageLoader2() {
    }

    public static GlideImageLoader2 getInstance() {
        if (instance == null) {
            // The second null check inside the lock stops a thread that waited on the lock from
            // creating another instance.
            synchronized (GlideImageLoader2.class) {
                if (instance == null) {
                    instance = new GlideImageLoader2();
                }
            }
        }
        return instance;
    }

    @Override
    public void a(Context context, Uri uri, ImageView imageView) {
        d_2.c(context)
                .b(uri)
                .a(com.bumptech.glide.load.resource.drawable.c_2.a())
                .a(imageView);
    }

    @Override
    public void b(Context context, Uri uri, ImageView imageView) {
        d_2.c(context)
                .j()
                .b(uri)
                .a(imageView);
    }

    @Override
    public void c(Context context, Uri uri, ImageView imageView) {
        d_2.c(context)
                .k()
                .b(uri)
                .a(com.bumptech.glide.load.resource.drawable.c_2.a())
                .a(imageView);
    }

    /**
     * Failures propagate to the caller as the declared Exception. w and h are passed through
     * unchanged.
     */
    @Override
    public Bitmap a(Context context, Uri uri, int w, int h) throws Exception {
        return d_2.c(context)
                .j()
                .b(uri)
                .b(w, h).get();
    }
}
