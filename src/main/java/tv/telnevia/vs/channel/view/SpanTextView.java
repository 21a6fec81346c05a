/*
 * Shortens its own text on draw when the laid-out text exceeds getMaxLines(), ending the last
 * allowed line with an ellipsis.
 */
package tv.telnevia.vs.channel.view;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class SpanTextView extends AppCompatTextView {

    /**
     * Overwritten from getMaxLines() on each draw, so the default 2 is never used for the check.
     */
    private int maxLines = 2;

    public SpanTextView(Context context) {
        super(context);
    }

    public SpanTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SpanTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        maxLines = getMaxLines();
        int lineCount = getLineCount();
        if (maxLines >= 1 && lineCount > maxLines) {
            CharSequence text = getText();
            Layout layout = getLayout();
            int lineCount2 = maxLines;
            // Character index just past the last visible character of the final allowed line.
            int index = layout.getLineVisibleEnd(lineCount2 - 1);
            if (text.length() > index && index > 1) {
                SpannableStringBuilder builder = new SpannableStringBuilder();
                // One more character is dropped before appending "..."; with 2 lines and index 40
                // the first 39 characters are kept, and index > 1 keeps the cut non-empty.
                CharSequence charSeq = text.subSequence(0, index - 1);
                builder.append(charSeq);
                builder.append("...");
                // Replaces the view's text, so the characters past the cut are no longer held by
                // it.
                setText(builder);
            }
        }
        super.onDraw(canvas);
    }
}
