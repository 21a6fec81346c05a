/*
 * An EditText that draws its hint itself, right-aligned against the end padding and centred
 * vertically. At construction it takes the hint from the layout, clears the platform hint and sets
 * up a paint with the current text size. onDraw then paints the saved hint only while the field is
 * empty, in the hint colour for the current state.
 */
package tv.telnevia.vs.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;

import tv.telnevia.vs.R;

public class FixedCursorEditText extends AppCompatEditText {
    private Paint hintPaint;
    private CharSequence hint;
    private int hintColor;

    public FixedCursorEditText(@NonNull Context context) {
        this(context, null);
    }

    public FixedCursorEditText(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, R.attr.editTextStyle);
    }

    public FixedCursorEditText(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initHintPaint();
    }

    private void initHintPaint() {
        hint = getHint();
        // Clearing stops the platform from drawing the hint a second time; the hint and text size
        // are captured only here, so later setHint or setTextSize calls are not picked up by this
        // drawing.
        setHint("");
        hintPaint = new Paint(Paint.ANTI_ALIAS_FLAG
                | Paint.DITHER_FLAG);
        hintPaint.setTextSize(getTextSize());
        hintPaint.setTextAlign(Paint.Align.RIGHT);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!TextUtils.isEmpty(hint) && TextUtils.isEmpty(getText())) {
            canvas.save();
            ColorStateList colors = getHintTextColors();
            if (colors != null) {
                // The colour is pushed to the paint only when it changes from the cached value.
                int selectedColor = colors.getColorForState(getDrawableState(), 0);
                if (selectedColor != hintColor) {
                    //更新hint颜色
                    hintColor = selectedColor;
                    hintPaint.setColor(selectedColor);
                }
            }
            Paint.FontMetricsInt fontMetricsInt = hintPaint.getFontMetricsInt();
            // Centres the text box: (height - (bottom - top)) / 2 is the space above it, and
            // subtracting top, which is negative, moves down to the baseline; e.g. height 100, top
            // -30, bottom 8 gives 31 + 30 = 61.
            int baseline = (getHeight() - fontMetricsInt.bottom + fontMetricsInt.top) / 2 - fontMetricsInt.top;
            // Adding scrollX keeps the hint at the visible right edge when the content is
            // scrolled.
            float right = getWidth() - getPaddingRight() + getScrollX();
            canvas.drawText(hint, 0, hint.length(), right, baseline, hintPaint);
            canvas.restore();
        }
    }
}
