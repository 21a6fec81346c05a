package tv.telnevia.vs.vshome.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A room tab of the chat-room home: the room's picture, grown while selected, with a badge for
 * the messages that mention the user.
 */
public class ScaledPageImageView extends SelectedPageImageView {
    private static final float SELECTED_SCALE = 1.2f;
    private final TextView badge;

    public ScaledPageImageView(Context context) {
        super(context);
        badge = new TextView(context);
        badge.setTextSize(10);
        badge.setTextColor(0xFFFFFFFF);
        badge.setBackgroundColor(0xFFFF4D4F);
        badge.setGravity(Gravity.CENTER);
        badge.setVisibility(GONE);
        addView(badge, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));
    }

    /** 0 hides the badge; more than 99 shows "99+". */
    public void setBadgeCount(int count) {
        if (count <= 0) {
            badge.setVisibility(GONE);
        } else {
            badge.setText(count > 99 ? "99+" : String.valueOf(count));
            badge.setVisibility(VISIBLE);
        }
    }

    @Override
    public void onSelected(int index, int totalCount) {
        super.onSelected(index, totalCount);
        setScaleX(SELECTED_SCALE);
        setScaleY(SELECTED_SCALE);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        super.onDeselected(index, totalCount);
        setScaleX(1f);
        setScaleY(1f);
    }
}
