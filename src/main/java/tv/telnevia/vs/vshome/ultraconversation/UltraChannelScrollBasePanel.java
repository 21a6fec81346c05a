/*
 * Provides a horizontally scrolling ConstraintLayout base whose scroll position a Scroller
 * animates between 0 and contentWidth minus the screen width. The animation methods start the
 * scroller and invalidate; computeScroll then applies each frame. Once the scroller finishes,
 * computeScroll fires lifecycle hooks and PageChangedListener callbacks, depending on whether the
 * panel rests at 0 or at the final position. pageIndex, scrolling and pendingReset carry state
 * between those passes. The empty methods, and hasMoreView returning false, are meant to be
 * overridden, and the more view's width is refreshed on each layout.
 */
package tv.telnevia.vs.vshome.ultraconversation;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.Scroller;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.telnevia.vs.R;
import tv.telnevia.vs.vshome.view.MainPageScrollContainer;
import tv.telnevia.vs.data.EventBusKey;

public class UltraChannelScrollBasePanel extends ConstraintLayout {
    private static final int ANIMATION_DURATION = 300;//in millis;
    protected Scroller scroller;
    private int contentWidth;
    private int screenWidth;
    private View moreView;
    /**
     * Measured width of the more view, updated on every layout; it stays 0 until inflateMoreView
     * has set moreView.
     */
    private int maxLeftScrollX;
    /**
     * 0 until the panel first settles at scroll 0, then 1; it goes back to 0 when the panel
     * settles at the final position.
     */
    private int pageIndex = 0;
    private boolean pendingReset;
    private Context context;
    /**
     * True while scroller frames are applied, so the end-position callbacks fire once per
     * animation rather than on every draw.
     */
    private boolean scrolling = false;

    public UltraChannelScrollBasePanel(@NonNull Context context) {
        this(context, null);
    }

    /**
     * Reads the content width from the first UltraChannelPanel attribute (default 0) and the
     * screen width from the display, then starts at the final position. Example: a content width
     * of 1440 and a screen of 1080 give an initial scrollX of 360; with no width set the scroll
     * stays at 0.
     */
    private void initFromAttributes(Context context, AttributeSet attrs, int defStyle) {
        TypedArray styledAttrs = context.obtainStyledAttributes(attrs, R.styleable.UltraChannelPanel, defStyle, 0);
        contentWidth = styledAttrs.getDimensionPixelSize(0, 0);
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        screenWidth = outMetrics.widthPixels;
        if (contentWidth > 0) {
            setScrollX(contentWidth - screenWidth);
        }
    }

    /**
     * The base hasMoreView returns false, so this is 0 unless a subclass overrides it.
     */
    private int getMoreViewWidth() {
        if (hasMoreView()) {
            return maxLeftScrollX;
        } else {
            return 0;
        }
    }


    /**
     * Runs on each draw; while the scroller is active it applies the next offset and invalidates
     * to request another frame. When finished at 0, onPageStarted fires the first time,
     * onResetFinished fires if collapseMoreView asked for it, and onMoreHidden fires on every such
     * pass. When finished at the final position after a scroll, onMoreShown and onScrollSettled
     * fire if a listener is set, and pageIndex returns to 0 with onPageReset.
     */
    @Override
    public void computeScroll() {
        super.computeScroll();
        Log.d("iiiiiiiiii", "computeScroll " + getScrollX());
        if (scroller.computeScrollOffset()) {
            scrolling = true;
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            invalidate();
        } else {
            if (getScrollX() == 0) {
                if (pageIndex == 0) {
                    onPageStarted();
                    pageIndex = 1;
                }
                if (pendingReset) {
                    onResetFinished();
                    pendingReset = false;
                }
                if (pageChangedListener != null) {
                    pageChangedListener.onMoreHidden();
                }
                return;
            }
            if (getFinalScrollX() == getScrollX()) {
                if (scrolling) {
                    if (pageChangedListener != null) {
                        pageChangedListener.onMoreShown();
                        onScrollSettled();
                    }
                    if (pageIndex == 1) {
                        pageIndex = 0;
                        onPageReset();
                    }
                    scrolling = false;
                }
            }
        }
    }

    public void onPageReset() {

    }


    public void onPageStarted() {

    }

    protected void onScrollSettled(){

    }

    public void onResetFinished() {

    }

    protected View inflateMoreView() {
        // Inflates with this panel as the root and attaches the layout, so the returned view is
        // the panel itself and the lookup searches its children.
        View root = LayoutInflater.from(context).inflate(R.layout.fragment_words_chat_with_more, this);
        moreView = root.findViewById(R.id.view_more);
        return root;
    }


    public boolean hasMoreView() {
        return false;
    }

    /** Inflates the panel's views into it and returns its root. */
    protected View initView() {
        return inflateMoreView();
    }

    public void onPanelPause() {
    }

    public void onPanelResume() {
    }

    /** Whether the panel shows an event card. */
    public boolean hasMatchContent() {
        return false;
    }

    /** A tap on the event card. */
    public void onMatchClick() {
    }

    protected void collapseInputBoard() {
    }

    /** Closes the panel: its container slides it away, or it is hidden. */
    protected void closePanel() {
        collapseInputBoard();
        // Walks up the parents: the first MainPageScrollContainer found is asked to close; if
        // there is none, the panel is hidden.
        for (ViewParent parent = getParent(); parent != null; parent = parent.getParent()) {
            if (parent instanceof MainPageScrollContainer) {
                ((MainPageScrollContainer) parent).close();
                return;
            }
        }
        setVisibility(GONE);
    }

    /**
     * Example: with a more width of 200, x 150 scrolls and x 250 is ignored; with the base width
     * of 0, only a negative x scrolls.
     */
    public void scrollToIfBeforeMore(int x, int y) {
        if (x < getMoreViewWidth()) {
            scrollTo(x, y);
        }
    }

    public int getFinalScrollX() {
        return contentWidth - screenWidth;
    }

    /**
     * @return more panel content width
     */
    public int getMaxLeftScrollX() {
        return maxLeftScrollX;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void scrollToStart() {
        // Uses the Scroller's default duration rather than ANIMATION_DURATION.
        scroller.startScroll(getScrollX(), 0, 0 - getScrollX(), 0);
        invalidate();
    }

    protected void registerEventBus() {
        // The check avoids registering twice, which EventBus rejects.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusKey.EventBusMsg<Object> msg) {
    }

    public void animateToEnd() {
        // Example: a final position of 360 and a current scroll of 100 give a 260 pixel scroll
        // over 300 milliseconds.
        int distance = getFinalScrollX() - getScrollX();
        scroller.startScroll(getScrollX(), 0, distance, 0, ANIMATION_DURATION);
        invalidate();
    }


    public void animateToStart() {
        scroller.startScroll(getScrollX(), 0, 0 - getScrollX(), 0, ANIMATION_DURATION);
        invalidate();
    }

    public void collapseMoreView() {
        // Works only when a more view exists. pendingReset makes computeScroll call
        // onResetFinished once the scroll reaches 0, in a later draw pass after this method
        // returns.
        if (!hasMoreView()) {
            return;
        }
        scroller.startScroll(getScrollX(), 0, 0 - getScrollX(), 0, ANIMATION_DURATION);
        invalidate();
        pendingReset = true;
    }


    protected void unregisterEventBus() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    public interface PageChangedListener {
        public void onMoreShown();

        public void onMoreHidden();

        public void onMoreChanged();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (moreView != null) {
            maxLeftScrollX = moreView.getMeasuredWidth();
        }
    }


    private PageChangedListener pageChangedListener;

    public void setPageChangedListener(PageChangedListener pageChangedListener) {
        this.pageChangedListener = pageChangedListener;
    }


    public UltraChannelScrollBasePanel(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UltraChannelScrollBasePanel(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    /**
     * Every constructor ends here; the scroller is created before the attributes are read.
     */
    public UltraChannelScrollBasePanel(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        scroller = new Scroller(context);
        this.context = context;
        initFromAttributes(context, attrs, defStyleAttr);
    }
}
