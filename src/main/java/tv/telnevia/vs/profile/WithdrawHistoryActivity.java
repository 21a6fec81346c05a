/*
 * Lists the user's withdraw records in pages of ten, with pull-to-refresh and load-more.
 * initialData and refresh request from start 0, and load-more requests from the stored pageIndex
 * plus pageSize. onWithdrawRecords replaces or appends rows and sets the paging flags. A row child
 * either toggles an expand flag kept on the record or asks the presenter to urge an audit, whose
 * answer comes back in onProgress with the row position. onMessage empties the list for
 * withdraw-list messages, and onRetry stops both spinners.
 */
package tv.telnevia.vs.profile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

import javax.annotation.Nullable;

import okhttp3.Call;

import tv.telnevia.vs.R;
import tv.telnevia.vs.api.ApiUrls;
import tv.telnevia.vs.common.BaseUIActivity;
import tv.telnevia.vs.common.view.ToastUtil;
import tv.telnevia.vs.profile.adapter.WithdrawHistoryAdapter;
import tv.telnevia.vs.profile.network.contract.ProfileContract;
import tv.telnevia.vs.profile.network.entity.WithdrawRecordListBean;
import tv.telnevia.vs.profile.network.presenter.ProfilePresenter;
import tv.telnevia.vs.view.CustomLinearDecoration;
import tv.telnevia.vs.view.EmptyView;
import tv.telnevia.vs.view.HomeLoadMoreView;

public class WithdrawHistoryActivity extends BaseUIActivity implements ProfileContract.ProfileView {

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;

    private WithdrawHistoryAdapter adapter;
    private ProfilePresenter presenter;

    /**
     * Start value from the latest onWithdrawRecords call; load-more asks from pageIndex +
     * pageSize, e.g. 10 after a first page at 0.
     */
    private int pageIndex = 0;
    private final int pageSize = 10;

    public static void start(Context context) {
        Intent intent = new Intent(context, WithdrawHistoryActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_withdraw_history);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initialView() {
        // toolbar
        getToolbar().setVisibility(View.VISIBLE);
        getToolbar().setMiddleTitle(getString(R.string.withdraw_record));

        // views
        refreshLayout = findViewById(R.id.refresh_layout);
        recyclerView = findViewById(R.id.rv);

        // recycler view
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new CustomLinearDecoration(this, 0, 8, RecyclerView.VERTICAL));

        // adapter
        adapter = new WithdrawHistoryAdapter();
        // Footer view the adapter shows for loading more rows.
        adapter.setLoadMoreView(new HomeLoadMoreView());
        EmptyView emptyView = new EmptyView(this);
        emptyView.setImage(R.drawable.ic_exchange_empty);
        emptyView.setContent(getString(R.string.no_record));
        adapter.setEmptyView(emptyView);

        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initialData() {
        presenter = new ProfilePresenter(this);
        loadFirstPage();
    }

    private void loadFirstPage() {
        presenter.loadWalletRange(0, pageSize);
    }

    private void loadNextPage() {
        presenter.loadWalletRange(pageIndex + pageSize, pageSize);
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        loadFirstPage();
    }

    @Override
    protected void initialEvent() {
        refreshLayout.setOnRefreshListener((OnRefreshListener) this::onRefresh);
        refreshLayout.setOnLoadMoreListener((com.scwang.smartrefresh.layout.listener.OnLoadMoreListener) this::onLoadMore);

        // item child
        adapter.setOnItemChildClickListener(this::onItemChildClick);
    }

    private void onLoadMore(RefreshLayout refreshLayout) {
        loadNextPage();
    }

    /**
     * The row is fetched before the child id is checked. The expand toggle flips the flag on the
     * bean itself and redraws only that row. The urge button sends the position with createTime
     * and createTimeUsec, so onProgress can find the row again.
     */
    private void onItemChildClick(BaseQuickAdapter adapter, View v, int position) {
        WithdrawRecordListBean.ListBean bean = this.adapter.getItem(position);
        if (v.getId() == R.id.cl_expand) {
            // update data
            bean.setExpand(!bean.isExpand());
            // notify
            this.adapter.notifyItemChanged(position);

        } else if (v.getId() == R.id.btn_urge) {
            // urge audit
            presenter.loadTimeWindow(position, bean.getCreateTime(), bean.getCreateTimeUsec());
        }
    }

    @Override
    public void onProgress(int position) {
        if (isDestroy(this)) return;

        // The toast appears on every call. The row changes only if its position still exists and
        // its status is 3, which becomes 6. A refresh that shrank the list or changed that status
        // therefore leaves the rows as they are.
        ToastUtil.showToast(getString(R.string.urge_audit_toast));
        // 防止数组越界
        if(adapter.getData().size() > position) {
            WithdrawRecordListBean.ListBean bean = adapter.getData().get(position);
            if (bean.getStatus() == 3) {
                bean.setStatus(6);
                adapter.notifyItemChanged(position);
            }
        }
    }

    @Override
    public void onWithdrawRecords(List<WithdrawRecordListBean.ListBean> list, int pageIndex) {
        if (isDestroy(this)) return;

        this.pageIndex = pageIndex;

        // A pageIndex of 0 means a first load or a refresh, so the earlier no-more-data flag is
        // cleared and the rows are replaced.
        if (pageIndex == 0) {
            refreshLayout.resetNoMoreData();
            // first page
            adapter.setNewData(list);

            // 首页
            if (list != null && list.size() > 0) {
                adapter.setNewData(list);

                // For example, 7 rows below pageSize 10 turn load-more off, while exactly 10 keep
                // it on.
                if (list.size() < pageSize) {
                    refreshLayout.setEnableLoadMore(false);
                } else {
                    refreshLayout.setEnableLoadMore(true);
                }
            } else {
                // 所有都为空
                showEmpty();
            }

        } else {
            // Later pages are appended; a short or empty page sets no-more-data, and a full page
            // keeps loading enabled.
            if (list != null && list.size() > 0) {
                adapter.addData(list);
                if (list.size() < pageSize) {
                    refreshLayout.setNoMoreData(true);
                } else {
                    refreshLayout.resetNoMoreData();
                    refreshLayout.setEnableLoadMore(true);
                }
            } else {
                refreshLayout.setNoMoreData(true);
            }
        }
    }

    @Override
    public void onMessage(String url, String errorDesc) {
        if (isDestroy(this)) return;
        // Any message for withdrawMoneyList clears the list, even when rows are shown; messages
        // for other URLs are ignored.
        if (ApiUrls.withdrawMoneyList.equals(url)) {
            showEmpty();
        }
    }

    /**
     * Passing null leaves the adapter without rows so the empty view appears, and turning off
     * load-more stops paging.
     */
    private void showEmpty() {
        adapter.setNewData(null);
        refreshLayout.setEnableLoadMore(false);
    }

    @Override
    public void onRetry() {
        if (isDestroy(this)) return;
        // Both indicators are finished because either a refresh or a load-more may be running.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public void onResponse(Call call) {
        addCallToList(call);
    }
}
