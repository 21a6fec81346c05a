// Stand-in for the YunJu ad SDK core (not served): dp to px with the display density.
package cn.jalvonex.yunjusdk.core.util;

import android.content.res.Resources;

public class DimenUtil {
    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
