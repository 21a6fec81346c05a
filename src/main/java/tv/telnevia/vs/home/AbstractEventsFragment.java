/*
 * Base for tab-page event fragments: subclasses supply a content view and data loading, may
 * override the show/hide hooks, and store their tab position.
 */
package tv.telnevia.vs.home;

import android.view.View;

import tv.telnevia.vs.common.BaseFragment;

/**
 * 标签页类型赛事内层Fragment.
 */
public abstract class AbstractEventsFragment extends BaseFragment {
    public abstract View createContentView();
    public abstract void loadData();
    public void onHide() {}
    public void onShow() {}

    private int position;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

}
