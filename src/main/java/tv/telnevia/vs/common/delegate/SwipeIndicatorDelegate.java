/*
 * Pairs a MagicIndicator with a ViewPager inside a fragment or an activity and forwards the
 * pager's page events straight to the indicator. setupViews must run before setTabs, setCurrentTab
 * or setOffscreenPageLimit, since it finds both views and creates the adapter. The swipe callback
 * and release apply only when the pager is a SwipeViewPage, so a plain ViewPager also works. The
 * adapter holds the pages without stable ids, and IndicatorTabBuilder collects the fragment and
 * title lists for setTabs.
 */
package tv.telnevia.vs.common.delegate;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

import net.lucode.hackware.magicindicator.MagicIndicator;

import tv.telnevia.vs.common.BaseCompatActivity;
import tv.telnevia.vs.common.BaseFragment;
import tv.telnevia.vs.common.BaseUIActivity;
import tv.telnevia.vs.common.swipeTab.SwipeTabView;
import tv.telnevia.vs.common.swipeTab.SwipeViewPage;

/**
 * Tab Pages
 */
public class SwipeIndicatorDelegate implements ViewPager.OnPageChangeListener,
        SwipeTabView.OnTabSelectedListener, SwipeViewPage.SwipeCallback {

    private MagicIndicator indicator;
    private ViewPager viewPager;
    private BaseFragment fragment;
    private BaseCompatActivity activity;

    private IndicatorPagerAdapter pagerAdapter;
    /**
     * Changed only by onPageSelected; hasPrevious and hasNext read it.
     */
    private int currentPosition = 0;
    private int offscreenPageLimit = 1;
    private boolean smoothScroll = true;


    public SwipeIndicatorDelegate(BaseFragment fragment) {
        this.fragment = fragment;
    }

    public SwipeIndicatorDelegate(BaseUIActivity activity) {
        this.activity = activity;
    }

    public View findViewById(int id) {
        if (fragment != null) {
            // A fragment host must already have its view, since getView returns null before the
            // view is created.
            return fragment.getView().findViewById(id);
        } else if (activity != null) {
            return activity.findViewById(id);
        }
        return null;
    }

    public void setupViews(int tabid, int vpid) {
        if (fragment == null && activity == null)
            return;
        indicator = (MagicIndicator) findViewById(tabid);
        if (indicator == null) {
            throw new RuntimeException("Your content must have a SwipeTabView whose id attribute is 'R.id.ktv_tab_view'");
        }

        FragmentManager fm = getPagerFragmentManager();
        if (fm == null)
            return;
        // Pages go to the activity's manager or the fragment's child manager; only the shown page
        // is resumed.
        pagerAdapter = new IndicatorPagerAdapter(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);

        viewPager = (ViewPager) findViewById(vpid);
        if (viewPager == null) {
            throw new RuntimeException("Your content must have a SwipeViewPage whose id attribute is 'R.id.ktv_swipe_viewpage'");
        }
        viewPager.setAnimationCacheEnabled(true);
        viewPager.addOnPageChangeListener(this);
        // The swipe callback is hooked only for SwipeViewPage; a plain pager never asks
        // hasPrevious or hasNext.
        if (viewPager instanceof SwipeViewPage) {
            ((SwipeViewPage) viewPager).setSwipeCallback(this);
        }
        viewPager.setAdapter(pagerAdapter);
        // Opens on the first page, as currentPosition starts at 0 and only pager callbacks change
        // it.
        viewPager.setCurrentItem(this.currentPosition);
    }

    public void setCurrentTab(int position, boolean smoothScroll) {
        // Only the pager is moved; the indicator catches up through onPageSelected.
        viewPager.setCurrentItem(position, smoothScroll);
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public void setTabs(IndicatorTabBuilder builder) {
        // Only fragments and titles go to the adapter; the builder's tab labels are not passed to
        // the indicator here, and an empty builder leaves the pages as they were.
        pagerAdapter.replaceItems(builder.getFragments(), builder.getTitles());
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // The indicator draws from the pager's own callbacks, so scroll, selection and state
        // events are passed through unchanged.
        indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    @Override
    public void onPageSelected(int position) {
        this.currentPosition = position;
        indicator.onPageSelected(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        indicator.onPageScrollStateChanged(state);
    }

    @Override
    public boolean hasPrevious() {
        return currentPosition > 0;
    }

    @Override
    public boolean hasNext() {
        // With four pages, position 3 gives false because 3 < 4 - 1 fails.
        return currentPosition < pagerAdapter.getCount() - 1;
    }

    public void release() {
        // Clearing notifies the pager at once, so it shows zero pages.
        pagerAdapter.clearItems();
        if (viewPager instanceof SwipeViewPage) {
            ((SwipeViewPage) viewPager).release();
        }
    }

    public void setOffscreenPageLimit(int limit) {
        this.offscreenPageLimit = limit;
        viewPager.setOffscreenPageLimit(limit);
    }

    public void setSmoothScroll(boolean smoothScroll) {
        this.smoothScroll = smoothScroll;
    }

    @Override
    public void onTabSelected(int point) {
        // Moves the pager when a SwipeTabView reports a tap; the indicator follows through
        // onPageSelected.
        viewPager.setCurrentItem(point, smoothScroll);
    }

    private FragmentManager getPagerFragmentManager() {
        if (activity != null)
            return activity.getSupportFragmentManager();
        else if (fragment != null)
            return fragment.getChildFragmentManager();
        else
            return null;
    }

    /**
     * There is no getItemId override, so FragmentPagerAdapter keys attached fragments by position.
     */
    private static class IndicatorPagerAdapter extends FragmentPagerAdapter {
        private ArrayList<BaseFragment> fragments = new ArrayList<>();
        private ArrayList<String> titles = new ArrayList<>();

        public IndicatorPagerAdapter(@NonNull FragmentManager fm) {
            super(fm);
        }

        public IndicatorPagerAdapter(@NonNull FragmentManager fm, int behavior) {
            super(fm, behavior);
        }

        private void replaceItems(ArrayList<BaseFragment> list, ArrayList<String> titles) {
            // A null or empty list is ignored, so this cannot empty the pager; clearItems does
            // that.
            if (list == null || list.size() <= 0)
                return;
            this.fragments.clear();
            this.fragments.addAll(list);
            this.titles.clear();
            this.titles.addAll(titles);
            this.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        public void clearItems() {
            fragments.clear();
            this.notifyDataSetChanged();
        }
    }


    /**
     * Same rules as SwipeDelegate.TabBuilder: three-argument entries need all values, two-argument
     * entries add no title, and rejected entries are dropped.
     */
    public static class IndicatorTabBuilder {
        private ArrayList<String> titles;
        private ArrayList<CharSequence> tabTitles;
        private ArrayList<BaseFragment> fragments;

        public IndicatorTabBuilder() {
            titles = new ArrayList<>();
            tabTitles = new ArrayList<>();
            fragments = new ArrayList<>();
        }

        public void addTab(BaseFragment fragment, CharSequence tabTitle, String title) {
            if (fragment == null || TextUtils.isEmpty(tabTitle) || TextUtils.isEmpty(title))
                return;
            this.fragments.add(fragment);
            this.tabTitles.add(tabTitle);
            this.titles.add(title);
        }

        public void addTab(BaseFragment fragment, CharSequence tabTitle) {
            if (fragment == null || TextUtils.isEmpty(tabTitle))
                return;
            this.fragments.add(fragment);
            this.tabTitles.add(tabTitle);
        }

        public ArrayList<String> getTitles() {
            return titles;
        }

        public ArrayList<CharSequence> getTabTitles() {
            return tabTitles;
        }

        public ArrayList<BaseFragment> getFragments() {
            return fragments;
        }
    }
}
