/*
 * Rounds the corners of an image for Glide by painting the source through a shader onto a round
 * rectangle of the same size. The radius is fixed in pixels at construction, from a dp value and
 * the system display density.
 */
package tv.telnevia.vs.common.utils.glide;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

public class GlideRoundTransform extends BitmapTransformation {
    /**
     * The corner radius of this instance, in pixels.
     */
    private float radius = 0f;

    public GlideRoundTransform(Context context) {
        // Uses a 4 dp radius by default.
        this(context, 4);
    }

    /**
     * For example, density 3.0 and 4 dp give a 12 px radius; the density comes from system
     * resources, not from the context passed in.
     */
    public GlideRoundTransform(Context context, int dp) {
        // 转换像素密度
        radius = Resources.getSystem().getDisplayMetrics().density * dp;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return roundBitmap(pool, toTransform);
    }

    private Bitmap roundBitmap(BitmapPool pool, Bitmap source) {
        if (source == null) return null;

        // The output keeps the source size, and the requested outWidth and outHeight do not change
        // it.
        Bitmap result = pool.get(
                source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(
                    source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        // The shader has no matrix and the rectangle matches the source bounds, so each pixel maps
        // one to one; anti-aliasing smooths the curved edges.
        BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        paint.setShader(shader);
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
        canvas.drawRoundRect(rectF, radius, radius, paint);
        return result;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {

    }

    public String getId() {
        // For example, a radius of 12.0 gives the class name followed by "12".
        return getClass().getName() + Math.round(radius);
    }
}
