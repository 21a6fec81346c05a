/*
 * Base screen for a single scrolling list with pull-to-refresh and load-more. initialView shows
 * the toolbar titled by getPageTitle, binds both refresh gestures to loadData, and attaches the
 * subclass adapter to a vertical list with a default divider and an empty view. initialData
 * creates a fresh Paginator and then requests the first page through loadData(true). Subclasses
 * supply the adapter, the title and the fetching itself.
 */
package tv.telnevia.vs.common;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import tv.telnevia.vs.R;
import tv.telnevia.vs.view.EmptyViewFactory;
import tv.telnevia.vs.view.RecyclerViewHelper;

public abstract class AbstractSingleListActivity<E> extends BaseUIActivity {

    protected BaseQuickAdapter<E, BaseViewHolder> adapter;
    protected SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;


    /**
     * Null until initialData assigns it, which happens just before the first loadData call.
     */
    protected Paginator<E> items;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_abstract_list;
    }

    @Override
    protected void initialView() {

        getToolbar().setVisibility(View.VISIBLE);
        getToolbar().setMiddleTitle(getPageTitle());

        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
        // Pull-down calls loadData(true) and pull-up calls loadData(false), so the flag is all a
        // subclass gets to tell the two gestures apart.
        refreshLayout.setOnRefreshLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadData(true);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadData(false);
            }

        });

        recyclerView = (RecyclerView) findViewById(R.id.rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(RecyclerViewHelper.createDefaultDecoration());
        adapter = createAdapter();
        recyclerView.setAdapter(adapter);
        // This runs after setAdapter, on the adapter that createAdapter returned. Override
        // getEmptyView to replace the default placeholder.
        adapter.setEmptyView(getEmptyView());
    }

    protected View getEmptyView() {
        return EmptyViewFactory.createDefaultEmptyView(mContext);
    }

    @Override
    protected void initialData() {
        super.initialData();
        items = new Paginator<>();
        loadData(true);
    }

    /**
     * The flag is true for the initial load and for pull-to-refresh, and false for load-more.
     */
    protected abstract void loadData(boolean refresh);


    protected abstract BaseQuickAdapter<E, BaseViewHolder> createAdapter();

    protected abstract String getPageTitle();
}
