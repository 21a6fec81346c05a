/*
 * Same pairing display as MatchingUsersViewDown, built from layout_matching_up with its own line
 * view. updateView puts players 0 and 1 into two avatar-and-name slots and uses placeholders for
 * null entries. It shows a win-count score and a selected line only when both players exist.
 * initView reads matchStyle through the MatchingUsersViewDown styleable, so both views are set by
 * the same attribute, and a switch on that value chooses or hides the line.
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
 * @Description: 上半区图标
 */

public class MatchingUsersViewUp extends ConstraintLayout implements IMatchingView {

    private ImageView user1HeadImage;
    private ImageView user2HeadImage;
    private TextView user1NameText;
    private TextView user2NameText;
    private TextView scoreText;
    private ImageView lineImage;
    /**
     * Defaults to 1 when the attribute is absent. Values 1, 2 and 3 are handled in initView.
     */
    private int matchStyle = 1;

    public MatchingUsersViewUp(Context context) {
        this(context, null);
    }

    public MatchingUsersViewUp(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MatchingUsersViewUp(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }

    /**
     * A null or empty list leaves the view unchanged. Null entries show the placeholder and
     * be_pending text. If the list has one element, the second slot keeps its old content and the
     * versus state is shown.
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
        // Without both players there is no score. The versus icon is drawn as the left compound
        // drawable, the text is cleared, and the line stays unselected.
        if (user1 == null || user2 == null) {
            scoreText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_vs, 0, 0, 0);
            scoreText.setText("");
            lineImage.setSelected(false);
        } else {
            scoreText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            // Two present players with win counts 3 and 0 show "3：0" and put the line selector
            // into its selected state.
            scoreText.setText(user1.getWinCount() + "：" + user2.getWinCount());
            lineImage.setSelected(true);
        }
    }

    private void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_matching_up, this);
        // This reads the MatchingUsersViewDown styleable, so index 0 is the same attribute the
        // lower view reads.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MatchingUsersViewDown);
        matchStyle = typedArray.getInt(0, 1);
        typedArray.recycle();

        lineImage = view.findViewById(R.id.iv_line_up);
        // Each slot holds views with the same ids, so the lookup goes through lyt_user1 or
        // lyt_user2 first.
        user1HeadImage = view.findViewById(R.id.lyt_user1).findViewById(R.id.iv_user_head);
        user1NameText = view.findViewById(R.id.lyt_user1).findViewById(R.id.tv_user_name);
        user2HeadImage = view.findViewById(R.id.lyt_user2).findViewById(R.id.iv_user_head);
        user2NameText = view.findViewById(R.id.lyt_user2).findViewById(R.id.tv_user_name);
        scoreText = view.findViewById(R.id.tv_score);
        // Style 1 and style 2 each pick a selector. Style 3 sets the style-1 drawable and makes
        // the line INVISIBLE, so it keeps its layout space. Any other value matches no case and
        // keeps the drawable from the layout.
        switch (matchStyle) {
            case 1:
                lineImage.setImageResource(R.drawable.matching_line_down_s_selector);
                break;
            case 2:
                lineImage.setImageResource(R.drawable.matching_line_down_l_selector);
                break;
            case 3:
                lineImage.setImageResource(R.drawable.matching_line_down_s_selector);
                lineImage.setVisibility(INVISIBLE);
                break;
        }
    }
}
