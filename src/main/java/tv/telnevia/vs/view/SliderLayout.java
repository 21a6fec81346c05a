/*
 * Holds a 2dp white bar at the bottom of the frame and places it through moveTo, which sets the
 * bar's width and horizontal translation. The nested listener is registered on a ViewPager. It
 * reads tab views from the TabLayout's first child and, while the pager scrolls, moves the bar
 * between the current tab and the next one. On selection it snaps the bar to the chosen tab. Its
 * left values are tab positions inside the TabLayout minus that layout's scroll, so they land
 * under the tabs only when this frame starts at the same x as the TabLayout.
 */
package tv.telnevia.vs.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

/**
 * The bar under a TabLayout that slides to the selected tab while the pager scrolls.
 */
public class SliderLayout extends FrameLayout {

    private final View slider;

    public SliderLayout(Context context) {
        this(context, null);
    }

    public SliderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        slider = new View(context);
        slider.setBackgroundColor(Color.WHITE);
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
        // The bar starts with zero width, so nothing shows until the first moveTo.
        addView(slider, new LayoutParams(0, height, Gravity.BOTTOM));
    }

    /**
     * Places the bar at left with the given width (pixels, in this layout's coordinates).
     */
    public void moveTo(float left, int width) {
        ViewGroup.LayoutParams params = slider.getLayoutParams();
        // The layout params are reset only when the width changes, so scroll frames that just move
        // the bar don't ask for a new layout.
        if (params.width != width) {
            params.width = width;
            slider.setLayoutParams(params);
        }
        // Translation moves the bar without a layout pass.
        slider.setTranslationX(left);
    }

    /**
     * Moves the slider with the pager: between two tabs it goes part way and changes width.
     */
    public static class SliderOnPageChangeListener implements ViewPager.OnPageChangeListener {
        private final TabLayout tabLayout;
        private final SliderLayout sliderLayout;

        public SliderOnPageChangeListener(TabLayout tabLayout, SliderLayout sliderLayout) {
            this.tabLayout = tabLayout;
            this.sliderLayout = sliderLayout;
        }

        private View tabAt(int position) {
            if (tabLayout == null || tabLayout.getChildCount() == 0) {
                return null;
            }
            // The TabLayout's first child is taken as the strip with one view per tab. Positions
            // outside it give null.
            ViewGroup strip = (ViewGroup) tabLayout.getChildAt(0);
            return position >= 0 && position < strip.getChildCount() ? strip.getChildAt(position) : null;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            View current = tabAt(position);
            if (current == null || sliderLayout == null) {
                return;
            }
            View next = tabAt(position + 1);
            // Subtracting the TabLayout's horizontal scroll keeps the bar under the tab as it
            // appears on screen when the tab row itself is scrolled.
            float left = current.getLeft() - tabLayout.getScrollX();
            float width = current.getWidth();
            if (next != null) {
                // Take a current tab at left 0 with width 100, a next tab at left 100 with width
                // 140, and offset 0.5: the bar gets left 50 and width 120.
                left += (next.getLeft() - current.getLeft()) * positionOffset;
                width += (next.getWidth() - current.getWidth()) * positionOffset;
            }
            sliderLayout.moveTo(left, (int) width);
        }

        @Override
        public void onPageSelected(int position) {
            // An offset of 0 puts the bar exactly on the selected tab.
            onPageScrolled(position, 0, 0);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }
}
