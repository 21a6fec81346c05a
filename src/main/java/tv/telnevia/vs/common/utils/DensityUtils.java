package tv.telnevia.vs.common.utils;

import android.content.Context;
import android.util.TypedValue;

public class DensityUtils {
    /**
     * Only static helpers; throwing here also blocks instantiation through reflection.
     */
    private DensityUtils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * The int cast truncates toward zero: 1.5dp at density 1.5 is 2.25, which becomes 2.
     */
    public static int dipToPx(Context context, float dip) {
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
        return px / context.getResources().getDisplayMetrics().density;
    }

    public static float pxToSp(Context context, float px) {
        // scaledDensity includes the user's font scale, so the result changes with the system font
        // size.
        return px / context.getResources().getDisplayMetrics().scaledDensity;
    }
}
