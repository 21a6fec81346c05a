/*
 * Shows numbers in the medium number font by overriding only the typeface hook. The parent's
 * constructors apply the font and fall back to the system font when loading throws.
 */
package tv.telnevia.vs.view.textview;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import tv.telnevia.vs.utils.FontManager;

/**
 * Numbers in the app's medium number font.
 */
public class NumberTextView extends NumberRegularTextView {

    public NumberTextView(Context context) {
        super(context);
    }

    public NumberTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NumberTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Runs during the parent's constructor, before this class's own constructor body.
     */
    @Override
    protected Typeface loadTypeface() {
        return FontManager.getMediumTypeface();
    }
}
