package tv.telnevia.vs.utils;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.util.List;

import tv.telnevia.vs.api.model.chat.TextBean;

/**
 * Post, reply and notice text with tags. Each TextBean config marks a range of the content
 * (index, length) as a tag (a mention, channel or link); the range is coloured and opens the
 * config's url when tapped. Configs outside the content are skipped.
 */
public class RichTextUtils {

    private static final int TAG_COLOR = Color.parseColor("#8180FF");

    private RichTextUtils() {
    }

    /**
     * The content with its tags as clickable spans. chanId is the channel the text belongs to.
     */
    public static CharSequence buildContent(String content, List<TextBean> configs, int chanId) {
        SpannableStringBuilder builder = new SpannableStringBuilder(content == null ? "" : content);
        if (configs == null) {
            return builder;
        }
        for (TextBean config : configs) {
            if (config == null) {
                continue;
            }
            int start = config.getIndex();
            int length = config.getLength() > 0 ? config.getLength()
                    : (config.getText() == null ? 0 : config.getText().length());
            int end = start + length;
            if (start < 0 || length <= 0 || end > builder.length()) {
                continue;
            }
            final String url = config.getUrl();
            builder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    if (!TextUtils.isEmpty(url)) {
                        ExternalLinkOpener.open(widget.getContext(), url);
                    }
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    ds.setColor(TAG_COLOR);
                    ds.setUnderlineText(false);
                }
            }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }

    public static CharSequence buildSpannable(String content, List<TextBean> configs, int chanId) {
        return buildContent(content, configs, chanId);
    }

    public static CharSequence parseContent(String content, List<TextBean> configs, int chanId) {
        return buildContent(content, configs, chanId);
    }

    public static CharSequence parse(String content, List<TextBean> configs, int chanId) {
        return buildContent(content, configs, chanId);
    }

    public static CharSequence buildText(String content, List<TextBean> configs, int chanId) {
        return buildContent(content, configs, chanId);
    }

    /**
     * Lets the text view's tags take taps, without a highlight box.
     */
    public static void setupTextView(TextView textView) {
        if (textView != null) {
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            textView.setHighlightColor(Color.TRANSPARENT);
        }
    }

    public static void initTextView(TextView textView) {
        setupTextView(textView);
    }

    public static void bind(TextView textView) {
        setupTextView(textView);
    }
}
