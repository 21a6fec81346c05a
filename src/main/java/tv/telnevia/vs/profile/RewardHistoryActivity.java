/*
 * Lists the user's bonus records in pages of ten inside a pull-to-refresh layout. initialData
 * creates the presenter and requests from start 0, and pull-to-refresh repeats that request.
 * Load-more requests from the stored pageIndex plus pageSize. The presenter answers through
 * onBonusRecords, which replaces or appends rows and sets the layout's load-more and no-more-data
 * flags, and through onRetry, which stops both spinners. pageIndex is the only paging state and
 * changes only when a page arrives.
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
import tv.telnevia.vs.profile.adapter.RewardHistoryAdapter;
import tv.telnevia.vs.profile.network.contract.ProfileContract;
import tv.telnevia.vs.profile.network.entity.BonusRecordListBean;
import tv.telnevia.vs.profile.network.presenter.ProfilePresenter;
import tv.telnevia.vs.utils.MatchNavigator;
import tv.telnevia.vs.view.CustomLinearDecoration;
import tv.telnevia.vs.view.EmptyView;

public class RewardHistoryActivity extends BaseUIActivity implements ProfileContract.ProfileView {

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;

    private RewardHistoryAdapter adapter;
    private ProfilePresenter presenter;

    /**
     * Start value reported by the latest onBonusRecords call; loadNextPage adds pageSize to it,
     * e.g. 0 + 10 = 10 after the first page.
     */
    private int pageIndex = 0;
    private final int pageSize = 10;


    public static void start(Context context) {
        Intent intent = new Intent(context, RewardHistoryActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_reward_history);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initialView() {
        // toolbar
        getToolbar().setVisibility(View.VISIBLE);
        getToolbar().setMiddleTitle(getString(R.string.my_bonus_history));

        // views
        refreshLayout = findViewById(R.id.refresh_layout);
        recyclerView = findViewById(R.id.rv);

        // recycler view
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new CustomLinearDecoration(this, 0, 12, RecyclerView.VERTICAL));

        // adapter
        adapter = new RewardHistoryAdapter();
        // The adapter shows this view whenever it holds no rows, including after showEmpty clears
        // them.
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
        // The start is always 0, so onBonusRecords treats the answer as a first page and replaces
        // the rows.
        presenter.loadPageRange(0, pageSize);
    }

    private void loadNextPage() {
        // For example, a stored pageIndex of 10 gives start 20 with 10 rows.
        presenter.loadPageRange(pageIndex + pageSize, pageSize);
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
     * Only the icon child reacts, and only for rows of type 1 or 5. Game id 1 opens match detail
     * only when matchId is positive, so matchId 0 does nothing. Any other game id opens game
     * detail with the same matchId and 0, e.g. type 5, game 2, match 37 opens game detail for 37.
     */
    private void onItemChildClick(BaseQuickAdapter adapter, View v, int position) {
        if (v.getId() == R.id.iv_icon) {
            BonusRecordListBean.ListBean bean = this.adapter.getData().get(position);
            if (bean.getType() == 1 || bean.getType() == 5) {
                if (bean.getGameId() == 1) {
                    // jump match detail
                    if (bean.getMatchId() > 0) {
                        MatchNavigator.getInstance().openMatchDetail(this, bean.getMatchId());
                    }
                } else {
                    // jump game detail
                    MatchNavigator.getInstance().openGameDetail(this, bean.getMatchId(), 0);
                }
            }
        }
    }

    @Override
    public void onBonusRecords(List<BonusRecordListBean.ListBean> list, int pageIndex) {
        // Drops the answer once the activity is destroyed, so no views are touched after teardown.
        if (isDestroy(this)) return;

        this.pageIndex = pageIndex;

        // A pageIndex of 0 means a first load or a refresh, so the no-more-data flag left by
        // earlier scrolling is cleared and the rows are replaced.
        if (pageIndex == 0) {
            refreshLayout.resetNoMoreData();
            // first page
            adapter.setNewData(list);

            // 首页
            if (list != null && list.size() > 0) {
                adapter.setNewData(list);

                // A short first page means nothing follows, e.g. 7 rows below pageSize 10 turn
                // load-more off, while exactly 10 keep it on.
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
            // Later pages are appended. A short or empty page sets no-more-data so further
            // load-more gestures stop, and a full page keeps loading enabled.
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
    public void onRequestFailed(String url, int errorCode, String errorDesc) {
        if (isDestroy(this)) return;
        // Only a userMoneyList failure while no rows are shown empties this list; errors for other
        // URLs leave it as it is.
        if (ApiUrls.userMoneyList.equals(url) && adapter.getData().isEmpty()) {
            showEmpty();
        }
    }

    /**
     * Passing null leaves the adapter without rows so the empty view appears, and load-more is
     * turned off so an empty list can't page.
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
        // Hands the request's Call to the base activity's call list.
        addCallToList(call);
    }
}
