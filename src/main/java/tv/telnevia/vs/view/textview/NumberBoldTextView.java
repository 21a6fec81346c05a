/*
 * Shows numbers in the bold number font by overriding only the typeface hook; the parent's
 * constructors apply it and keep the system font when loading throws a RuntimeException.
 */
package tv.telnevia.vs.view.textview;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import tv.telnevia.vs.utils.FontManager;

/**
 * Numbers in the app's bold number font.
 */
public class NumberBoldTextView extends NumberRegularTextView {

    public NumberBoldTextView(Context context) {
        super(context);
    }

    public NumberBoldTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NumberBoldTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Called from the parent's constructor before this class's constructor body runs, so it must
     * not read fields of this class.
     */
    @Override
    protected Typeface loadTypeface() {
        return FontManager.getBoldTypeface();
    }
}
