/*
 * Shows one season's paged point rank list with pull-to-refresh and load-more, fetching pages
 * through the presenter. Each result arrives in showRank, which also passes the bean to the
 * hosting rank activity for its header. The offset of the last page received is kept, and the next
 * load asks for that offset plus the page size. A first page with no rows, or a failed point-rank
 * request while the list is empty, swaps in an empty view whose button reloads from offset 0.
 */
package tv.telnevia.vs.match.peace;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

import okhttp3.Call;

import tv.telnevia.vs.R;
import tv.telnevia.vs.api.ApiUrls;
import tv.telnevia.vs.api.model.match.peace.PeaceRankBean;
import tv.telnevia.vs.common.BaseFragment;
import tv.telnevia.vs.match.peace.adapter.PeaceRankProfileAdapter;
import tv.telnevia.vs.match.peace.mvp.PeaceContract;
import tv.telnevia.vs.match.peace.mvp.PeacePresenter;
import tv.telnevia.vs.my.user.UserActivity;
import tv.telnevia.vs.view.MatchEmptyView;

public class PeaceRankProfileFragment extends BaseFragment implements PeaceContract.View2 {
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private PeaceRankProfileAdapter rankAdapter;
    private PeacePresenter presenter;
    private TextView titleView;
    /**
     * Holds the offset of the last page shown, as echoed back to showRank, not a page number:
     * after the pages at 0 and 20 it holds 20.
     */
    private int pageIndex = 0;
    /**
     * Fixed page size; a page with fewer rows than this marks the end of the list.
     */
    private final int pageSize = 20;
    private int seasonId;

    public static PeaceRankProfileFragment newInstance(int seasonId) {
        PeaceRankProfileFragment fragment = new PeaceRankProfileFragment();
        fragment.setSeasonId(seasonId);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The season id is set through a setter rather than fragment arguments, so a fragment
        // rebuilt by the system would come back with 0; it is restored here from saved state
        // before super.onCreate.
        if (savedInstanceState != null) {
            seasonId = savedInstanceState.getInt("seasonId", seasonId);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under the same key that onCreate reads back.
        outState.putInt("seasonId", seasonId);
    }

    @Override
    protected void initialView(View mainView) {
        bindViews(mainView);

        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        rankAdapter = new PeaceRankProfileAdapter();
        recyclerView.setAdapter(rankAdapter);
    }

    @Override
    protected void initialData() {
        // The presenter must exist before loadFirstPage and before any refresh, load-more or retry
        // handler can fire.
        presenter = new PeacePresenter(this);

        loadFirstPage();
    }

    @Override
    protected void initialEvent() {
        refreshLayout.setOnRefreshListener((OnRefreshListener) this::onRefresh);
        refreshLayout.setOnLoadMoreListener((OnLoadMoreListener) this::onLoadMore);
        rankAdapter.setOnItemClickListener(this::onItemClick);
    }

    private void onRefresh(RefreshLayout layout) {
        loadFirstPage();
    }

    private void onLoadMore(RefreshLayout layout) {
        // Requests the page after the last one shown, e.g. offset 20 after the first page and then
        // 40; the offset only advances when showRank receives a result.
        presenter.loadRank(seasonId, pageIndex + pageSize, pageSize);
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        PeaceRankBean.RankBean rankBean = rankAdapter.getItem(position);
        UserActivity.start(mActivity, rankBean.getUid());
    }

    private void loadFirstPage() {
        presenter.loadRank(seasonId, 0, pageSize);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_rank_profile_peace, container, false);
    }

    private void bindViews(View mainView) {
        titleView = mainView.findViewById(R.id.tv_top);
        refreshLayout = mainView.findViewById(R.id.refresh_layout);
        recyclerView = mainView.findViewById(R.id.rv);
    }

    @Override
    public void showRank(PeaceRankBean bean, int index) {
        if (isUnavailable()) return;
        if (mActivity instanceof PeaceMatchRankActivity) {
            ((PeaceMatchRankActivity) mActivity).bindRankInfo(bean);
        }
        this.pageIndex = index;
        ArrayList<PeaceRankBean.RankBean> list = bean.getRank();
        // Offset 0 is a fresh load: it clears the no-more flag, replaces the list and allows
        // load-more only when a full page of 20 came back, so e.g. 13 rows disable it.
        if (index == 0) {
            refreshLayout.resetNoMoreData();
            if (list != null && list.size() > 0) {
                rankAdapter.setNewData(list);
                if (list.size() < pageSize) {
                    refreshLayout.setEnableLoadMore(false);
                } else {
                    refreshLayout.setEnableLoadMore(true);
                }
            } else {
                showEmptyView();
            }
            if (mActivity instanceof PeaceMatchRankActivity) {
                ((PeaceMatchRankActivity) mActivity).bindRankInfo(bean);
            }
        } else {
            // Later pages are appended; a short or empty page sets the no-more-data state, while a
            // full page keeps load-more open.
            if (list != null && list.size() > 0) {
                rankAdapter.addData(list);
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
    public void onRetry() {
        if (isUnavailable()) return;
        // Stops both the refresh and load-more animations so neither spinner keeps running.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public void onResponse(Call call) {
        // Adds the HTTP call to the base fragment's call list.
        addCallToList(call);
    }

    /**
     * Only reports for the point-rank url switch to the empty view, and only while no rows are
     * shown. Reports for any other url are ignored here.
     */
    @Override
    public void onRequestFailed(String url, int code, String msg) {
        if (isUnavailable()) return;
        if (ApiUrls.peaceUserPointRank.equals(url) && rankAdapter.getData().isEmpty()) {
            showEmptyView();
        }
    }

    private void showEmptyView() {
        // Clearing the data first lets the adapter show the empty view set below; load-more is
        // then turned off because there is nothing to page from.
        rankAdapter.setNewData(null);
        MatchEmptyView emptyView = new MatchEmptyView(mActivity);
        emptyView.setText(getString(R.string.no_data));
        emptyView.setImage(R.drawable.ic_empty_no_bonus);
        emptyView.getBtnEmpty().setOnClickListener(this::onRetryClick);
        emptyView.updateView();
        rankAdapter.setEmptyView(emptyView);
        refreshLayout.setEnableLoadMore(false);
    }

    private void onRetryClick(View view) {
        loadFirstPage();
    }

    public void setSeasonId(int seasonId) {
        this.seasonId = seasonId;
    }
}
