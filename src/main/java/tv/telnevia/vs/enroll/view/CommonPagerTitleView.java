/*
 * Pager tab title that keeps the library's color transition and adds 5 dp of horizontal padding.
 * It also switches to a bold typeface while selected; setBoldOnSelected(false) turns that switch
 * off.
 */
package tv.telnevia.vs.enroll.view;

import android.content.Context;
import android.graphics.Typeface;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

/**
 * 标题-可设置选中时更新为粗体
 */
public class CommonPagerTitleView extends ColorTransitionPagerTitleView {

    private boolean boldEnabled = true;

    public CommonPagerTitleView(Context context) {
        super(context);
        int paddingH = net.lucode.hackware.magicindicator.buildins.UIUtil.dip2px(context, 5.0);
        setPadding(paddingH, 0, paddingH, 0);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        super.onEnter(index, totalCount, enterPercent, leftToRight);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        super.onLeave(index, totalCount, leavePercent, leftToRight);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        // Also sets the view's selected state, so selector-based resources follow the tab.
        setSelected(true);
        super.onSelected(index, totalCount);
        if (boldEnabled) {
            setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        setSelected(false);
        super.onDeselected(index, totalCount);
        if (boldEnabled) {
            setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
    }

    /**
     * Turning this off while a tab is bold leaves it bold, because onDeselected then skips the
     * NORMAL reset.
     */
    public void setBoldOnSelected(boolean boldEnabled) {
        this.boldEnabled = boldEnabled;
    }

}
