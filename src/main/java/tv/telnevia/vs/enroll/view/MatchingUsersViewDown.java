/*
 * One pairing of two players, drawn with two avatar-and-name slots, a score or versus mark between
 * them, and a connecting line image. The constructors run initView, which inflates
 * layout_matching_down, reads matchStyle from the view's styled attributes and picks the line
 * drawable from it. updateView, the IMatchingView entry point, fills the slots from positions 0
 * and 1 of the given list. A null entry means a player who is not yet known. The score and the
 * selected line appear only when both players are present.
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

/**
 * @Description: 下半区图标
 */

public class MatchingUsersViewDown extends ConstraintLayout implements IMatchingView {

    /**
     * Both slots use the same child ids, so each slot's views are found through its container,
     * lyt_user1 or lyt_user2.
     */
    private ImageView user1HeadImage;
    private ImageView user2HeadImage;
    private TextView user1NameText;
    private TextView user2NameText;
    private TextView scoreText;
    private ImageView lineImage;
    /**
     * Read from index 0 of the styleable, defaulting to 1. Only the split between values above 1
     * and the rest matters here.
     */
    private int matchStyle = 1;

    public MatchingUsersViewDown(Context context) {
        this(context, null);
    }

    public MatchingUsersViewDown(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MatchingUsersViewDown(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }

    /**
     * A null or empty list returns early and leaves the previous content on screen. A null entry
     * shows the placeholder avatar and the be_pending text. With a one-element list, the second
     * slot is left untouched and user2 stays null, so the view falls back to the versus state.
     */
    @Override
    public void updateView(List<SpecialMatchData.MatchUser> drawUsers) {
        if (ListUtils.isEmpty(drawUsers)) {
            return;
        }
        SpecialMatchData.MatchUser user1 = drawUsers.get(0);
        SpecialMatchData.MatchUser user2 = null;
        if (user1 != null) {
            user1NameText.setText(user1.getNick());
            ImageLoader2.load(getContext(), user1.getImg(), R.drawable.img_placeholder, R.drawable.img_placeholder, user1HeadImage);
        } else {
            user1HeadImage.setImageResource(R.drawable.img_placeholder);
            user1NameText.setText(getContext().getString(R.string.be_pending));
        }
        if (drawUsers.size() > 1) {
            user2 = drawUsers.get(1);
            if (user2 == null) {
                user2HeadImage.setImageResource(R.drawable.img_placeholder);
                user2NameText.setText(getContext().getString(R.string.be_pending));
            } else {
                user2NameText.setText(user2.getNick());
                ImageLoader2.load(getContext(), user2.getImg(), R.drawable.img_placeholder, R.drawable.img_placeholder, user2HeadImage);
            }
        }
        // The score needs both players. If either one is missing, the versus icon is shown
        // instead.
        if (user1 == null || user2 == null) {
            // The versus icon goes in the left compound drawable and the text is cleared, so only
            // the icon shows.
            scoreText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_vs, 0, 0, 0);
            scoreText.setText("");
            lineImage.setSelected(false);
        } else {
            scoreText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            // The win counts are joined with a full-width colon. For example, 2 and 1 give "2：1".
            scoreText.setText(user1.getWinCount() + "：" + user2.getWinCount());
            // Selecting the line switches its selector drawable into the selected state.
            lineImage.setSelected(true);
        }
    }

    private void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_matching_down, this);
        // The attributes come from the MatchingUsersViewDown styleable. The TypedArray is recycled
        // right after the single read.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MatchingUsersViewDown);
        matchStyle = typedArray.getInt(0, 1);
        typedArray.recycle();

        lineImage = view.findViewById(R.id.iv_line_down);
        user1HeadImage = view.findViewById(R.id.lyt_user1).findViewById(R.id.iv_user_head);
        user1NameText = view.findViewById(R.id.lyt_user1).findViewById(R.id.tv_user_name);
        user2HeadImage = view.findViewById(R.id.lyt_user2).findViewById(R.id.iv_user_head);
        user2NameText = view.findViewById(R.id.lyt_user2).findViewById(R.id.tv_user_name);
        scoreText = view.findViewById(R.id.tv_score);

        // Styles above 1 take matching_line_up_l_selector. Style 1 and lower, the default
        // included, take matching_line_up_s_selector.
        if (matchStyle > 1) {
            lineImage.setImageResource(R.drawable.matching_line_up_l_selector);
        } else {
            lineImage.setImageResource(R.drawable.matching_line_up_s_selector);
        }
    }
}
