/*
 * Converts between bitmaps and drawables, and builds drawables that darken while pressed.
 * loadBitmapResource decodes a resource. The two drawable-to-bitmap methods paint a drawable onto
 * a new bitmap sized either to the screen or to the drawable's own intrinsic size. The tint path
 * runs from loadTintedDrawable through bitmapToTintedDrawable to tintDrawable. It wraps the bitmap
 * in a StateBitmapDrawable so that state changes redraw it, then attaches a tint list keyed on the
 * pressed state.
 */
package tv.telnevia.vs.common.utils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;

import androidx.core.graphics.drawable.DrawableCompat;

import tv.telnevia.vs.R;

/**
 * Bitmap 与 Drawable 的转换及着色工具
 */
public class BitmapUtils {

    /**
     * 从resources加载Bitmap资源
     *
     * @param context    context
     * @param resourceId resourceId
     * @return Bitmap 资源
     */
    public static Bitmap loadBitmapResource(Context context, int resourceId) {
        return BitmapFactory.decodeResource(context.getResources(), resourceId);
    }

    /**
     * 将Drawable按屏幕尺寸绘制成Bitmap
     *
     * @param drawable drawable
     * @return Bitmap 资源
     */
    public static Bitmap drawableToScreenBitmap(Context context, Drawable drawable) {
        int w = ApplicationUtils.getScreenWidth(context);
        int h = ApplicationUtils.getScreenHeight(context);

        // A drawable that reports itself fully opaque gets RGB_565, which has no alpha and uses 2
        // bytes per pixel. Anything else (translucent, transparent or unknown) gets ARGB_8888 at 4
        // bytes per pixel. On a 1080 by 1920 screen that is about 4.1 MB against 8.3 MB.
        Bitmap bitmap = Bitmap.createBitmap(w, h, drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        // draw paints into the drawable's bounds, so the bounds are set first. This stretches the
        // drawable over the whole screen-sized bitmap, and the bounds stay on the drawable
        // afterwards.
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * 将Drawable按自身尺寸绘制成Bitmap
     *
     * @param drawable drawable
     * @return Bitmap 资源
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        // Drawables without an intrinsic size report -1 here, and createBitmap rejects a width or
        // height of 0 or less, so such sizes fall back to 1 pixel.
        int w = Math.max(1, drawable.getIntrinsicWidth());
        int h = Math.max(1, drawable.getIntrinsicHeight());

        // Uses the same opacity rule as drawableToScreenBitmap, but the bitmap is only the
        // drawable's own size.
        Bitmap bitmap = Bitmap.createBitmap(w, h, drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * 将Bitmap转换成Drawable
     *
     * @param bitmap bitmap
     * @return Drawable 资源
     */
    public static Drawable bitmapToDrawable(Context context, Bitmap bitmap) {
        Resources res = context.getResources();
        return new BitmapDrawable(res, bitmap);
    }

    /**
     * If decodeResource cannot decode the resource it returns null, and the tinted drawable then
     * wraps that null bitmap.
     */
    public static Drawable loadTintedDrawable(Context context, int resource) {
        return bitmapToTintedDrawable(context, loadBitmapResource(context, resource));
    }

    public static Drawable bitmapToTintedDrawable(Context context, Bitmap bitmap) {
        StateBitmapDrawable drawable = new StateBitmapDrawable(context.getResources(), bitmap);
        return tintDrawable(context, drawable);
    }

    public static Drawable tintDrawable(Context context, Drawable drawable) {
        // ColorStateList matches states in order and the empty set matches any state, so it must
        // stay last. Pressed gets the translucent black; every other state gets 0. A fully
        // transparent tint under SRC_ATOP leaves the bitmap unchanged.
        int[][] states = {{android.R.attr.state_pressed}, {}};
        int[] colors = {context.getResources().getColor(R.color.black_translucence), 0};
        ColorStateList colorStateList = new ColorStateList(states, colors);
        // mutate gives the wrapped drawable its own state, so the tint does not spread to other
        // drawables that share its constant state.
        Drawable tintDrawable = DrawableCompat.wrap(drawable).mutate();
        DrawableCompat.setTintList(tintDrawable, colorStateList);
        // SRC_ATOP paints the tint only where the bitmap already has pixels. Transparent areas
        // stay transparent while drawn areas darken.
        DrawableCompat.setTintMode(tintDrawable, PorterDuff.Mode.SRC_ATOP);
        return tintDrawable;
    }

    /**
     * A BitmapDrawable that invalidates itself whenever a state change actually alters it, so the
     * pressed tint is redrawn at once. The extra invalidate only happens from API 21 on, and the
     * parent's return value is passed through unchanged.
     */
    private static class StateBitmapDrawable extends BitmapDrawable {
        public StateBitmapDrawable(Resources resources, Bitmap bitmap) {
            super(resources, bitmap);
        }

        @Override
        protected boolean onStateChange(int[] states) {
            boolean thatChange = super.onStateChange(states);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (thatChange)
                    invalidateSelf();
            }
            return thatChange;
        }
    }
}
