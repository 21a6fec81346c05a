/*
 * Reference-text counterpart of ContentSpanCallback. Once the builder arrives, it prefixes the
 * quoted user's display name and a colon, then caches the result as the message's reference
 * spannable. If the TextView still shows that message, it posts a ReferenceTextUpdater.
 */
package tv.telnevia.vs.vshome.ultraconversation.adapter;

import android.text.SpannableStringBuilder;
import android.widget.TextView;

import io.rong.imkit.model.UiMessage;
import io.rong.imkit.utils.TextViewUtils;
import io.rong.message.ReferenceMessage;

class ReferenceSpanCallback implements TextViewUtils.RegularCallBack {

    final UiMessage message;
    final ReferenceMessage referenceMessage;
    final TextView textView;
    final UltraMessageAdapter adapter;

    ReferenceSpanCallback(UltraMessageAdapter adapter, UiMessage message, ReferenceMessage referenceMessage, TextView textView) {
        this.adapter = adapter;
        this.message = message;
        this.referenceMessage = referenceMessage;
        this.textView = textView;
    }

    @Override
    public void finish(SpannableStringBuilder spannableStringBuilder) {
        adapter.addReferenceNameSpan(spannableStringBuilder, message, referenceMessage);
        message.setReferenceContentSpannable(spannableStringBuilder);
        // The tag is the message id set in setContentText, so after the view is rebound to another
        // message only the cache changes.
        if (textView.getTag().equals(message.getMessageId())) {
            textView.post(new ReferenceTextUpdater(this));
        }
    }
}
