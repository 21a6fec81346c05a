/*
 * Converts dp to pixels for a given context; both methods hand the same arguments to
 * DensityUtils.dipToPx and give the same result.
 */
package tv.telnevia.vs.common.util;

import android.content.Context;

import tv.telnevia.vs.common.utils.DensityUtils;

/**
 * dp to pixel conversion with an explicit context.
 */
public class DensityUtils2 {

    private DensityUtils2() {
    }

    public static int dp2px(Context context, float dp) {
        return DensityUtils.dipToPx(context, dp);
    }

    /**
     * Same result as dp2px under a second name.
     */
    public static int dpToPx(Context context, float dp) {
        return DensityUtils.dipToPx(context, dp);
    }
}
