/*
 * A MagicIndicator navigator that stacks page titles vertically and draws the adapter's indicator
 * in a separate container laid over or under them. setAdapter registers a data observer, and each
 * data change or attach rebuilds the whole layout through initLayout and addChildViews. After each
 * layout pass, onLayout records every title's bounds in positionDataList and hands them to the
 * indicator. Pager events go first to NavigatorHelper, which calls back onEnter, onLeave,
 * onSelected and onDeselected for the affected titles. onPageScrolled and onSelected use the
 * stored bounds to scroll the NestedScrollView so the active title stays in view.
 */
package tv.telnevia.vs.common.navigator;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.NavigatorHelper;
import net.lucode.hackware.magicindicator.abs.IPagerNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IMeasurablePagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import tv.telnevia.vs.R;

/**
 * 竖直方向的指示器导航，标题纵向排列，指示器绘制在标题之下或之上
 */
public class VCommonNavigator extends FrameLayout implements IPagerNavigator, NavigatorHelper.OnNavigatorScrollListener {
    private CommonNavigatorAdapter adapter;
    private LinearLayout titleContainer;
    private LinearLayout indicatorContainer;
    private IPagerIndicator pagerIndicator;
    private NestedScrollView scrollView;
    private NavigatorHelper navigatorHelper;

    /**
     * Read only when the layout is rebuilt. In this mode the titles share the height by weight
     * inside a non-scrolling layout; otherwise each title wraps its content inside the scroll
     * view.
     */
    private boolean adjustMode; // 自适应模式，即标题平分父控件高度
    private boolean skimOver;
    private int rightPadding;
    private int leftPadding;
    private int topPadding;
    private int bottomPadding;
    private boolean indicatorOnTop;
    private boolean enablePivotScroll;
    /**
     * Stored and returned, but no scroll calculation here reads it; vertical positioning uses
     * scrollPivotY.
     */
    private float scrollPivotX = 0.5f;
    /**
     * The fraction of the scroll view's height at which the selected title's vertical center is
     * placed; 0.5 centers it.
     */
    private float scrollPivotY = 0.5f;
    private boolean smoothScroll = true;
    /**
     * When true, the scroll view follows the pager continuously in onPageScrolled; when false, it
     * jumps only on selection in onSelected.
     */
    private boolean followTouch = true;
    private boolean reselectWhenLayout = true;

    /**
     * One entry per title, rebuilt on every layout pass. The same list object is handed to the
     * indicator each time.
     */
    private List<PositionData> positionDataList = new ArrayList<PositionData>();
    /**
     * This observer is only registered on a non-null adapter, so onChanged can call getCount
     * without a null check. It refreshes the count and then rebuilds every view from scratch.
     */
    private DataSetObserver dataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            navigatorHelper.setTotalCount(adapter.getCount());
            initLayout();
        }

        @Override
        public void onInvalidated() {
        }
    };

    /**
     * Adjust mode is on by default. Registering as the helper's listener is what routes the
     * per-title enter, leave and select callbacks back into this view.
     */
    public VCommonNavigator(Context context) {
        super(context);
        adjustMode = true;
        navigatorHelper = new NavigatorHelper();
        navigatorHelper.setNavigatorScrollListener(this);
    }

    /**
     * Runs on attach, on every data change and when the adapter is set to null. The inflate
     * attaches into this view, so root is this navigator. Settings such as adjustMode and
     * indicatorOnTop take effect only on the next call.
     */
    private void initLayout() {
        removeAllViews();
        View root;
        if (adjustMode) {
            root = LayoutInflater.from(getContext()).inflate(R.layout.pager_vertical_navigator_layout_no_scroll, this);
        } else {
            root = LayoutInflater.from(getContext()).inflate(R.layout.pager_vertical_navigator_layout, this);
        }

        scrollView = root.findViewById(R.id.scroll_view);
        titleContainer = root.findViewById(R.id.title_container);
        // Only top and bottom padding are applied; the left and right padding fields are not used
        // here.
        titleContainer.setPadding(0,topPadding,0,bottomPadding);
        indicatorContainer = root.findViewById(R.id.indicator_container);
        if (indicatorOnTop) {
            // Moving the indicator container to the last child position of its parent makes it
            // draw after the titles, and so over them.
            indicatorContainer.getParent().bringChildToFront(indicatorContainer);
        }

        addChildViews();
    }

    private void addChildViews() {
        // With a null adapter the count has been set to 0, so the loop never touches the adapter;
        // the indicator step has its own null check.
        int totalCount = navigatorHelper.getTotalCount();
        for (int i = 0; i < totalCount; i++) {
            IPagerTitleView titleView = adapter.getTitleView(getContext(), i);
            if (titleView instanceof View) {
                View view = (View) titleView;
                LinearLayout.LayoutParams lp;
                if (adjustMode) {
                    lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0);
                    // A height of 0 with a weight splits the container's height in proportion to
                    // the weights, e.g. weights 1, 1 and 2 give 25%, 25% and 50%.
                    lp.weight = adapter.getTitleWeight(getContext(), i);
                } else {
                    lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                }
                titleContainer.addView(view, lp);
            }
        }

        if (adapter != null) {
            pagerIndicator = adapter.getIndicator(getContext());
            if (pagerIndicator instanceof View) {
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                indicatorContainer.addView((View) pagerIndicator, lp);
            }
        }
    }

    /**
     * Records where each title was laid out, relative to the title container. A title that doesn't
     * implement IMeasurablePagerTitleView uses its full view bounds as its content bounds. A
     * missing child leaves its entry at the defaults of a new PositionData.
     */
    private void updatePositionData() {
        positionDataList.clear();
        int totalCount = navigatorHelper.getTotalCount();
        for (int i = 0; i < totalCount; i++) {
            PositionData data = new PositionData();
            View v = titleContainer.getChildAt(i);
            if (v != null) {
                data.mLeft = v.getLeft();
                data.mTop = v.getTop();
                data.mRight = v.getRight();
                data.mBottom = v.getBottom();

                if (v instanceof IMeasurablePagerTitleView) {
                    IMeasurablePagerTitleView contentPositionDataProvider = (IMeasurablePagerTitleView) v;
                    data.mContentLeft = contentPositionDataProvider.getContentLeft();
                    data.mContentTop = contentPositionDataProvider.getContentTop();
                    data.mContentRight = contentPositionDataProvider.getContentRight();
                    data.mContentBottom = contentPositionDataProvider.getContentBottom();
                } else {
                    data.mContentLeft = data.mLeft;
                    data.mContentTop = data.mTop;
                    data.mContentRight = data.mRight;
                    data.mContentBottom = data.mBottom;
                }
            }
            positionDataList.add(data);
        }
    }

    @Override
    public void notifyDataSetChanged() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The library calls this when the navigator is attached, and it is the first time the view
     * tree is built.
     */
    @Override
    public void onAttachToMagicIndicator() {
        initLayout();
    }

    @Override
    public void onDetachFromMagicIndicator() {
    }

    public IPagerTitleView getPagerTitleView(int index) {
        return getTitleView(index);
    }

    /**
     * Returns null before the first layout, for an index with no child, or when the child is not
     * an IPagerTitleView.
     */
    public IPagerTitleView getTitleView(int index) {
        if (titleContainer == null) {
            return null;
        }
        return titleContainer.getChildAt(index) instanceof IPagerTitleView ? (IPagerTitleView) titleContainer.getChildAt(index) : null;
    }

    public CommonNavigatorAdapter getAdapter() {
        return adapter;
    }

    public int getLeftPadding() {
        return leftPadding;
    }

    public IPagerIndicator getPagerIndicator() {
        return pagerIndicator;
    }

    public int getRightPadding() {
        return rightPadding;
    }

    public float getScrollPivotX() {
        return scrollPivotX;
    }

    public LinearLayout getTitleContainer() {
        return titleContainer;
    }

    public boolean isAdjustMode() {
        return adjustMode;
    }

    public boolean isEnablePivotScroll() {
        return enablePivotScroll;
    }

    public boolean isFollowTouch() {
        return followTouch;
    }

    public boolean isIndicatorOnTop() {
        return indicatorOnTop;
    }

    public boolean isReselectWhenLayout() {
        return reselectWhenLayout;
    }

    public boolean isSkimOver() {
        return skimOver;
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        if (titleContainer == null) {
            return;
        }
        View childTitleView = titleContainer.getChildAt(index);
        if (childTitleView instanceof IPagerTitleView) {
            ((IPagerTitleView) childTitleView).onDeselected(index, totalCount);
        }
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        if (titleContainer == null) {
            return;
        }
        View childTitleView = titleContainer.getChildAt(index);
        if (childTitleView instanceof IPagerTitleView) {
            ((IPagerTitleView) childTitleView).onEnter(index, totalCount, enterPercent, leftToRight);
        }
    }

    /**
     * Bounds are only valid after layout, so position data is refreshed here on every pass. When
     * reselectWhenLayout is set and the pager is idle, the current page is re-selected with zero
     * offset so that titles, indicator and scroll position match the new geometry.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (adapter != null) {
            updatePositionData();
            if (pagerIndicator != null) {
                pagerIndicator.onPositionDataProvide(positionDataList);
            }
            // 0 即空闲状态
            if (reselectWhenLayout && navigatorHelper.getScrollState() == 0) {
                onPageSelected(navigatorHelper.getCurrentIndex());
                onPageScrolled(navigatorHelper.getCurrentIndex(), 0.0f, 0);
            }
        }
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        if (titleContainer == null) {
            return;
        }
        View childTitleView = titleContainer.getChildAt(index);
        if (childTitleView instanceof IPagerTitleView) {
            ((IPagerTitleView) childTitleView).onLeave(index, totalCount, leavePercent, leftToRight);
        }
    }

    /**
     * The helper keeps the state, and onLayout reads it back to decide whether to re-select.
     */
    @Override
    public void onPageScrollStateChanged(int state) {
        if (adapter != null) {
            navigatorHelper.onPageScrollStateChanged(state);
            if (pagerIndicator != null) {
                pagerIndicator.onPageScrollStateChanged(state);
            }
        }
    }

    /**
     * The helper receives the event first and turns it into per-title enter and leave callbacks;
     * the indicator then draws from the same index and percent.
     */
    @Override
    public void onPageScrolled(int index, float percent, int pixel) {
        if (adapter != null) {
            navigatorHelper.onPageScrolled(index, percent, pixel);
            if (pagerIndicator != null) {
                pagerIndicator.onPageScrolled(index, percent, pixel);
            }
            if (scrollView != null && positionDataList.size() > 0 && index >= 0 && index < positionDataList.size() && followTouch) {
                // The next position is clamped, so on the last page it equals the current one and
                // the scroll target stays fixed.
                int currentPosition = Math.min(positionDataList.size() - 1, index);
                int nextPosition = Math.min(positionDataList.size() - 1, index + 1);
                PositionData current = positionDataList.get(currentPosition);
                PositionData next = positionDataList.get(nextPosition);
                // 跟随手指滚动
                float scrollTo = current.verticalCenter() - scrollView.getHeight() * scrollPivotY;
                float nextScrollTo = next.verticalCenter() - scrollView.getHeight() * scrollPivotY;
                // The target is interpolated between the two titles. For example, with a scroll
                // view 400 px high, pivot 0.5 and centers at 150 and 250, the endpoints are -50
                // and 50, and at percent 0.5 the result is 0.
                scrollView.scrollTo(0, (int) (scrollTo + (nextScrollTo - scrollTo) * percent));
            }
        }
    }

    @Override
    public void onPageSelected(int index) {
        if (adapter != null) {
            navigatorHelper.onPageSelected(index);
            if (pagerIndicator != null) {
                pagerIndicator.onPageSelected(index);
            }
        }
    }

    /**
     * Called through the helper. Scrolling here applies only when there is a scroll layout and
     * touch-following is off, so this is the single place the view moves for a selection.
     */
    @Override
    public void onSelected(int index, int totalCount) {
        if (titleContainer == null) {
            return;
        }
        View childTitleView = titleContainer.getChildAt(index);
        if (childTitleView instanceof IPagerTitleView) {
            ((IPagerTitleView) childTitleView).onSelected(index, totalCount);
        }
        if (!adjustMode && !followTouch && scrollView != null && positionDataList.size() > 0) {
            // An index past the last recorded title is clamped to the last one.
            int currentPosition = Math.min(positionDataList.size() - 1, index);
            PositionData current = positionDataList.get(currentPosition);
            if (enablePivotScroll) {
                float scrollTo = current.verticalCenter() - scrollView.getHeight() * scrollPivotY;
                if (smoothScroll){
                    scrollView.smoothScrollTo(0, (int) scrollTo);
                } else {
                    scrollView.scrollTo(0, (int) scrollTo);
                }
            } else {
                // Without a pivot, the view scrolls only as far as needed: up to align the title's
                // top, or down to align its bottom. For example, with scrollY 300, a view height
                // of 400 and a title at 650 to 750, 700 < 750, so it scrolls to 350.
                if (scrollView.getScrollY() > current.mTop) {
                    if (smoothScroll) {
                        scrollView.smoothScrollTo(0, current.mTop);
                    } else {
                        scrollView.scrollTo(0, current.mTop);
                    }
                } else if (scrollView.getScrollY() + getHeight() < current.mBottom) {
                    if (smoothScroll) {
                        scrollView.smoothScrollTo(0, current.mBottom - getHeight());
                    } else {
                        scrollView.scrollTo(0, current.mBottom - getHeight());
                    }
                }
            }
        }
    }

    public boolean isSmoothScroll() {
        return smoothScroll;
    }

    /**
     * Puts the title's top at the top of the scroll view with a 10 ms smooth scroll. Nothing
     * happens before the first layout has filled the position data or when the index is out of
     * range.
     */
    public void scrollToPosition(int index) {
        if (scrollView != null && index >= 0 && positionDataList.size() > index) {
            PositionData positionData = positionDataList.get(index);
            scrollView.smoothScrollTo(0, positionData.mTop, 10);
        }
    }

    /**
     * Passing the same adapter again is a no-op. When the layout already exists, notifying the new
     * adapter fires the observer, which rebuilds the views; otherwise onAttachToMagicIndicator
     * builds them later. A null adapter resets the count to 0 and rebuilds an empty layout at
     * once.
     */
    public void setAdapter(CommonNavigatorAdapter adapter) {
        if (this.adapter == adapter) {
            return;
        }
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(dataSetObserver);
        }
        this.adapter = adapter;
        if (this.adapter != null) {
            this.adapter.registerDataSetObserver(dataSetObserver);
            navigatorHelper.setTotalCount(this.adapter.getCount());
            if (titleContainer != null) {
                this.adapter.notifyDataSetChanged();
            }
        } else {
            navigatorHelper.setTotalCount(0);
            initLayout();
        }
    }

    public void setAdjustMode(boolean adjustMode) {
        this.adjustMode = adjustMode;
    }

    public void setEnablePivotScroll(boolean enablePivotScroll) {
        this.enablePivotScroll = enablePivotScroll;
    }

    public void setFollowTouch(boolean followTouch) {
        this.followTouch = followTouch;
    }

    public void setIndicatorOnTop(boolean indicatorOnTop) {
        this.indicatorOnTop = indicatorOnTop;
    }

    public void setLeftPadding(int leftPadding) {
        this.leftPadding = leftPadding;
    }

    public void setReselectWhenLayout(boolean reselectWhenLayout) {
        this.reselectWhenLayout = reselectWhenLayout;
    }

    public void setRightPadding(int rightPadding) {
        this.rightPadding = rightPadding;
    }

    public void setScrollPivotX(float scrollPivotX) {
        this.scrollPivotX = scrollPivotX;
    }

    /**
     * The value is also passed to the helper, which applies it to the enter and leave callbacks it
     * sends back.
     */
    public void setSkimOver(boolean skimOver) {
        this.skimOver = skimOver;
        navigatorHelper.setSkimOver(skimOver);
    }

    public void setSmoothScroll(boolean smoothScroll) {
        this.smoothScroll = smoothScroll;
    }

}
