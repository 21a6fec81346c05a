/*
 * A ViewPager whose swiping can be switched off at runtime; it starts with swiping on.
 */
package tv.telnevia.vs.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

public class CustomViewPager extends ViewPager {
    private boolean pagingEnabled;//是否允许滑动viewpager
    public CustomViewPager(@NonNull Context context) {
        super(context);
        pagingEnabled = true;
    }

    public CustomViewPager(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        pagingEnabled = true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // When paging is off, super is never called, so the pager does not drag or settle and the
        // event is reported as unhandled.
        return this.pagingEnabled && super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false leaves touches to the child views, so page contents stay interactive
        // while paging is off.
        return this.pagingEnabled && super.onInterceptTouchEvent(ev);
    }

    public void setPagingEnabled(boolean enabled) {
        pagingEnabled = enabled;
    }
}
