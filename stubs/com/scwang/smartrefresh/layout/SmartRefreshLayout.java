// Stand-in for SmartRefreshLayout 1.1.x (not served): a small working replacement with the members this app calls.
package com.scwang.smartrefresh.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshInternal;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * Hosts one content view. Pulling the content down past the header height and letting go
 * refreshes; pulling up at the end, or scrolling the content to its end, loads more. The app's
 * listeners are called for both, and finishRefresh/finishLoadMore bring the layout back to None.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private View mContentView;
    private RefreshHeader mRefreshHeader;
    private RefreshFooter mRefreshFooter;

    private boolean mEnableRefresh = true;
    private boolean mEnableLoadMore = false;
    private boolean mManualLoadMore = false;
    private boolean mEnableAutoLoadMore = true;
    private boolean mFooterNoMoreData = false;

    private RefreshState mState = RefreshState.None;
    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final int mTouchSlop;
    private final int mDefaultTriggerHeight;
    private int mSpinner;
    private ValueAnimator mSpinnerAnimator;
    private float mTouchY;
    private boolean mDragging;

    private final ViewTreeObserver.OnScrollChangedListener mScrollChangedListener = this::onContentScrolled;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mDefaultTriggerHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
    }

    // ---------------------------------------------------------------- children

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RefreshHeader && mRefreshHeader == null) {
                mRefreshHeader = (RefreshHeader) child;
            } else if (child instanceof RefreshFooter && mRefreshFooter == null) {
                mRefreshFooter = (RefreshFooter) child;
            }
        }
    }

    private View content() {
        if (mContentView == null || mContentView.getParent() != this) {
            mContentView = null;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (!isHeaderOrFooter(child)) {
                    mContentView = child;
                    break;
                }
            }
        }
        return mContentView;
    }

    private boolean isHeaderOrFooter(View child) {
        return (mRefreshHeader != null && mRefreshHeader.getView() == child)
                || (mRefreshFooter != null && mRefreshFooter.getView() == child);
    }

    @Override
    public RefreshLayout setRefreshHeader(@NonNull RefreshHeader header) {
        if (mRefreshHeader != null) {
            removeView(mRefreshHeader.getView());
        }
        mRefreshHeader = header;
        addView(header.getView(), new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return this;
    }

    @Override
    public RefreshLayout setRefreshFooter(@NonNull RefreshFooter footer) {
        if (mRefreshFooter != null) {
            removeView(mRefreshFooter.getView());
        }
        mRefreshFooter = footer;
        footer.setNoMoreData(mFooterNoMoreData);
        addView(footer.getView(), new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return this;
    }

    @Override
    public RefreshHeader getRefreshHeader() {
        return mRefreshHeader;
    }

    @Override
    public RefreshFooter getRefreshFooter() {
        return mRefreshFooter;
    }

    @NonNull
    @Override
    public ViewGroup getLayout() {
        return this;
    }

    /** Until the app sets its own, a plain text header and footer are used. */
    private void ensureHeaderAndFooter() {
        if (mRefreshHeader == null) {
            // This fallback is a single line of TextView text that follows the state, in place of
            // a default header or footer class from the library.
            setRefreshHeader(new TextIndicator(getContext(), true));
        }
        if (mRefreshFooter == null) {
            setRefreshFooter(new TextIndicator(getContext(), false));
        }
    }

    // ---------------------------------------------------------------- measure and layout

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = 0;
        int maxHeight = 0;
        View content = content();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            if (child == content) {
                measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                maxWidth = Math.max(maxWidth, child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin);
                maxHeight = Math.max(maxHeight, child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
            } else {
                measureChildWithMargins(child, widthMeasureSpec, 0,
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0);
            }
        }
        maxWidth += getPaddingLeft() + getPaddingRight();
        maxHeight += getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(Math.max(maxWidth, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(maxHeight, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int height = b - t;
        View content = content();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int cl = left + lp.leftMargin;
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (child == content) {
                int ct = top + lp.topMargin;
                child.layout(cl, ct, cl + w, ct + h);
            } else if (mRefreshFooter != null && child == mRefreshFooter.getView()) {
                int ct = height - getPaddingBottom() - h;
                child.layout(cl, ct, cl + w, ct + h);
            } else {
                child.layout(cl, top, cl + w, top + h);
            }
        }
        applySpinner();
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams ? new MarginLayoutParams((MarginLayoutParams) p) : new MarginLayoutParams(p);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    private int headerHeight() {
        int h = mRefreshHeader == null ? 0 : mRefreshHeader.getView().getMeasuredHeight();
        return Math.max(h, mDefaultTriggerHeight);
    }

    private int footerHeight() {
        int h = mRefreshFooter == null ? 0 : mRefreshFooter.getView().getMeasuredHeight();
        return Math.max(h, mDefaultTriggerHeight);
    }

    private void applySpinner() {
        View content = content();
        if (content != null) {
            content.setTranslationY(mSpinner);
        }
        if (mRefreshHeader != null) {
            View header = mRefreshHeader.getView();
            header.setTranslationY(mSpinner - header.getMeasuredHeight());
        }
        if (mRefreshFooter != null) {
            View footer = mRefreshFooter.getView();
            footer.setTranslationY(mSpinner + footer.getMeasuredHeight());
        }
    }

    private void moveSpinner(int spinner) {
        mSpinner = spinner;
        applySpinner();
    }

    private void animateSpinner(int target) {
        if (mSpinnerAnimator != null) {
            mSpinnerAnimator.cancel();
            mSpinnerAnimator = null;
        }
        if (mSpinner == target) {
            return;
        }
        mSpinnerAnimator = ValueAnimator.ofInt(mSpinner, target);
        mSpinnerAnimator.setDuration(250);
        mSpinnerAnimator.addUpdateListener(a -> moveSpinner((Integer) a.getAnimatedValue()));
        mSpinnerAnimator.start();
    }

    // ---------------------------------------------------------------- state

    private void setState(RefreshState state) {
        // Of the header and footer callbacks, the stub only ever calls onStateChanged, onFinish
        // and setNoMoreData. The library also reports drag progress and animations to them through
        // onMoving, onReleased and onStartAnimator, so a custom header that relies on those
        // receives no calls here.
        RefreshState old = mState;
        if (old == state) {
            return;
        }
        mState = state;
        if (mRefreshHeader != null) {
            mRefreshHeader.onStateChanged(this, old, state);
        }
        if (mRefreshFooter != null) {
            mRefreshFooter.onStateChanged(this, old, state);
        }
    }

    @NonNull
    @Override
    public RefreshState getState() {
        return mState;
    }

    @Override
    public boolean isRefreshing() {
        return mState == RefreshState.Refreshing;
    }

    @Override
    public boolean isLoading() {
        return mState == RefreshState.Loading;
    }

    // ---------------------------------------------------------------- switches and listeners

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        mEnableRefresh = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        mManualLoadMore = true;
        mEnableLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableAutoLoadMore(boolean enabled) {
        mEnableAutoLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        mEnableLoadMore = mEnableLoadMore || (!mManualLoadMore && listener != null);
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        setOnRefreshListener(listener);
        setOnLoadMoreListener(listener);
        return this;
    }

    @Override
    public RefreshLayout setNoMoreData(boolean noMoreData) {
        mFooterNoMoreData = noMoreData;
        if (mRefreshFooter != null) {
            mRefreshFooter.setNoMoreData(noMoreData);
        }
        if (noMoreData && mState == RefreshState.Loading) {
            // Nothing more to load ends the load in progress.
            endLoadMore(true);
        }
        return this;
    }

    @Override
    public RefreshLayout resetNoMoreData() {
        return setNoMoreData(false);
    }

    // ---------------------------------------------------------------- refresh

    @Override
    public boolean autoRefresh() {
        return autoRefresh(0);
    }

    @Override
    public boolean autoRefresh(int delayed) {
        if (mState != RefreshState.None || !mEnableRefresh) {
            return false;
        }
        if (delayed > 0) {
            mHandler.postDelayed(() -> {
                if (mState == RefreshState.None && mEnableRefresh) {
                    startRefresh();
                }
            }, delayed);
        } else {
            startRefresh();
        }
        return true;
    }

    /** Refreshing now; the refresh listener is called from the main loop right after. */
    private void startRefresh() {
        ensureHeaderAndFooter();
        setState(RefreshState.Refreshing);
        animateSpinner(headerHeight());
        mHandler.post(() -> {
            if (mState == RefreshState.Refreshing && mRefreshListener != null) {
                mRefreshListener.onRefresh(this);
            }
        });
    }

    @Override
    public RefreshLayout finishRefresh() {
        return finishRefresh(0, true);
    }

    @Override
    public RefreshLayout finishRefresh(int delayed) {
        return finishRefresh(delayed, true);
    }

    @Override
    public RefreshLayout finishRefresh(boolean success) {
        return finishRefresh(0, success);
    }

    @Override
    public RefreshLayout finishRefresh(int delayed, boolean success) {
        if (delayed > 0) {
            mHandler.postDelayed(() -> endRefresh(success), delayed);
        } else {
            endRefresh(success);
        }
        return this;
    }

    @Override
    public RefreshLayout finishRefreshWithNoMoreData() {
        finishRefresh();
        return setNoMoreData(true);
    }

    private void endRefresh(boolean success) {
        if (mState != RefreshState.Refreshing) {
            return;
        }
        setState(RefreshState.RefreshFinish);
        int wait = mRefreshHeader == null ? 0 : mRefreshHeader.onFinish(this, success);
        finishState(wait, RefreshState.RefreshFinish);
    }

    /** Goes back to None (after the header or footer's wait, if any) and moves the content home. */
    private void finishState(int wait, RefreshState finishing) {
        Runnable reset = () -> {
            if (mState == finishing) {
                setState(RefreshState.None);
                animateSpinner(0);
            }
        };
        if (wait > 0) {
            mHandler.postDelayed(reset, wait);
        } else {
            reset.run();
        }
    }

    // ---------------------------------------------------------------- load more

    @Override
    public boolean autoLoadMore() {
        if (mState != RefreshState.None || !mEnableLoadMore || mFooterNoMoreData) {
            return false;
        }
        startLoadMore();
        return true;
    }

    /** Loading now; the load-more listener is called from the main loop right after. */
    private void startLoadMore() {
        ensureHeaderAndFooter();
        setState(RefreshState.Loading);
        animateSpinner(-footerHeight());
        mHandler.post(() -> {
            if (mState == RefreshState.Loading && mLoadMoreListener != null) {
                mLoadMoreListener.onLoadMore(this);
            }
        });
    }

    @Override
    public RefreshLayout finishLoadMore() {
        return finishLoadMore(0, true, false);
    }

    @Override
    public RefreshLayout finishLoadMore(int delayed) {
        return finishLoadMore(delayed, true, false);
    }

    @Override
    public RefreshLayout finishLoadMore(boolean success) {
        return finishLoadMore(0, success, false);
    }

    @Override
    public RefreshLayout finishLoadMore(int delayed, boolean success, boolean noMoreData) {
        if (noMoreData) {
            setNoMoreData(true);
        }
        if (delayed > 0) {
            mHandler.postDelayed(() -> endLoadMore(success), delayed);
        } else {
            endLoadMore(success);
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadMoreWithNoMoreData() {
        return finishLoadMore(0, true, true);
    }

    private void endLoadMore(boolean success) {
        if (mState != RefreshState.Loading) {
            return;
        }
        setState(RefreshState.LoadFinish);
        int wait = mRefreshFooter == null ? 0 : mRefreshFooter.onFinish(this, success);
        finishState(wait, RefreshState.LoadFinish);
    }

    // ---------------------------------------------------------------- scrolling and dragging

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ensureHeaderAndFooter();
        getViewTreeObserver().addOnScrollChangedListener(mScrollChangedListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(mScrollChangedListener);
        mHandler.removeCallbacksAndMessages(null);
        if (mSpinnerAnimator != null) {
            mSpinnerAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }

    /** Content scrolled to its end after a scroll: load more, as the real layout does by default. */
    private void onContentScrolled() {
        if (!mEnableAutoLoadMore || mLoadMoreListener == null || mState != RefreshState.None) {
            return;
        }
        View scrollable = scrollableView();
        if (scrollable != null && scrollable.canScrollVertically(-1) && !scrollable.canScrollVertically(1)) {
            autoLoadMore();
        }
    }

    private View scrollableView() {
        View content = content();
        View found = findScrollable(content);
        return found != null ? found : content;
    }

    private static View findScrollable(View view) {
        if (view == null || view.getVisibility() != VISIBLE) {
            return null;
        }
        if (view instanceof RecyclerView || view instanceof AbsListView || view instanceof ScrollView
                || view instanceof NestedScrollView || view instanceof android.webkit.WebView) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findScrollable(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private boolean canPullDown() {
        View scrollable = scrollableView();
        return mEnableRefresh && mState == RefreshState.None && scrollable != null && !scrollable.canScrollVertically(-1);
    }

    private boolean canPullUp() {
        View scrollable = scrollableView();
        return mEnableLoadMore && mState == RefreshState.None && scrollable != null && !scrollable.canScrollVertically(1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Drags are caught only by intercepting touch events on this layout. The stub implements
        // no nested scrolling, unlike the library, which also acts as a nested-scrolling parent.
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mTouchY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mTouchY;
                if (!mDragging && Math.abs(dy) > mTouchSlop && ((dy > 0 && canPullDown()) || (dy < 0 && canPullUp()))) {
                    mDragging = true;
                    mTouchY = ev.getY();
                }
                break;
            default:
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mTouchY = ev.getY();
                return mEnableRefresh || mEnableLoadMore;
            case MotionEvent.ACTION_MOVE: {
                float dy = ev.getY() - mTouchY;
                if (!mDragging) {
                    if (Math.abs(dy) > mTouchSlop && ((dy > 0 && canPullDown()) || (dy < 0 && canPullUp()))) {
                        mDragging = true;
                        mTouchY = ev.getY();
                    }
                    return true;
                }
                // The pull distance is simply half the finger travel, capped at twice the header
                // or footer height. The library instead damps the drag along a curve.
                int spinner = (int) (dy / 2);
                if (spinner > 0) {
                    spinner = Math.min(spinner, headerHeight() * 2);
                    moveSpinner(spinner);
                    setState(spinner >= headerHeight() ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
                } else if (spinner < 0) {
                    spinner = Math.max(spinner, -footerHeight() * 2);
                    moveSpinner(spinner);
                    boolean canLoad = !mFooterNoMoreData && -spinner >= footerHeight();
                    setState(canLoad ? RefreshState.ReleaseToLoad : RefreshState.PullUpToLoad);
                } else {
                    moveSpinner(0);
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    if (mState == RefreshState.ReleaseToRefresh) {
                        startRefresh();
                    } else if (mState == RefreshState.ReleaseToLoad) {
                        startLoadMore();
                    } else {
                        setState(RefreshState.None);
                        animateSpinner(0);
                    }
                }
                return true;
            default:
                return true;
        }
    }

    /** The plain header/footer used when the app sets none: one line of text that follows the state. */
    private static final class TextIndicator extends TextView implements RefreshHeader, RefreshFooter {
        private final boolean header;
        private boolean noMoreData;

        TextIndicator(Context context, boolean header) {
            super(context);
            this.header = header;
            setGravity(Gravity.CENTER);
            int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
            setPadding(0, pad, 0, pad);
            setText(header ? "下拉可以刷新" : "上拉加载更多");
        }

        @NonNull
        @Override
        public View getView() {
            return this;
        }

        @Override
        public boolean setNoMoreData(boolean noMoreData) {
            this.noMoreData = noMoreData;
            if (!header) {
                setText(noMoreData ? "没有更多数据了" : "上拉加载更多");
            }
            return true;
        }

        @Override
        public void onStateChanged(@NonNull RefreshLayout layout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
            if (header) {
                switch (newState) {
                    case ReleaseToRefresh: setText("释放立即刷新"); break;
                    case Refreshing: setText("正在刷新..."); break;
                    case RefreshFinish: setText("刷新完成"); break;
                    default: setText("下拉可以刷新"); break;
                }
            } else if (!noMoreData) {
                switch (newState) {
                    case ReleaseToLoad: setText("释放立即加载"); break;
                    case Loading: setText("正在加载..."); break;
                    case LoadFinish: setText("加载完成"); break;
                    default: setText("上拉加载更多"); break;
                }
            }
        }
    }
}
