/*
 * Tab title for a pager indicator that wraps a scaling title view and places a red badge near its
 * top-end corner. The badge is anchored to an invisible Space that is tied to the title's top and
 * end. Changing the Space's right margin slides the badge as the tab is entered or left. Indicator
 * callbacks pass straight to the title view, and horizontal content bounds are shifted by this
 * container's left edge so the indicator lines up with the text.
 */
package tv.telnevia.vs.home.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IMeasurablePagerTitleView;

import tv.telnevia.vs.R;
import tv.telnevia.vs.im.widget.ScaleTransitionPagerTitleView;

/**
 * TabLayout用的标题
 */

public class ScaledPageTitleViewWithRedPoint extends ConstraintLayout implements IMeasurablePagerTitleView {

    ScaleTransitionPagerTitleView titleView;
    View redPointView;
    TextView redPointText;
    ImageView redPointIcon;
    Space spacer;
    LayoutParams spaceLayoutParams;

    /**
     * Margins are in raw pixels: 60 for a tab fully left and 30 for a tab fully entered.
     * marginStep is the 30 px span between them.
     */
    private final int maxRightMargin = 60;
    private final int marginStep = 30;
    private float normalScale = 0.75f;

    public ScaledPageTitleViewWithRedPoint(Context context, AttributeSet artibuteSet, int i) {
        super(context, artibuteSet, i);
        initChildViews();
    }

    public ScaledPageTitleViewWithRedPoint(Context context) {
        this(context, null);
    }

    public ScaledPageTitleViewWithRedPoint(Context context, AttributeSet artibuteSet) {
        this(context, artibuteSet, 0);
    }

    @Override
    public int getContentLeft() {
        // The title's bounds are relative to this container, so left and right are shifted by
        // getLeft(). Top and bottom are returned unshifted.
        return getLeft() + titleView.getContentLeft();
    }

    @Override
    public int getContentTop() {
        return titleView.getContentTop();
    }

    @Override
    public int getContentRight() {
        return getLeft() + titleView.getContentRight();
    }

    @Override
    public int getContentBottom() {
        return titleView.getContentBottom();
    }

    @Override
    public void onSelected(int i, int i1) {
        titleView.onSelected(i, i1);
    }

    @Override
    public void onDeselected(int i, int i1) {
        titleView.onDeselected(i, i1);
    }

    @Override
    public void onLeave(int i, int i1, float v, boolean b) {
        titleView.onLeave(i, i1, v, b);
        // The margin rises from 30 to 60 as v goes from 0 to 1. At v 0.5 it is 30 + 15 = 45.
        updateSpacerMargin(maxRightMargin - marginStep + (int) (v * marginStep));
    }

    @Override
    public void onEnter(int i, int i1, float v, boolean b) {
        titleView.onEnter(i, i1, v, b);
        // Mirror of onLeave: 60 at v 0 down to 30 at v 1, for example 45 at v 0.5.
        updateSpacerMargin(maxRightMargin - (int) (v * marginStep));
    }

    public void setRedPointText(String redPointStr) {
        if (!TextUtils.isEmpty(redPointStr)) {
            redPointView.setVisibility(VISIBLE);
            redPointText.setText(redPointStr);
            // Text longer than one character gets the large dot background, a single character the
            // small one. Null or empty text hides the badge.
            if (redPointStr.length() > 1) {
                redPointIcon.setImageResource(R.drawable.ic_home_dot_l);
            } else {
                redPointIcon.setImageResource(R.drawable.ic_home_dot_s);
            }

        } else {
            redPointView.setVisibility(GONE);
        }
    }

    public void setRedPointVisibility(int visible) {
        // Calls setVisibility only when the value changes.
        if (redPointView != null && redPointView.getVisibility() != visible) {
            redPointView.setVisibility(visible);
        }
    }

    public void setText(CharSequence text) {
        titleView.setText(text);
    }

    public void setTextSize(float size) {
        if (titleView != null) {
            titleView.setTextSize(size);
        }
    }

    public void setBoldOnSelected(boolean isBold) {
        if (titleView != null) {
            titleView.setBoldOnSelected(isBold);
        }
    }


    public void setNormalColor(int color) {
        if (titleView != null) {
            titleView.setNormalColor(color);
        }
    }

    public void setSelectedColor(int color) {
        if (titleView != null) {
            titleView.setSelectedColor(color);
        }
    }

    private void initChildViews() {
        // The container and title ids are set before any constraint refers to them. The Space is
        // tied to the title, and the badge to the Space.
        setId(R.id.tab_container);
        titleView = new ScaleTransitionPagerTitleView(getContext());
        titleView.setId(R.id.txt_title);
        addView(titleView);
        styleTitleView();
        spacer = new Space(getContext());
        spacer.setId(R.id.tab_space);
        addView(spacer);
        spaceLayoutParams = (LayoutParams) spacer.getLayoutParams();
        spaceLayoutParams.topToTop = R.id.txt_title;
        spaceLayoutParams.endToEnd = R.id.txt_title;
        // Starting offsets in raw pixels. updateSpacerMargin replaces the right margin once the
        // pager scrolls.
        spaceLayoutParams.rightMargin = 50;
        spaceLayoutParams.topMargin = 22;
        spacer.setBackgroundColor(Color.parseColor("#ffffff"));

        LayoutInflater.from(getContext()).inflate(R.layout.item_page_title_view, this);
        redPointView = findViewById(R.id.red_point);
        redPointIcon = redPointView.findViewById(R.id.iv_dot_bg);
        redPointText = redPointView.findViewById(R.id.tv_num);
        LayoutParams dotLayoutParams = (LayoutParams) redPointView.getLayoutParams();
        // The badge starts at the Space's end and sits above its top, so moving the Space moves
        // the badge.
        dotLayoutParams.startToEnd = R.id.tab_space;
        dotLayoutParams.bottomToTop = R.id.tab_space;
    }

    private void styleTitleView() {
        titleView.setTextSize(24);

        titleView.setNormalColor(Color.parseColor("#9CA0BA"));
        titleView.setSelectedColor(Color.WHITE);
        LayoutParams layoutParams = (LayoutParams) titleView.getLayoutParams();
        layoutParams.topToTop = R.id.tab_container;
        layoutParams.bottomToBottom = R.id.tab_container;
    }

    private void updateSpacerMargin(int rightMarginValue) {
        // Nothing changes while the badge is hidden. The margin keeps its last value until a
        // scroll arrives with the badge shown.
        if (redPointView == null || redPointView.getVisibility() != VISIBLE) {
            return;
        }
        LayoutParams layoutParams = (LayoutParams) spacer.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.rightMargin = rightMarginValue;
        }
        spacer.setLayoutParams(layoutParams);
    }

}
