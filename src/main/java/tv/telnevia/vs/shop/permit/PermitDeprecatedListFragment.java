/*
 * Shows a paged list of permits fetched through TicketRequestsImpl, with pull-to-refresh and
 * load-more from a SmartRefreshLayout. A refresh requests offset 0, and load-more requests the
 * last received offset plus the page size. Results come back in showPermitCheck, which replaces
 * the list at offset 0 and appends otherwise, then keeps or ends load-more depending on whether a
 * full page arrived. An empty first page, or a failed list request with nothing shown, switches to
 * an empty view with a retry button. onRetry stops both spinners.
 */
package tv.telnevia.vs.shop.permit;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

import okhttp3.Call;

import tv.telnevia.vs.R;
import tv.telnevia.vs.api.ApiUrls;
import tv.telnevia.vs.data.PermitCheckBean;
import tv.telnevia.vs.ticket.network.TicketBaseFragment;
import tv.telnevia.vs.ticket.network.TicketContract;
import tv.telnevia.vs.ticket.network.TicketRequestsImpl;
import tv.telnevia.vs.view.EmptyViewFactory;
import tv.telnevia.vs.view.MatchEmptyView;
import tv.telnevia.vs.view.RecyclerViewHelper;

public class PermitDeprecatedListFragment extends TicketBaseFragment implements TicketContract.TicketView {

    /**
     * Ten is both the request limit and the line that decides whether more data remains.
     */
    private final int pageSize = 10;
    /**
     * Holds the offset of the last page received, not a page number, and is set only in
     * showPermitCheck.
     */
    private int currentPage = 0;

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private PermitListDeprecatedAdapter adapter;

    private TicketRequestsImpl presenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return  inflater.inflate(R.layout.activity_permit_list_fragment, container, false);
    }

    @Override
    protected void initialView(View view) {
        refreshLayout = view.findViewById(R.id.refresh_layout);
        recyclerView = view.findViewById(R.id.rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.addItemDecoration(RecyclerViewHelper.createDecoration("", 10));
        adapter = new PermitListDeprecatedAdapter();
        adapter.setEmptyView(EmptyViewFactory.createDefaultEmptyView(mContext));
        recyclerView.setAdapter(adapter);

        // first listener handles pull-to-refresh, second handles load-more
        refreshLayout.setOnRefreshListener((OnRefreshListener) this::onRefresh);
        refreshLayout.setOnLoadMoreListener((OnLoadMoreListener) this::onLoadMore);
    }

    private void onRefresh(RefreshLayout layout) {
        refreshData();
    }

    private void onLoadMore(RefreshLayout layout) {
        loadNextPage();
    }

    @Override
    protected void initialData() {
        refreshData();
    }

    @Override
    public void refreshData() {
        // The presenter is created lazily here, and loadNextPage uses it without this check, so it
        // depends on initialData having called refreshData first.
        if (presenter == null)
            presenter = new TicketRequestsImpl(this);
        presenter.checkPermit(1, 0, pageSize);
    }

    // requests the page following the last received offset
    private void loadNextPage() {
        // After a page at offset 20 arrives, this asks for offset 30 with a limit of 10.
        presenter.checkPermit(1, currentPage+pageSize, pageSize);
    }

    @Override
    public void showPermitCheck(PermitCheckBean permitCheckBean, int offset) {
        // Responses that arrive while isUnavailable() is true are dropped before any view is
        // touched.
        if (isUnavailable()) {
            return;
        }

        // Stored before branching, so the next load-more continues from this response's offset.
        currentPage = offset;
        ArrayList<PermitCheckBean.ListBean> dataSet = permitCheckBean.getList();
        // Offset 0 means a refresh: any earlier no-more-data state is cleared and the list is
        // replaced.
        if (currentPage==0) {
            refreshLayout.resetNoMoreData();
            if (dataSet!= null && dataSet.size()>0) {
                adapter.setNewData(dataSet);
                // A short first page, such as 7 of 10, turns load-more off entirely, while a full
                // page of 10 turns it back on.
                if (dataSet.size() < pageSize)
                    refreshLayout.setEnableLoadMore(false);
                else
                    refreshLayout.setEnableLoadMore(true);
            } else {
                showEmpty();
            }
        } else if (dataSet!= null && dataSet.size()>0) {
            // Later pages are appended. Fewer than 10 items marks no more data, and a full page
            // keeps load-more open.
            adapter.addData(dataSet);
            if (dataSet.size() < pageSize)
                refreshLayout.setNoMoreData(true);
            else {
                refreshLayout.resetNoMoreData();
                refreshLayout.setEnableLoadMore(true);
            }
        } else {
            // An empty or null later page also ends loading and leaves the rows already listed.
            refreshLayout.setNoMoreData(true);
        }
    }

    @Override
    public void onRequestFailed(String url, int code, String msg) {
        if (isUnavailable()) {
            return;
        }
        // Only a failed permit list request with no rows shown switches to the empty view, so a
        // failed load-more keeps the existing rows.
        if (ApiUrls.userPassCheckList.equals(url)) {
            if (adapter.getData().size() == 0)
                showEmpty();
        }
    }

    private void showEmpty() {
        // The data is cleared first so the adapter shows the new empty view, whose button retries
        // from offset 0. Load-more is turned off because there is nothing to page.
        adapter.setNewData(null);
        MatchEmptyView emptyView = new MatchEmptyView(mActivity);
        emptyView.setText(getString(R.string.temp_no_pass));
        emptyView.setImage(R.drawable.ic_empty_ticket);
        emptyView.getBtnEmpty().setOnClickListener(this::onRetryClicked);
        adapter.setEmptyView(emptyView);
        refreshLayout.setEnableLoadMore(false);
    }

    private void onRetryClicked(View view) {
        refreshData();
    }

    @Override
    public void onRetry() {
        if (isUnavailable()) {
            return;
        }
        // Both are finished because this callback does not say whether a refresh or a load-more
        // request ended.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public void onResponse(Call call) {
        // Each started call is passed to addCallToList in the base fragment.
        addCallToList(call);
    }
}
