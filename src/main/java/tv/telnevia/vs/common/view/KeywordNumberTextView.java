/*
 * Number-styled text view that colors keywords by delegating to KeywordTextView.highlighted, so it
 * produces the same spans as KeywordTextView for the same input.
 */
package tv.telnevia.vs.common.view;

import android.content.Context;
import android.util.AttributeSet;

import tv.telnevia.vs.view.textview.NumberRegularTextView;

public class KeywordNumberTextView extends NumberRegularTextView {

    public KeywordNumberTextView(Context context) {
        super(context);
    }

    public KeywordNumberTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void highlightKeyword(String fullText, String keyword, int color) {
        setText(KeywordTextView.highlighted(fullText, color, keyword));
    }

    /**
     * Each keyword in the varargs is matched and colored on its own; passing no keywords sets the
     * text with no spans.
     */
    public void highlightKeywords(String fullText, int color, String... keywords) {
        setText(KeywordTextView.highlighted(fullText, color, keywords));
    }

}
