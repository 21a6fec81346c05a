/*
 * Compound view that inflates a TabLayout plus a SliderLayout indicator and ties both to a
 * ViewPager. Each bind method makes the tabs mirror the pager's adapter and registers a
 * SliderLayout listener, so the slider follows page changes. bindPagerWithTabs also replaces the
 * tab-selection listeners, so tapping a tab jumps to its page without the scroll animation.
 */
package tv.telnevia.vs.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import tv.telnevia.vs.R;

public class TabView extends FrameLayout {

    private SliderLayout sliderLayout;
    private TabLayout tabLayout;

    public TabView(Context context) {  //new TabView
        this(context, null);
    }

    public TabView(Context context, AttributeSet attrs) {  //xml
        this(context, attrs, 0);
    }

    public TabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.layout_tab_view, this);
        sliderLayout = (SliderLayout) view.findViewById(R.id.slicer_ly);
        tabLayout = (TabLayout) view.findViewById(R.id.tab_ly);
    }

    public void bindPager(ViewPager pager) {
        tabLayout.setupWithViewPager(pager);
        pager.addOnPageChangeListener(new SliderLayout.SliderOnPageChangeListener(tabLayout, sliderLayout));
    }

    public void bindPagerWithTabs(final ViewPager pager) {
        tabLayout.setupWithViewPager(pager);
        // Removes the listeners setupWithViewPager just added, including the one that scrolls the
        // pager smoothly, so only the listener added below moves the pager on a tab tap.
        tabLayout.clearOnTabSelectedListeners();
        pager.addOnPageChangeListener(new SliderLayout.SliderOnPageChangeListener(tabLayout, sliderLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Passing false turns off smooth scrolling, so a distant tab jumps straight to its
                // page.
                pager.setCurrentItem(tab.getPosition(), false);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

}
