package tv.telnevia.vs.channel.view;

import android.text.style.ImageSpan;

/**
 * Shows a {@link ChannelTagDrawable} in place of a tag's text, so the tag is edited and deleted
 * as one unit; the drawable keeps what the tag stands for.
 */
public class ChannelTagSpan extends ImageSpan {

    public ChannelTagSpan(ChannelTagDrawable drawable) {
        super(drawable, ImageSpan.ALIGN_BASELINE);
    }
}
