/*
 * A ViewPager whose swiping can be turned off. When pagingEnabled is false, both touch handlers
 * return false without calling the superclass, so the pager neither intercepts nor consumes drags
 * and its children still get touches. Page changes made in code go through inherited methods and
 * are not affected.
 */
package tv.telnevia.vs.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 可以控制滑动的viewpager
 *
 */

public class CustomViewPager extends ViewPager {


    private boolean pagingEnabled = true;

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The short-circuit means the superclass never sees the event while paging is disabled.
        return this.pagingEnabled && super.onTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return this.pagingEnabled && super.onInterceptTouchEvent(event);
    }

    /**
     *
     * @param enabled  设置这个viewpager是否是能滑动的
     */
    public void setPagingEnabled(boolean enabled) {
        this.pagingEnabled = enabled;
    }
}
