package tv.telnevia.vs.view.textview;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import tv.telnevia.vs.utils.FontManager;

/**
 * Text in the app's regular number font; the system font is kept when the font can't be loaded.
 */
public class NumberRegularTextView extends AppCompatTextView {

    public NumberRegularTextView(Context context) {
        super(context);
        applyFont();
    }

    public NumberRegularTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont();
    }

    public NumberRegularTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyFont();
    }

    protected Typeface loadTypeface() {
        return FontManager.getRegularTypeface();
    }

    private void applyFont() {
        if (isInEditMode()) {
            return;
        }
        try {
            setTypeface(loadTypeface());
        } catch (RuntimeException ignored) {
            // font asset missing: the default typeface stays
        }
    }
}
