/*
 * Restricts an edit field to a non-negative decimal with at most two fractional digits and a value
 * no larger than Integer.MAX_VALUE. Each edit is judged from the inserted text and the current
 * field text. Returning "" drops the insertion, returning the replaced range of dest leaves the
 * field as it was, and any other result becomes the inserted text.
 */
package tv.telnevia.vs.profile.b;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 当前适用于最大值小于2147483648.00的数值。
 */
public class DecimalInputFilter implements InputFilter {
    private static final int maxIntegerDigits = Integer.MAX_VALUE;
    private static final int maxDecimalDigits = 2;
    private static final String decimalSeparator = ".";
    private static final String zeroDigit = "0";

    /**
     * Matches a run of digits and dots only; matches() requires the whole inserted text to fit, so
     * a paste with any other character is refused.
     */
    Pattern numberPattern = Pattern.compile("([0-9]|\\.)*");

    @Override
    public CharSequence filter(CharSequence source, int start, int end,
                               Spanned dest, int dstart, int dend) {

        String sourceString = source.toString();
        String destString = dest.toString();

        // An empty source is a deletion, and returning "" lets it go through unchanged.
        if (TextUtils.isEmpty(sourceString)) {
            return "";
        }

        Matcher matcher = numberPattern.matcher(source);

        if (destString.contains(decimalSeparator)) {
            //只能是数字或者小数点。
            if (!matcher.matches()) {
                return "";
            }
            //不能再输小数点。
            if (decimalSeparator.equals(source.toString())) {
                return "";
            }
            //不能再输入数字
            if (dend - destString.indexOf(decimalSeparator) > 2) {
                return dest.subSequence(dstart, dend);
            }
        } else {
            //只能是数字或者小数点。
            if (!matcher.matches()) {
                return "";
            }
            //第一个字符不能是小数点。
            if (decimalSeparator.equals(source.toString()) && TextUtils.isEmpty(destString)) {
                return "";
            }
            //不能在输入0了。
            if (!decimalSeparator.equals(source.toString()) && zeroDigit.equals(destString)) {
                return "";
            }
        }
        try {
            // The new text is appended at the end whatever the cursor position, and text that
            // fails to parse is refused as well.
            if (Double.parseDouble(destString + sourceString) > maxIntegerDigits) {
                return dest.subSequence(dstart, dend);
            }
        } catch (NumberFormatException e) {
            return dest.subSequence(dstart, dend);
        }
        return dest.subSequence(dstart, dend) + sourceString;
    }
}
