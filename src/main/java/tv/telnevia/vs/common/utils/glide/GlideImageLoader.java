/*
 * Implements UnicornImageLoader with Glide. loadImage starts an asynchronous Glide request for the
 * uri and forwards the decoded bitmap, or the failure, to the caller's ImageLoaderListener, while
 * loadImageSync returns null without loading anything.
 */
package tv.telnevia.vs.common.utils.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.qiyukf.unicorn.api.ImageLoaderListener;
import com.qiyukf.unicorn.api.UnicornImageLoader;

public class GlideImageLoader implements UnicornImageLoader {
    private Context context;

    public GlideImageLoader(Context context) {
        // With the application context, Glide ties requests to the application's lifecycle rather
        // than the caller's.
        this.context = context.getApplicationContext();
    }

    @Override
    public void loadImage(String uri, int width, int height, final ImageLoaderListener listener) {
        Context targetContext = context;
        int targetWidth = width;
        int targetHeight = height;
        // Integer.MIN_VALUE is Glide's Target.SIZE_ORIGINAL, so a zero or negative dimension makes
        // the image load at its original size; both values are replaced together.
        if (targetWidth <= 0 || targetHeight <= 0) {
            targetWidth = Integer.MIN_VALUE;
            targetHeight = Integer.MIN_VALUE;
        }
        // submit at the end starts the request without a view, and the returned future is not
        // kept.
        Glide.with(targetContext).load(uri)
                .addListener(new RequestListener() {
                    @Override
                    public boolean onResourceReady(Object o, Object o2, Target target, DataSource dataSource, boolean b) {
                        // The listener is raw, so the resource arrives as Object and is cast to
                        // Drawable, which is what load(uri) produces by default.
                        Drawable resource = (Drawable) o;
                        return handleDrawable(resource, o2, target, dataSource, b);
                    }

                    @Override
                    public boolean onLoadFailed(GlideException e, Object o, Target target, boolean b) {
                        if (listener != null) {
                            listener.onLoadFailed(e);
                        }
                        // Returning false lets Glide go on handling the failure as usual.
                        return false;
                    }

                    public boolean handleDrawable(Drawable resource, Object o, Target<Drawable> target, DataSource dataSource,
                            boolean isFirstResource) {
                        // Only bitmap-backed drawables reach the listener; others, such as
                        // animated GIFs, trigger no callback at all.
                        if (resource instanceof BitmapDrawable) {
                            listener.onLoadComplete(((BitmapDrawable) resource).getBitmap());
                        }
                        return false;
                    }
                })
                .submit(targetWidth, targetHeight);
    }

    @Override
    public Bitmap loadImageSync(String uri, int width, int height) {
        return null;
    }
}
