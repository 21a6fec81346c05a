/*
 * Renders the customer-service prompt that invites the user to leave a message, turning the
 * localized leave-message phrase inside the text into a colored, tappable link. newView inflates
 * the row and stores a ViewHolder as the view tag. bindView reads that tag to rebuild the text on
 * each bind. A tap on the link runs onLeaveMessageClicked, which picks a web page or the native
 * form from the message's customer-service config. Item clicks and the conversation summary do
 * nothing here.
 */
package tv.telnevia.vs.im.message.provider;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import io.rong.imkit.activity.CSLeaveMessageActivity;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.CustomServiceConfig;
import io.rong.message.CSPullLeaveMessage;

import tv.telnevia.vs.R;
import tv.telnevia.vs.browser.BrowserActivity;

/**
 * 客服提示留言
 */
@ProviderTag(
        messageContent = CSPullLeaveMessage.class,
        showPortrait = false,
        centerInHorizontal = true,
        showProgress = false,
        showSummaryWithName = false,
        showWarning = false
)
public class CSPullLeaveMsgItemProviderEx extends IContainerItemProvider.MessageProvider<CSPullLeaveMessage> {

    /**
     * Adapts a View.OnClickListener to a ClickableSpan, so a tap on the span is forwarded to the
     * given listener.
     */
    class Clickable extends ClickableSpan implements View.OnClickListener {

        private final View.OnClickListener mListener;
        public Clickable(View.OnClickListener l) {
            mListener = l;
        }

        @Override
        public void onClick(View v) {
            mListener.onClick(v);
        }

    }

    /**
     * Caches the text view found in newView so bindView avoids a lookup on every bind.
     */
    private static class ViewHolder {
        TextView contentTextView;
    }

    @Override
    public Spannable getContentSummary(CSPullLeaveMessage data) {
        return null;
    }

    @Override
    public void onItemClick(View view, int position, CSPullLeaveMessage content, UIMessage message) {

    }

    @Override
    public void onItemLongClick(View view, int position, CSPullLeaveMessage content, UIMessage message) {

    }

    /**
     * Expects a view built by newView, since the holder comes from its tag. When the content or
     * its text is empty, nothing is set and the text view keeps what it showed before.
     */
    @Override
    public void bindView(View v, int position, final CSPullLeaveMessage content, final UIMessage message) {
        ViewHolder holder = (ViewHolder) v.getTag();
        if (content != null) {
            String data = content.getContent();
            if (!TextUtils.isEmpty(data)) {
                SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
                String leaveMessage = v.getResources().getString(R.string.rc_cs_leave_message);
                // Only the first occurrence of the phrase becomes a link; if the phrase is absent,
                // the text is shown unchanged.
                int start = data.indexOf(leaveMessage);
                if (start >= 0) {
                    SpannableString ss = new SpannableString(data.substring(start, start + leaveMessage.length()));
                    ss.setSpan(new ForegroundColorSpan(v.getContext().getResources().getColor(R.color.rc_voice_color)), 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // The click handler captures the final message so the link can route by that
                    // message's config.
                    ss.setSpan(new Clickable(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onLeaveMessageClicked(v, message);
                        }
                    }), 0, ss.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                    String prefix = data.substring(0, start);
                    String suffix = data.substring(start + leaveMessage.length());

                    // Keeps a space between the preceding text and the link. A prefix of "abc"
                    // becomes "abc " before the link. An empty prefix (phrase at index 0) also
                    // gets a single leading space, since an empty string does not end with a
                    // space.
                    if (!prefix.endsWith(" ")) {
                        stringBuilder.append(prefix).append(" ").append(ss).append(suffix);
                    } else {
                        stringBuilder.append(prefix).append(ss).append(suffix);
                    }
                } else {
                    stringBuilder.append(data);
                }

                holder.contentTextView.setText(stringBuilder);
            }
        }
    }

    /**
     * Chooses the destination from the config: the web type opens its uri in the in-app browser,
     * and any other type opens the native form with the target id and the native item list. With
     * no config, or a web config without a uri, the tap does nothing.
     */
    private void onLeaveMessageClicked(View v, UIMessage message) {
        if (message.getCsConfig() != null && message.getCsConfig().leaveMessageConfigType.equals(CustomServiceConfig.CSLeaveMessageType.WEB)) {
            if (message.getCsConfig().uri != null) {
                // Open the web leave-message page
                BrowserActivity.openUrlWithTitle(v.getContext(), "在线咨询", message.getCsConfig().uri.toString());
            }
        }
        // If it is a native leave message,jump to native leave message page
        else if (message.getCsConfig() != null) {
            Intent intent = new Intent(v.getContext(), CSLeaveMessageActivity.class);
            intent.putExtra("targetId", message.getTargetId());
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("itemList", message.getCsConfig().leaveMessageNativeInfo);
            intent.putExtras(bundle);
            v.getContext().startActivity(intent);
        }
    }

    @Override
    public View newView(Context context, ViewGroup group) {
        View view = LayoutInflater.from(context).inflate(R.layout.rc_item_information_notification_message, null);
        ViewHolder holder = new ViewHolder();
        holder.contentTextView = (TextView) view.findViewById(R.id.rc_msg);
        // Without LinkMovementMethod the text view would not deliver taps to the ClickableSpan, so
        // the link would never fire.
        holder.contentTextView.setMovementMethod(LinkMovementMethod.getInstance());
        view.setTag(holder);
        return view;
    }
}
