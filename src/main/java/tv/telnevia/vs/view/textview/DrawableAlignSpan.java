/*
 * Puts one drawable in place of its text range. getSize reports the horizontal room it takes. draw
 * moves the canvas to the span's x and to a y chosen from the gravity, and the drawable then
 * paints at its own bounds. A drawable with empty bounds gets its intrinsic size in the
 * constructor, so both methods have a size to work with.
 */
package tv.telnevia.vs.view.textview;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ReplacementSpan;
import android.view.Gravity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Draws a drawable in place of text, aligned to the top, centre or bottom of the line
 * (Gravity.TOP, CENTER_VERTICAL or BOTTOM).
 */
public class DrawableAlignSpan extends ReplacementSpan {

    private final Drawable drawable;
    private final int gravity;

    public DrawableAlignSpan(Drawable drawable, int gravity) {
        this.drawable = drawable;
        this.gravity = gravity;
        if (drawable.getBounds().isEmpty()) {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, @Nullable Paint.FontMetricsInt fm) {
        Rect bounds = drawable.getBounds();
        // The width is bounds.right, so a left offset in the bounds is reserved as well. fm is
        // left alone, so the span doesn't change the line height.
        return bounds.right;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
                     int bottom, @NonNull Paint paint) {
        int height = drawable.getBounds().height();
        int vertical = gravity & Gravity.VERTICAL_GRAVITY_MASK;
        Paint.FontMetricsInt metrics = paint.getFontMetricsInt();
        // The text's ascent and descent around baseline y form the band the drawable aligns to,
        // not the line's top and bottom.
        int lineTop = y + metrics.ascent;
        int lineBottom = y + metrics.descent;
        int transY;
        if (vertical == Gravity.TOP) {
            transY = lineTop;
        } else if (vertical == Gravity.BOTTOM) {
            transY = lineBottom - height;
        } else {
            // Any other gravity centres the drawable: a 30px drawable in a band from 10 to 50 gets
            // transY 15.
            transY = lineTop + (lineBottom - lineTop - height) / 2;
        }
        // Save and restore keep the translation from affecting anything drawn after the span.
        canvas.save();
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }
}
