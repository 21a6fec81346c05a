/*
 * Builds a tab bar from a list of titles. Each title becomes an equal-width slot in tabContainer
 * holding the item view and a hidden red dot, and a 2dp white indicator sits along the bottom.
 * Clicks go through onTabClick to setCurrentItem and then the listener. updateTabSelection marks
 * the chosen title selected and moves the indicator in tabWidth steps. tabWidth is the bar width
 * divided by the tab count; it is recomputed in onSizeChanged, which setTabArray also calls when
 * the bar is already laid out.
 */
package tv.telnevia.vs.common.swipeTab;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import tv.telnevia.vs.R;

/**
 * A row of equal-width tabs with a sliding indicator under the selected one. Each tab can show a
 * small update mark. Subclasses may supply their own tab item view (with a R.id.tab_title text).
 */
public class SwipeTabView extends RelativeLayout {

    protected LinearLayout tabContainer;
    protected View indicator;
    /**
     * Width in pixels of one tab; set once the view is laid out.
     */
    protected int tabWidth;
    private int currentItem = 0;
    private OnTabSelectedListener onTabSelectedListener;

    public SwipeTabView(Context context) {
        this(context, null);
    }

    public SwipeTabView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * inflateLayout runs before tabContainer and the indicator are added, so anything it adds
     * comes first in child order. It runs inside the superclass constructor, before a subclass's
     * own field initialisers.
     */
    public SwipeTabView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflateLayout();
        tabContainer = new LinearLayout(context);
        tabContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        indicator = new View(context);
        indicator.setBackgroundColor(Color.WHITE);
        // The indicator is 2dp high and 0 wide until onSizeChanged sets its width. It stays
        // invisible until a non-negative position is selected.
        LayoutParams indicatorParams = new LayoutParams(0, dp(2));
        indicatorParams.addRule(ALIGN_PARENT_BOTTOM);
        addView(indicator, indicatorParams);
        indicator.setVisibility(INVISIBLE);
    }

    /**
     * Converts dp to pixels and truncates: at density 3, dp(2) gives 6.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * Adds any fixed content of the tab bar; nothing by default.
     */
    protected void inflateLayout() {
    }

    /**
     * The view of one tab. It must hold a TextView with id tab_title, or be that TextView.
     */
    protected View getItemView() {
        TextView title = new TextView(getContext());
        title.setId(R.id.tab_title);
        title.setGravity(Gravity.CENTER);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        int padding = dp(10);
        title.setPadding(0, padding, 0, padding);
        return title;
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        this.onTabSelectedListener = listener;
    }

    /**
     * Each slot is a FrameLayout with the item view as child 0 and the mark as child 1; getTabView
     * and setUpdateMarkAt rely on that order. A null list leaves the bar empty.
     */
    public void setTabArray(List<? extends CharSequence> titles) {
        tabContainer.removeAllViews();
        if (titles != null) {
            for (int i = 0; i < titles.size(); i++) {
                final int index = i;
                View item = getItemView();
                FrameLayout slot = new FrameLayout(getContext());
                slot.addView(item, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
                View mark = new View(getContext());
                GradientDrawable dot = new GradientDrawable();
                dot.setShape(GradientDrawable.OVAL);
                dot.setColor(Color.RED);
                mark.setBackground(dot);
                mark.setVisibility(GONE);
                // The mark is a 6dp red dot at the slot's top-right, 6dp below the top.
                FrameLayout.LayoutParams markParams = new FrameLayout.LayoutParams(dp(6), dp(6), Gravity.TOP | Gravity.END);
                markParams.topMargin = dp(6);
                slot.addView(mark, markParams);
                // index is a final copy of i, so each click reports its own tab.
                slot.setOnClickListener(v -> onTabClick(index));
                tabContainer.addView(slot, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            }
        }
        setTabLabels(titles);
        // A new tab count does not change the bar's size, so onSizeChanged would not run by
        // itself. Calling it recomputes tabWidth: a width of 1080 with 3 tabs gives 360.
        if (getWidth() > 0) {
            onSizeChanged(getWidth(), getHeight(), getWidth(), getHeight());
        }
        requestLayout();
        updateTabSelection(currentItem);
    }

    /**
     * Replaces the tab titles without rebuilding the tabs.
     */
    public void setTabLabels(List<? extends CharSequence> labels) {
        if (labels == null) {
            return;
        }
        // Stops at the shorter of the labels and the tabs; extra labels are ignored.
        for (int i = 0; i < labels.size() && i < tabContainer.getChildCount(); i++) {
            TextView title = tabContainer.getChildAt(i).findViewById(R.id.tab_title);
            if (title != null) {
                title.setText(labels.get(i));
            }
        }
    }

    private void onTabClick(int index) {
        // The selection is updated before the listener runs, so the listener already sees
        // getCurrentItem equal to index.
        setCurrentItem(index);
        if (onTabSelectedListener != null) {
            onTabSelectedListener.onTabSelected(index);
        }
    }

    /**
     * No range check is made. A negative position selects no title, as updateTabSelection shows.
     */
    public void setCurrentItem(int position) {
        currentItem = position;
        updateTabSelection(position);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * The tab item view at index, or null.
     */
    public View getTabView(int index) {
        if (index < 0 || index >= tabContainer.getChildCount()) {
            return null;
        }
        // The cast and child index follow the slot layout built in setTabArray.
        return ((FrameLayout) tabContainer.getChildAt(index)).getChildAt(0);
    }

    public void setUpdateMark(int index, boolean show) {
        setUpdateMarkAt(index, show, -1);
    }

    /**
     * Shows or hides the tab's update mark; a marginRight of 0 or more places it that many pixels
     * from the tab's right edge.
     */
    public void setUpdateMarkAt(int index, boolean show, int marginRight) {
        if (index < 0 || index >= tabContainer.getChildCount()) {
            return;
        }
        View mark = ((FrameLayout) tabContainer.getChildAt(index)).getChildAt(1);
        // A negative marginRight, as setUpdateMark passes, keeps the mark's current margin.
        if (marginRight >= 0) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mark.getLayoutParams();
            params.rightMargin = marginRight;
            mark.setLayoutParams(params);
        }
        mark.setVisibility(show ? VISIBLE : GONE);
    }

    /**
     * Marks the tab at position selected and moves the indicator under it.
     */
    protected void updateTabSelection(int position) {
        for (int i = 0; i < tabContainer.getChildCount(); i++) {
            View title = tabContainer.getChildAt(i).findViewById(R.id.tab_title);
            if (title != null) {
                title.setSelected(i == position);
            }
        }
        // With a negative position the indicator stays at the first tab, and stays hidden if it
        // was never shown.
        if (position > -1) {
            indicator.setVisibility(VISIBLE);
        }
        indicator.setTranslationX(tabWidth * Math.max(position, 0));
    }

    /**
     * Lets the indicator follow the pager while it is dragged.
     */
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Moves the indicator by fractions of a tab: with tabWidth 360, position 1 and offset 0.5
        // it sits at 540px.
        indicator.setTranslationX(tabWidth * (position + positionOffset));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int count = tabContainer.getChildCount();
        // Integer division: 1000 wide with 3 tabs gives 333, leaving 1px over. With no tabs the
        // width is 0, so there is no division by zero.
        tabWidth = count > 0 ? w / count : 0;
        LayoutParams params = (LayoutParams) indicator.getLayoutParams();
        params.width = tabWidth;
        indicator.setLayoutParams(params);
        // Keeps the indicator under the current tab after the width changes.
        indicator.setTranslationX(tabWidth * Math.max(currentItem, 0));
    }

    public interface OnTabSelectedListener {
        void onTabSelected(int position);
    }
}
