package tv.telnevia.vs.im.message.provider;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

import tv.telnevia.vs.im.message.MKSystemMessage;
import tv.telnevia.vs.im.message.MKSystemMessageContent;

/**
 * A system notice as the IM kit shows it: its title and text, as the notice lists and the banner
 * show them; its text (else its title) is the summary of its conversation's row.
 */
@ProviderTag(messageContent = MKSystemMessage.class, showSummaryWithName = false)
public class MKSystemMessageProvider extends IContainerItemProvider.MessageProvider<MKSystemMessage> {

    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        return new TextView(context);
    }

    @Override
    public void bindView(View v, int position, MKSystemMessage content, UIMessage message) {
        MKSystemMessageContent.Data data = content.getContentData();
        ((TextView) v).setText(data == null ? "" : data.getTitle() + (TextUtils.isEmpty(data.getText()) ? "" : "\n" + data.getText()));
    }

    @Override
    public Spannable getContentSummary(MKSystemMessage data) {
        MKSystemMessageContent.Data notice = data.getContentData();
        String text = notice == null ? null : TextUtils.isEmpty(notice.getText()) ? notice.getTitle() : notice.getText();
        return text == null ? null : new SpannableString(text);
    }

    @Override
    public void onItemClick(View view, int position, MKSystemMessage content, UIMessage message) {
    }
}
