/*
 * Converts between dp, sp and pixels using the display metrics of a given context or the App-wide
 * context, and reads the screen height in pixels. It also triggers a short vibration through the
 * system vibrator service. Every member is static, and the private constructor blocks
 * instantiation.
 */
package tv.telnevia.vs.common.utils;

import android.content.Context;
import android.os.Vibrator;
import android.util.TypedValue;

import tv.telnevia.vs.App;

public class DensityUtils {
    private DensityUtils() {
        // Throwing here also stops instantiation through reflection.
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    public static int dipToPx(Context context, float dip) {
        // The cast truncates toward zero, e.g. 1 dp at density 2.75 gives 2 px.
        return (int)TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                dip,
                context.getResources().getDisplayMetrics());
    }

    public static float dipToPxFloat(Context context, float dip) {
        return TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                dip,
                context.getResources().getDisplayMetrics());
    }

    public static int spToPx(Context context, float sp) {
        return (int)TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP,
                sp,
                context.getResources().getDisplayMetrics());
    }

    public static float pxToDip(Context context, float px) {
        // Divides by the density factor, e.g. 6 px at density 2 gives 3 dp.
        return px / context.getResources().getDisplayMetrics().density;
    }

    public static float pxToSp(Context context, float px) {
        // scaledDensity includes the user's font scale, so the result follows the text-size
        // setting.
        return px / context.getResources().getDisplayMetrics().scaledDensity;
    }

    public static int dp2px(Context context, float dp) {
        return dipToPx(context, dp);
    }

    public static int dp2px(float dp) {
        // Uses App.getAppContext(), so it only works after the App context is available.
        return dipToPx(App.getAppContext(), dp);
    }

    public static int dpToPx(float dp) {
        return dipToPx(App.getAppContext(), dp);
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * A short haptic tick, e.g. when a drag starts.
     */
    public static void vibrate(long millis) {
        Vibrator vibrator = (Vibrator) App.getAppContext().getSystemService(Context.VIBRATOR_SERVICE);
        // Does nothing when the service is missing or the device has no vibrator.
        if (vibrator != null && vibrator.hasVibrator()) {
            vibrator.vibrate(millis);
        }
    }
}
