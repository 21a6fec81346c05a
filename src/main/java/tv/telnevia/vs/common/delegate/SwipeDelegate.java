/*
 * Links a SwipeTabView tab strip and a SwipeViewPage pager, hosted in a fragment or an activity,
 * so that each follows the other. setupViews must run first, since it finds both views and creates
 * the adapter that setTabs, setCurrentTab and the tab-title methods rely on. Pager scroll and
 * selection callbacks come back here, update currentPosition and the tab strip, and are passed on
 * to whichever outside listener the constructor received, while tab taps move the pager.
 * TabBuilder collects parallel lists of fragments, tab labels and titles, and the inner adapter
 * keeps a stable id for each fragment when the list is replaced.
 */
package tv.telnevia.vs.common.delegate;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import tv.telnevia.vs.common.BaseCompatActivity;
import tv.telnevia.vs.common.BaseFragment;
import tv.telnevia.vs.common.BaseUIActivity;
import tv.telnevia.vs.common.swipeTab.SwipeTabView;
import tv.telnevia.vs.common.swipeTab.SwipeViewPage;

/**
 * Tab Pages
 */
public class SwipeDelegate implements ViewPager.OnPageChangeListener,
        SwipeTabView.OnTabSelectedListener, SwipeViewPage.SwipeCallback {

    private SwipeTabView tabView;
    private SwipeViewPage viewPager;
    private BaseFragment fragment;
    private BaseCompatActivity activity;

    /**
     * Each constructor sets at most one of these two; every callback checks for null before
     * forwarding.
     */
    private PageListener listener;
    private ViewPager.OnPageChangeListener pageChangeListener;
    /**
     * Running total for addTab; every addTab call pushes this whole list through setTabs again.
     */
    private TabBuilder addedTabs = new TabBuilder();
    private TabPagerAdapter pagerAdapter;
    /**
     * Only onPageSelected changes it after construction; setupViews opens on this page, and
     * hasPrevious and hasNext read it.
     */
    private int currentPosition = 0;
    private int offscreenPageLimit = 1;
    private boolean smoothScroll = true;


    public SwipeDelegate(BaseFragment fragment, PageListener listener) {
        this.fragment = fragment;
        this.listener = listener;
    }

    public SwipeDelegate(BaseUIActivity activity, PageListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public SwipeDelegate(BaseUIActivity activity, ViewPager.OnPageChangeListener listener) {
        this.activity = activity;
        this.pageChangeListener = listener;
    }

    public void setViewIds(int tabid, int vpid) {
        setupViews(tabid, vpid);
    }

    public void setPageCount(int count) {
        setOffscreenPageLimit(count);
    }

    public void setPages(TabBuilder builder) {
        setTabs(builder);
    }

    /**
     * Appends the item's tabs to those added before.
     */
    public void addTab(TabBuilder item) {
        // Example: addTab with one tab and then with two more leaves three fragments here, and
        // setTabs shows all three. Titles come only from three-argument entries, so the title list
        // can be shorter than the fragment list.
        addedTabs.fragments.addAll(item.getFragments());
        addedTabs.tabTitles.addAll(item.getTabTitles());
        addedTabs.titles.addAll(item.getTitles());
        setTabs(addedTabs);
    }

    public void setCurrentItem(int position, boolean smoothScroll) {
        setCurrentTab(position, smoothScroll);
    }

    public View findViewById(int id) {
        if (fragment != null) {
            // Needs the fragment's view to exist, so a fragment host must call this after its view
            // is created.
            return fragment.getView().findViewById(id);
        } else if (activity != null) {
            return activity.findViewById(id);
        }
        return null;
    }

    public void setupViews(int tabid, int vpid) {
        if (fragment == null && activity == null)
            return;
        tabView = (SwipeTabView) findViewById(tabid);
        if (tabView == null) {
            throw new RuntimeException("Your content must have a SwipeTabView whose id attribute is 'R.id.ktv_tab_view'");
        }
        tabView.setOnTabSelectedListener(this);

        // Pages go to the activity's manager or to the fragment's child manager, so they nest
        // under the host.
        FragmentManager fm = getPagerFragmentManager();
        if (fm == null)
            return;
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the shown page reaches resumed; other
        // loaded pages stop at started.
        pagerAdapter = new TabPagerAdapter(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);

        viewPager = (SwipeViewPage) findViewById(vpid);
        if (viewPager == null) {
            throw new RuntimeException("Your content must have a SwipeViewPage whose id attribute is 'R.id.ktv_swipe_viewpage'");
        }
        viewPager.setAnimationCacheEnabled(true);
        viewPager.addOnPageChangeListener(this);
        viewPager.setSwipeCallback(this);
        // The adapter is attached empty; pages appear when setTabs fills it.
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(this.currentPosition);
    }

    public void setCurrentTab(int position, boolean smoothScroll) {
        // Both views are set directly; if the page changes, the pager's onPageSelected also
        // records the new position.
        tabView.setCurrentItem(position);
        viewPager.setCurrentItem(position, smoothScroll);
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public void setTabs(TabBuilder builder) {
        // Strip labels come from tabTitles while the adapter gets fragments and titles; a builder
        // with no fragments leaves the adapter's pages unchanged but still replaces the labels.
        tabView.setTabArray(builder.getTabTitles());
        pagerAdapter.replaceItems(builder.getFragments(), builder.getTitles());
    }


    /**
     * Text from the first "/" to the end is drawn at 11sp, e.g. "Songs/12" shrinks "/12". A title
     * without "/" keeps its normal size.
     */
    public void setTabTitles(List<String> titles) {
        List<CharSequence> tabTitles = new ArrayList<>();
        for (String tab : titles) {
            int position = tab.indexOf("/");
            SpannableString ss = new SpannableString(tab);
            AbsoluteSizeSpan ass = new AbsoluteSizeSpan(11, true);//设置字体大小 true表示单位是sp
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either end of the range outside the
            // smaller size.
            if (position >= 0)
                ss.setSpan(ass, position, tab.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tabTitles.add(ss);
        }
        // The selected index is read before the array is replaced and set again afterwards, so
        // relabeling keeps the same tab chosen.
        int index = tabView.getCurrentItem();
        tabView.setTabArray(tabTitles);
        tabView.setCurrentItem(index);
    }

    public void setTabLabels(List<CharSequence> labels) {
        tabView.setTabLabels(labels);
    }

    public View findTabView(int index) {
        return tabView.getTabView(index);
    }

    public void setTabItem(int index, boolean hasUpdate) {
        tabView.setUpdateMark(index, hasUpdate);
    }

    public void setTabItemAt(int index, boolean hasUdpate, int marginRight) {
        tabView.setUpdateMarkAt(index, hasUdpate, marginRight);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Every scroll step goes to both optional listeners and then to the tab strip with the
        // same offsets.
        if (listener != null)
            listener.onPageScrolledTo(position, positionOffset, positionOffsetPixels);
        if (pageChangeListener != null)
            pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        tabView.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    @Override
    public void onPageSelected(int position) {
        // Recorded before the callbacks run, so a listener calling getCurrentPosition already sees
        // the new page.
        this.currentPosition = position;
        tabView.setCurrentItem(position);
        if (listener != null)
            listener.onPageChosen(position);
        if (pageChangeListener != null)
            pageChangeListener.onPageSelected(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (listener != null)
            listener.onScrollStateChanged(state);
        if (pageChangeListener != null)
            pageChangeListener.onPageScrollStateChanged(state);
    }

    @Override
    public boolean hasPrevious() {
        // SwipeCallback queries from the pager; with three pages, position 0 gives hasPrevious
        // false and position 2 gives hasNext false, since 2 < 3 - 1 fails.
        return currentPosition > 0;
    }

    @Override
    public boolean hasNext() {
        return currentPosition < pagerAdapter.getCount() - 1;
    }

    public void release() {
        // Listeners are cleared so later pager events reach no outside code; then the adapter's
        // list is emptied and the pager's own release runs.
        listener = null;
        pageChangeListener = null;
        pagerAdapter.clearItems();
        viewPager.release();
    }

    public void setOffscreenPageLimit(int limit) {
        this.offscreenPageLimit = limit;
        viewPager.setOffscreenPageLimit(limit);
    }

    public void setSmoothScroll(boolean smoothScroll) {
        // Read only by onTabSelected; setCurrentTab takes its own flag.
        this.smoothScroll = smoothScroll;
    }

    @Override
    public void onTabSelected(int point) {
        // A tap only moves the pager; the strip and currentPosition follow through onPageSelected.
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


    public interface PageListener {
        void onPageChosen(int position);

        void onPageScrolledTo(int position, float positionOffset, int positionOffsetPixels);

        void onScrollStateChanged(int state);
    }

    public interface OnPageChangeListener extends ViewPager.OnPageChangeListener {
    }

    public interface PageChangeListener extends ViewPager.OnPageChangeListener {
    }

    /**
     * Pages are keyed by ids from replaceItems rather than by position, since FragmentPagerAdapter
     * tags and reuses attached fragments by getItemId.
     */
    private static class TabPagerAdapter extends FragmentPagerAdapter {
        private ArrayList<BaseFragment> fragments = new ArrayList<>();
        private ArrayList<String> titles = new ArrayList<>();
        private ArrayList<Long> ids = new ArrayList<>();
        /**
         * Source of fresh ids; it only grows, so a removed fragment's id is never handed to a new
         * one.
         */
        private long nextId = 0;

        public TabPagerAdapter(@NonNull FragmentManager fm) {
            super(fm);
        }

        public TabPagerAdapter(@NonNull FragmentManager fm, int behavior) {
            super(fm, behavior);
        }

        private void replaceItems(ArrayList<BaseFragment> list, ArrayList<String> titles) {
            if (list == null || list.size() <= 0)
                return;
            ArrayList<Long> newIds = new ArrayList<>();
            for (BaseFragment f : list) {
                // Example: pages [A, B] with ids [0, 1] and nextId 2, replaced by [B, C], give ids
                // [1, 2] and nextId 3, so B keeps its fragment and C gets a fresh slot.
                int old = this.fragments.indexOf(f);
                newIds.add(old >= 0 && old < ids.size() ? ids.get(old) : nextId++);
            }
            this.fragments.clear();
            this.fragments.addAll(list);
            this.ids = newIds;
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

        @Override
        public long getItemId(int position) {
            return ids.get(position);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // A fragment that is no longer listed returns POSITION_NONE, so the pager removes it
            // on notifyDataSetChanged; a kept fragment reports its new index.
            int index = fragments.indexOf(object);
            return index >= 0 ? index : POSITION_NONE;
        }

        public void clearItems() {
            fragments.clear();
        }
    }


    /**
     * Three parallel lists filled in call order; rejected entries are dropped silently.
     */
    public static class TabBuilder {
        private ArrayList<String> titles;
        private ArrayList<CharSequence> tabTitles;
        private ArrayList<BaseFragment> fragments;

        public TabBuilder() {
            titles = new ArrayList<>();
            tabTitles = new ArrayList<>();
            fragments = new ArrayList<>();
        }

        public void addTab(BaseFragment fragment, CharSequence tabTitle, String title) {
            // All three values are required; a null fragment or empty text adds nothing to any
            // list.
            if (fragment == null || TextUtils.isEmpty(tabTitle) || TextUtils.isEmpty(title))
                return;
            this.fragments.add(fragment);
            this.tabTitles.add(tabTitle);
            this.titles.add(title);
        }

        /**
         * Adds no title, so after mixed calls titles is shorter than fragments and the indexes no
         * longer line up.
         */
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

    public static class PageBuilder extends TabBuilder {
        /**
         * Same as the three-argument addTab under another name.
         */
        public void add(BaseFragment fragment, CharSequence tabTitle, String title) {
            addTab(fragment, tabTitle, title);
        }
    }

    /**
     * One tab for addTab.
     */
    public static class TabItem extends TabBuilder {
        public void configure(BaseFragment fragment, CharSequence tabTitle, String title) {
            addTab(fragment, tabTitle, title);
        }
    }
}
