/*
 * Blurs an image for Glide by first shrinking it by the sampling factor and then passing the small
 * copy to BitmapBlur. Radius and sampling define its identity, because equals, hashCode and the
 * disk cache key are all built from them, so blurs with different settings are cached apart.
 */
package tv.telnevia.vs.common.utils.glide;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

public class BlurTransformation extends BitmapTransformation {
    private static final int VERSION = 1;
    /**
     * Part of the disk cache key, so changing VERSION makes earlier cached results miss.
     */
    private static final String ID = "BlurTransformation." + VERSION;

    private static int defaultRadius = 25;
    private static int defaultSampling = 1;

    private int radius;
    private int sampling;

    public BlurTransformation() {
        this(defaultRadius, defaultSampling);
    }

    public BlurTransformation(int radius) {
        this(radius, defaultSampling);
    }

    public BlurTransformation(int radius, int sampling) {
        this.radius = radius;
        this.sampling = sampling;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // The requested outWidth and outHeight are ignored, and the result is sized from the
        // source divided by sampling.
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        // Integer division: for example, 401x300 with sampling 4 gives 100x75.
        int scaledWidth = width / sampling;
        int scaledHeight = height / sampling;

        Bitmap.Config config = Bitmap.Config.ARGB_8888;
        Bitmap bitmap = pool.get(scaledWidth, scaledHeight, config);

        Canvas canvas = new Canvas(bitmap);
        // Scaling by 1/sampling (0.25 in that example) makes a draw at 0,0 fill the small bitmap,
        // and the filter flag smooths the downscale.
        canvas.scale(1 / (float) sampling, 1 / (float) sampling);
        Paint paint = new Paint();
        paint.setFlags(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(toTransform, 0, 0, paint);

        return BitmapBlur.blur(bitmap, radius, true);
    }

    @Override public String toString() {
        return "BlurTransformation(radius=" + radius + ", sampling=" + sampling + ")";
    }

    @Override public boolean equals(Object o) {
        if (o instanceof BlurTransformation) {
            BlurTransformation other = (BlurTransformation) o;
            return other.radius == radius && other.sampling == sampling;
        }
        return false;
    }

    @Override public int hashCode() {
        // For example, radius 25 and sampling 1 add 25010 to the constant.
        return 589067571 + radius * 1000 + sampling * 10;
    }

    @Override public void updateDiskCacheKey(MessageDigest messageDigest) {
        // For example, radius 25 and sampling 1 give "BlurTransformation.1251", encoded with
        // Glide's key charset.
        String string = ID + radius + sampling;
        messageDigest.update(string.getBytes(CHARSET));
    }
}
