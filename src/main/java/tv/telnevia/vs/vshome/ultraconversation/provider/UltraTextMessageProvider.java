/*
 * Inflates one content layout with a text view and an image view and, on each bind, shows one of
 * them by content type. Image messages load their uri and pass taps to the list listener under the
 * image view's id. Mention, text and share messages show their text with link handling, and a
 * share also opens its url when tapped; any other content, or an empty text, shows the
 * unsupported-message string. matchesContent accepts every content and handleContentEvent declines
 * every event.
 */
package tv.telnevia.vs.vshome.ultraconversation.provider;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import io.rong.imkit.model.UiMessage;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imlib.model.MessageContent;
import io.rong.message.TextMessage;
import tv.telnevia.vs.R;
import tv.telnevia.vs.browser.BrowserActivity;
import tv.telnevia.vs.common.utils.ApplicationUtils;
import tv.telnevia.vs.common.utils.glide.ImageLoader2;
import tv.telnevia.vs.im.message.BaseMentionRouteMessage;
import tv.telnevia.vs.im.message.MKImageMessage;
import tv.telnevia.vs.im.message.MKShareMessage;

/**
 * Binds a channel message's content: text (with its links), a picture, or a shared item (its title
 * under the sharer's words, opening its link when tapped); any other message shows as a short note.
 */
public class UltraTextMessageProvider extends BaseMessageContentProvider<MessageContent> {

    @Override
    protected ViewHolder createContentViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflated against the parent for its layout params but not attached; the holder takes the
        // parent's context.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_ultra_message_content, viewGroup, false);
        return new ViewHolder(viewGroup.getContext(), view);
    }

    @Override
    protected void bindContent(ViewHolder viewHolder, ViewHolder fullHolder, MessageContent content, UiMessage uiMessage,
                               int position, List<UiMessage> list, IViewProviderListener<UiMessage> listener) {
        TextView textView = viewHolder.getView(R.id.tv_content);
        ImageView imageView = viewHolder.getView(R.id.iv_image);
        // The early return leaves the hidden text view as it was; only the image view is set up
        // for picture messages.
        if (content instanceof MKImageMessage) {
            textView.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);
            ImageLoader2.load(imageView.getContext(), ((MKImageMessage) content).getImageUri(), imageView);
            // The image view's id is passed so the listener can tell an image tap from other
            // clicks on the same message.
            imageView.setOnClickListener(v -> listener.onViewClick(R.id.iv_image, uiMessage));
            return;
        }
        // Both visibilities are set on every bind because a reused row may last have shown a
        // picture.
        imageView.setVisibility(View.GONE);
        textView.setVisibility(View.VISIBLE);
        String text = null;
        // The first matching type wins, checked in this order: mention message, plain text, then
        // share.
        if (content instanceof BaseMentionRouteMessage) {
            text = ((BaseMentionRouteMessage) content).getContent();
        } else if (content instanceof TextMessage) {
            text = ((TextMessage) content).getContent();
        } else if (content instanceof MKShareMessage) {
            // the sharer's words, then the shared item's title
            MKShareMessage share = (MKShareMessage) content;
            // Content "look" with title "Song" gives "look\nSong"; an empty content gives just
            // "Song".
            text = TextUtils.isEmpty(share.getContent()) ? share.getTitle() : share.getContent() + "\n" + share.getTitle();
        }
        // Null or empty text falls back to the unsupported-message string, covering unknown types
        // and a share with no content and no title.
        textView.setText(TextUtils.isEmpty(text) ? textView.getContext().getString(R.string.unsupported_message) : text);
        applyLinkMovement(uiMessage, textView);
        // A shared item opens its link when tapped (rows are reused, so any other message drops the tap).
        textView.setOnClickListener(content instanceof MKShareMessage ? v -> openShared(v, (MKShareMessage) content) : null);
    }

    /** As MKCustomUrlShareMessageProvider does: the browser opens only for a non-empty url. */
    private static void openShared(View view, MKShareMessage share) {
        // Taps that come too fast after another are dropped before any url check.
        if (ApplicationUtils.isFastClick()) return;
        if (!TextUtils.isEmpty(share.getH5Url())) {
            BrowserActivity.openUrl(view.getContext(), share.getH5Url());
        }
    }

    @Override
    protected boolean matchesContent(MessageContent content) {
        // True for every content, so this provider binds whatever message reaches it.
        return true;
    }

    @Override
    protected boolean handleContentEvent(ViewHolder holder, MessageContent content, UiMessage uiMessage, int position,
                                         List<UiMessage> list, IViewProviderListener<UiMessage> listener) {
        // Returning false leaves every content event to other handling.
        return false;
    }
}
