/*
 * Renders a tag's text as a coloured drawable of fixed size and keeps the ChannelTagData it was
 * built from. The factories turn editor arguments into a ChannelTagData. The constructor measures
 * the text once to set the bounds, and draw paints the same text inside them.
 */
package tv.telnevia.vs.channel.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import tv.telnevia.vs.App;

/**
 * Draws a tag's text in the tag colour, sized to the text, and carries the tag's
 * {@link ChannelTagData}.
 */
public class ChannelTagDrawable extends Drawable {
    private static final int TAG_COLOR = 0xFF6D6BFF;

    private final ChannelTagData tagData;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ChannelTagDrawable(Context context, ChannelTagData tagData) {
        this.tagData = tagData;
        // A null context, as createLinkTag passes, falls back to the app context; if that is also
        // null, the text size uses a density of 1.
        Context ctx = context != null ? context : App.getAppContext();
        float density = ctx == null ? 1f : ctx.getResources().getDisplayMetrics().scaledDensity;
        paint.setColor(TAG_COLOR);
        paint.setTextSize(15 * density);
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        String text = tagData.getText() == null ? "" : tagData.getText();
        // The bounds are set here and never measured again: width is the rounded-up text width and
        // height is the font's full line, since ascent is negative; with ascent -14 and descent 4
        // the height is 18.
        setBounds(0, 0, (int) Math.ceil(paint.measureText(text)), fm.descent - fm.ascent);
    }

    /** type 0 mentions a member, 1 a role; id is the member's uid or the role's id. */
    public static ChannelTagDrawable createMention(Context context, int type, String text, int id, String url) {
        // Here 1 gives a role and any other value gives a member, so passing
        // ChannelTagData.TYPE_USER (1) would produce a role tag.
        return new ChannelTagDrawable(context, new ChannelTagData(type == 1 ? ChannelTagData.TYPE_ROLE
                : ChannelTagData.TYPE_USER, text, url, id));
    }

    public static ChannelTagDrawable createAtTag(Context context, int type, String text, int id, String url) {
        return createMention(context, type, text, id, url);
    }

    /** url: the channel's route (its chan_id is read from it) or its link. */
    public static ChannelTagDrawable createChannel(Context context, String text, String url) {
        // An id of 0 makes ChannelTagData.getChannelId read chan_id from the url.
        return new ChannelTagDrawable(context, new ChannelTagData(ChannelTagData.TYPE_CHANNEL, text, url, 0));
    }

    public static ChannelTagDrawable createChannelTag(Context context, String text, String url) {
        return createChannel(context, text, url);
    }

    public static ChannelTagDrawable createLinkTag(String text, String url) {
        return new ChannelTagDrawable(null, new ChannelTagData(ChannelTagData.TYPE_LINK, text, url, 0));
    }

    public ChannelTagData getTagData() {
        return tagData;
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        String text = tagData.getText() == null ? "" : tagData.getText();
        // The baseline sits descent pixels above the bottom, so descenders stay inside the bounds
        // set in the constructor.
        canvas.drawText(text, getBounds().left, getBounds().bottom - fm.descent, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
