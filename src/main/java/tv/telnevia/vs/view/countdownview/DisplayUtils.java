/*
 * Converts dp and sp sizes to pixels using the context's display metrics, and pads countdown
 * numbers to two digits.
 */
package tv.telnevia.vs.view.countdownview;

import android.content.Context;

public final class DisplayUtils {

    public static int dp2px(Context context, float dpValue) {
        if (dpValue <= 0) return 0;
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to nearest: 3dp at density 1.5 is 4.5, plus 0.5
        // gives 5.0, so 5 px.
        return (int) (dpValue * scale + 0.5f);
    }

    public static float sp2px(Context context, float spValue) {
        if (spValue <= 0) return 0;
        float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return spValue * fontScale;
    }

    /**
     * 保证数字的长度至少为两位
     * 如果数字小于10，在数字前面拼上0
     */
    public static String formatTwoDigits(int number) {
        if (number < 10) {
            return "0" + number;
        } else {
            return String.valueOf(number);
        }
    }

    /**
     * 毫秒的格式化
     * 小于10，在十位上补0
     * 大于99，舍去个位
     */
    public static String formatTimeValue(int number) {
        // Three-digit milliseconds drop the last digit: 123 gives "12", 5 gives "05", 42 stays
        // "42".
        if (number > 99) {
            return String.valueOf(number / 10);
        } else if (number <= 9) {
            return "0" + number;
        } else {
            return String.valueOf(number);
        }
    }

}
