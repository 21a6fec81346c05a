/*
 * Badge view that inflates its own layout and shows a count string, making itself visible whenever
 * text is set.
 */
package tv.telnevia.vs.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import tv.telnevia.vs.R;

public class TicketBadgeView extends RelativeLayout {
    private TextView countText;

    public TicketBadgeView(Context context) {
        this(context, null);
    }

    public TicketBadgeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TicketBadgeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(getContext()).inflate(R.layout.layout_home_badge_ticket, this);
        countText = (TextView) findViewById(R.id.tv_count);
    }

    /**
     * Each call sets the text and forces the view visible, even for an empty string. Hiding it is
     * up to the caller through setVisibility.
     */
    public void setText(String countStr) {
        countText.setText(countStr);
        setVisibility(View.VISIBLE);
    }
}
