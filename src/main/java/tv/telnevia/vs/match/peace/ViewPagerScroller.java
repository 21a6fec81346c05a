/*
 * Replaces a ViewPager's scroller so every page scroll runs for a fixed duration, 2000 ms unless
 * setDuration changes it. bindTo swaps the pager's private scroller field by reflection. If that
 * field cannot be found or set, the stack trace is printed and the pager keeps its own scroller.
 */
package tv.telnevia.vs.match.peace;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

public class ViewPagerScroller extends Scroller {

    private int duration = 2000;

    public ViewPagerScroller(Context context) {
        super(context);
    }

    public ViewPagerScroller(Context context,Interpolator interpolator) {
        super(context,interpolator);
    }

    public ViewPagerScroller(Context context,Interpolator interpolator,boolean flag) {
        super(context,interpolator,flag);
    }

    /**
     * Applies to scrolls started after this call.
     */
    public void setDuration(int duration) {
        this.duration = duration;
    }

    @Override
    public void startScroll(int startX,int startY,int dx,int dy,int duration) {
        // The duration the caller passes is ignored in favour of the field.
        super.startScroll(startX,startY,dx,dy,this.duration);
    }

    @Override
    public void startScroll(int startX,int startY,int dx,int dy) {
        super.startScroll(startX,startY,dx,dy,duration);
    }

    public void bindTo(ViewPager pager) {
        try {
            Field mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            mScroller.set(pager, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
