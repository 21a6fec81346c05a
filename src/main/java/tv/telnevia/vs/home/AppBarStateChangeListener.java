/*
 * Turns AppBarLayout offset callbacks into three states: expanded at offset 0, collapsed once the
 * absolute offset reaches the total scroll range, and idle in between. onStateChanged is called
 * only when the new state differs from the last one stored.
 */
package tv.telnevia.vs.home;

import com.google.android.material.appbar.AppBarLayout;

/**
 * 提供一个接口用于监听AppBarLayout的状态变化.
 */
public abstract class AppBarStateChangeListener implements AppBarLayout.OnOffsetChangedListener {
    //下拉动作变化的枚举类
    public enum State {
        EXPANDED, //展开状态
        COLLAPSED, //折叠状态
        IDLE //中间状态
    }

    /**
     * Starts as IDLE, so a first offset that lands mid-range fires no callback, while a first
     * offset of 0 fires EXPANDED.
     */
    private State state = State.IDLE;

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        if (i == 0) {
            //展开状态
            if (state!=State.EXPANDED) {
                onStateChanged(appBarLayout, State.EXPANDED);
            }
            state = State.EXPANDED;

        }else if (Math.abs(i)>=appBarLayout.getTotalScrollRange()){
            //折叠状态
            if (state!=State.COLLAPSED) {
                onStateChanged(appBarLayout, State.COLLAPSED);
            }
            state = State.COLLAPSED;
        }else {
            //中间状态
            if (state!=State.IDLE) {
                onStateChanged(appBarLayout, State.IDLE);
            }
            state = State.IDLE;
        }
    }

    public abstract void onStateChanged(AppBarLayout appBarLayout, State state);
}
