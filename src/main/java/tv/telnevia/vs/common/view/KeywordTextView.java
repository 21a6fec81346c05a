/*
 * Text view that turns the full text into a SpannableStringBuilder, puts a foreground color span
 * over every non-overlapping occurrence of each keyword, and sets the result as its text. The
 * single-keyword setter, the varargs setter and the three alias setters all end in the static
 * highlighted method.
 */
package tv.telnevia.vs.common.view;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.ArrayList;
import java.util.List;

public class KeywordTextView extends AppCompatTextView {

    public KeywordTextView(Context context) {
        super(context);
    }

    public KeywordTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void highlightKeyword(String fullText, String keyword, int color) {
        setText(highlighted(fullText, color, keyword));
    }

    public void highlightKeywords(String fullText, int color, String... keywords) {
        setText(highlighted(fullText, color, keywords));
    }

    /**
     * The full text with every occurrence of each keyword colored; KeywordNumberTextView sets it
     * too.
     */
    static SpannableStringBuilder highlighted(String fullText, int color, String... keywords) {
        SpannableStringBuilder styledText = new SpannableStringBuilder(fullText);
        for (String keyword : keywords) {
            List<Integer> indexs = new ArrayList<>();
            int index = 0;
            int keywordLength = keyword.length();
            // position in fullText where tempString starts
            int startCut = 0;
            String tempString = fullText;
            // Each search runs on the tail after the previous match, so matches never overlap:
            // "abcab" with "ab" finds 0, then 1 in the tail "cab", which becomes 3 after adding
            // startCut 2, then stops on the empty tail. An empty keyword skips the loop and adds
            // no span, and a null keyword throws at length().
            while (keywordLength > 0 && index != -1) {
                index = tempString.indexOf(keyword);
                if (index != -1) {
                    index = index + startCut;
                    indexs.add(index);
                    startCut = index + keywordLength;
                    tempString = fullText.substring(startCut);
                }
            }
            for (Integer i : indexs){
                // Each span covers [i, i + keywordLength); where occurrences of different keywords
                // overlap, each keeps its own span.
                styledText.setSpan(new ForegroundColorSpan(color), i, i + keywordLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return styledText;
    }


    public void setKeywordText(String fullText, String keyword, int color) {
        highlightKeyword(fullText, keyword, color);
    }

    public void setHighlightText(String fullText, String keyword, int color) {
        highlightKeyword(fullText, keyword, color);
    }

    public void setTextWithKeyword(String fullText, String keyword, int color) {
        highlightKeyword(fullText, keyword, color);
    }
}
