/*
 * Customises the shared SwipeTabView into a tab strip for game types, with its own layouts,
 * per-tab icons and a sliding indicator. Selecting a position marks the matching tab title as
 * selected and slides the indicator to that index times tabWidth, while selectTab only moves the
 * indicator and leaves the titles alone.
 */
package tv.telnevia.vs.home.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import tv.telnevia.vs.R;
import tv.telnevia.vs.common.swipeTab.SwipeTabView;

/**
 * 赛事类型列表的tab
 */
public class HSwipeTabView extends SwipeTabView {

    public HSwipeTabView(Context context) {
        super(context);
    }

    public HSwipeTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HSwipeTabView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setTabIcon(int tabIndex, int icon) {
        // Out-of-range indexes and tabs whose layout lacks a tab_icon view are ignored.
        if (tabContainer.getChildCount() > tabIndex) {
            View tabItem = tabContainer.getChildAt(tabIndex);
            if (tabItem != null) {
                ImageView img = (ImageView) tabItem.findViewById(R.id.tab_icon);
                if (img != null) {
                    img.setImageResource(icon);
                }
            }
        }
    }


    @Override
    protected void updateTabSelection(int position) {
        for (int tabIndex = 0; tabIndex < tabContainer.getChildCount(); ++tabIndex) {
            tabContainer.getChildAt(tabIndex).findViewById(R.id.tab_title).setSelected(tabIndex == position);
        }
        // A position of -1 deselects every title and does not make the indicator visible.
        if (position > -1)
            indicator.setVisibility(VISIBLE);
        moveIndicator(position, true);
    }

    @Override
    protected View getItemView() {
        // Inflated with a null root, so the item's root layout attributes are not applied at
        // inflation time.
        return LayoutInflater.from(getContext()).inflate(R.layout.swipe_tabview_item_game, null);
    }

    @Override
    protected void inflateLayout() {
        LayoutInflater.from(getContext()).inflate(R.layout.swipe_tabview_layout, this);
    }

    protected void selectTab(int scrollingToPage) {
        moveIndicator(scrollingToPage, true);
    }

    protected void moveIndicator(int scrollingToPage, boolean animation) {
        // Before Honeycomb there is no translationX property, so the indicator is placed by its
        // left margin inside the RelativeLayout.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) indicator.getLayoutParams();
            layoutParams.leftMargin = tabWidth * scrollingToPage;
            indicator.setLayoutParams(layoutParams);
        } else {
            if (animation) {
                // Animates from the indicator's current translation to tabWidth times the page
                // over 100 ms; with tabWidth 120 and page 2 it ends at 240 px.
                ObjectAnimator animation1 = ObjectAnimator.ofFloat(indicator, "translationX", indicator.getTranslationX(), tabWidth * scrollingToPage);
                animation1.setDuration(100);
                animation1.start();
            } else {
                indicator.setTranslationX(tabWidth * scrollingToPage);
            }
        }
    }
}
