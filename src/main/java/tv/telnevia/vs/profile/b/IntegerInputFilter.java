/*
 * Keeps an edit field to a positive whole number no larger than a settable maximum. It rebuilds
 * the text the edit would produce and refuses the edit with "" when that text breaks a rule.
 */
package tv.telnevia.vs.profile.b;

import android.text.InputFilter;
import android.text.Spanned;

public class IntegerInputFilter implements InputFilter {
    //限制最大值
    private int maxValue = Integer.MAX_VALUE;

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String sourceText = source.toString();
        String destText = dest.toString();

        // 第一个字符不能为0
        if (dstart == 0 && "0".equals(sourceText)) {
            return "";
        }

        // 插入后的数值须大于0且不超过最大值
        StringBuilder builder = new StringBuilder();
        // Builds the candidate text by replacing dest[dstart, dend) with the source.
        builder.append(destText.substring(0, dstart)).append(sourceText).append(destText.substring(dend));
        // Text that parseInt cannot read, such as digits beyond the int range, throws and the
        // insertion is dropped. For a deletion the source is already empty, so returning "" still
        // lets it happen.
        try {
            if (Integer.parseInt(builder.toString()) > maxValue) {
                return "";
            }
            if (Integer.parseInt(builder.toString()) <= 0) {
                return "";
            }
        } catch (Exception e) {
            return "";
        }


        if ("".equals(source.toString())) {
            return "";
        }
        // Returns the inserted digits re-rendered through parseInt, so a pasted "05" becomes "5".
        return "" + Integer.parseInt(source.toString());
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
    }
}
