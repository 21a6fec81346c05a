package tv.telnevia.vs.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.provider.MediaStore;
import android.view.View;

import tv.telnevia.vs.common.view.ToastUtils;

/**
 * Screen metrics and view screenshots.
 */
public class ScreenUtils {

    protected ScreenUtils() {
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** The screen width in dp, as the callers' layout sums (360 on a 360dp-wide screen) take it. */
    public static int getScreenWidth() {
        android.util.DisplayMetrics metrics = tv.telnevia.vs.App.getAppContext().getResources().getDisplayMetrics();
        return (int) (metrics.widthPixels / metrics.density);
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * The status bar height from the system dimension, or 24dp when there is none.
     */
    public static int getStatusBarHeight(Context context) {
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resId > 0) {
            return context.getResources().getDimensionPixelSize(resId);
        }
        return DensityUtils.dipToPx(context, 24);
    }

    /**
     * The display density of the app context (pixels per dp).
     */
    public static float getScale() {
        return tv.telnevia.vs.App.getAppContext().getResources().getDisplayMetrics().density;
    }

    public static int dp2px(Context context, float dp) {
        return DensityUtils.dipToPx(context, dp);
    }

    /**
     * Draws the view as it is now into a bitmap and saves it to the gallery; the callback, if
     * any, runs once that is done. The type is the requester's kind of screenshot.
     */
    public static void takeScreenshot(Context context, int type, View view, Runnable callback) {
        if (view == null || view.getWidth() <= 0 || view.getHeight() <= 0) {
            ToastUtils.show("截图失败");
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        String title = "screenshot_" + type + "_" + System.currentTimeMillis();
        String uri = null;
        try {
            uri = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, title, title);
        } catch (Exception e) {
            e.printStackTrace();
        }
        ToastUtils.show(uri != null ? "截图已保存到相册" : "截图失败");
        if (callback != null) {
            callback.run();
        }
    }
}
