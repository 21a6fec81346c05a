/*
 * Draws a run of text with a vertical two-colour gradient instead of its normal colour. getSize
 * reports the plain text width and copies the paint's font metrics into fm, so the span keeps the
 * width and line height of unstyled text. draw then puts a LinearGradient on the paint and draws
 * the text at the baseline y.
 */
package tv.telnevia.vs.shop.view;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.text.style.ReplacementSpan;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class GradientSpan extends ReplacementSpan {

    private int startColor;
    private int endColor;
    private int measuredWidth;

    public GradientSpan(int start, int end) {
        startColor = start;
        endColor = end;
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, @Nullable Paint.FontMetricsInt fm) {
        measuredWidth = (int) paint.measureText(text, start, end);
        Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
        if (fm != null) {
            fm.top = fontMetricsInt.top;
            fm.ascent = fontMetricsInt.ascent;
            fm.descent = fontMetricsInt.descent;
            fm.bottom = fontMetricsInt.bottom;
        }
        return measuredWidth;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        // The gradient runs from canvas y 0 down to one line height (descent minus ascent) and
        // repeats, so each band of that height starts again at startColor.
        Shader shader = new LinearGradient(0, 0, 0, paint.descent() - paint.ascent(), startColor, endColor, Shader.TileMode.REPEAT);
        paint.setShader(shader);
        canvas.drawText(text, start, end, x, y, paint);
    }
}
