/*
 * An edit field for amounts drawn in the medium number font, which each constructor applies once
 * the superclass has set the field up from its attributes.
 */
package tv.telnevia.vs.view.textview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import tv.telnevia.vs.utils.FontManager;

/**
 * An input for amounts in the app's medium number font.
 */
public class NumberEditText extends AppCompatEditText {

    public NumberEditText(Context context) {
        super(context);
        applyFont();
    }

    public NumberEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont();
    }

    public NumberEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyFont();
    }

    private void applyFont() {
        // In the layout editor no font is loaded, so previews use the default typeface.
        if (isInEditMode()) {
            return;
        }
        // A RuntimeException thrown while loading the font is swallowed, so construction still
        // succeeds.
        try {
            setTypeface(FontManager.getMediumTypeface());
        } catch (RuntimeException ignored) {
            // font asset missing: the default typeface stays
        }
    }
}
