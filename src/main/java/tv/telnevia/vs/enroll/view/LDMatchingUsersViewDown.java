/*
 * A ConstraintLayout that shows one matchup of two users, each with a head image and a name,
 * joined by a connector line, plus a score label carrying a VS icon. init inflates the layout into
 * this view, reads a line-style attribute to choose the line drawable, and caches the child views.
 * updateView then fills the two slots from a user list, showing the placeholder image and pending
 * text for a null entry. The line is marked selected only when both users are present.
 */
package tv.telnevia.vs.enroll.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.List;

import tv.telnevia.vs.R;
import tv.telnevia.vs.common.utils.ListUtils;
import tv.telnevia.vs.common.utils.glide.ImageLoader2;
import tv.telnevia.vs.data.SpecialMatchData;
import tv.telnevia.vs.enroll.data.IMatchingView;

public class LDMatchingUsersViewDown extends ConstraintLayout implements IMatchingView {

    /**
     * Read from index 0 of the MatchingUsersViewDown styleable, with a default of 1. Values above
     * 1 pick matching_line_up_l_selector and all others pick matching_line_up_s_selector.
     */
    private int lineStyle = 1;

    private ImageView lineDown;
    private TextView user1Name;
    private TextView user2Name;
    private TextView scoreText;
    private ImageView user1Head;
    private ImageView user2Head;

    public LDMatchingUsersViewDown(Context context) {
        this(context, null);
    }

    public LDMatchingUsersViewDown(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LDMatchingUsersViewDown(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    @Override
    public void updateView(List<SpecialMatchData.MatchUser> users) {
        // A null or empty list returns early and keeps the previous content.
        if (ListUtils.isEmpty(users)) {
            return;
        }

        SpecialMatchData.MatchUser user1 = users.get(0);

        // Stays null when the list has one entry. The line is then unselected, and the second slot
        // keeps whatever it showed before.
        SpecialMatchData.MatchUser user2 = null;
        if (user1 != null) {
            user1Name.setText(user1.getNick());
            ImageLoader2.loadImageWithPlaceholder(getContext(), user1.getImg(), R.drawable.img_placeholder, R.drawable.img_placeholder, user1Head);
        } else {
            user1Head.setImageResource(R.drawable.img_placeholder);
            user1Name.setText(getContext().getString(R.string.be_pending));
        }

        if (users.size() > 1) {
            user2 = users.get(1);
            if (user2 == null) {
                user2Head.setImageResource(R.drawable.img_placeholder);
                user2Name.setText(getContext().getString(R.string.be_pending));
            } else {
                user2Name.setText(user2.getNick());

                ImageLoader2.loadImageWithPlaceholder(getContext(), user2.getImg(), R.drawable.img_placeholder, R.drawable.img_placeholder, user2Head);
            }
        }


        // The selected state drives the selector drawable: [A, null] leaves it unselected and [A,
        // B] selects it.
        if (user1 != null && user2 != null) {
            lineDown.setSelected(true);
        } else {
            lineDown.setSelected(false);
        }

    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_matching_down, this);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MatchingUsersViewDown);
        lineStyle = typedArray.getInt(0, 1);
        // The TypedArray has to be recycled once the value is read.
        typedArray.recycle();
        lineDown = (ImageView) view.findViewById(R.id.iv_line_down);
        // Both slots use the same child layout, so ids are looked up inside each lyt_user
        // container to tell the two apart.
        user1Head = (ImageView) view.findViewById(R.id.lyt_user1).findViewById(R.id.iv_user_head);
        user1Name = (TextView) view.findViewById(R.id.lyt_user1).findViewById(R.id.tv_user_name);

        user2Head = (ImageView) view.findViewById(R.id.lyt_user2).findViewById(R.id.iv_user_head);
        user2Name = (TextView) view.findViewById(R.id.lyt_user2).findViewById(R.id.tv_user_name);

        scoreText = (TextView) view.findViewById(R.id.tv_score);

        if (lineStyle > 1) {
            lineDown.setImageResource(R.drawable.matching_line_up_l_selector);
        } else {
            lineDown.setImageResource(R.drawable.matching_line_up_s_selector);
        }

        // The score text starts empty, with only the VS drawable drawn on its left.
        scoreText.setText("");
        scoreText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_vs, 0, 0, 0);

    }
}
