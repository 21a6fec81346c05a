package tv.telnevia.vs.view;

import com.chad.library.adapter.base.loadmore.LoadMoreView;

import tv.telnevia.vs.R;

/**
 * The app's load-more row at the end of lists (loading, failed and no-more states), from
 * layout view_load_more.
 */
public class CustomLoadMoreView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.view_load_more;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }
}
