/*
 * Draws a horizontal row of star icons for a level display. Each setter clears the row and
 * rebuilds one ImageView per star from drawable resources. Lit stars use the colored drawable and
 * unlit ones the gray drawable.
 */
package tv.telnevia.vs.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import tv.telnevia.vs.R;
import tv.telnevia.vs.common.utils.glide.ImageLoader2;

public class HYLDStarLevelView extends LinearLayout {

    public HYLDStarLevelView(Context context) {
        this(context, null);
    }

    public HYLDStarLevelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HYLDStarLevelView(Context context, AttributeSet attrs, int defStyle) {
        this(context, attrs, defStyle, 0);
    }

    public HYLDStarLevelView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        initView();
    }

    private void initView() {
        setOrientation(HORIZONTAL);
    }

    /**
     * Builds `total` stars and lights the first `index` of them, so total=5, index=3 gives three
     * lit stars and two gray ones. Invalid input returns before removeAllViews, so the previous
     * row stays on screen. Invalid means total ≤ 0, index < 0, or index > total.
     */
    public void setStars(int total, int index) {
        if (total <= 0 || index < 0 || total < index) {
            return;
        }
        removeAllViews();
        // Only children after the first get these params, so the stars are 4dp apart with no
        // margin before the first one.
        LinearLayout.LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = ImageLoader2.dp2px(getContext(), 4f);
        for (int i = 0; i < total; i++) {
            ImageView imageView = new ImageView(getContext());
            if (i < index) {
                imageView.setImageResource(R.drawable.ic_hyld_star);
            } else {
                imageView.setImageResource(R.drawable.ic_hyld_star_gray);
            }
            if (i > 0) {
                addView(imageView, layoutParams);
            } else {
                addView(imageView);
            }
        }
    }

    /**
     * Shows `index` stars, all lit, with no gray ones; index ≤ 0 leaves the current row untouched.
     */
    public void setStar(int index) {
        if (index <= 0) {
            return;
        }
        removeAllViews();
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = ImageLoader2.dp2px(getContext(), 4f);
        for (int i = 0; i < index; i++) {
            ImageView imageView = new ImageView(getContext());
            imageView.setImageResource(R.drawable.ic_hyld_star);
            if (i > 0) {
                addView(imageView, layoutParams);
            } else {
                addView(imageView);
            }
        }
    }

    /**
     * A level of `level` stars of which `stars` are lit.
     */
    public void setLevelAndStars(int level, int stars) {
        // The level count becomes the total and the star count becomes the lit count, so the same
        // bounds checks as setStars apply.
        setStars(level, stars);
    }
}
