/*
 * Shows a pager tab title that grows as its page comes into view and shrinks as it leaves, on top
 * of the color fade from its base class. onEnter and onLeave set the scale from the scroll
 * fraction, and onSelected and onDeselected switch the typeface. The fields mMinScale and setBold
 * are read on every callback, so setters take effect on the next scroll or selection.
 */
package tv.telnevia.vs.im.widget;

import android.content.Context;
import android.graphics.Typeface;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.UIUtil;

public class ScaleTransitionPagerTitleView extends ColorTransitionPagerTitleView {

    /**
     * Scale of a fully unselected title, applied to both axes; selected titles reach 1.0.
     */
    private float mMinScale = 0.75f;
    private boolean setBold = true;

    public ScaleTransitionPagerTitleView(Context context) {
        super(context);
        // Five dp of side padding, converted to pixels for this device.
        int padding =UIUtil.dip2px(context, 5);
        setPadding(padding, 0, padding, 0);
    }

    public float getMinScale() {
        return mMinScale;
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        super.onDeselected(index, totalCount);
        if (setBold) {
            setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        super.onEnter(index, totalCount, enterPercent, leftToRight);
        // Interpolates from mMinScale to 1; with 0.75 and enterPercent 0.5 the scale is 0.75 +
        // 0.25 × 0.5 = 0.875.
        setScaleX(mMinScale + (1.0f - mMinScale) * enterPercent);
        setScaleY(mMinScale + (1.0f - mMinScale) * enterPercent);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        super.onLeave(index, totalCount, leavePercent, leftToRight);
        // The mirror of onEnter: leavePercent 0 keeps 1.0, 0.5 gives 0.875 with the default
        // minimum, and 1 reaches mMinScale.
        setScaleX(1.0f + (mMinScale - 1.0f) * leavePercent);
        setScaleY(1.0f + (mMinScale - 1.0f) * leavePercent);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        super.onSelected(index, totalCount);
        if (setBold) {
            setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
    }

    public void setBoldOnSelected(boolean isBold) {
        this.setBold = isBold;
    }

    public void setMinScale(float minScale) {
        mMinScale = minScale;
    }
}
