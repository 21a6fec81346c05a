// Stand-in for RongCloud IMKit (not served): builds the spannable of a message text; the plain text comes back at once and
// the version with clickable web links is handed to the callback afterwards, on the main thread.
package io.rong.imkit.utils;

import android.os.Handler;
import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.text.util.Linkify;

public class TextViewUtils {
    public interface RegularCallBack {
        void finish(SpannableStringBuilder spannableStringBuilder);
    }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static SpannableStringBuilder getSpannable(String content, final RegularCallBack callBack) {
        final String text = content == null ? "" : content;
        if (callBack != null) {
            MAIN.post(() -> {
                SpannableStringBuilder linked = new SpannableStringBuilder(text);
                Linkify.addLinks(linked, Linkify.WEB_URLS);
                callBack.finish(linked);
            });
        }
        return new SpannableStringBuilder(text);
    }
}
