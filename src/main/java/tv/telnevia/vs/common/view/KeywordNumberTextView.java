package tv.telnevia.vs.common.view;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

import tv.telnevia.vs.view.textview.NumberRegularTextView;

/**
 * A NumberRegularTextView that colors every occurrence of one keyword. The text it sets is always
 * the full text passed in.
 */
public class KeywordNumberTextView extends NumberRegularTextView {

    public KeywordNumberTextView(Context context) {
        super(context);
    }

    public KeywordNumberTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void highlightKeyword(String fullText, String keyword, int color) {
        List<Integer> indexs = new ArrayList<>();
        int index = 0;
        int keywordLength = keyword.length();
        // position in fullText where tempString starts
        int startCut = 0;
        String tempString = fullText;
        // Each search restarts just past the previous match, so matches never overlap. "abcab"
        // with "ab" gives 0 and 3; "aaa" with "aa" gives only 0.
        while (keywordLength > 0 && index != -1) {
            index = tempString.indexOf(keyword);
            if (index != -1) {
                index = index + startCut;
                indexs.add(index);
                startCut = index + keywordLength;
                tempString = fullText.substring(startCut);
            }
        }
        SpannableStringBuilder styledText = new SpannableStringBuilder(fullText);
        // Each match needs its own span, because setting the same span object again moves it
        // rather than adding a second one.
        for (Integer i : indexs){
            styledText.setSpan(new ForegroundColorSpan(color), i, i + keywordLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        setText(styledText);
    }

    public void highlightKeywords(String fullText, int color, String... keywords) {
        SpannableStringBuilder combined = new SpannableStringBuilder(fullText);
        for (String keyword : keywords){
            highlightKeyword(fullText, keyword, color);
            CharSequence shown = getText();
            if (shown instanceof Spanned) {
                Spanned spanned = (Spanned) shown;
                for (ForegroundColorSpan span : spanned.getSpans(0, spanned.length(), ForegroundColorSpan.class)) {
                    combined.setSpan(new ForegroundColorSpan(color), spanned.getSpanStart(span), spanned.getSpanEnd(span), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        setText(combined);
    }

}
