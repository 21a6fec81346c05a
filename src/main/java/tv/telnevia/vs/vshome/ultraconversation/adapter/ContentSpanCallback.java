/*
 * Finishes the asynchronous span build used when setContentText runs with isSender true. When the
 * builder arrives, it prefixes the coloured @mention and caches the result on the UiMessage as its
 * content spannable. If the TextView still shows that message, it posts a ContentTextUpdater to
 * display the result.
 */
package tv.telnevia.vs.vshome.ultraconversation.adapter;

import android.text.SpannableStringBuilder;
import android.widget.TextView;

import io.rong.imkit.model.UiMessage;
import io.rong.imkit.utils.TextViewUtils;
import io.rong.message.ReferenceMessage;

class ContentSpanCallback implements TextViewUtils.RegularCallBack {

    final UiMessage message;
    final ReferenceMessage referenceMessage;
    final TextView textView;
    final UltraMessageAdapter adapter;

    ContentSpanCallback(UltraMessageAdapter adapter, UiMessage message, ReferenceMessage referenceMessage, TextView textView) {
        this.adapter = adapter;
        this.message = message;
        this.referenceMessage = referenceMessage;
        this.textView = textView;
    }

    @Override
    public void finish(SpannableStringBuilder spannableStringBuilder) {
        adapter.addAtMentionSpan(spannableStringBuilder, message, referenceMessage);
        message.setContentSpannable(spannableStringBuilder);
        // setContentText tags the view with the message id, so a recycled view now bound to
        // another message fails this check and only the cache is updated.
        if (textView.getTag().equals(message.getMessageId())) {
            textView.post(new ContentTextUpdater(this));
        }
    }
}
