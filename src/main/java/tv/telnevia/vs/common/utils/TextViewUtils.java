/*
 * Text and visibility helpers that do nothing for a null view instead of throwing.
 */
package tv.telnevia.vs.common.utils;

import android.view.View;
import android.widget.TextView;

/**
 * Null-safe text view helpers.
 */
public class TextViewUtils {

    private TextViewUtils() {
    }

    public static void setText(TextView textView, String text) {
        if (textView != null) {
            // A null text clears the view.
            textView.setText(text == null ? "" : text);
        }
    }

    /**
     * The trimmed text, or "" for a null view.
     */
    public static String getText(TextView textView) {
        if (textView == null || textView.getText() == null) {
            return "";
        }
        // Surrounding spaces are dropped, so "  ab " gives "ab".
        return textView.getText().toString().trim();
    }

    public static void setVisible(View view, boolean visible) {
        if (view != null) {
            // GONE, so a hidden view takes no layout space.
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
